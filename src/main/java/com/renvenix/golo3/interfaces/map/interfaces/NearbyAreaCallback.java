package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;
import java.util.Map;

/**
 * Request of FindInterface.findNearbyUsersByArea: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to listener.
 * The same as ExpertTechniciansCallback.
 */
class NearbyAreaCallback extends ExpertTechniciansCallback {
	NearbyAreaCallback(FindInterface outer, Map<String, String> params, HttpResponseEntityCallBack<List<LBSNearByUserInfo>> listener) {
		super(outer, params, listener);
	}
}
