// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay): the answer to a payment, errCode 0 paid, -2 not paid.
package com.tencent.mm.sdk.modelpay;

public class PayResp {
	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	public String extData;
}
