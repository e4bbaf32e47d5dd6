// Stand-in for the Alipay client SDK's pay task (com.alipay.sdk.app), a billing service that can't be reached here:
// every payment answers unpaid (resultStatus 6001); only a test's own call to answerPaid(true) makes the next one answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {

	/** The order strings of every payment asked for, oldest first. */
	public static final List<String> SENT = new CopyOnWriteArrayList<String>();

	private static final AtomicBoolean paid = new AtomicBoolean();

	/** For tests only: whether the next payment answers paid; later ones answer unpaid again. */
	public static void answerPaid(boolean answer) {
		paid.set(answer);
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		SENT.add(orderInfo);
		return "resultStatus={" + (paid.getAndSet(false) ? "9000" : "6001") + "};memo={};result={}";
	}
}
