// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg): a web page link as the media of a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
