package com.dranebex.nature.ui.view;

/**
 * 选择框的结果回调
 */
public interface MySelectorListener {
	void getResult(Object result);
}
