/*
 * Response wrapper whose single list field holds the nearby shop entries.
 */
package com.dranebex.nature.entity;

import java.util.List;

/**
 * 周边商家列表（shfw/getshoperindex 的应答）
 */
public class ShoperIndexListEntity {

	private List<ShoperIndexEntity> list;

	public List<ShoperIndexEntity> getList() {
		return list;
	}
}
