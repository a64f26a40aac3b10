/*
 * Checked exception for a failed request that carries a numeric error code alongside its message
 * and optional cause.
 */
package com.renvenix.golo3.http;

/**
 * 请求异常：错误码和说明
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public BaseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public BaseException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
