/*
 * Holds the input of a global search: the search text, an estate ID and the logged-in user's phone
 * number, filled through the constructor or setters.
 */
package com.dranebex.nature.request.more;

/**全局搜索列表请求
 * 
 *
 */
public class GlobalSearchListRequest {
	/**
	 * 	cString	searchName	否	cString	搜索内容
cLong	estateId	否	cLong	楼盘ID(默认-1)
	 */
	private String searchName;  //否	搜索内容
	private long estateId;  //否	楼盘ID(默认-1)
	private String userPhone;  //否	当前登录用户手机号;
	
	public GlobalSearchListRequest(){
		
	}
	
	/**
	 * The int estateId widens to the long field, so larger IDs can only be set through
	 * setEstateId; the empty constructor leaves it at 0.
	 */
	public GlobalSearchListRequest(String searchName, int estateId,
			String userPhone) {
		this.searchName = searchName;
		this.estateId = estateId;
		this.userPhone = userPhone;
	}


	public String getSearchName() {
		return searchName;
	}


	public long getEstateId() {
		return estateId;
	}


	public String getUserPhone() {
		return userPhone;
	}


	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}


	public void setEstateId(long estateId) {
		this.estateId = estateId;
	}


	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}


	@Override
	public String toString() {
		return "GlobalSearchListRequest [searchName=" + searchName
				+ ", estateId=" + estateId + ", userPhone=" + userPhone + "]";
	}
	
}
