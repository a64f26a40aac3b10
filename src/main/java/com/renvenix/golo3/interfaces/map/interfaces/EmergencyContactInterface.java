/*
 * Loads emergency contact types and contacts. Each load has two forms. One takes a typed
 * HttpResponseEntityCallBack and gives execute a callback object. The other wraps its listener in
 * such a callback and reduces status, code and message to one string through errorText, so the
 * listener checks for an empty string instead of codes.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.EmgContactDetail;
import com.renvenix.golo3.interfaces.map.model.EmgContactType;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

public class EmergencyContactInterface extends BaseInterface {
	public EmergencyContactInterface(Context context) {
		super(context);
	}

	public void getEmergencyContactTypes(Map<String, String> params,
			HttpResponseEntityCallBack<List<EmgContactType>> listener) {
		// params are passed on unchanged; EmergencyTypeCallback decides what is sent.
		execute(ApiPaths.EMERGENCY_CONTACT_TYPES, new EmergencyTypeCallback(this,params, listener));
	}

	public void getEmergencyContacts(Map<String, String> params,
			HttpResponseEntityCallBack<List<EmgContactDetail>> listener) {
		execute(ApiPaths.EMERGENCY_CONTACTS, new EmergencyContactCallback(this,params, listener));
	}

	/**
	 * Receives the contact types: rs is "" on success, otherwise the error message.
	 */
	public interface OnContactTypeListListener {
		void onContactTypeListResult(String rs, List<EmgContactType> lists);
	}

	/**
	 * Receives the contacts: rs is "" on success, otherwise the error message.
	 */
	public interface OnContactDetailsListListener {
		void onContactDetailListResult(String rs, List<EmgContactDetail> lists);
	}

	/**
	 * The list reaches the listener even when rs is not empty; it is whatever the typed callback
	 * delivered, which may be null.
	 */
	public void getEmergencyContactTypes(Map<String, String> params, final OnContactTypeListListener listener) {
		getEmergencyContactTypes(params, new HttpResponseEntityCallBack<List<EmgContactType>>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, List<EmgContactType> data) {
				listener.onContactTypeListResult(errorText(status, code, msg), data);
			}
		});
	}

	public void getEmergencyContacts(Map<String, String> params, final OnContactDetailsListListener listener) {
		getEmergencyContacts(params, new HttpResponseEntityCallBack<List<EmgContactDetail>>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, List<EmgContactDetail> data) {
				listener.onContactDetailListResult(errorText(status, code, msg), data);
			}
		});
	}

	/** "" for a successful reply, otherwise the reply's message (or its code when it has none). */
	private static String errorText(int status, int code, String msg) {
		// Success needs both status 4 and code 0.
		if (status == 4 && code == 0) {
			return "";
		}
		// Status 4, code 3 and message "bad" give "bad"; the same reply with a null or empty
		// message gives "3". A status other than 4 with code 0 gives its message or "0".
		return msg != null && msg.length() > 0 ? msg : String.valueOf(code);
	}
}
