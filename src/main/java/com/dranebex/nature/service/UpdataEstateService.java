/*
 * Started service with no work of its own; binding returns null.
 */
package com.dranebex.nature.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdataEstateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
