package com.dranebex.nature.model;

import java.util.List;

/**
 * 后台请求：带图片时先上传图片
 */
public class ReqModel {
	private List<String> imgPathList;
	private String imgURL;

	public List<String> getImgPathList() {
		return imgPathList;
	}

	public String getImgURL() {
		return imgURL;
	}
}
