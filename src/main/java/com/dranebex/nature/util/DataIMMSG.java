package com.dranebex.nature.util;

public class DataIMMSG {
	
	//消息类型
	public final static int SEND_TXT = 1;//发送文本消息
	public final static int SEND_IMG = 2;//发送图片消息
	public final static int RECEIVER_TXT = 3;//接受文本消息
	public final static int RECEIVER_IMG = 4;//接受图片消息
	
	
	

}
