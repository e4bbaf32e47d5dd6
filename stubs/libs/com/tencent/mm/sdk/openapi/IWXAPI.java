// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): the client that hands a share or a payment to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);

	/** Pays through WeChat Pay and answers when the payment ends. */
	PayResp pay(PayReq req);
}
