/*
 * Sends one repair-order confirmation once the request address is looked up. searchActionSuccess
 * posts the caller's oid, pn and price and turns the JSON reply into one string for the caller's
 * callback. searchActionFaile reports a failed lookup through that same callback. Each instance
 * holds one call's values, kept final until the lookup answers.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.confirmRepairOrder: once the address is resolved, sends the caller's values
 * (oid, pn, price) and hands the parsed reply to callback.
 */
class ConfirmRepairOrderCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String oid;
    private final String pn;
    private final String price;
    private final HttpResponseEntityCallBack<String> callback;

    ConfirmRepairOrderCallback(RepairInterface outer, String oid, String pn, String price, HttpResponseEntityCallBack<String> callback) {
        this.outer = outer;
        this.oid = oid;
        this.pn = pn;
        this.price = price;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // A null value is left out of the request, not sent as an empty field.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (oid != null) {
            reqParams.put("oid", oid);
        }
        if (pn != null) {
            reqParams.put("pn", pn);
        }
        if (price != null) {
            reqParams.put("price", price);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // Parsed only when status is 4, code is 0 and data exists; otherwise null goes on
                // with the codes. A one-key object gives that value as text, so {"result":"ok"}
                // becomes ok; an object with more keys, or none, gives its whole JSON text.
                String parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // Fixed values 8, 0 and -1 with no message or data.
        callback.onResponse(8, 0, -1, null, null);
    }
}
