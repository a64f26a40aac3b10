package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.requestRepairFeedbackByMap: once the address is resolved, sends the caller's values
 * (param) and hands the parsed reply to callback.
 */
class RepairRecordsCallback implements RequestCallback {
    private final RepairInterface outer;
    private final Map<String, String> param;
    private final HttpResponseEntityCallBack<JSONObject> callback;

    RepairRecordsCallback(RepairInterface outer, Map<String, String> param, HttpResponseEntityCallBack<JSONObject> callback) {
        this.outer = outer;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (param != null) {
            params.putAll(param);
        }
        outer.getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                JSONObject result = null;
                if (status == 4 && code == 0 && data != null) {
                    result = data;
                }
                callback.onResponse(status, httpCode, code, msg, result);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        callback.onResponse(8, 0, -1, null, null);
    }
}
