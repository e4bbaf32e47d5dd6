/*
 * Read-only account entry: money and time as Strings and an int type, each returned as stored.
 */
package com.dranebex.nature.model;

/**
 * 账户收支记录，type为1是收入，其他为支出
 */
public class AccountModel {
	private int id;
	private String money;
	private int type;
	private String time;

	public String getMoney() {
		return money;
	}

	public int getType() {
		return type;
	}

	public String getTime() {
		return time;
	}
}
