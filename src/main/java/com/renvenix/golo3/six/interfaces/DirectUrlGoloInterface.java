/*
 * Sends GoloInterface requests to a full address given in place of an action, so no ConfigLogic
 * lookup happens, and accepts replies that are plain JSON as well as code/data envelopes.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * 直接使用完整地址（而不是 action）请求的 GoloInterface，用于设备本地接口；
 * 返回不是 {code,msg,data} 信封时，整个 JSON 作为 data
 */
public class DirectUrlGoloInterface extends GoloInterface {

	public DirectUrlGoloInterface(Context context) {
		super(context);
	}

	@Override
	protected void resolveUrl(String url, HttpResponseEntityCallBack<String> callBack) {
		// An empty address is reported as REQUEST_EXCEPTION, which request and
		// downLoadByProgress4Action then pass on to their callbacks.
		callBack.onResponse(StringUtils.isEmpty(url) ? ServerReturnCode.REQUEST_EXCEPTION
				: ServerReturnCode.SUCCESSFUL, "", url);
	}

	@Override
	protected String resolveUrlSync(String url) {
		return url;
	}

	@Override
	protected boolean isEnvelope(JSONObject jo) {
		// Both keys are needed here: a reply such as {"code":1,"msg":"busy"} without data is taken
		// whole as data with a success code.
		return jo.has("code") && jo.has("data");
	}
}
