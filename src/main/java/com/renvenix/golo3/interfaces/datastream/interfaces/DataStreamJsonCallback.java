package com.renvenix.golo3.interfaces.datastream.interfaces;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import org.json.JSONObject;

/**
 * Request of DataStreamInterface.getDataStreamJson: once the address is resolved, sends the caller's values
 * (serial_no, system, streamId) and hands the parsed reply to listener.
 * The same as DataStreamCallback.
 */
class DataStreamJsonCallback extends DataStreamCallback {
	DataStreamJsonCallback(DataStreamInterface outer, String serial_no, String system, String streamId, HttpResponseEntityCallBack<JSONObject> listener) {
		super(outer, serial_no, system, streamId, listener);
	}
}
