/*
 * Requests the friends ranking with a GET once the address is resolved, sending the caller's index
 * as its only parameter. The reply's array is mapped onto FriendsRankEntity objects and passed to
 * callback. A failed address lookup gives callback the fixed failure answer instead of a request.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.friends.model.FriendsRankEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.getFriendsRank: once the address is resolved, sends the caller's values
 * (index) and hands the parsed reply to callback.
 */
class FriendsRankCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String index;
    private final HttpResponseEntityCallBack<List<FriendsRankEntity>> callback;

    FriendsRankCallback(FriendsInterface outer, String index, HttpResponseEntityCallBack<List<FriendsRankEntity>> callback) {
        this.outer = outer;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // index is sent as the caller gave it, as text. A null index omits the key, so the server
        // sees no index at all.
        if (index != null) {
            reqParams.put("index", index);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<FriendsRankEntity> parsed = null;
                // A reply is parsed only when status is 4, code is 0 and data is present. Every
                // other reply passes through with null data.
                if (status == 4 && code == 0 && data != null) {
                    // The array is looked up under "list" first, then under "data". If neither is
                    // an array, parsed stays null despite a success status.
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        // The TypeReference keeps the element type, so each array entry becomes a
                        // FriendsRankEntity rather than a generic map.
                        parsed = JSON.parseObject(list.toString(), new TypeReference<List<FriendsRankEntity>>() {
                        });
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address could not be resolved: no request is made, and callback gets status 8,
        // httpCode 0, code -1 and nulls.
        callback.onResponse(8, 0, -1, null, null);
    }
}
