/*
 * Holder class whose only member is the enum of database operation modes.
 */
package com.dranebex.nature.model;

/**
 * 数据库操作的方式
 */
public class DaoMode {
	public enum EXE_MODE {
		GET_BY_SELECTOR, SAVE_ALL, SAVE_ONE, GET_ALL, GET_ONE_BT_SELECTOR, REMOVE_ONE, CLEAR_ALL
	}
}
