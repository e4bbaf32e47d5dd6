/*
 * Response wrapper with an int code, a message and a nested object, so the items are reached
 * through getList().getCommodityList(); the wrapper only returns fields.
 */
package com.dranebex.nature.entity;

import java.util.ArrayList;

/**
 * 店铺商品列表应答（shfw/getcommoditylist）：list 为对象，商品在其 commodityList 中
 */
public class MoreCommodityListEntity {

	private int code;
	private String msg;
	private CommodityListData list;

	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public CommodityListData getList() {
		return list;
	}

	public static class CommodityListData {
		private ArrayList<CommodityList> commodityList;

		public ArrayList<CommodityList> getCommodityList() {
			return commodityList;
		}
	}
}
