/*
 * Queries status with a caller-supplied map. Once the address resolves, the map is copied and sent
 * through outer.getJsonObject, and the reply's JSON object is passed back as it came. The object
 * is passed only for status 4 with code 0 and a data object; other replies give null data with
 * their status fields.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.queryRepairStatus: once the address is resolved, sends the caller's values
 * (info) and hands the parsed reply to callback.
 */
class RepairStatusCallback implements RequestCallback {
    private final RepairInterface outer;
    private final Map<String, String> info;
    private final HttpResponseEntityCallBack<JSONObject> callback;

    RepairStatusCallback(RepairInterface outer, Map<String, String> info, HttpResponseEntityCallBack<JSONObject> callback) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // Copying keeps info out of the request itself, and a null info sends no values.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (info != null) {
            reqParams.putAll(info);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                JSONObject parsed = null;
                // A reply that passes both checks but has no data object still reaches the
                // callback as null.
                if (status == 4 && code == 0 && data != null) {
                    parsed = data;
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is made after a failed lookup, and the callback gets status 8, HTTP code 0
        // and code -1.
        callback.onResponse(8, 0, -1, null, null);
    }
}
