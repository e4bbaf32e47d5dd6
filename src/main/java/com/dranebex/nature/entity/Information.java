/*
 * Holder for one user message: title, content, time, a type string and a numeric typeId, the long
 * message id and a broadcast marker.
 */
package com.dranebex.nature.entity;

/**
 * 用户消息，isbroadcast为"y"时是广播消息
 */
public class Information {

	private String title;
	private String content;
	private String time;
	private String type;
	private int typeId;
	private long usermsgId;
	/**
	 * Kept as a String rather than a boolean, so a check compares text, such as
	 * "y".equals(isbroadcast), which also gives false for null.
	 */
	private String isbroadcast;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public long getUsermsgId() {
		return usermsgId;
	}

	public void setUsermsgId(long usermsgId) {
		this.usermsgId = usermsgId;
	}

	public String getIsbroadcast() {
		return isbroadcast;
	}

	public void setIsbroadcast(String isbroadcast) {
		this.isbroadcast = isbroadcast;
	}

	@Override
	public String toString() {
		// Only the id, title and type are printed, leaving content and time out.
		return "Information [usermsgId=" + usermsgId + ", title=" + title + ", type=" + type + "]";
	}
}
