package com.dranebex.nature.model;

/**
 * 登录用户
 */
public class User {

	private long userID;
	private String userPhone;
	private String userPassword;
	private String nickname;
	private String weixincode;
	private String weixinName;
	private String sex;
	private String headimgurl;
	private String headImg;
	private String ctiy;
	private String province;
	private String area;
	private String address;
	private long communityId;
	private long estateId;
	private String estateAddress;
	private String estateName;
	private boolean assistant;
	private int indentCount;
	private int integralCount;
	private int announceCount;
	private int informCount;
	private double moneyCount;

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setWeixincode(String weixincode) {
		this.weixincode = weixincode;
	}

	public void setWeixinName(String weixinName) {
		this.weixinName = weixinName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setCtiy(String ctiy) {
		this.ctiy = ctiy;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCommunityId(long communityId) {
		this.communityId = communityId;
	}

	public void setEstateId(long estateId) {
		this.estateId = estateId;
	}

	public void setEstateAddress(String estateAddress) {
		this.estateAddress = estateAddress;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public void setAssistant(boolean assistant) {
		this.assistant = assistant;
	}

	public int getIndentCount() {
		return indentCount;
	}

	public void setIndentCount(int indentCount) {
		this.indentCount = indentCount;
	}

	public void setIntegralCount(int integralCount) {
		this.integralCount = integralCount;
	}

	public int getAnnounceCount() {
		return announceCount;
	}

	public void setAnnounceCount(int announceCount) {
		this.announceCount = announceCount;
	}

	public void setInformCount(int informCount) {
		this.informCount = informCount;
	}

	public double getMoneyCount() {
		return moneyCount;
	}

	public void setMoneyCount(double moneyCount) {
		this.moneyCount = moneyCount;
	}

	/**
	 * 删除一条发布后减少发布数
	 */
	public void subtractAnnounceCount() {
		announceCount--;
	}
}
