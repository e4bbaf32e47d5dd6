package com.dranebex.nature.request.more;

/**中介二手房有关信息的发布 请求
 * 
 *
 */
public class MarketPublishRequest {
/*  area	区域[列如:哪个区域，xi丿chang丿浦东，得到列表，数]
district	地区[新丿江丿区丿新丿城丿..区域不同，地区不同..]
bedroom	室
contactName	联系人
contactPhone	联系人电话
decorate	装修
facilities	金钥匙配套=是或者否
floor	楼层
countFloor	楼层总数
keting	几房几厅
toilet	卫
leaseStyle	租赁方式1整租或者合租
marketCont	详情
marketPrice	价格
marketStyle	房产分类1出售2求购
marketType	房产类型1二手房,2中介
marketTitle	标题
maxArea	城市
place	所在楼盘项目
ground	总建面
atlasIdsum	字符串[01e05fee4ca34e74d870a3049830f2ed|202cb962ac59075b964b0715ab827e22]
rolex	编辑价格 发布者的联系姓名和电话二手房使用联系人和电话 中介使用name phone
sessionId	系统登录sessionID
userId	系统用户ID
identity	身份 1、商家  2、一般用户
houseType	公寓
*/	
	private String area;   //区域[列如:哪个区域，xi丿chang丿浦东，得到列表，数]    是
	/**
	 * Only the implicit no-arg constructor exists, so every field starts null or 0 and is filled
	 * by setters. Nothing here enforces the fields the notes mark as required (是).
	 */
	private String district;   //地区[新丿江丿区丿新丿城丿..区域不同，地区不同..]    否
	private String bedroom;   //室    否
	private String contactName;   //联系人    否
	private String contactPhone;   //联系人电话    否
	private int decorate;   //装修    否
	/**
	 * facilities is a yes/no answer kept as a String rather than a boolean, so any text is
	 * accepted.
	 */
	private String facilities;   //金钥匙配套=是或者否    否
	private String floor;   //楼层    否
	private String countFloor;   //楼层总数    否
	private String  keting;   //几房几厅    否
	private String toilet;   //卫    否
	private int leaseStyle;  //租赁方式1整租或者合租    否
	private String marketCont;   //详情    否
	private String marketPrice;   //价格    是
	private int marketStyle;   //房产分类1出售2求购  是
	/**
	 * marketType, marketStyle, leaseStyle and identity default to 0, which none of their listed
	 * codes use, so an unset value can be told apart from a real choice.
	 */
	private int marketType;   //房产类型1二手房,2中介   ***是
	private String marketTitle;   //标题    是
	private String maxArea;   //城市    否
	private String place;   //所在楼盘项目    ***是
	/**
	 * ground is an int, while marketPrice, floor and countFloor are Strings, so numeric formatting
	 * of those is left to the caller.
	 */
	private int ground;   //总建面    ***是
	/**
	 * atlasIdsum is one String of ids separated by |, as the sample in its note shows. This class
	 * does not split it.
	 */
	private String atlasIdsum;   //*字符串[01e05fee4ca34e74d870a3049830f2ed|202cb962ac59075b964b0715ab827e22]    否
	private String rolex;  //*编辑价格 发布者的联系姓名和电话二手房使用联系人和电话 中介使用name phone   ***是
	private String sessionId;   //* 系统SESSIONID    ***是
	private long userId;   //* 系统登录ID       ***是
	private int identity;   //身份 1、商家  2、一般用户    否
	private String houseType;   //公寓    否
	
	
	public String getCountFloor() {
		return countFloor;
	}

	public void setCountFloor(String countFloor) {
		this.countFloor = countFloor;
	}

	public String getArea() {
		return area;
	}


	public String getDistrict() {
		return district;
	}


	public String getBedroom() {
		return bedroom;
	}


	public String getContactName() {
		return contactName;
	}


	public String getContactPhone() {
		return contactPhone;
	}


