/*
 * Holder for one stored push message: a long id, a read flag, title, time, details, a message type
 * and a phone string.
 */
package com.dranebex.nature.entity;

/**
 * 本地保存的推送消息，flag 1为未读，2为已读
 */
public class MyInform {

	private long informId;
	/**
	 * The setter takes any int, so besides the 1 and 2 named in the class comment, a new instance
	 * holds 0 until setFlag is called.
	 */
	private int flag;
	private String informTitle;
	private String informTime;
	private String informDetails;
	private String msgType;
	/**
	 * msgPhone is a String, so leading zeros and symbols are kept as set.
	 */
	private String msgPhone;

	public long getInformId() {
		return informId;
	}

	public void setInformId(long informId) {
		this.informId = informId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getInformTitle() {
		return informTitle;
	}

	public void setInformTitle(String informTitle) {
		this.informTitle = informTitle;
	}

	public String getInformTime() {
		return informTime;
	}

	public void setInformTime(String informTime) {
		this.informTime = informTime;
	}

	public String getInformDetails() {
		return informDetails;
	}

	public void setInformDetails(String informDetails) {
		this.informDetails = informDetails;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgPhone() {
		return msgPhone;
	}

	public void setMsgPhone(String msgPhone) {
		this.msgPhone = msgPhone;
	}

}
