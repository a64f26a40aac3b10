/*
 * Public mutable fields pair the HTTP status with the server's own code, message and typed result.
 */
package com.renvenix.golo3.http;

/**
 * 请求结果：HTTP 状态码、返回码、说明和结果数据
 */
public class ResponseInfo<T> {
	public int statusCode;
	public int code;
	public String msg;
	public T result;

	public ResponseInfo(int statusCode, int code, String msg, T result) {
		this.statusCode = statusCode;
		this.code = code;
		this.msg = msg;
		this.result = result;
	}
}
