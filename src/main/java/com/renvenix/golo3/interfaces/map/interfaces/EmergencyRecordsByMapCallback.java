package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;

/**
 * Request of EmergencyInterface.getEmergencyRecordsByMap: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 * The same as EmergencyListCallback.
 */
class EmergencyRecordsByMapCallback extends EmergencyListCallback {
	EmergencyRecordsByMapCallback(EmergencyInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		super(outer, params, callback);
	}
}
