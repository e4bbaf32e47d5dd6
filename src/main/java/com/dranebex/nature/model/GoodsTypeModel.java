package com.dranebex.nature.model;

/**
 * 商品二级分类
 */
public class GoodsTypeModel {
	private int typeId;
	private String typeName;

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}
}
