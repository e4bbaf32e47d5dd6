/*
 * Data holder for one record with a description text, ids, a count and an add time, offering an
 * empty constructor, an all-fields constructor and plain accessors. Unlike most entities here it
 * does not implement Serializable, so writing it through ObjectOutputStream throws
 * NotSerializableException.
 */
package com.dranebex.nature.entity;

public class Integral {
	/** 积分描述*/
	private String content;
	private int integralId;
	private String userNick;
	private int userId;
	private int type;
	private int typeId;
	private int intNum;
	private String addTime;
	public Integral() {
	}
	/**
	 * Parameters come in the order content, integralId, userNick, userId, type, typeId, intNum,
	 * addTime; five of them are ints, so swapping two of those compiles silently.
	 */
	public Integral(String content, int integralId, String userNick,
			int userId, int type, int typeId, int intNum, String addTime) {
		super();
		this.content = content;
		this.integralId = integralId;
		this.userNick = userNick;
		this.userId = userId;
		this.type = type;
		this.typeId = typeId;
		this.intNum = intNum;
		this.addTime = addTime;
	}
	public String getContent() {
		return content;
	}
	public int getIntegralId() {
		return integralId;
	}
	public String getUserNick() {
		return userNick;
	}
	public int getUserId() {
		return userId;
	}
	public int getType() {
		return type;
	}
	public int getTypeId() {
		return typeId;
	}
	public int getIntNum() {
		return intNum;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIntegralId(int integralId) {
		this.integralId = integralId;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public void setIntNum(int intNum) {
		this.intNum = intNum;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * Lists all eight fields in declaration order, with null strings printed as null.
	 */
	@Override
	public String toString() {
		return "Integral [content=" + content + ", integralId=" + integralId
				+ ", userNick=" + userNick + ", userId=" + userId + ", type="
				+ type + ", typeId=" + typeId + ", intNum=" + intNum
				+ ", addTime=" + addTime + "]";
	}
	
	
	
}
