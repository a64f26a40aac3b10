package com.renvenix.golo3.business.im.message.request;

import com.renvenix.golo3.http.IHttpRequestCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a text message (SMS) to phone numbers through the server, as the gift of an order is
 * sent to the friend's mobile.
 */
public class MessageSender {

	/** The server action that sends the SMS (mobiles comma separated, content). */
	public static final String SMS_SEND = "sms.send";

	/**
	 * Asks the server to send the content to the mobiles; the callback hears the server's answer
	 * (httpRequestSuccess with its data when the server accepted, httpRequestFailed otherwise).
	 */
	public void send(List<String> mobiles, String content, final IHttpRequestCallBack callback) {
		StringBuilder numbers = new StringBuilder();
		for (String mobile : mobiles) {
			if (numbers.length() > 0) {
				numbers.append(",");
			}
			numbers.append(mobile);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobiles", numbers.toString());
		params.put("content", content);
		new GoloInterface(ApplicationConfig.context).postServer(SMS_SEND, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (callback == null) {
							return;
						}
						if (code == 0) {
							callback.httpRequestSuccess(200, null, data);
						} else {
							callback.httpRequestFailed(code, null, msg, null);
						}
					}
				});
	}
}
