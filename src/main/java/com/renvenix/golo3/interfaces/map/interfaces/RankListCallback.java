package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getRankList: once the address is resolved, sends the caller's values
 * (car_sn, countyId, date, loginId) and hands the parsed reply to entityCallBack.
 */
class RankListCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String car_sn;
    private final String countyId;
    private final String date;
    private final String loginId;
    private final HttpResponseEntityCallBack<List<RankInfo>> entityCallBack;

    RankListCallback(RecordIntefaces outer, String car_sn, String countyId, String date, String loginId, HttpResponseEntityCallBack<List<RankInfo>> entityCallBack) {
        this.outer = outer;
        this.car_sn = car_sn;
        this.countyId = countyId;
        this.date = date;
        this.loginId = loginId;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        if (countyId != null) {
            reqParams.put("county_id", countyId);
        }
        if (date != null) {
            reqParams.put("date", date);
        }
        if (loginId != null) {
            reqParams.put("login_id", loginId);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<RankInfo> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        parsed = JSON.parseObject(list.toString(), new TypeReference<List<RankInfo>>() {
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
