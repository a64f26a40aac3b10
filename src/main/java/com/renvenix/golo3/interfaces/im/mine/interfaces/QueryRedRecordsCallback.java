/*
 * Requests a set of records filtered by q, p and channel and delivers them as one AccountData. The
 * outer interface resolves the address, then calls searchActionSuccess, which builds the query,
 * sends it with outer.getJsonObject and parses the reply. The other path, searchActionFaile, sends
 * nothing and reports failure to callBack.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.queryRedRecords: once the address is resolved, sends the caller's values
 * (q, p, channel) and hands the parsed reply to callBack.
 */
class QueryRedRecordsCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	/**
	 * q, p and channel are stored unchanged and sent under keys with exactly these names.
	 */
	private final String q;
	private final String p;
	private final String channel;
	private final HttpResponseEntityCallBack<AccountData> callBack;

	QueryRedRecordsCallback(RedEnvelopesInterfaces outer, String q, String p, String channel, HttpResponseEntityCallBack<AccountData> callBack) {
		this.outer = outer;
		this.q = q;
		this.p = p;
		this.channel = channel;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each of the three values is added only when non-null, so a call with all three null
		// sends an empty query.
		if (q != null) {
			reqParams.put("q", q);
		}
		if (p != null) {
			reqParams.put("p", p);
		}
		if (channel != null) {
			reqParams.put("channel", channel);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				AccountData parsed = null;
				// A failed or empty reply passes null to callBack along with the reply's status,
				// codes and message; only status 4 and code 0 with data yields an AccountData.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<AccountData>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// callBack receives 8, 0 and -1 with no message or data, and no request is made.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
