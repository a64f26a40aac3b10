/*
 * BaseException subtype for HTTP failures; ExtendBeanHandler uses it, with code -1, for responses
 * it cannot parse.
 */
package com.renvenix.golo3.http;

/**
 * HTTP 请求异常
 */
public class HttpException extends BaseException {
	private static final long serialVersionUID = 1L;

	public HttpException(int code, String message) {
		super(code, message);
	}

	public HttpException(int code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
