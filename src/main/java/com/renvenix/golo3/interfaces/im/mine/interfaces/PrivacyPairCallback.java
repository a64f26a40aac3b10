/*
 * Updates a privacy value for one user. After the address is resolved, user_id and value are
 * posted through PrivacyInterface, and only the reply's status, HTTP code, code and message reach
 * the listener. searchActionFaile reports a failed lookup without a request.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.updatePrivacyPair: once the address is resolved, sends the caller's values
 * (user_id, value) and hands the parsed reply to listener.
 */
class PrivacyPairCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String user_id;
    private final String value;
    private final HttpResponseCallBack listener;

    PrivacyPairCallback(PrivacyInterface outer, String user_id, String value, HttpResponseCallBack listener) {
        this.outer = outer;
        this.user_id = user_id;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Each key is checked on its own. For example, user_id "12" with a null value posts only
        // user_id=12.
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        if (value != null) {
            reqParams.put("value", value);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The reply body is ignored, since the listener type takes only status values.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The fixed 8, 0, -1 and a null message mark the failed lookup. listener is called without
        // a null check.
        listener.onResponse(8, 0, -1, null);
    }
}
