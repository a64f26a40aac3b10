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
 * Request of RecordIntefaces.getRecordDetailWithRange: once the address is resolved, sends the caller's values
 * (user_id, car_sn, update_time, update_bytime) and hands the parsed reply to entityCallBack.
 */
class RecordRangeCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String user_id;
    private final String car_sn;
    private final String update_time;
    private final String update_bytime;
    private final HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack;

    RecordRangeCallback(RecordIntefaces outer, String user_id, String car_sn, String update_time, String update_bytime, HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack) {
        this.outer = outer;
        this.user_id = user_id;
        this.car_sn = car_sn;
        this.update_time = update_time;
        this.update_bytime = update_bytime;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        if (update_time != null) {
            reqParams.put("update_time", update_time);
        }
        if (update_bytime != null) {
            reqParams.put("update_bytime", update_bytime);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<RecordSingle> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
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
