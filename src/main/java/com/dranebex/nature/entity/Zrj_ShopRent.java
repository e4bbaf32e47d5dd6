/*
 * Holds one shop-rental listing as a mutable record, with a getter and a setter for each field and
 * a toString that prints every field. Nothing here validates or converts values. Areas, prices,
 * coordinates and times stay as the strings handed in. The only primitive field is the id, so
 * every other field starts out null and the id starts out 0.
 */
package com.dranebex.nature.entity;

public class Zrj_ShopRent {
	/**
	 * This is a primitive int, so a fresh instance reports 0 rather than null, and a caller cannot
	 * tell an unset id from a real id of 0.
	 */
	private int shopRentId;
	private String estateName;
	private String houseNo;
	private String address;
	private String decoration;
	/**
	 * The three area fields are free-form strings. No arithmetic links total, sold and blank area
	 * here, so any consistency between them is left to whoever fills the record.
	 */
	private String totalArea;
	private String saledArea;
	private String blankArea;
	/**
	 * The price fields are also strings. Parsing them, and handling null or non-numeric text, is
	 * up to the code that reads them.
	 */
	private String money;
	private String basicMoney;
	private String periodTime;
	private String predictMoney;
	private String comment;
	private String descript;
	private String linkman;
	private String telphone;
	/**
	 * The boxed Integer and Long fields from here on default to null. Unboxing one into a
	 * primitive at a call site throws NullPointerException while it is unset.
	 */
	private Integer reserveCount;
	private Integer state;
	private Long communityId;
	/**
	 * Coordinates are kept as text, so a map or distance caller must parse them and handle null or
	 * malformed values.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Timestamps are plain strings with no format enforced. addManId and updateManId pair with
	 * these by name only, because nothing in the class sets them together.
	 */
	private String addTime;
	private Long addManId;
	private String updateTime;
	private Long updateManId;
	private Integer typeFlag;
	/**
	 * The URL and title fields below have their accessors at the end of the class, after
	 * typeFlag's setter, and toString prints them last.
	 */
	private String baseWebUrl;
	private String imgUrl;
	private String toUrl;
	private String displayTitle;

	

	/**
	 * Returns the primitive id, so it never yields null.
	 */
	public int getShopRentId() {
		return shopRentId;
	}

	public String getEstateName() {
		return estateName;
	}

	public String getHouseNo() {
		return houseNo;
	}

	public String getAddress() {
		return address;
	}

	public String getDecoration() {
		return decoration;
	}

	
	public String getTotalArea() {
		return totalArea;
	}

	public String getSaledArea() {
		return saledArea;
	}

	public String getBlankArea() {
		return blankArea;
	}

	public String getMoney() {
		return money;
	}

	public String getBasicMoney() {
		return basicMoney;
	}

	public String getPeriodTime() {
		return periodTime;
	}

	public String getPredictMoney() {
		return predictMoney;
	}

	public String getComment() {
		return comment;
	}
	public String getDescript() {
		return descript;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getTelphone() {
		return telphone;
	}

	/**
	 * Returns null when the count was never set.
	 */
	public Integer getReserveCount() {
		return reserveCount;
	}

	/**
	 * The state is returned as stored, with no range check, so any Integer or null can come back.
	 */
	public Integer getState() {
		return state;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getAddTime() {
		return addTime;
	}

	public Long getAddManId() {
		return addManId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public Long getUpdateManId() {
		return updateManId;
	}

	public Integer getTypeFlag() {
		return typeFlag;
	}

	/**
	 * Accepts any int, including 0 or negative values, without a check.
	 */
	public void setShopRentId(int shopRentId) {
		this.shopRentId = shopRentId;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}

	

	public void setTotalArea(String totalArea) {
		this.totalArea = totalArea;
	}

	public void setSaledArea(String saledArea) {
		this.saledArea = saledArea;
	}

	public void setBlankArea(String blankArea) {
		this.blankArea = blankArea;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	/**
	 * @param basicMoney the basicMoney to set
	 */
	public void setBasicMoney(String basicMoney) {
		this.basicMoney = basicMoney;
	}

	/**
	 * @param periodTime the periodTime to set
	 */
	public void setPeriodTime(String periodTime) {
		this.periodTime = periodTime;
	}

	/**
	 * @param predictMoney the predictMoney to set
	 */
	public void setPredictMoney(String predictMoney) {
		this.predictMoney = predictMoney;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @param descript the descript to set
	 */
	public void setDescript(String descript) {
		this.descript = descript;
	}

	/**
	 * @param linkman
	 *            the linkman to set
	 */
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	/**
	 * @param telphone
	 *            the telphone to set
	 */
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	/**
	 * @param reserveCount
	 *            the reserveCount to set
	 */
	public void setReserveCount(Integer reserveCount) {
		this.reserveCount = reserveCount;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * @param communityId
	 *            the communityId to set
	 */
	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @param addTime
	 *            the addTime to set
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * @param addManId
	 *            the addManId to set
	 */
	public void setAddManId(Long addManId) {
		this.addManId = addManId;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @param updateManId
	 *            the updateManId to set
	 */
	public void setUpdateManId(Long updateManId) {
		this.updateManId = updateManId;
	}

	/**
	 * @param typeFlag
	 *            the typeFlag to set
	 */
	public void setTypeFlag(Integer typeFlag) {
		this.typeFlag = typeFlag;
	}

	

	

	public String getBaseWebUrl() {
		return baseWebUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getToUrl() {
		return toUrl;
	}

	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	@Override
	public String toString() {
		// String concatenation prints unset fields as the text null instead of failing. The output
		// also includes the contact name and phone number, so those values go into any log this
		// string is written to.
		return "Zrj_ShopRent [shopRentId=" + shopRentId + ", estateName="
				+ estateName + ", houseNo=" + houseNo + ", address=" + address
				+ ", decoration=" + decoration + ", totalArea=" + totalArea
				+ ", saledArea=" + saledArea + ", blankArea=" + blankArea
				+ ", money=" + money + ", basicMoney=" + basicMoney
				+ ", periodTime=" + periodTime + ", predictMoney="
				+ predictMoney + ", comment=" + comment + ", descript="
				+ descript + ", linkman=" + linkman + ", telphone=" + telphone
				+ ", reserveCount=" + reserveCount + ", state=" + state
				+ ", communityId=" + communityId + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", addTime=" + addTime
				+ ", addManId=" + addManId + ", updateTime=" + updateTime
				+ ", updateManId=" + updateManId + ", typeFlag=" + typeFlag
				+ ", baseWebUrl=" + baseWebUrl + ", imgUrl=" + imgUrl
				+ ", toUrl=" + toUrl + ", displayTitle=" + displayTitle + "]";
	}

	

	
}
