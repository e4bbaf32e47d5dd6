/*
 * Callbacks that a submitting caller implements; onPost receives the outcome as a string.
 */
package com.dranebex.nature.util.myinterface;

/**
 * 上传文件的回调
 */
public interface SubmitListener {
	void onPre();

	void onPost(String result);
}
