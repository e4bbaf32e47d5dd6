// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): WeChat can't be reached here, so its clients keep what they are asked to send.
// WeChat Pay is a billing service: every payment answers not paid; only a test's own call to answerPaid(true) makes the next one answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class WXAPIFactory {

	/** Every request sent through a client made here, oldest first. */
	public static final List<SendMessageToWX.Req> SENT = new CopyOnWriteArrayList<SendMessageToWX.Req>();

	/** Every payment asked for through a client made here, oldest first. */
	public static final List<PayReq> PAYMENTS = new CopyOnWriteArrayList<PayReq>();

	private static final AtomicBoolean paid = new AtomicBoolean();

	/** For tests only: whether the next payment answers paid; later ones answer not paid again. */
	public static void answerPaid(boolean answer) {
		paid.set(answer);
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				SENT.add(req);
				return true;
			}

			@Override
			public PayResp pay(PayReq req) {
				PAYMENTS.add(req);
				PayResp resp = new PayResp();
				resp.errCode = paid.getAndSet(false) ? PayResp.ERR_OK : PayResp.ERR_USER_CANCEL;
				resp.extData = req.extData;
				return resp;
			}
		};
	}
}
