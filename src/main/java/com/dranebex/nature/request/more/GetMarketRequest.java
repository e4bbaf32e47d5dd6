package com.dranebex.nature.request.more;

  /**查询所有微店二手房、我的业务二手房、找二手房列表
 * 
 *
 */
public class GetMarketRequest {
    /* 
     * cInt	startRow	否	cInt	第几页
cInt	pageSize	否	cInt	每页多少条
cInt	orderNum	否	cInt	1按发布时间、2按浏览次数、3按回复次数
cInt	typeFlag	否	cInt	0全部、1出售、2求购
cString	saledArea	否	cString	二手房:区域范围
cString	houseNo	否	cString	   中介楼盘ID以，隔开
     */
	private int startRow;  //必填 第几页
	private int pageSize;  //必填 每页多少条
	private int orderNum;  //必填 1按发布时间、2按浏览次数、3按回复次数
	private int typeFlag;  //必填 0全部、1出售、2求购
	private String saledArea;  // 二手房:区域范围
	/**
	 * houseNo carries several ids in one String, joined by the full-width comma shown in its note.
	 * Splitting is left to the receiver.
	 */
	private String houseNo;  //中介楼盘ID以，隔开
	
	/**
	 * The no-arg constructor leaves typeFlag at 0, which the field codes read as all types. It
	 * also leaves orderNum at 0, which is none of its codes 1 to 3.
	 */
	public GetMarketRequest(){
		
	}
	
	public GetMarketRequest(int startRow, int pageSize,
			int orderNum, int typeFlag, String saledArea,
			String houseNo) {
		this.startRow = startRow;
		this.pageSize = pageSize;
		this.orderNum = orderNum;
		this.typeFlag = typeFlag;
		this.saledArea = saledArea;
		this.houseNo = houseNo;
	}


	public int getStartRow() {
		return startRow;
	}


	public int getPageSize() {
		return pageSize;
	}


	public int getOrderNum() {
		return orderNum;
	}


	public int getTypeFlag() {
		return typeFlag;
	}


	public String getSaledArea() {
		return saledArea;
	}


	public String getHouseNo() {
		return houseNo;
	}


	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}


	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}


	public void setTypeFlag(int typeFlag) {
		this.typeFlag = typeFlag;
	}


	public void setSaledArea(String saledArea) {
		this.saledArea = saledArea;
	}


	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}


	@Override
	public String toString() {
		return "GetMarketRequest [startRow=" + startRow + ", pageSize="
				+ pageSize + ", orderNum=" + orderNum + ", typeFlag="
				+ typeFlag + ", saledArea=" + saledArea + ", houseNo="
				+ houseNo + "]";
	}
	

}
