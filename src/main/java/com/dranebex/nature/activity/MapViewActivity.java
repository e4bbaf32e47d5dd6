/*
 * Shows one saved CarTrialAddress on a map. The address arrives as a serializable extra named
 * "address", its title and address text fill two labels, and a marker is placed at its
 * coordinates. onCreate must find the views before initData uses them. When the extra is missing,
 * the map and labels are left as they are. The left title button closes the activity.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.dranebex.nature.R;
import com.dranebex.nature.entity.CarTrialAddress;
import com.dranebex.nature.util.LogUtil;

/**
 * 汽车试驾获取地址
 * 
 */
public class MapViewActivity extends MapActivity implements View.OnClickListener {
	private static final String TAG = "CarTrialActivity";
	private TextView mTitle; // 标题
	private ImageView mTitleLeft; // 标题上自定义的左侧按钮
	private MapController mMapController; // Map控制
	private MapView mMapView;
	private TextView mTextViewTitle;
	private TextView mTextViewAddress;
	private CarTrialAddress address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// 取得传过来的数据
		address = (CarTrialAddress) getIntent().getSerializableExtra("address");
		LogUtil.e(TAG, String.valueOf(address));
		initView();
		setListener();
		initData();
	}

	private void initData() {
		// A null extra skips all map setup.
		if (address != null) {
			mTextViewAddress.setText(address.getAddress());
			mTextViewTitle.setText(address.getTitle());
			mMapController = mMapView.getController();
			mMapController.setZoom(18);
			// Clears existing overlays before the single marker is added.
			mMapView.clearAllOverlays();
			mMapView.refreshMap();
            // GeoPoint takes integer microdegrees: a latitude of 31.2304 becomes (int) 31230400.0
            // = 31230400. The cast truncates anything past the sixth decimal.
            GeoPoint p = new GeoPoint((int) (address.getAgencylat() * 1E6), (int) (address.getAgencylng() * 1E6));
			// The marker uses plain degree values, unlike the GeoPoint used for centring.
			LatLng ll = new LatLng(address.getAgencylat(),address.getAgencylng());
			// An anchor of (0.5, 0.5) puts the icon's centre on the point.
			MarkerOptions options = new MarkerOptions().position(ll).draggable(true).icon(BitmapDescriptorFactory.defaultMarker()).anchor(0.5f, 0.5f);
			mMapController.setCenter(p);
			// Opens the marker's info window at once, without a tap.
			mMapView.addMarker(options).showInfoWindow();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTitle = (TextView) this.findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) this.findViewById(R.id.iv_left_btn);
		mTextViewAddress = (TextView) this.findViewById(R.id.tv_map_address);
		mTextViewTitle = (TextView) this.findViewById(R.id.tv_map_title);
		mMapView = (MapView) this.findViewById(R.id.mv_mp);
		mTitle.setText(getResources().getString(R.string.car_trial_titile)); // 標題
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}

	private void setListener() {
		mTitleLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;

		default:
			break;
		}

	}
}
