/*
 * Serializable record that combines a car brand with one version of it, each with its own id, name
 * and pin string, plus the brand's basepath and logUrl. It has only getters and setters.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 车品牌和车型
 */
public class CarBrand implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances compatible across compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private long brandid;
	private String brandname;
	private String basepath;
	private String brandpin;
	private String logUrl;
	/**
	 * The version fields sit beside the brand fields in the same object, so one instance holds a
	 * brand together with one version.
	 */
	private long versionId;
	private String versionName;
	private String versionPin;

	public long getBrandid() {
		return brandid;
	}

	public void setBrandid(long brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getBasepath() {
		return basepath;
	}

	public void setBasepath(String basepath) {
		this.basepath = basepath;
	}

	public String getBrandpin() {
		return brandpin;
	}

	public void setBrandpin(String brandpin) {
		this.brandpin = brandpin;
	}

	public String getLogUrl() {
		return logUrl;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public long getVersionId() {
		return versionId;
	}

	public void setVersionId(long versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionPin() {
		return versionPin;
	}

	public void setVersionPin(String versionPin) {
		this.versionPin = versionPin;
	}
}
