package com.dranebex.nature.util;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 定位：应用启动时开始定位，定位成功后通知OnSuccessLocationService（由MainActivity设置）
 */
public class LocationUtil implements TencentLocationListener {

	private TencentLocationManager mLocationManager;
	private OnSuccessLocationService mService;
	/** 最近一次定位结果，监听者设置晚于定位时补发 */
	private TencentLocation mLocation;

	public LocationUtil(Context context) {
		mLocationManager = TencentLocationManager.getInstance(context);
		mLocationManager.requestLocationUpdates(TencentLocationRequest.create(), this);
	}

	public void setOnSuccessLocationService(OnSuccessLocationService service) {
		mService = service;
		if (mLocation != null && mService != null) {
			mService.OnSuccess(mLocation);
		}
	}

	/** 停止定位 */
	public void unRegisterLactionService() {
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if (error != 0) {
			LogUtil.e("LocationUtil", "定位失败：" + reason);
			return;
		}
		mLocation = location;
		if (mService != null) {
			mService.OnSuccess(location);
		}
	}

	public interface OnSuccessLocationService {
		void OnSuccess(TencentLocation location);
	}
}
