/*
 * Fetches a technician's profile and honour details. Each method hands its arguments and listener
 * to a callback object and passes it to execute with an ApiPaths key.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.HonorResult;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

public class TechnicianInformationInterface extends BaseInterface {
	public TechnicianInformationInterface(Context context) {
		super(context);
	}

	public void getTechnicianInfo(String uid, String token, HttpResponseEntityCallBack<TechnicianInfo> listener) {
		// uid and token are passed by position to TechnicianInfoCallback.
		execute(ApiPaths.TECHNICIAN_INFO, new TechnicianInfoCallback(this,uid, token, listener));
	}

	public void getTechnicianDetail(Map<String, String> pairs, HttpResponseEntityCallBack<HonorResult> listener) {
		// The caller builds the whole parameter map, which goes to TechnicianDetailCallback as it
		// is.
		execute(ApiPaths.TECHNICIAN_DETAIL, new TechnicianDetailCallback(this,pairs, listener));
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}
}
