package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;
import java.util.Map;

/**
 * Request of EmergencyInterface.getNearbyEmergencies: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 * The same as EmergencyListCallback.
 */
class NearbyEmergenciesCallback extends EmergencyListCallback {
	NearbyEmergenciesCallback(EmergencyInterface outer, Map<String, String> params, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		super(outer, params, callback);
	}
}
