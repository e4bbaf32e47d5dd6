/*
 * Serializable search hit with id, name, bigtype and type, exposed through getters only; toString
 * prints all four fields.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 全局搜索的一条结果
 */
public class GlobalSearchEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/**
	 * bigtype and type are separate int codes, and this class gives them no meaning.
	 */
	private int bigtype;
	private int type;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getBigtype() {
		return bigtype;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "GlobalSearchEntity [id=" + id + ", name=" + name + ", bigtype="
				+ bigtype + ", type=" + type + "]";
	}
}
