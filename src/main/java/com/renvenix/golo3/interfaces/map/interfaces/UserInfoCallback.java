/*
 * Fetches a user's profile by serial number once the address is known and maps the JSON body onto
 * UserInfo with fastjson. searchActionSuccess issues the GET through outer, and searchActionFaile
 * reports failure without any request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RecordIntefaces.getUserInfo: once the address is resolved, sends the caller's values
 * (serialNo) and hands the parsed reply to entityCallBack.
 */
class UserInfoCallback implements RequestCallback {
    private final RecordIntefaces outer;
    private final String serialNo;
    private final HttpResponseEntityCallBack<UserInfo> entityCallBack;

    UserInfoCallback(RecordIntefaces outer, String serialNo, HttpResponseEntityCallBack<UserInfo> entityCallBack) {
        this.outer = outer;
        this.serialNo = serialNo;
        this.entityCallBack = entityCallBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        // serial_no is the only query value and is omitted when null, so the GET then carries no
        // parameters.
        Map<String, String> reqParams = new HashMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                UserInfo parsed = null;
                // Only status 4 with code 0 and a body is mapped; every other reply passes through
                // with null data but its own status and message.
                if (status == 4 && code == 0 && data != null) {
                    parsed = JSON.parseObject(data.toString(), new TypeReference<UserInfo>() {
                    });
                }
                entityCallBack.onResponse(status, httpCode, code, msg, parsed);
            }
        });
    }

    @Override
    public void searchActionFaile() {
        // No address: status 8, httpCode 0, code -1, null message and data, and no request.
        entityCallBack.onResponse(8, 0, -1, null, null);
    }
}
