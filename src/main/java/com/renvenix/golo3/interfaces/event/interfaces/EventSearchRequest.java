package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.List;
import java.util.Map;

/**
 * Request of ActivityInterfaces.searchEvents: once the address is resolved, sends the caller's values
 * (typeValues) and hands the parsed reply to callBack.
 * The same as EventSearchAltRequest.
 */
class EventSearchRequest extends EventSearchAltRequest {
	EventSearchRequest(ActivityInterfaces outer, Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventInfo>> callBack) {
		super(outer, typeValues, callBack);
	}
}
