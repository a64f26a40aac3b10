/*
 * Sends a caller's feedback map through outer.getJsonObject after the address resolves and reports
 * only the reply's status fields to an HttpResponseCallBack. If the lookup fails, the callback
 * gets status 8 without any request being made.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.requestRepairFeedback: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 */
class RepairFeedbackCallback implements RequestCallback {
    private final RepairInterface outer;
    private final Map<String, String> params;
    private final HttpResponseCallBack callback;

    RepairFeedbackCallback(RepairInterface outer, Map<String, String> params, HttpResponseCallBack callback) {
        this.outer = outer;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // The caller's map is copied rather than passed on, and a null map sends a request with no
        // values.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // Whatever the reply's data holds is dropped, so the caller learns the outcome but
                // no content.
                callback.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        callback.onResponse(8, 0, -1, null);
    }
}
