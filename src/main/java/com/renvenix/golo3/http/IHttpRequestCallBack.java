/*
 * Receives the outcome of one HTTP request: the parsed JSON on success, or the raw text and error
 * on failure.
 */
package com.renvenix.golo3.http;

import org.apache.http.Header;

import org.json.JSONObject;

/**
 * 请求结果：成功时为 JSON 响应
 */
public interface IHttpRequestCallBack {
	void httpRequestSuccess(int statusCode, Header[] headers, JSONObject response);

	void httpRequestFailed(int statusCode, Header[] headers, String responseString, Throwable error);
}
