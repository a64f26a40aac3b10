/*
 * Fetches one repair record by id. Once the address resolves, id is sent through
 * outer.getJsonObject and the reply's JSON object is forwarded untouched when status is 4 and code
 * is 0. Otherwise the callback gets null along with the reply's status fields.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.getRepairDetail: once the address is resolved, sends the caller's values
 * (id) and hands the parsed reply to callback.
 */
class RepairDetailCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String id;
    private final HttpResponseEntityCallBack<JSONObject> callback;

    RepairDetailCallback(RepairInterface outer, String id, HttpResponseEntityCallBack<JSONObject> callback) {
        this.outer = outer;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Without an id, the request goes out with no values at all.
        if (id != null) {
            reqParams.put("id", id);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // A reply that passes the status and code checks but carries no data still yields
                // null.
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
        // The address lookup failed, so no request is made and the callback gets status 8 and code
        // -1.
        callback.onResponse(8, 0, -1, null, null);
    }
}
