/*
 * Sets the share_my_footprint option once its address is known. The value goes out by POST through
 * PrivacyInterface, and only the reply's status, HTTP code, code and message reach the listener.
 * searchActionFaile answers directly when the lookup fails, and nothing is sent.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyTrack: once the address is resolved, sends the caller's values
 * (share_my_footprint) and hands the parsed reply to listener.
 */
class PrivacyTrackCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String share_my_footprint;
    private final HttpResponseCallBack listener;

    PrivacyTrackCallback(PrivacyInterface outer, String share_my_footprint, HttpResponseCallBack listener) {
        this.outer = outer;
        this.share_my_footprint = share_my_footprint;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null value means the key is left out, and the request is posted with no parameters.
        if (share_my_footprint != null) {
            reqParams.put("share_my_footprint", share_my_footprint);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The data argument is ignored, because HttpResponseCallBack has no slot for a
                // body.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The constants 8, 0, -1 with no message signal the failed address lookup.
        listener.onResponse(8, 0, -1, null);
    }
}
