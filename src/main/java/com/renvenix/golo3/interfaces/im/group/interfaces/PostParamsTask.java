/*
 * Turns a url from the lookup into a POST through the outer GroupInformationInterface, sending
 * every entry of the caller's params. A qualifying reply's JSON object is passed to callBack
 * unchanged. The inner callback passes status, httpCode, code and msg through as received.
 * searchActionFaile reports fixed values and makes no request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of GroupInformationInterface.postParams: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callBack.
 */
class PostParamsTask implements RequestCallback {
    private final GroupInformationInterface outer;
    /**
     * Its entries are copied at send time, so later changes by the caller before that moment are
     * still sent.
     */
    private final HashMap<String, String> params;
    private final HttpResponseEntityCallBack<JSONObject> callBack;

    PostParamsTask(GroupInformationInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<JSONObject> callBack) {
        this.outer = outer;
        this.params = params;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // A new map keeps the caller's map unchanged, and a null params posts no values.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                JSONObject parsed = null;
                // The object is passed on only when status is 4, code is 0 and data is present.
                // Otherwise callBack gets null along with the received status and codes.
                if (status == 4 && code == 0 && data != null) {
                    parsed = data;
                }
                callBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is made on this path. callBack receives status 8, httpCode 0, code -1, and
        // null for both message and data.
        callBack.onResponse(8, 0, -1, null, null);
    }
}
