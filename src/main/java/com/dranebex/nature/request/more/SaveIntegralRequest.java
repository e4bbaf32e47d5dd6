/*
 * Carries one points save-or-update operation for a user: the action type code, an id, the points
 * value, a description and the session. Fields are filled by the six-argument constructor or by
 * setters, kept as given, and printed together by toString.
 */
package com.dranebex.nature.request.more;

/**对会员积分信息的保存和更新
 * 
 *
 */
public class SaveIntegralRequest {
/*
 *  userId	否	long	用户Id
type	否	int	 1浏览商品、2送朋友卡、3使用朋友卡、4关注商家、5上传照片、6上传视频、7发布评论、8粉丝送积分、9抽奖、10积分兑换
id	否	int	 id等于多少都没有关系，主要看接口服务里面做什么样的积分操作。
intNum	否	int				积分值
content	否	String	    操作描述
sessionId	否	String				系统Session
 */
	private long userId; //用户Id
	private int type;  /**有1浏览商品、2送朋友卡、3使用朋友卡、4关注商家、5上传照片、6上传视频、7发布评论、8粉丝送积分、9抽奖、10积分兑换*/
	private int id ;  /**id等于多少都没有关系，主要看接口服务里面做什么样的积分操作*/
	/**
	 * Passed through unchanged; nothing here limits its sign or range, so any int value reaches
	 * the receiver.
	 */
	private int intNum;  /** 积分值*/
	private String content;  /**操作描述*/
	private String sessionId;  /*系统Session*/

	public SaveIntegralRequest(){
		
	}
	
	/**
	 * Arguments are assigned as given, with no check that type falls within the codes 1 to 10.
	 */
	public SaveIntegralRequest(long userId, int type, int id,
			int intNum, String content, String sessionId) {
		this.userId = userId;
		this.type = type;
		this.id = id;
		this.intNum = intNum;
		this.content = content;
		this.sessionId = sessionId;
	}

	public long getUserId() {
		return userId;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public int getIntNum() {
		return intNum;
	}

	public String getContent() {
		return content;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntNum(int intNum) {
		this.intNum = intNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return "SaveIntegralRequest [userId=" + userId + ", type=" + type
				+ ", id=" + id + ", intNum=" + intNum + ", content=" + content
				+ ", sessionId=" + sessionId + "]";
	}
	
}
