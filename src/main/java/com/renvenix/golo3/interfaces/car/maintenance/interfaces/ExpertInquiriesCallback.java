/*
 * Fetches the expert inquiries of one pub_id and order_id once the request address is looked up.
 * searchActionSuccess sends a GET with the non-null values and parses the reply's array into an
 * ArrayList of ExpertInquiryBean for the caller's callback. searchActionFaile reports a failed
 * lookup through the same callback. The caller's callback gets exactly one answer from either
 * path.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RepairInterface.getExpertInquiries: once the address is resolved, sends the caller's values
 * (pub_id, order_id) and hands the parsed reply to callback.
 */
class ExpertInquiriesCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String pub_id;
    private final String order_id;
    private final HttpResponseEntityCallBack<ArrayList<ExpertInquiryBean>> callback;

    ExpertInquiriesCallback(RepairInterface outer, String pub_id, String order_id, HttpResponseEntityCallBack<ArrayList<ExpertInquiryBean>> callback) {
        this.outer = outer;
        this.pub_id = pub_id;
        this.order_id = order_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // Null values are left out of the query rather than sent empty.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (pub_id != null) {
            reqParams.put("pub_id", pub_id);
        }
        if (order_id != null) {
            reqParams.put("order_id", order_id);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                ArrayList<ExpertInquiryBean> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // Takes the array under list first and falls back to data; if neither key
                    // holds an array, parsed stays null even though the reply succeeded.
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        // fastjson turns the array's text into ExpertInquiryBean objects; an empty
                        // array gives an empty list, not null.
                        parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<ExpertInquiryBean>>() {
                        });
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // Fixed values 8, 0 and -1 with no message or data stand for the failed lookup.
        callback.onResponse(8, 0, -1, null, null);
    }
}
