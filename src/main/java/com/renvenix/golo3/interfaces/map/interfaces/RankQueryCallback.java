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
 * Request of RecordIntefaces.getRankInfoList: once the address is resolved, sends the caller's values
 * (loginId, rankType, date, car_sn, offset, limit) and hands the parsed reply to entityCallBack.
 */
class RankQueryCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String loginId;
    private final int rankType;
    private final String date;
    private final String car_sn;
    private final int offset;
    private final int limit;
    private final HttpResponseEntityCallBack<List<RankInfo>> entityCallBack;

    RankQueryCallback(RecordIntefaces outer, String loginId, int rankType, String date, String car_sn, int offset, int limit, HttpResponseEntityCallBack<List<RankInfo>> entityCallBack) {
        this.outer = outer;
        this.loginId = loginId;
        this.rankType = rankType;
        this.date = date;
        this.car_sn = car_sn;
        this.offset = offset;
        this.limit = limit;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (loginId != null) {
            reqParams.put("login_id", loginId);
        }
        reqParams.put("rank_type", String.valueOf(rankType));
        if (date != null) {
            reqParams.put("date", date);
        }
        if (car_sn != null) {
            reqParams.put("car_sn", car_sn);
        }
        reqParams.put("offset", String.valueOf(offset));
        reqParams.put("limit", String.valueOf(limit));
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
