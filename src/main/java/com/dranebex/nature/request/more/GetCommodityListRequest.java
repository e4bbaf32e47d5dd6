package com.dranebex.nature.request.more;

/**获取商品微店商品列表请求
 * 
 *
 */
public class GetCommodityListRequest {

	/*
	 * long	userId	否	long	  userId
int	storeId	否	int	       商品购买类型    默认为0商品    1服务
string	session_id	否	string	      session_id
int	pageNo	否	int	 	第几页
int	pageSize	否	int	每页多少条数据
	*/
	private long userId;  //否	用户Id
	private int storeId;  //否 商品购买类型    默认为0商品    1服务
	private String sessionId;  //否	系统Session
	private int pageNo;  //否	第几页
	private int pageSize;  //否	每页多少条数据
	
	 /**
	  * With this constructor, storeId stays 0, which its field note lists as the goods default.
	  * The paging fields stay 0 until set.
	  */
	 public GetCommodityListRequest(){
		 
	 }
	 
	/**
	 * Three int parameters sit together here: storeId, pageNo and pageSize. A swapped pair
	 * compiles without error, so callers must match this order.
	 */
	public GetCommodityListRequest(long userId, int storeId, String sessionId,
			int pageNo, int pageSize) {
		this.userId = userId;
		this.storeId = storeId;
		this.sessionId = sessionId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public long getUserId() {
		return userId;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}	
	
	@Override
	public String toString() {
		return "GetCommodityListRequest [userId=" + userId + ", storeId="
				+ storeId + ", sessionId=" + sessionId + ", pageNo=" + pageNo
				+ ", pageSize=" + pageSize + "]";
	}
	
}
