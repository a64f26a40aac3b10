/*
 * Callback base: requestStartMsg has an empty default, while success and failure must be
 * implemented.
 */
package com.renvenix.golo3.http;

/**
 * 请求回调：开始、成功（ResponseInfo）、失败
 */
public abstract class HttpRequestCallBack<T> {

	/** 请求开始时的提示 */
	public void requestStartMsg(String message) {
	}

	public abstract void requestSuccess(ResponseInfo<T> responseInfo);

	public abstract void requestFailure(Request request, BaseException error);
}
