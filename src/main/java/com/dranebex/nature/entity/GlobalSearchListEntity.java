package com.dranebex.nature.entity;

import java.util.ArrayList;

/**
 * Search response wrapper holding the result list with code, msg and stat. Unlike the entity
 * classes it is not Serializable. The default constructor leaves list null, so check it before
 * iterating.
 */
public class GlobalSearchListEntity {
	
	private ArrayList<GlobalSearchEntity> list;
	private int code;
	private String msg;
	private String stat;
	
	/**
	* <p>默认构造</p>
	*/
	public GlobalSearchListEntity() {
		super();
	}

	/**
	* <p>参数构造</p>
	* @param list
	* @param code
	* @param msg
	* @param stat
	*/
	public GlobalSearchListEntity(ArrayList<GlobalSearchEntity> list, int code,
			String msg, String stat) {
		super();
		this.list = list;
		this.code = code;
		this.msg = msg;
		this.stat = stat;
	}

	/**
	 * 获取 list
	 * @return list
	 */
	public ArrayList<GlobalSearchEntity> getList() {
		return list;
	}

	/**
	 * 获取 code
	 * @return code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 获取 msg
	 * @return msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * 获取 stat
	 * @return stat
	 */
	public String getStat() {
		return stat;
	}

	/**
	 * 设置 list
	 * @param list list
	 */
	public void setList(ArrayList<GlobalSearchEntity> list) {
		this.list = list;
	}

	/**
	 * 设置 code
	 * @param code code
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * 设置 msg
	 * @param msg msg
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 设置 stat
	 * @param stat stat
	 */
	public void setStat(String stat) {
		this.stat = stat;
	}

	/**
	 * The list is printed through its own toString, so each GlobalSearchEntity's toString decides
	 * that part of the output.
	 */
	@Override
	public String toString() {
		return "GlobalSearchListEntity [list=" + list + ", code=" + code
				+ ", msg=" + msg + ", stat=" + stat + "]";
	}
	
	
}
