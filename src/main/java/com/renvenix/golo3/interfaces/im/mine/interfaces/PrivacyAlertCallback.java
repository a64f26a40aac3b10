/*
 * Changes one privacy setting once its address is known. searchActionSuccess posts rec_push_nearby
 * through PrivacyInterface and passes on only the reply's status, HTTP code, code and message.
 * searchActionFaile reports to the listener without sending any request.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyAlert: once the address is resolved, sends the caller's values
 * (rec_push_nearby) and hands the parsed reply to listener.
 */
class PrivacyAlertCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String rec_push_nearby;
    private final HttpResponseCallBack listener;

    PrivacyAlertCallback(PrivacyInterface outer, String rec_push_nearby, HttpResponseCallBack listener) {
        this.outer = outer;
        this.rec_push_nearby = rec_push_nearby;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null value leaves the map empty, so no rec_push_nearby key is sent at all.
        if (rec_push_nearby != null) {
            reqParams.put("rec_push_nearby", rec_push_nearby);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The reply body is dropped here because HttpResponseCallBack takes no data
                // argument.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The fixed 8, 0, -1 and a null message report the failed lookup. listener must be set,
        // since it is called without a check.
        listener.onResponse(8, 0, -1, null);
    }
}
