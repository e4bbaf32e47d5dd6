// Stand-in for xUtils (com.lidroid.xutils): the result handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	/** The reply body. */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
