/*
 * Sends a GET for one trip report once the address is known and passes the reply body back as
 * text. A body that holds a single entry is unwrapped first. searchActionSuccess fills the query
 * from the stored fields and calls getJsonObject on outer, while searchActionFaile answers the
 * caller without a request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getTripReportByType: once the address is resolved, sends the caller's values
 * (serialNo, type, date) and hands the parsed reply to entityCallBack.
 */
class TripReportCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String serialNo;
    /**
     * A primitive, unlike the string fields, so it can never be absent.
     */
    private final int type;
    private final String date;
    private final HttpResponseEntityCallBack<String> entityCallBack;

    TripReportCallback(RecordIntefaces outer, String serialNo, int type, String date, HttpResponseEntityCallBack<String> entityCallBack) {
        this.outer = outer;
        this.serialNo = serialNo;
        this.type = type;
        this.date = date;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        // Always sent, even when the strings are null; type 3 goes out as "3".
        reqParams.put("type", String.valueOf(type));
        if (date != null) {
            reqParams.put("date", date);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                String parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // A body {"report":{"km":12}} has one key, so the caller receives the text
                    // {"km":12}. A body such as {"a":1,"b":2} has two keys and is passed whole.
                    parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No address, so no request; the caller gets status 8, httpCode 0, code -1 and nulls.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
