/*
 * Posts the is_alow_share option after its address is resolved. It forwards the reply's status,
 * HTTP code, code and message to the listener and drops the body. searchActionFaile handles a
 * failed lookup, and no request is made.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyShare: once the address is resolved, sends the caller's values
 * (is_alow_share) and hands the parsed reply to listener.
 */
class PrivacyShareCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String is_alow_share;
    private final HttpResponseCallBack listener;

    PrivacyShareCallback(PrivacyInterface outer, String is_alow_share, HttpResponseCallBack listener) {
        this.outer = outer;
        this.is_alow_share = is_alow_share;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // The key goes in only when the value is non-null, so null sends an empty parameter map.
        if (is_alow_share != null) {
            reqParams.put("is_alow_share", is_alow_share);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The JSON body is discarded, and only the four status values go to the listener.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // A failed lookup is reported as 8, 0, -1 with a null message.
        listener.onResponse(8, 0, -1, null);
    }
}
