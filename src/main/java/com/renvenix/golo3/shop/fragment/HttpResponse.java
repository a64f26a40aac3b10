package com.renvenix.golo3.shop.fragment;

/**
 * Outcome of a request: its result code (0 is success), the server's message and the data read
 * from the reply.
 */
class HttpResponse {

	private final int code;
	private final String message;
	private final Object data;

	HttpResponse(int code, String message, Object data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	boolean isSuccess() {
		return code == 0;
	}

	int getCode() {
		return code;
	}

	String getMessage() {
		return message;
	}

	Object getData() {
		return data;
	}
}
