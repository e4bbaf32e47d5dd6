package com.dranebex.nature.request.home;

/**
 * 社区动态列表请求
 */
public class GetTrendsListRequest {
	private int startRow; // 从第几条开始
	private int pageSize; // 每页多少条
	private int typeId; // 动态类型

	public GetTrendsListRequest(int startRow, int pageSize, int typeId) {
		this.startRow = startRow;
		this.pageSize = pageSize;
		this.typeId = typeId;
	}
}
