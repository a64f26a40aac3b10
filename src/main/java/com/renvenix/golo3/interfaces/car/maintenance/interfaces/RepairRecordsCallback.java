/*
 * Sends a caller's map through outer.getJsonObject after the address resolves and forwards the
 * reply's JSON object unchanged. The object is passed on only when status is 4, code is 0 and data
 * exists; otherwise the callback gets null with the reply's status fields.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.requestRepairFeedbackByMap: once the address is resolved, sends the caller's values
 * (param) and hands the parsed reply to callback.
 */
class RepairRecordsCallback implements RequestCallback {
    private final RepairInterface outer;
    private final Map<String, String> param;
    private final HttpResponseEntityCallBack<JSONObject> callback;

    RepairRecordsCallback(RepairInterface outer, Map<String, String> param, HttpResponseEntityCallBack<JSONObject> callback) {
        this.outer = outer;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // The caller's map is copied into a fresh one, and a null map gives a request with no
        // values.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (param != null) {
            reqParams.putAll(param);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // No model mapping happens here, so readers of the object must know the reply's
                // own keys.
                JSONObject parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    parsed = data;
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The lookup failed, so no request is sent and the callback gets status 8, code -1 and
        // null data.
        callback.onResponse(8, 0, -1, null, null);
    }
}
