package com.renvenix.golo3.interfaces.datastream.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of DataStreamInterface.getDataStreamJson: once the address is resolved, sends the caller's values
 * (serial_no, system, streamId) and hands the parsed reply to listener.
 */
class DataStreamJsonCallback implements RequestCallback {
	private final DataStreamInterface outer;
	private final String serial_no;
	private final String system;
	private final String streamId;
	private final HttpResponseEntityCallBack<JSONObject> listener;

	DataStreamJsonCallback(DataStreamInterface outer, String serial_no, String system, String streamId, HttpResponseEntityCallBack<JSONObject> listener) {
		this.outer = outer;
		this.serial_no = serial_no;
		this.system = system;
		this.streamId = streamId;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (serial_no != null) {
			reqParams.put("serial_no", serial_no);
		}
		if (system != null) {
			reqParams.put("system", system);
		}
		if (streamId != null) {
			reqParams.put("stream_id", streamId);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONObject parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null, null);
	}
}
