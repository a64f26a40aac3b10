package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/** The two-way answer of a plain server request (the rescue rating uses it). */
public class BaseHttpMethod {

	/**
	 * success with the reply when the server took the request, onFail with its code and message
	 * otherwise. It is a text-reply callback, so the interfaces take it as one.
	 */
	public interface BaseHttpBack<T extends BaseMsg> extends HttpResponseEntityCallBack<String> {

		void success(T paramObject);

		void onFail(int paramInt, String paramErrorMsg);

		@Override
		@SuppressWarnings("unchecked")
		default void onResponse(int action, int httpCode, int status, String msg, String result) {
			if (action == 4 && status == 0) {
				success((T) new BaseMsg(status, msg, result));
			} else {
				onFail(status, msg);
			}
		}
	}
}
