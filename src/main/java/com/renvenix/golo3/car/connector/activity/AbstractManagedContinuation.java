package com.renvenix.golo3.car.connector.activity;

import android.app.Activity;
import android.content.Context;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns a server answer into the result type given as T (by the subclass) and hands it on, but
 * only while the screen that asked is still open.
 */
abstract class AbstractManagedContinuation<T extends MAPIBaseResult>
		implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final Context context;

	AbstractManagedContinuation(Context context) {
		this.context = context;
	}

	public abstract void onResponse(T response);

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		T result = newResult();
		if (result != null) {
			result.fill(code, msg, data);
		}
		onResponse(result);
	}

	@SuppressWarnings("unchecked")
	private T newResult() {
		Type type = getClass().getGenericSuperclass();
		if (!(type instanceof ParameterizedType)) {
			return null;
		}
		Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
		if (!(arg instanceof Class)) {
			return null;
		}
		try {
			return ((Class<T>) arg).newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
