/*
 * Asks for the status of one expert inquiry order once the request address is looked up.
 * searchActionSuccess sends a GET with order_id and hands the reply, reduced to one string, to the
 * caller's callback. searchActionFaile reports a failed lookup through the same callback.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.getExpertInquiryStatus: once the address is resolved, sends the caller's values
 * (order_id) and hands the parsed reply to callback.
 */
class ExpertInquiryStatusCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String order_id;
    private final HttpResponseEntityCallBack<String> callback;

    ExpertInquiryStatusCallback(RepairInterface outer, String order_id, HttpResponseEntityCallBack<String> callback) {
        this.outer = outer;
        this.order_id = order_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null order_id is left out of the query.
        if (order_id != null) {
            reqParams.put("order_id", order_id);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                String parsed = null;
                // Parsed only on status 4 and code 0 with data. A one-key object gives that value
                // as text, e.g. {"status":2} becomes 2; other objects give their whole JSON text.
                if (status == 4 && code == 0 && data != null) {
                    parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // Fixed values 8, 0 and -1, with no message or data.
        callback.onResponse(8, 0, -1, null, null);
    }
}
