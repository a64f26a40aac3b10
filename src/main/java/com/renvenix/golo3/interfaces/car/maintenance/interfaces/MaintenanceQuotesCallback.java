/*
 * Bridges the address lookup to the network call for a quotes query. On success, the caller's map
 * is copied and sent through outer.getJsonObject. The reply reaches an HttpResponseCallBack as its
 * four status fields only, so the JSON body is dropped.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.queryMaintenanceQuotes: once the address is resolved, sends the caller's values
 * (param) and hands the parsed reply to callBack.
 */
class MaintenanceQuotesCallback implements RequestCallback {
    private final RepairInterface outer;
    private final Map<String, String> param;
    private final HttpResponseCallBack callBack;

    MaintenanceQuotesCallback(RepairInterface outer, Map<String, String> param, HttpResponseCallBack callBack) {
        this.outer = outer;
        this.param = param;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // A fresh map keeps the caller's map out of the request, and a null param becomes a
        // request with no values.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (param != null) {
            reqParams.putAll(param);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                callBack.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address lookup failed, so no request is sent and the callback gets status 8, HTTP
        // code 0, code -1 and no message.
        callBack.onResponse(8, 0, -1, null);
    }
}
