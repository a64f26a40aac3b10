/*
 * Posts the rec_sys_msg option after address resolution. The reply is reduced to its status, HTTP
 * code, code and message for the listener. If the address cannot be found, searchActionFaile
 * answers instead and nothing is sent.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyMessage: once the address is resolved, sends the caller's values
 * (rec_sys_msg) and hands the parsed reply to listener.
 */
class PrivacyMessageCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String rec_sys_msg;
    private final HttpResponseCallBack listener;

    PrivacyMessageCallback(PrivacyInterface outer, String rec_sys_msg, HttpResponseCallBack listener) {
        this.outer = outer;
        this.rec_sys_msg = rec_sys_msg;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // The key is added only for a non-null value, so null posts an empty parameter map.
        if (rec_sys_msg != null) {
            reqParams.put("rec_sys_msg", rec_sys_msg);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The body is thrown away, and success is judged by the caller from status and
                // code.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // A failed lookup arrives as 8, 0, -1 and a null message.
        listener.onResponse(8, 0, -1, null);
    }
}
