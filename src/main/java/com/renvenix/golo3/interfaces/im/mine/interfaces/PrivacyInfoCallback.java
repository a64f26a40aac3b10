/*
 * Reads the user's privacy settings. After the address is resolved, a GET with no parameters goes
 * through PrivacyInterface, and the whole reply object is bound to one PrivacyInfo with fastjson.
 * searchActionFaile reports a failed lookup to the listener directly.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.PrivacyInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of PrivacyInterface.getPrivacyInfo: once the address is resolved, sends the caller's values
 * (none) and hands the parsed reply to listener.
 */
class PrivacyInfoCallback implements RequestCallback {
    private final PrivacyInterface outer;
    private final HttpResponseEntityCallBack<PrivacyInfo> listener;

    PrivacyInfoCallback(PrivacyInterface outer, HttpResponseEntityCallBack<PrivacyInfo> listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();

        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                PrivacyInfo parsed = null;
                // A body is parsed only with status 4 and code 0. Otherwise the listener receives
                // a null PrivacyInfo with the original status, code and message.
                if (status == 4 && code == 0 && data != null) {
                    // The org.json object is turned back into text so fastjson can bind it into a
                    // PrivacyInfo by field name.
                    parsed = JSON.parseObject(data.toString(), new TypeReference<PrivacyInfo>() {
                    });
                }
                listener.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // The fixed 8, 0, -1 and null values tell the listener the address lookup failed.
        listener.onResponse(8, 0, -1, null, null);
    }
}
