/*
 * Fetches a ranking list via RecordIntefaces.getJsonObject once a url is supplied, sending up to
 * four string filters, and turns the reply's array into RankInfo objects for entityCallBack. All
 * four filters are optional: each null one is simply absent from the query. searchActionSuccess
 * forwards the server's status fields untouched with the parsed list or null, and
 * searchActionFaile answers 8, 0, -1 without a request.
 */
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
 * (dateType, rankType, date, serialNo) and hands the parsed reply to entityCallBack.
 */
class RankListCallback implements RequestCallback {
    /**
     * Supplies getJsonObject, which performs the request and hands back the reply as a JSONObject.
     */
    private final RecordIntefaces outer;
    private final String dateType;
    private final String rankType;
    private final String date;
    private final String serialNo;
    private final HttpResponseEntityCallBack<List<RankInfo>> entityCallBack;

    RankListCallback(RecordIntefaces outer, String dateType, String rankType, String date, String serialNo, HttpResponseEntityCallBack<List<RankInfo>> entityCallBack) {
        this.outer = outer;
        this.dateType = dateType;
        this.rankType = rankType;
        this.date = date;
        this.serialNo = serialNo;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // Keys use snake_case names, e.g. dateType "1" with the other three null sends only
        // date_type=1.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (dateType != null) {
            reqParams.put("date_type", dateType);
        }
        if (rankType != null) {
            reqParams.put("rank_type", rankType);
        }
        if (date != null) {
            reqParams.put("date", date);
        }
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<RankInfo> parsed = null;
                // A list is parsed only for status 4 and code 0; an empty array yields an empty
                // list, while a reply without any array yields null, so the callback must tell
                // those two apart.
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
                // Runs on every path of this response handler, including failed statuses, so
                // entityCallBack must be non-null.
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    /**
     * No request is made here; entityCallBack receives status 8, httpCode 0, code -1 and null msg
     * and list.
     */
    @Override
    public void searchActionFaile() {
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
