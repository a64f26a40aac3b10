/*
 * Fetches a day's mileage records for a device once the request address is resolved.
 * searchActionSuccess sends any non-null start time, end time and serial number through
 * outer.getJsonObject and binds the reply's array into RecordInfo objects with fastjson.
 * entityCallBack hears from that reply handler, or from searchActionFaile when no address can be
 * found. On either path, a non-success leaves the list null.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getOneDayMileInfo: once the address is resolved, sends the caller's values
 * (startTime, endTime, serialNo) and hands the parsed reply to entityCallBack.
 */
class OneDayMileCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String startTime;
    private final String endTime;
    private final String serialNo;
    private final HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack;

    /**
     * The argument order is start, end, serial. All three are plain strings, so swapped arguments
     * are not caught and would be sent under the wrong keys.
     */
    OneDayMileCallback(RecordIntefaces outer, String startTime, String endTime, String serialNo, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack) {
        this.outer = outer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.serialNo = serialNo;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null argument leaves its key out of the request rather than sending an empty value.
        if (startTime != null) {
            reqParams.put("start_time", startTime);
        }
        if (endTime != null) {
            reqParams.put("end_time", endTime);
        }
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<RecordInfo> parsed = null;
                // Only status 4 with code 0 and a non-null body is parsed; other replies pass
                // their status through with a null list.
                if (status == 4 && code == 0 && data != null) {
                    // A reply of {"list":[...]} is read from list and {"data":[...]} from data.
                    // {"list":{}} holds no array under list, so it falls through to data.
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        // The TypeReference keeps the RecordInfo element type through erasure so
                        // fastjson binds each entry to that class.
                        parsed = JSON.parseObject(list.toString(), new TypeReference<List<RecordInfo>>() {
                        });
                    }
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is sent. entityCallBack gets status 8, HTTP code 0, code -1, and null message
        // and data.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
