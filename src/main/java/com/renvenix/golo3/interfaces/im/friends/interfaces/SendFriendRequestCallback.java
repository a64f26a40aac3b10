/*
 * POSTs a friend request once the address is resolved, sending the target id as who_id with an
 * optional message. Only the reply's status, codes and message reach callback, and its data is
 * ignored. A failed address lookup gives callback the fixed failure values instead.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.sendFriendRequest: once the address is resolved, sends the caller's values
 * (whoId, message) and hands the parsed reply to callback.
 */
class SendFriendRequestCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String whoId;
    private final String message;
    private final HttpResponseCallBack callback;

    SendFriendRequestCallback(FriendsInterface outer, String whoId, String message, HttpResponseCallBack callback) {
        this.outer = outer;
        this.whoId = whoId;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // The field whoId is sent under the key "who_id". Either value can be null, and a null
        // value leaves its key out of the body.
        if (whoId != null) {
            reqParams.put("who_id", whoId);
        }
        if (message != null) {
            reqParams.put("message", message);
        }
        // Sent as a POST. The returned JSON object is not passed on.
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // The caller sees only the outcome fields. HttpResponseCallBack takes no data.
                callback.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is made here. The caller gets status 8, httpCode 0, code -1 and a null
        // message.
        callback.onResponse(8, 0, -1, null);
    }
}
