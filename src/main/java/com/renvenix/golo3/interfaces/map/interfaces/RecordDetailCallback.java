/*
 * Loads record detail entries via RecordIntefaces.getJsonObject once a url is supplied, sending
 * the user, car and dates strings, and converts the reply's array into RecordSingle objects for
 * entityCallBack. Request building and reply parsing both sit in searchActionSuccess, the parsing
 * inside the anonymous response handler, which reads only the final fields set at construction.
 * searchActionFaile skips the request and reports 8, 0, -1.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getRecordDetail: once the address is resolved, sends the caller's values
 * (user_id, car_sn, dates) and hands the parsed reply to entityCallBack.
 */
class RecordDetailCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String user_id;
    private final String car_sn;
    /**
     * Sent unchanged under the key dates; its format is not checked here.
     */
    private final String dates;
    private final HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack;

    RecordDetailCallback(RecordIntefaces outer, String user_id, String car_sn, String dates, HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack) {
        this.outer = outer;
        this.user_id = user_id;
        this.car_sn = car_sn;
        this.dates = dates;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // A fresh map per request; with all three values null an empty parameter map is still
        // sent.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        if (dates != null) {
            reqParams.put("dates", dates);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<RecordSingle> parsed = null;
                // The list is parsed only when status is 4, code is 0 and the body is present;
                // otherwise null is delivered with the raw status fields.
                if (status == 4 && code == 0 && data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    // fastjson maps each array element onto a RecordSingle; an empty array gives
                    // an empty list rather than null.
                    if (list != null) {
                        parsed = JSON.parseObject(list.toString(), new TypeReference<List<RecordSingle>>() {
                        });
                    }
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
