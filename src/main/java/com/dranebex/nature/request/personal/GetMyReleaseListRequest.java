package com.dranebex.nature.request.personal;

/**
 * 我的发布列表
 */
public class GetMyReleaseListRequest {

	private long userId;
	private int pageNo;
	private int pageSize;

	public GetMyReleaseListRequest(long userId, int pageNo, int pageSize) {
		this.userId = userId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}
}
