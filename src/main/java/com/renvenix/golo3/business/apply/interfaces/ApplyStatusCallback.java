/*
 * After the status URL is resolved, requests the application of one technician by tech_id. On a
 * successful reply that carries data, it copies the fields and any picture groups into a new
 * ApplyInfo. The caller receives the reply codes unchanged together with that object, or null when
 * the request failed or had no body. A failed URL lookup reports action 8 and code -1.
 */
package com.renvenix.golo3.business.apply.interfaces;

import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of CerApplyInterface.getApplyStatus: asks the state of a technician's application and
 * hands the parsed ApplyInfo (null when there is none) to the caller.
 */
class ApplyStatusCallback implements RequestCallback {
	private final CerApplyInterface outer;
	private final String techId;
	private final HttpResponseEntityCallBack<ApplyInfo> callBack;

	ApplyStatusCallback(CerApplyInterface outer, String techId, HttpResponseEntityCallBack<ApplyInfo> callBack) {
		this.outer = outer;
		this.techId = techId;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tech_id", techId);
		outer.getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ApplyInfo info = null;
				// Only action 4 with code 0 and a non-null body builds an object; any other reply
				// passes null on.
				if (status == 4 && code == 0 && data != null) {
					try {
						info = new ApplyInfo();
						// The null fallback keeps absent fields null instead of turning them into
						// empty strings.
						info.setPid(data.optString("pid", null));
						// Falls back to the requested tech id when the reply has no user_id.
						info.setUserId(data.optString("user_id", techId));
						info.setName(data.optString("name", null));
						info.setIdNumber(data.optString("id_number", null));
						info.setMobile(data.optString("mobile", null));
						info.setStatus(data.optString("status", null));
						info.setReason(data.optString("reason", null));
						info.setSerialNo(data.optString("serial_no", null));
						// A group missing from the reply keeps the empty list a new ApplyInfo
						// starts with.
						if (data.has("cer_images"))
							info.setCerImages(outer.parseImageList("cer_images", data));
						if (data.has("photos"))
							info.setPhotos(outer.parseImageList("photos", data));
						if (data.has("work_images"))
							info.setWorkImages(outer.parseImageList("work_images", data));
						if (data.has("team_images"))
							info.setTeamImages(outer.parseImageList("team_images", data));
					} catch (Exception e) {
						// A parse error is only logged. The object built up to that point is still
						// handed to the caller.
						e.printStackTrace();
					}
				}
				callBack.onResponse(status, httpCode, code, msg, info);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callBack.onResponse(8, 0, -1, null, null);
	}
}
