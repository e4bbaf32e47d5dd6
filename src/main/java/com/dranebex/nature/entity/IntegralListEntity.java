/*
 * Result wrapper pairing a list of Integral records with stat, code, msg and rate fields; code is
 * a String here, and the class is not Serializable.
 */
package com.dranebex.nature.entity;

import java.util.List;

public class IntegralListEntity {
	private String stat;
	private String code;
	private String msg;
	private int rate;
	/**
	 * 用户积分对象集合
	 */
	private List<Integral> list;
	
	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getList; a null list is kept as null.
	 */
	public IntegralListEntity(String stat, String code, String msg, int rate,
			List<Integral> list) {
		super();
		this.stat = stat;
		this.code = code;
		this.msg = msg;
		this.rate = rate;
		this.list = list;
	}
	
	public IntegralListEntity() {
	}
	
	public String getStat() {
		return stat;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public int getRate() {
		return rate;
	}
	public List<Integral> getList() {
		return list;
	}
	public void setStat(String stat) {
		this.stat = stat;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setList(List<Integral> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "IntegralListEntity [stat=" + stat + ", code=" + code
				+ ", msg=" + msg + ", rate=" + rate + ", list=" + list + "]";
	}
	
		
	
	
}
