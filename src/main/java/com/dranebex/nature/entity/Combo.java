/*
 * Serializable data holder for a combo entry: an id, a name, an image path and a base web url,
 * each stored and returned unchanged by its setter and getter with no checks.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class Combo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long comboId;
	private String imagPath;
	private String comboName;
	/**
	 * Kept apart from imagPath; nothing here joins the two.
	 */
	private String baseWebUrl;
	
	
	public long getComboId() {
		return comboId;
	}
	public void setComboId(long comboId) {
		this.comboId = comboId;
	}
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
	public String getComboName() {
		return comboName;
	}
	public void setComboName(String comboName) {
		this.comboName = comboName;
	}
	
}
