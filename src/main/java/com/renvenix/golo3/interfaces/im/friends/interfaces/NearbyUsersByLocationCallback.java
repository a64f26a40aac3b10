/*
 * Sends a nearby-users GET once the address resolves. Its parameters come from the three stored
 * strings and the two ints, and the reply's array is turned into LBSNearByUserInfo objects. Unlike
 * most list requests here, parsing uses JSON.parseArray inside a try. A reply that cannot be
 * mapped therefore reaches callback as null data with the server's success status, instead of
 * throwing out of onResponse.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.getNearbyUsersByLocation: once the address is resolved, sends the caller's values
 * (latitude, longitude, sorting_method, relation_range, visible_range) and hands the parsed reply to callback.
 */
class NearbyUsersByLocationCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String latitude;
    private final String longitude;
    private final String sorting_method;
    private final int relation_range;
    private final int visible_range;
    private final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback;

    NearbyUsersByLocationCallback(FriendsInterface outer, String latitude, String longitude, String sorting_method, int relation_range, int visible_range, HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback) {
        this.outer = outer;
        this.latitude = latitude;
        this.longitude = longitude;
        this.sorting_method = sorting_method;
        this.relation_range = relation_range;
        this.visible_range = visible_range;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        // the caller (TechnicianListFragment) passes the car series id, longitude, latitude, offset and page size
        Map<String, String> reqParams = new HashMap<String, String>();
        if (latitude != null) {
            reqParams.put("car_series_id", latitude);
        }
        if (longitude != null) {
            reqParams.put("lon", longitude);
        }
        if (sorting_method != null) {
            reqParams.put("lat", sorting_method);
        }
        // The two int values are always sent, as decimal text (0 becomes "0"), because an int
        // cannot be null. Only the three string values are optional.
        reqParams.put("offset", String.valueOf(relation_range));
        reqParams.put("size", String.valueOf(visible_range));
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<LBSNearByUserInfo> parsed = null;
                // Success means status 4, code 0 and a non-null object. Anything else is forwarded
                // with null data.
                if (status == 4 && code == 0 && data != null) {
                    // The array is looked up under "list" first, then under "data". If neither is
                    // present, callback gets null data.
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        try {
                            // parseArray maps each element by class, so no TypeReference is needed
                            // for this element type.
                            parsed = JSON.parseArray(list.toString(), LBSNearByUserInfo.class);
                        } catch (Exception e) {
                            // A mapping failure is swallowed and reported as null data. Status and
                            // code still show success, so callers must check the list for null.
                            parsed = null;
                        }
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address could not be resolved, so callback gets status 8, httpCode 0, code -1 and
        // nulls, and nothing is sent.
        callback.onResponse(8, 0, -1, null, null);
    }
}
