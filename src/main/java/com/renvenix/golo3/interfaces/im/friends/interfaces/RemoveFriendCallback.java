/*
 * Removes a friend by POSTing user_id once the address is resolved. The reply's data is ignored,
 * and only status, codes and message reach callback, which is an HttpResponseCallBack with no data
 * argument. A failed address lookup gives it the fixed failure values instead.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.removeFriend: once the address is resolved, sends the caller's values
 * (user_id) and hands the parsed reply to callback.
 */
class RemoveFriendCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String user_id;
    private final HttpResponseCallBack callback;

    RemoveFriendCallback(FriendsInterface outer, String user_id, HttpResponseCallBack callback) {
        this.outer = outer;
        this.user_id = user_id;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (user_id != null) {
            reqParams.put("user_id", user_id);
        }
        // Removal goes through postJsonObject, not the GET used by the list requests.
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The JSON data in the reply is dropped. The caller learns the outcome only from
                // status, code and message.
                callback.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is sent. The fixed values are status 8, httpCode 0, code -1 and a null
        // message.
        callback.onResponse(8, 0, -1, null);
    }
}
