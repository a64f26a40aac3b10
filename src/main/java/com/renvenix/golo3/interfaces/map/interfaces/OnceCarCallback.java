/*
 * Fetches one car's playback records once the request address is resolved. searchActionSuccess
 * sends any non-null user id and car serial, as user_id and car_sn, through outer.getJsonObject.
 * It then binds the reply's whole data object into a RecordPlayList. The callback hears from that
 * reply handler, or from searchActionFaile when no address is found.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getOnceCarPlayback: once the address is resolved, sends the caller's values
 * (user_id, carSn) and hands the parsed reply to entityCallBack.
 */
class OnceCarCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String user_id;
    private final String carSn;
    private final HttpResponseEntityCallBack<RecordPlayList> entityCallBack;

    OnceCarCallback(RecordIntefaces outer, String user_id, String carSn, HttpResponseEntityCallBack<RecordPlayList> entityCallBack) {
        this.outer = outer;
        this.user_id = user_id;
        this.carSn = carSn;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        if (carSn != null) {
            // The camel-case field goes out under the snake_case key car_sn.
            reqParams.put("car_sn", carSn);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                RecordPlayList parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // No "list" or "data" lookup happens here, so the data object itself must have
                    // the RecordPlayList shape. Any non-success status gives a null result.
                    parsed = JSON.parseObject(data.toString(), new TypeReference<RecordPlayList>() {
                    });
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is sent. The callback gets status 8, HTTP code 0, code -1, and null message
        // and data.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
