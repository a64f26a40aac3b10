package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.o2o.activity.BaseModel;
import com.renvenix.golo3.o2o.activity.ErrorCode;
import com.renvenix.golo3.o2o.activity.RedEnvelopeMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of RedEnvelopesInterfaces.loadAccountBalance / loadRedEnvelopes for the order pay
 * screen: once the address is resolved, asks for the account and hands the listener one event
 * whose result is a BaseModel (error code, message, and the account as a RedEnvelopeMap).
 */
class PayAccountCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final EventListener listener;

	PayAccountCallback(RedEnvelopesInterfaces outer, EventListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				if (status == 4 && code == 0) {
					deliver(new BaseModel(ErrorCode.NO_ERROR, msg, new RedEnvelopeMap(data)));
				} else {
					deliver(new BaseModel(code != 0 ? code : ErrorCode.NETWORK_ERROR, msg, null));
				}
			}
		});
	}

	@Override
	public void searchActionFaile() {
		deliver(new BaseModel(ErrorCode.NETWORK_ERROR, null, null));
	}

	private void deliver(BaseModel model) {
		if (listener == null) {
			return;
		}
		Event<BaseModel> event = new Event<BaseModel>("", 0);
		event.setStatusCode(model.getError());
		event.setResult(model);
		listener.onEvent(event);
	}
}
