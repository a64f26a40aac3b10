package com.renvenix.golo3.business.redpacket;

import com.renvenix.golo3.business.redpacket.model.RedPackageGainsBean;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request of RedPackageInterfaces.loadRedPackageGains: asks the red packets gained since the
 * given time (with the user's id and token) and hands the parsed list to the caller.
 */
class GainsRequestCallback implements RequestCallback {
	private final RedPackageInterfaces outer;
	private final String startNumber;
	private final HttpResponseEntityCallBack<ArrayList<RedPackageGainsBean>> callBack;

	GainsRequestCallback(RedPackageInterfaces outer, String startNumber,
			HttpResponseEntityCallBack<ArrayList<RedPackageGainsBean>> callBack) {
		this.outer = outer;
		this.startNumber = startNumber;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (startNumber != null)
			params.put("start", startNumber);
		if (outer.userId != null)
			params.put("user_id", outer.userId);
		if (outer.token != null)
			params.put("token", outer.token);
		outer.getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<RedPackageGainsBean> list = null;
				if (status == 4 && code == 0) {
					list = new ArrayList<RedPackageGainsBean>();
					JSONArray arr = data == null ? null : data.optJSONArray("list");
					if (arr == null && data != null)
						arr = data.optJSONArray("data");
					if (arr != null) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.optJSONObject(i);
							if (obj == null)
								continue;
							RedPackageGainsBean bean = new RedPackageGainsBean();
							bean.setUrl(obj.optString("url", obj.optString("face_url")));
							bean.setUserName(obj.optString("user_name", obj.optString("nick_name")));
							bean.setAmount(obj.optString("amount"));
							bean.setCreated(obj.optString("created"));
							list.add(bean);
						}
					}
				}
				callBack.onResponse(status, httpCode, code, msg, list);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callBack.onResponse(8, 0, -1, null, null);
	}
}
