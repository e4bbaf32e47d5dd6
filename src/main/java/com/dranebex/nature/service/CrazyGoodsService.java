/*
 * Background service that reports claimed goods counts to the server. When it is started it
 * registers for sticky EventBus events. Each CrazyGoodsModel posted under the tag "fengqiang"
 * becomes one POST whose path ends in the model's ids and counts. Success and failure are only
 * logged.
 */
package com.dranebex.nature.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.model.CrazyGoodsModel;
import com.dranebex.nature.util.HttpHelper;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 处理领取的疯抢商品消息
 */
public class CrazyGoodsService extends Service {

	private static final String TAG = "CrazyGoodsService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky registration also delivers a model that was posted before the service started.
		EventBus.getDefault().registerSticky(this);
		Log.e(TAG, "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * ASYNC mode runs this off the main thread. HttpHelper sends the request with a callback that
	 * only logs the outcome.
	 */
	@Subscriber(mode = ThreadMode.ASYNC, tag = "fengqiang")
	private void chandeCrazyGoods(CrazyGoodsModel event) {
		Log.e(TAG, "http://app.example/api/user/updateCrazyGoodsCount/" + event.getIds() + "/" + event.getCounts());
		HttpHelper.doPost("http://app.example/api/user/updateCrazyGoodsCount/" + event.getIds() + "/" + event.getCounts(),
				null, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e(TAG, "chandeCrazyGoods--->onFailure");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i(TAG, "chandeCrazyGoods--->onSuccess--->" + arg0.result);
					}
				});
		// The sticky copy is dropped once the request is queued, so a later sticky registration
		// does not send the same counts again.
		EventBus.getDefault().removeStickyEvent(event.getClass(), "fengqiang");
	}
}
