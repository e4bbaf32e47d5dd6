package com.dranebex.nature.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.entity.MyInform;
import com.dranebex.nature.util.Const;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.TimeUtil;

import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的消息：存为未读消息，再通知界面刷新未读数
 */
public class PushReceiver extends BroadcastReceiver {

	private static final String TAG = "PushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		Bundle bundle = intent.getExtras();
		MyInform inform = new MyInform();
		inform.setFlag(1);
		inform.setInformTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
		inform.setInformDetails(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		inform.setInformTime(TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
		try {
			// 附加字段中的type为消息类型，如"物业通知"
			inform.setMsgType(new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).optString("type"));
		} catch (Exception e) {
			LogUtil.e(TAG, "推送消息没有类型");
		}
		new InfomDao(context).addInform(inform);
		context.sendBroadcast(new Intent(Const.ACTION_PUSHMSG));
	}
}
