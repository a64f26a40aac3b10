/*
 * Sends the friend-detail request once a RequestCallback is given the resolved address. user_id
 * becomes the only parameter, and the reply goes through outer.getJsonObject. A successful JSON
 * object is turned into a FriendInfo before it reaches callback. If the address lookup fails,
 * callback gets a fixed failure answer instead, so both paths end in callback.onResponse.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.getFriendDetail: once the address is resolved, sends the caller's values
 * (user_id) and hands the parsed reply to callback.
 */
class FriendDetailCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String user_id;
    private final HttpResponseEntityCallBack<FriendInfo> callback;

    FriendDetailCallback(FriendsInterface outer, String user_id, HttpResponseEntityCallBack<FriendInfo> callback) {
        this.outer = outer;
        this.user_id = user_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // A null user_id leaves the key out rather than sending an empty value.
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                FriendInfo parsed = null;
                // Only status 4 with code 0 and a non-null object is parsed. Any other reply
                // reaches callback with null data but keeps its own status, codes and message.
                if (status == 4 && code == 0 && data != null) {
                    // The whole data object, not a nested field, is mapped onto FriendInfo by
                    // fastjson.
                    parsed = JSON.parseObject(data.toString(), new TypeReference<FriendInfo>() {
                    });
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is made on this path. The fixed values 8, 0, -1 and the nulls are what
        // callers get when the address could not be resolved.
        callback.onResponse(8, 0, -1, null, null);
    }
}
