package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of CarGroupShareInterfaces.requestGroupOperation: once the address is resolved, sends the caller's values
 * (mParams) and hands the parsed reply to cb.
 * The same as GroupActionCallback.
 */
class GroupOperationCallback extends GroupActionCallback {
	GroupOperationCallback(CarGroupShareInterfaces outer, Map<String, String> mParams, HttpResponseEntityCallBack<JSONObject> cb) {
		super(outer, mParams, cb);
	}
}
