/*
 * Sets the rec_frd_visit option. searchActionSuccess posts the value through PrivacyInterface and
 * hands the reply's status, HTTP code, code and message to the listener. searchActionFaile replies
 * without a request when the address lookup fails.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyStatus: once the address is resolved, sends the caller's values
 * (rec_frd_visit) and hands the parsed reply to listener.
 */
class PrivacyStatusCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String rec_frd_visit;
    private final HttpResponseCallBack listener;

    PrivacyStatusCallback(PrivacyInterface outer, String rec_frd_visit, HttpResponseCallBack listener) {
        this.outer = outer;
        this.rec_frd_visit = rec_frd_visit;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // When rec_frd_visit is null no key is added, but the request is still posted.
        if (rec_frd_visit != null) {
            reqParams.put("rec_frd_visit", rec_frd_visit);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The reply body is not read. The listener sees only the status values.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The fixed values 8, 0, -1 and a null message report the failed lookup. listener is
        // called without a null check.
        listener.onResponse(8, 0, -1, null);
    }
}
