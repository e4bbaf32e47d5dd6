package com.dranebex.nature.request.more;

/**
 * 用户收藏请求
 * 
 *
 */
public class CollectionRequest {
/*
 * int	member_id	否	INT	用户Id
String session_id	否	STRING	系统Session
int	c_goodsId	否	INT	收藏商品Id
int table_type	否	INT	表类型
 */
	private long userId;  //否	用户Id
	private String sessionId;  //否	系统Session
	private int goodsId;  //否	收藏商品Id
	private int tableType;  //否	表类型
	
	 /**
	  * Leaves userId, goodsId and tableType at 0 and sessionId null until the setters run. Nothing
	  * here validates them.
	  */
	 public CollectionRequest(){
		 
	 }
	 
	/**
	 * Arguments follow field order. goodsId and tableType are both ints, so swapping them still
	 * compiles.
	 */
	public CollectionRequest(long userId, String sessionId, int goodsId,int tableType) {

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
		return "CollectionRequest [userId=" + userId + ", sessionId="
				+ sessionId + ", goodsId=" + goodsId + ", tableType="
				+ tableType + "]";
	}
	
}
