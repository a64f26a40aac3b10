/*
 * Holds one request's address, method name and parameters. The fields are set once, and the
 * getters return the same references, so the map is shared with the caller.
 */
package com.renvenix.golo3.http;

import java.util.Map;

/**
 * 一次请求：地址、方法、参数
 */
public class Request {
	public final String url;
	public final String method;
	public final Map<String, String> params;

	public Request(String url, String method, Map<String, String> params) {
		this.url = url;
		this.method = method;
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
