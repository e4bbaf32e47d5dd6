/*
 * Holder for one home-page category: an image path with its base URL, a long type id and a type
 * name, each stored exactly as set.
 */
package com.dranebex.nature.entity;

/**
 * 首页商品分类（user/pageUser 的 goodstypeList 条目）
 */
public class HomeClassify {

	private String baseWebUrl;
	private String imagPath;
	private long typeid;
	private String typename;

	public String getBaseWebUrl() {
		return baseWebUrl;
	}

	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}

	public String getImagPath() {
		return imagPath;
	}

	public void setImagPath(String imagPath) {
		this.imagPath = imagPath;
	}

	public void setTypeid(long typeid) {
		this.typeid = typeid;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
