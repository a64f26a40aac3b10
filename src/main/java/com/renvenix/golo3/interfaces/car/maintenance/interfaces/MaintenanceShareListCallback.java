/*
 * Asks for the share entries of one order. After the address resolves, order_id is sent through
 * outer.getJsonObject, and the reply's array under "list", or else "data", is mapped with Gson
 * into MaintenanceShareItem objects. The callback gets the reply's status fields with that list.
 * The list is null when status is not 4, code is not 0, data is missing or no array is found.
 */
package com.renvenix.golo3.interfaces.car.maintenance.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShareItem;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RepairInterface.getMaintenanceShareList: once the address is resolved, sends the caller's values
 * (order_id) and hands the parsed reply to callback.
 */
class MaintenanceShareListCallback implements RequestCallback {
    private final RepairInterface outer;
    private final String order_id;
    private final HttpResponseEntityCallBack<List<MaintenanceShareItem>> callback;

    MaintenanceShareListCallback(RepairInterface outer, String order_id, HttpResponseEntityCallBack<List<MaintenanceShareItem>> callback) {
        this.outer = outer;
        this.order_id = order_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null order_id sends a request with no values instead of an empty id.
        if (order_id != null) {
            reqParams.put("order_id", order_id);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<MaintenanceShareItem> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    // Gson fills an array from the array's text, and Arrays.asList wraps it as a
                    // fixed-size list, so the receiver cannot add or remove entries; an empty
                    // array gives an empty list rather than null.
                    if (list != null) {
                        // Gson, because MaintenanceMessage has getters only
                        parsed = java.util.Arrays.asList(new com.google.gson.Gson().fromJson(list.toString(), MaintenanceShareItem[].class));
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is sent when the address lookup fails.
        callback.onResponse(8, 0, -1, null, null);
    }
}
