/*
 * Fetches a report as text through RecordIntefaces.getJsonObject once the url is supplied, sending
 * car_sn, login_id and date when set, and gives entityCallBack a string rather than a parsed
 * model. searchActionFaile reports 8, 0, -1 without a request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getReportText: once the address is resolved, sends the caller's values
 * (car_sn, loginId, date) and hands the parsed reply to entityCallBack.
 */
class ReportTextCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String car_sn;
    private final String loginId;
    private final String date;
    private final HttpResponseEntityCallBack<String> entityCallBack;

    ReportTextCallback(RecordIntefaces outer, String car_sn, String loginId, String date, HttpResponseEntityCallBack<String> entityCallBack) {
        this.outer = outer;
        this.car_sn = car_sn;
        this.loginId = loginId;
        this.date = date;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        // loginId goes out under the key login_id.
        if (loginId != null) {
            reqParams.put("login_id", loginId);
        }
        if (date != null) {
            reqParams.put("date", date);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                String parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // A one-key body yields that value's text, e.g. {"text":"abc"} gives "abc",
                    // and a single JSON null value gives the text "null"; otherwise the whole body
                    // is passed as JSON text, so a body with two keys reaches the callback as a
                    // raw JSON string it must parse itself.
                    parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
