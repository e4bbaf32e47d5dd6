// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay): a request to pay an order.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String prepayId;
	public String extData;
}
