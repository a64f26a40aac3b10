package com.renvenix.golo3.o2o.activity;

/**
 * Listener side of a request made for a screen: success hands over the method name and the reply
 * (a BeanJSONObject), failure the method name, the status code and the reason.
 */
public final class VolleyRequest {

	private VolleyRequest() {
	}

	public interface RequestListener {

		void onSuccess(String methodName, Object object);

		void onError(String methodName, int statusCode, String error);
	}
}
