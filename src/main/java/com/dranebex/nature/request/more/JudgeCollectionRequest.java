package com.dranebex.nature.request.more;

/**用户根据id查询是否收藏
 * 
 *
 */
public class JudgeCollectionRequest {
/*
 * long	userId	否	long
String	sessionId	否	String
int		goodsId	否	 int
int		tableType	否	int
 */
	
	private long userId;  //否	用户Id
	private String sessionId;  //否	系统Session
	private int goodsId;  //否	收藏商品Id
	private int tableType;  //否	表类型
	

	/**
	 * This is the only constructor, so every instance starts with all four values and there is no
	 * empty instance to fill by setters. goodsId and tableType are adjacent ints, so swapped
	 * values still compile.
	 */
	public JudgeCollectionRequest(long userId, String sessionId, int goodsId,int tableType) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.goodsId = goodsId;
		this.tableType = tableType;
	}
	
	public long getUserId() {
		return userId;
	}
	public String getSessionId() {
		return sessionId;
	}
	public int getGoodsId() {
		return goodsId;
	}
	public int getTableType() {
		return tableType;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
	@Override
	public String toString() {
		return "JudgeCollectionRequest [userId=" + userId + ", sessionId="
				+ sessionId + ", goodsId=" + goodsId + ", tableType="
				+ tableType + "]";
	}
}
