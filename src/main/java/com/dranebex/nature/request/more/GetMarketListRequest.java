package com.dranebex.nature.request.more;

/**获取微店二手房、中介的所有数据
 * 
 *
 */
public class GetMarketListRequest {
    /*
     * long	userId	否	long	        userId
cString	session_id	否	cString	session_id
cInt	marketType	否	cInt	       房产类型1二手房,2中介
cInt	marketStyle	否	cInt	 房产分类1出售2求购
cString	dxords	否	cString	      按销量：shi是否示范单位 dxiaoliang销量 dkanguo看过该商品的用户数量 dpingjia 点评 drolex 回复数量 dxpri 价格
cString	bedroom	否	cString	价格 钱越少 排序越高
cInt	lookCount	否	cInt				浏览次数
cInt	rolex	否	cInt	                回复次数
cInt	price	否	cInt	                      价格
cInt	mianji	否	cInt	         中介房是以销售  二手房是以面积分
cInt	pageNo	否	cInt		第几页
cInt	pageSize	否	cInt		每页多少条
cString	selectArea	否	cString				区域
     */
	private long userId;  //否	用户Id
	private String sessionId;  //否	系统Session
	private int marketType;  //否	房产类型1二手房,2中介
	private int marketStyle;  //否	房产分类1出售2求购
	/**
	 * dxords holds one of the sort keys listed in its note as a plain String. No check restricts
	 * it to those keys.
	 */
	private String dxords;  // 否   按销量：shi是否示范单位 dxiaoliang销量 dkanguo看过该商品的用户数量 dpingjia 点评 drolex 回复数量 dxpri 价格
	private String bedroom;  //否	卧室
	private int lookCount;  //否	浏览次数
	private int rolex;  //否	回复次数
	/**
	 * price and mianji are ints, so they cannot hold values above 2,147,483,647.
	 */
	private int price;  //否	价格
	private int mianji;  //否	面积
	private int pageNo;  //否	第几页
	private int pageSize;  //否	每页多少条数据
	/**
	 * selectArea is free text. Null stays null, and toString prints it as "null".
	 */
	private String selectArea;  //所选区域
	
	/**
	 * After this constructor, marketType and marketStyle are 0, which is outside their 1/2 codes,
	 * so set them before sending.
	 */
	public GetMarketListRequest(){
		
	}
	
	/**
	 * This takes thirteen positional arguments, with six ints in a run from lookCount to pageSize.
	 * Any two of those swapped still compile, so keep this exact order when calling or reordering.
	 */
	public GetMarketListRequest(long userId, String sessionId,
			int marketType, int marketStyle, String dxords, String bedroom,
			int lookCount, int rolex, int price, int mianji, int pageNo,
			int pageSize, String selectArea) {
		super();
		this.userId = userId;
		this.sessionId = sessionId;
		this.marketType = marketType;
		this.marketStyle = marketStyle;
		this.dxords = dxords;
		this.bedroom = bedroom;
		this.lookCount = lookCount;
		this.rolex = rolex;
		this.price = price;
		this.mianji = mianji;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.selectArea = selectArea;
	}


	public long getUserId() {
		return userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getMarketType() {
		return marketType;
	}

	public int getMarketStyle() {
		return marketStyle;
	}

	public String getDxords() {
		return dxords;
	}

	public String getBedroom() {
		return bedroom;
	}

	public int getLookCount() {
		return lookCount;
	}

	public int getRolex() {
		return rolex;
	}

	public int getPrice() {
		return price;
	}

	public int getMianji() {
		return mianji;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSelectArea() {
		return selectArea;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}

	public void setMarketStyle(int marketStyle) {
		this.marketStyle = marketStyle;
	}

	public void setDxords(String dxords) {
		this.dxords = dxords;
	}

	public void setBedroom(String bedroom) {
		this.bedroom = bedroom;
	}

	public void setLookCount(int lookCount) {
		this.lookCount = lookCount;
	}

	public void setRolex(int rolex) {
		this.rolex = rolex;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setMianji(int mianji) {
		this.mianji = mianji;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSelectArea(String selectArea) {
		this.selectArea = selectArea;
	}

	@Override
	public String toString() {
		return "GetMarketListRequest [userId=" + userId + ", sessionId="
				+ sessionId + ", marketType=" + marketType + ", marketStyle="
				+ marketStyle + ", dxords=" + dxords + ", bedroom=" + bedroom
				+ ", lookCount=" + lookCount + ", rolex=" + rolex + ", price="
				+ price + ", mianji=" + mianji + ", pageNo=" + pageNo
				+ ", pageSize=" + pageSize + ", selectArea=" + selectArea
				+ "]";
	}
	
}
