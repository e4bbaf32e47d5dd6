/*
 * Response wrapper whose only field, list, holds the parsed market items.
 */
package com.dranebex.nature.entity;

import java.util.List;

/**
 * 跳蚤市场列表应答
 */
public class MarketListEntity {

	private List<MarketEntity> list;

	public List<MarketEntity> getList() {
		return list;
	}
}
