/*
 * Asks for driver score data for the given loginId, car_sn and date through outer.getJsonObject
 * once the address is resolved, and converts the JSON reply to RecordDriverList with fastjson.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getDriverScore: once the address is resolved, sends the caller's values
 * (loginId, car_sn, date) and hands the parsed reply to entityCallBack.
 */
class DriverScoreCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String loginId;
    private final String car_sn;
    private final String date;
    /**
     * Receives every outcome, including the lookup failure; it must not be null, since each path
     * calls it without a check.
     */
    private final HttpResponseEntityCallBack<RecordDriverList> entityCallBack;

    DriverScoreCallback(RecordIntefaces outer, String loginId, String car_sn, String date, HttpResponseEntityCallBack<RecordDriverList> entityCallBack) {
        this.outer = outer;
        this.loginId = loginId;
        this.car_sn = car_sn;
        this.date = date;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Each non-null value becomes a parameter under its own name, except loginId, which is
        // sent as login_id; a null date means no date key at all.
        if (loginId != null) {
            reqParams.put("login_id", loginId);
        }
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        if (date != null) {
            reqParams.put("date", date);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                RecordDriverList parsed = null;
                // Only status 4 with code 0 and a non-null body is converted; otherwise
                // entityCallBack gets the status and message with null data, so an error reply
                // arrives as a normal call rather than an exception.
                if (status == 4 && code == 0 && data != null) {
                    parsed = JSON.parseObject(data.toString(), new TypeReference<RecordDriverList>() {
                    });
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request was made, so httpCode is 0, and status 8 with code -1 reports the failure,
        // together with null msg and data.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
