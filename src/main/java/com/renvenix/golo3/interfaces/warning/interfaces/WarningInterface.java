/*
 * Fetches the warning service list. getWarningList passes ApiPaths.WARNING_LIST and a
 * WarningListCallback to the inherited execute, and release does nothing.
 */
package com.renvenix.golo3.interfaces.warning.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.HashMap;
import java.util.List;

public class WarningInterface extends BaseInterface {

	private Context appContext;

	public WarningInterface(Context context) {
		super(context);
		appContext = context;
	}

	com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();

	public void getWarningList(HashMap<String, String> params,
			HttpResponseEntityCallBack<List<WarningService>> back) {
		// Parameters pass through unchanged, and the callback is built from this instance plus the
		// caller's WarningService list callback.
		execute(ApiPaths.WARNING_LIST, new WarningListCallback(this, params,
				back));
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void release() {
	}
}
