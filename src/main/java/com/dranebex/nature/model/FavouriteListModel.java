/*
 * Read-only favourite entry: id, the table type, base URL, url, name and desciption, each returned
 * as stored.
 */
package com.dranebex.nature.model;

/**
 * 我的收藏列表项：type为收藏的表类型（1商店，2生活服务，3社区集市，4商铺租售……）
 */
public class FavouriteListModel {

	private int id;
	private int type;
	private String baseWebUrl;
	private String url;
	private String name;
	private String desciption;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getBaseWebUrl() {
		return baseWebUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public String getDesciption() {
		return desciption;
	}

	/**
	 * Prints only id, type and name, leaving the URLs and desciption out.
	 */
	@Override
	public String toString() {
		return "FavouriteListModel [id=" + id + ", type=" + type + ", name=" + name + "]";
	}
}
