package com.renvenix.golo3.message;

/**
 * Result of an old-stack server call (http.BaseInterface): action 4 when the server answered, 8
 * when the call failed; httpCode is the HTTP status, status the server's code (0 = success),
 * msg its message and result the parsed data. Implement onResponse, or one of the shorter
 * forms it hands the result on to: onSuccess / onFailure, or callBack with the parsed data.
 */
public interface HttpResponseEntityCallBack<T> extends com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<T>,
		HttpResponseCallBack {

	/** The form without data (HttpResponseCallBack): handed on with a null result. */
	@Override
	default void onResponse(int action, int requestCode, int status, String msg) {
		onResponse(action, requestCode, status, msg, null);
	}

	/** The new-stack form (six.interfaces.BaseInterface): resultCode 0 on success, else the error code and its text. */
	@Override
	default void onResponse(int resultCode, String content, T data) {
		onResponse(resultCode == 0 ? 4 : 8, resultCode == 0 ? 200 : 0, resultCode, content, data);
	}

	default void onResponse(int action, int httpCode, int status, String msg, T result) {
		if (action == 4 && status == 0) {
			onSuccess(httpCode, result);
		} else {
			onFailure(status, msg);
			onFailure(new Exception(msg), msg);
		}
		if (result != null) {
			callBack(result);
		}
		callBack(action == 4 && status == 0, result instanceof org.json.JSONObject ? (org.json.JSONObject) result : null);
	}

	default void onSuccess(int statusCode, T response) {
		onSuccess(response);
	}

	default void onSuccess(T response) {
	}

	default void onFailure(int errorCode, String msg) {
	}

	/** A failed request as (action, code, message): handed to onResponse without data. */
	default void onFailure(int action, int code, String msg) {
		onResponse(action, 0, code, msg, null);
	}

	default void onFailure(Throwable error, String msg) {
	}

	default void callBack(T response) {
	}

	/** Whether the request succeeded, with the reply when it is a JSON object. */
	default void callBack(boolean isSuccess, org.json.JSONObject response) {
	}
}
