/*
 * Serializable data holder for one activity entry with an id, a name, an image path and a base web
 * url; each accessor pair stores or returns its field unchanged, and unset strings stay null.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class HomeActivity implements Serializable{
	private static final long serialVersionUID = 1L;
	private long activityid;
	private String activityName;
	private String imagPath;
	private String baseWebUrl;
	
	
	
	public long getActivityid() {
		return activityid;
	}
	public void setActivityid(long activityid) {
		this.activityid = activityid;
	}
	public String getImagPath() {
		return imagPath;
	}
	public void setImagPath(String imagPath) {
		this.imagPath = imagPath;
	}
	public String getBaseWebUrl() {
		return baseWebUrl;
	}
	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	
}
