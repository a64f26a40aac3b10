/*
 * Loads contacts filtered by a user type. Once the address resolves, the caller's params are
 * copied into a fresh map, user_type_code is added, and outer.getJsonObject fetches the reply.
 * outer.parseContacts turns the reply's array into ContactEntity objects for callback. On normal
 * replies, status and codes pass through unchanged. A parse error or a failed address lookup
 * instead reports status 8 with code -1.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.getContactsByUserType: once the address is resolved, sends the caller's values
 * (params, userTypeCode) and hands the parsed reply to callback.
 */
class ContactsByUserTypeCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final HashMap<String, String> params;
    private final HttpResponseEntityCallBack<List<ContactEntity>> callback;
    private final int userTypeCode;

    ContactsByUserTypeCallback(FriendsInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<List<ContactEntity>> callback, int userTypeCode) {
        this.outer = outer;
        this.params = params;
        this.callback = callback;
        this.userTypeCode = userTypeCode;
    }

    @Override
    public void searchActionSuccess(String url) {
        // Copying into a new map leaves the caller's HashMap without the added type code.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        // This is put after putAll, so its value wins. For example, params holding
        // user_type_code=1 with userTypeCode 3 sends 3.
        reqParams.put("user_type_code", String.valueOf(userTypeCode));
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<ContactEntity> parsed = null;
                if (status == 4 && code == 0 && data != null) {
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        // If parseContacts throws, callback gets status 8 and code -1 along with
                        // the real HTTP code and message. The return then stops the second call
                        // below.
                        try {
                            parsed = outer.parseContacts(list);
                        } catch (Exception e) {
                            callback.onResponse(8, httpCode, -1, msg, null);
                            return;
                        }
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        callback.onResponse(8, 0, -1, null, null);
    }
}
