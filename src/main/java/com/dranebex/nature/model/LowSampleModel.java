package com.dranebex.nature.model;

/**
 * 热门案例，字段名即服务器应答的键
 */
public class LowSampleModel {
	private long caseId;
	private String caseTitle;
	private String caseDescribe;
	private String caseContent;
	private int pageviews;
	private String basePath;
	private String microUrl;

	public long getCaseId() {
		return caseId;
	}

	public String getCaseTitle() {
		return caseTitle;
	}

	public String getCaseDescribe() {
		return caseDescribe;
	}

	public String getCaseContent() {
		return caseContent;
	}

	public int getPageviews() {
		return pageviews;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getMicroUrl() {
		return microUrl;
	}
}
