/*
 * Turns a url from the lookup into a GET through the outer GroupInformationInterface, carrying at
 * most two values: groupid and userid. A qualifying reply is converted into a GroupInfo by
 * outer.parseGroupInfo. The inner callback passes status, httpCode, code and msg through as
 * received and adds the parsed object or null. searchActionFaile reports fixed values and makes no
 * request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of GroupInformationInterface.getGroupInfo: once the address is resolved, sends the caller's values
 * (groupid, userid) and hands the parsed reply to callBack.
 */
class GroupInfoTask implements RequestCallback {
    private final GroupInformationInterface outer;
    private final String groupid;
    private final String userid;
    private final HttpResponseEntityCallBack<GroupInfo> callBack;

    GroupInfoTask(GroupInformationInterface outer, String groupid, String userid, HttpResponseEntityCallBack<GroupInfo> callBack) {
        this.outer = outer;
        this.groupid = groupid;
        this.userid = userid;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Each key is added only when its value is non-null, so a null groupid leaves the key out
        // entirely rather than sending an empty value.
        if (groupid != null) {
            reqParams.put("groupid", groupid);
        }
        if (userid != null) {
            reqParams.put("userid", userid);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                GroupInfo parsed = null;
                // Parsing is tried only when status is 4, code is 0 and data is present. In every
                // other case callBack gets null data.
                if (status == 4 && code == 0 && data != null) {
                    try {
                        parsed = outer.parseGroupInfo(data);
                    } catch (Exception e) {
                        parsed = null;
                    }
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
