/*
 * Fetches one software entry as a SoftwareInfo for AboutSoftwareInterface. Once the address is
 * resolved, searchActionSuccess turns the user, token, language, identifier, car serial, version
 * and device values into query keys and sends them with outer.getJsonObject. A successful reply is
 * parsed with fastjson and passed to listener. searchActionFaile skips the request and reports
 * failure.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.SoftwareInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AboutSoftwareInterface.getSoftwareDetail: once the address is resolved, sends the caller's values
 * (userId, token, language, sFtId, carserial, version, deviceid) and hands the parsed reply to listener.
 */
class SoftwareDetailCallback implements RequestCallback {
	private final AboutSoftwareInterface outer;
	/**
	 * Unlike the other values, userId is a primitive int and cannot be null, so it is never
	 * omitted.
	 */
	private final int userId;
	private final String token;
	private final String language;
	private final String sFtId;
	private final String carserial;
	private final String version;
	private final String deviceid;
	private final HttpResponseEntityCallBack<SoftwareInfo> listener;

	SoftwareDetailCallback(AboutSoftwareInterface outer, int userId, String token, String language, String sFtId, String carserial, String version, String deviceid, HttpResponseEntityCallBack<SoftwareInfo> listener) {
		this.outer = outer;
		this.userId = userId;
		this.token = token;
		this.language = language;
		this.sFtId = sFtId;
		this.carserial = carserial;
		this.version = version;
		this.deviceid = deviceid;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Always sent; for example 0 becomes "0" and 42 becomes "42", with no range check.
		reqParams.put("user_id", String.valueOf(userId));
		if (token != null) {
			reqParams.put("token", token);
		}
		if (language != null) {
			reqParams.put("language", language);
		}
		// sFtId goes out as s_ft_id. The key names here do not always match the field names, so
		// keep both in step when renaming.
		if (sFtId != null) {
			reqParams.put("s_ft_id", sFtId);
		}
		if (carserial != null) {
			reqParams.put("carserial", carserial);
		}
		if (version != null) {
			reqParams.put("version", version);
		}
		if (deviceid != null) {
			reqParams.put("deviceid", deviceid);
		}
		// Every string value that is null is left out above, so the server may receive as little
		// as user_id alone.
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				SoftwareInfo parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// Parsing happens only for status 4, code 0 and a present data object;
					// otherwise listener gets null data.
					parsed = JSON.parseObject(data.toString(), new TypeReference<SoftwareInfo>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is made; listener gets 8, 0, -1 and nulls.
		listener.onResponse(8, 0, -1, null, null);
	}
}
