/*
 * Changes the may_be_friend privacy option after the address is resolved. The value goes out by
 * POST through PrivacyInterface, and only the reply's status fields come back to the listener. A
 * failed lookup is reported by searchActionFaile and no request is made.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyContact: once the address is resolved, sends the caller's values
 * (may_be_friend) and hands the parsed reply to listener.
 */
class PrivacyContactCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String may_be_friend;
    private final HttpResponseCallBack listener;

    PrivacyContactCallback(PrivacyInterface outer, String may_be_friend, HttpResponseCallBack listener) {
        this.outer = outer;
        this.may_be_friend = may_be_friend;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // When may_be_friend is null the request is still posted, only without that key.
        if (may_be_friend != null) {
            reqParams.put("may_be_friend", may_be_friend);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // data is ignored. Callers learn the outcome from status and code alone.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The failure path passes the constants 8, 0, -1 and no message to a listener that is not
        // null-checked.
        listener.onResponse(8, 0, -1, null);
    }
}