	public int getDecorate() {
		return decorate;
	}


	public String getFacilities() {
		return facilities;
	}


	public String getFloor() {
		return floor;
	}


	public String getKeting() {
		return keting;
	}


	public String getToilet() {
		return toilet;
	}


	public int getLeaseStyle() {
		return leaseStyle;
	}


	public String getMarketCont() {
		return marketCont;
	}


	public String getMarketPrice() {
		return marketPrice;
	}


	public int getMarketStyle() {
		return marketStyle;
	}


	public int getMarketType() {
		return marketType;
	}


	public String getMarketTitle() {
		return marketTitle;
	}


	public String getMaxArea() {
		return maxArea;
	}


	public String getPlace() {
		return place;
	}


	public int getGround() {
		return ground;
	}


	public String getAtlasIdsum() {
		return atlasIdsum;
	}


	public String getRolex() {
		return rolex;
	}


	public String getSessionId() {
		return sessionId;
	}


	public long getUserId() {
		return userId;
	}


	public int getIdentity() {
		return identity;
	}


	public String getHouseType() {
		return houseType;
	}


	public void setArea(String area) {
		this.area = area;
	}


	public void setDistrict(String district) {
		this.district = district;
	}


	public void setBedroom(String bedroom) {
		this.bedroom = bedroom;
	}


	public void setContactName(String contactName) {
		this.contactName = contactName;
	}


	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}


	public void setDecorate(int decorate) {
		this.decorate = decorate;
	}


	public void setFacilities(String facilities) {
		this.facilities = facilities;
	}


	public void setFloor(String floor) {
		this.floor = floor;
	}


	public void setKeting(String keting) {
		this.keting = keting;
	}


	public void setToilet(String toilet) {
		this.toilet = toilet;
	}


	public void setLeaseStyle(int leaseStyle) {
		this.leaseStyle = leaseStyle;
	}


	public void setMarketCont(String marketCont) {
		this.marketCont = marketCont;
	}


	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}


	public void setMarketStyle(int marketStyle) {
		this.marketStyle = marketStyle;
	}


	public void setMarketType(int marketType) {
		this.marketType = marketType;
	}


	public void setMarketTitle(String marketTitle) {
		this.marketTitle = marketTitle;
	}


	public void setMaxArea(String maxArea) {
		this.maxArea = maxArea;
	}


	public void setPlace(String place) {
		this.place = place;
	}


	public void setGround(int ground) {
		this.ground = ground;
	}


	public void setAtlasIdsum(String atlasIdsum) {
		this.atlasIdsum = atlasIdsum;
	}


	public void setRolex(String rolex) {
		this.rolex = rolex;
	}


	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}


	public void setUserId(long userId) {
		this.userId = userId;
	}


	public void setIdentity(int identity) {
		this.identity = identity;
	}


	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}


	/**
	 * toString lists all 26 fields. Add any new field here too so log output stays complete.
	 */
	@Override
	public String toString() {
		return "MarketPublishRequest [area=" + area + ", district=" + district
				+ ", bedroom=" + bedroom + ", contactName=" + contactName
				+ ", contactPhone=" + contactPhone + ", decorate=" + decorate
				+ ", facilities=" + facilities + ", floor=" + floor
				+ ", countFloor=" + countFloor + ", keting=" + keting
				+ ", toilet=" + toilet + ", leaseStyle=" + leaseStyle
				+ ", marketCont=" + marketCont + ", marketPrice=" + marketPrice
				+ ", marketStyle=" + marketStyle + ", marketType=" + marketType
				+ ", marketTitle=" + marketTitle + ", maxArea=" + maxArea
				+ ", place=" + place + ", ground=" + ground + ", atlasIdsum="
				+ atlasIdsum + ", rolex=" + rolex + ", sessionId=" + sessionId
				+ ", userId=" + userId + ", identity=" + identity
				+ ", houseType=" + houseType + "]";
	}

	

	
}
