/*
 * POSTs the user's phone numbers to the server once the address is resolved, sending mobiles as
 * given and the serachTels list as JSON text. The server's array reply is mapped back onto
 * MobileEntity objects for callback. A failed address lookup gives callback the fixed failure
 * answer instead.
 */
package com.renvenix.golo3.interfaces.im.friends.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of FriendsInterface.uploadMobiles: once the address is resolved, sends the caller's values
 * (mobiles, serachTels) and hands the parsed reply to callback.
 */
class UploadMobilesCallback implements RequestCallback {
    private final FriendsInterface outer;
    private final String mobiles;
    private final List<MobileEntity> serachTels;
    private final HttpResponseEntityCallBack<List<MobileEntity>> callback;

    UploadMobilesCallback(FriendsInterface outer, String mobiles, List<MobileEntity> serachTels, HttpResponseEntityCallBack<List<MobileEntity>> callback) {
        this.outer = outer;
        this.mobiles = mobiles;
        this.serachTels = serachTels;
        this.callback = callback;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // mobiles is sent as one string, exactly as the caller built it. Null leaves the key out.
        if (mobiles != null) {
            reqParams.put("mobiles", mobiles);
        }
        if (serachTels != null) {
            // The whole list goes as a single parameter that fastjson writes as JSON text. For
            // example, two entries become a two-element array string under "serach_tels".
            reqParams.put("serach_tels", JSON.toJSONString(serachTels));
        }
        // Sent as a POST, so the possibly long number list travels in the body.
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                List<MobileEntity> parsed = null;
                // Only status 4, code 0 and non-null data are parsed. Other replies pass on with
                // null data.
                if (status == 4 && code == 0 && data != null) {
                    // The array is looked up under "list" first, then under "data". If neither is
                    // present, callback gets null data despite a success status.
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    if (list != null) {
                        // Each element becomes a MobileEntity through the TypeReference. An empty
                        // array gives an empty list.
                        parsed = JSON.parseObject(list.toString(), new TypeReference<List<MobileEntity>>() {
                        });
                    }
                }
                callback.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The address could not be resolved, so callback gets status 8, httpCode 0, code -1 and
        // nulls.
        callback.onResponse(8, 0, -1, null, null);
    }
}
