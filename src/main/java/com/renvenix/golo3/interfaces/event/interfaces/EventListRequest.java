package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.interfaces.event.model.EventListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.Map;

/**
 * Request of ActivityInterfaces.getEventList: once the address is resolved, sends the caller's values
 * (typeValues) and hands the parsed reply to callBack.
 * The same as EventListByTypeRequest.
 */
class EventListRequest extends EventListByTypeRequest {
	EventListRequest(ActivityInterfaces outer, Map<String, String> typeValues, HttpResponseEntityCallBack<EventListInfo> callBack) {
		super(outer, typeValues, callBack);
	}
}
