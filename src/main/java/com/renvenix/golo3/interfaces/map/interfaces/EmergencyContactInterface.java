package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.EmgContactDetail;
import com.renvenix.golo3.interfaces.map.model.EmgContactType;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import java.util.Map;

/**
 * Emergency contact lookups. Both take a map built by the caller, which is handed to the callback
 * unchanged; no keys are added or checked here.
 */
public class EmergencyContactInterface extends BaseInterface {
	public EmergencyContactInterface(Context context) {
		super(context);
	}

	public void getEmergencyContactTypes(Map<String, String> params,
			HttpResponseEntityCallBack<List<EmgContactType>> listener) {
		execute(ApiPaths.EMERGENCY_CONTACT_TYPES, new EmergencyTypeCallback(this,params, listener));
	}

	public void getEmergencyContacts(Map<String, String> params,
			HttpResponseEntityCallBack<List<EmgContactDetail>> listener) {
		execute(ApiPaths.EMERGENCY_CONTACTS, new EmergencyContactCallback(this,params, listener));
	}
}
