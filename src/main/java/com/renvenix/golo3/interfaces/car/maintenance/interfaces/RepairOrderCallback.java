/*
 * Loads an order by oid. After the address lookup, oid is sent through outer.getJsonObject. A
 * reply with status 4, code 0 and a data object is re-serialized and mapped by fastjson into an
 * OrderBean. Any other reply reaches the callback with a null bean and its own status fields.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RepairInterface.getRepairOrder: once the address is resolved, sends the caller's values
 * (oid) and hands the parsed reply to callback.
 */
class RepairOrderCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String oid;
    private final HttpResponseEntityCallBack<OrderBean> callback;

    RepairOrderCallback(RepairInterface outer, String oid, HttpResponseEntityCallBack<OrderBean> callback) {
        this.outer = outer;
        this.oid = oid;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null oid sends a request with no values.
        if (oid != null) {
            reqParams.put("oid", oid);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                OrderBean parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    // The org.json object is turned back into text for fastjson to parse, and the
                    // empty-bodied TypeReference subclass carries the OrderBean type to fastjson
                    // at runtime.
                    parsed = JSON.parseObject(data.toString(), new TypeReference<OrderBean>() {
                    });
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address lookup failed, so no request is sent and the callback gets status 8 and code
        // -1.
        callback.onResponse(8, 0, -1, null, null);
    }
}
