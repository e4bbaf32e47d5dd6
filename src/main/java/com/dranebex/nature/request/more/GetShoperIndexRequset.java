package com.dranebex.nature.request.more;

/**获取微店首页信息

 * 
 *
 */
public class GetShoperIndexRequset {
/*
 * 
	long	userId	否	long	其实可以传所有userId类似商品订单生成那样
int	storeTypeId	否	int	全部：﻿-1	普通：0	金点：1	居家服务2	换新服务3
int	pageNo	否	int	    第几页
int	pageSize	否	int	 每页多少条
 selectMaxArea	否	String	          城市
int	intNum	否	int				1是返回当前页数的条数（楼盘，二手房，求购，求租），0返回总条数
int	lookCount	否	int			1是新款楼盘，2是典型，	
String	sessionId	否	String				用户登录 标识id
 */
	
	private long userId; //用户Id 系统用户id
	private int storeTypeId; /**	店铺类型*/
	private int pageNo;  //否 第几页
	private int pageSize;  //否	每页多少条数据
	private String selectMaxArea; /**要搜索的城市*/
	private int intNum  ;  //否 返回分页是-》1  
	private int lookCount;  //否	楼盘1返回1新楼盘   2看典型户型
	private String sessionId;  //否	用户登录 标识ID

	public GetShoperIndexRequset(){
		
	}
	
	public GetShoperIndexRequset(long userId,int storeTypeId,
			int pageNo, int pageSize, String selectMaxArea,
			int intNum,int lookCount,String sessionId) {
		this.userId = userId;
		 this.storeTypeId = storeTypeId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.selectMaxArea = selectMaxArea;
		this.intNum = intNum;
		this.lookCount = lookCount;
		this.sessionId = sessionId;
	}

	public long getUserId() {
		return userId;
	}

	public int getStoreTypeId() {
		return storeTypeId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSelectMaxArea() {
		return selectMaxArea;
	}

	public int getIntNum() {
		return intNum;
	}

	public int getLookCount() {
		return lookCount;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setStoreTypeId(int storeTypeId) {
		this.storeTypeId = storeTypeId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSelectMaxArea(String selectMaxArea) {
		this.selectMaxArea = selectMaxArea;
	}

	public void setIntNum(int intNum) {
		this.intNum = intNum;
	}

	public void setLookCount(int lookCount) {
		this.lookCount = lookCount;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
