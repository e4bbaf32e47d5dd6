package com.dranebex.nature.request.more;

/**获取商品微店居家服务商品首页详情
 * 
 *
 */
public class GetHomeMakingListRequest {
/*
 * userId	否	String	               用户Id
sessionId	否	String	              系统Session
order	否	String	   		0:离我最近   1：销售最好   2：最新发布
shfwtype	否	String				1：家装服务	2：金点服务	3：家庭保洁	4：换新服务
pageNo	否	String	 	第几页
pageSize	否	String	每页多少条数据
 */	
	private String userId;  //否	用户Id
	private String sessionId;  //否	系统Session
	private String order;  //否 排序字段    0:离我最近   1：销售最好   2：最新发布
	private String shfwtype;  //否 服务类型  1：家装服务	2：金点服务	3：家庭保洁	4：换新服务
	/**
	 * Paging values are kept as text, as are order and shfwtype. Nothing here parses or
	 * range-checks them.
	 */
	private String pageNo;  //否	第几页
	private String pageSize;  //否	每页多少条数据
	
	
	 public GetHomeMakingListRequest(){
		 
	 }
	 
	/**
	 * sessionId comes last here even though it is the second field. Every parameter is a String,
	 * so a misplaced argument still compiles and callers must follow this exact order.
	 */
	public GetHomeMakingListRequest(String userId, String order,
			String shfwtype, String pageNo,String pageSize, String sessionId) {
		super();
		this.userId = userId;
		this.order = order;
		this.shfwtype = shfwtype;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getOrder() {
		return order;
	}

	public String getShfwtype() {
		return shfwtype;
	}

	public String getPageNo() {
		return pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setShfwtype(String shfwtype) {
		this.shfwtype = shfwtype;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


}
