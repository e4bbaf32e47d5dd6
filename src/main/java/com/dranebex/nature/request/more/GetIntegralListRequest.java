/*
 * Holds the parameters of a paged lookup of one member's points records, all kept as String,
 * including the page number and page size. Values come from the four-argument constructor or from
 * setters after the empty one, and toString lists them all.
 */
package com.dranebex.nature.request.more;

/**根据会员编号查询会员的积分详细
 * 
 *
 */
public class GetIntegralListRequest {
/*
 * 
	type	否	string	 c为消费者，s为商户
id	否	string	 获得积分的用户Id
pageNo	否	string	    分页页数
    pageSize	否	string	分页条数
 */
	
	private String type; //积分会员类型
	private String id;  /**积分用户的id*/
	private String pageNo;  /**分页页数*/
	private String pageSize;  /**分页条数*/

	 public GetIntegralListRequest(){
		 
	 }
	 
	/**
	 * Stores each argument as given, with no parsing or range check, so page numbers stay text.
	 */
	public GetIntegralListRequest(String type, String id, String pageNo,
			String pageSize) {
		this.type = type;
		this.id = id;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}


	public String getType() {
		return type;
	}


	public String getId() {
		return id;
	}


	public String getPageNo() {
		return pageNo;
	}


	public String getPageSize() {
		return pageSize;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}


	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}


	@Override
	public String toString() {
		return "GetIntegralListRequest [type=" + type + ", id=" + id
				+ ", pageNo=" + pageNo + ", pageSize=" + pageSize + "]";
	}
	
	
}
