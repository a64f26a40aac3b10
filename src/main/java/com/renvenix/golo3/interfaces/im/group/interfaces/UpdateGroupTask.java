/*
 * Turns a url from the lookup into a POST through the outer GroupInformationInterface, carrying
 * groupid, field_code and value. Only the outcome reaches callBack: the inner callback passes on
 * status, httpCode, code and msg and drops the reply body. searchActionFaile sends fixed values
 * and makes no request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of GroupInformationInterface.updateGroupInfo: once the address is resolved, sends the caller's values
 * (groupid, field_code, value) and hands the parsed reply to callBack.
 */
class UpdateGroupTask implements RequestCallback {
    private final GroupInformationInterface outer;
    private final String groupid;
    private final String field_code;
    private final String value;
    private final HttpResponseCallBack callBack;

    UpdateGroupTask(GroupInformationInterface outer, String groupid, String field_code, String value, HttpResponseCallBack callBack) {
        this.outer = outer;
        this.groupid = groupid;
        this.field_code = field_code;
        this.value = value;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Each key is sent only when its value is non-null. With groupid "g1", field_code null and
        // value "x", the post carries only groupid=g1 and value=x.
        if (groupid != null) {
            reqParams.put("groupid", groupid);
        }
        if (field_code != null) {
            reqParams.put("field_code", field_code);
        }
        // A null value leaves the key out rather than sending an empty string, so clearing a field
        // this way sends no value at all.
        if (value != null) {
            reqParams.put("value", value);
        }
        outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                // Any JSON data in the reply is discarded; callBack takes no payload.
                callBack.onResponse(status, httpCode, code, msg);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No request is made on this path. callBack receives status 8, httpCode 0, code -1 and a
        // null message.
        callBack.onResponse(8, 0, -1, null);
    }
}
