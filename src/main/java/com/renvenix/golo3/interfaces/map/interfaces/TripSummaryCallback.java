/*
 * Fetches a trip summary for a login and car once the address is known and hands the body back as
 * a string. It works like the trip report request, with two optional query values and the same
 * single-entry unwrapping of the reply.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getTripSummary: once the address is resolved, sends the caller's values
 * (loginId, car_sn) and hands the parsed reply to entityCallBack.
 */
class TripSummaryCallback implements RequestCallback {
    /**
     * Its getJsonObject performs the GET and calls back with the parsed JSON body.
     */
    private final RecordIntefaces outer;
    private final String loginId;
    private final String car_sn;
    private final HttpResponseEntityCallBack<String> entityCallBack;

    TripSummaryCallback(RecordIntefaces outer, String loginId, String car_sn, HttpResponseEntityCallBack<String> entityCallBack) {
        this.outer = outer;
        this.loginId = loginId;
        this.car_sn = car_sn;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // Each value goes into the query only when non-null, so with both null the GET carries no
        // parameters.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (loginId != null) {
            reqParams.put("login_id", loginId);
        }
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                String parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // On success, a one-key body {"summary":"x"} becomes x. A body with several
                    // keys is returned as its full JSON text, and any other reply gives null.
                    parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address lookup failed; the caller gets status 8, httpCode 0, code -1, and nothing is
        // sent.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
