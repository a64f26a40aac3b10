/*
 * Posts the is_location_visible option after its address is resolved. The reply is reduced to its
 * status, HTTP code, code and message for the listener. searchActionFaile answers the listener
 * instead when no address is found, and no request is sent.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.setPrivacyVisibility: once the address is resolved, sends the caller's values
 * (is_location_visible) and hands the parsed reply to listener.
 */
class PrivacyVisibilityCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final String is_location_visible;
    private final HttpResponseCallBack listener;

    PrivacyVisibilityCallback(PrivacyInterface outer, String is_location_visible, HttpResponseCallBack listener) {
        this.outer = outer;
        this.is_location_visible = is_location_visible;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // The key is added only for a non-null value, so passing null still sends the post, just
        // without is_location_visible.
        if (is_location_visible != null) {
            reqParams.put("is_location_visible", is_location_visible);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The body is dropped. Callers decide success from status and code.
                listener.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // A failed lookup is reported as 8, 0, -1 and a null message to a listener that is not
        // null-checked.
        listener.onResponse(8, 0, -1, null);
    }
}
