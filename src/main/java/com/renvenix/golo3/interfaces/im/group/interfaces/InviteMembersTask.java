/*
 * Turns a url from the lookup into a POST through the outer GroupInformationInterface, carrying
 * the invited users, a message, userid and groupid. Only the outcome goes back to callBack: the
 * inner callback passes on status, httpCode, code and msg and drops the reply body.
 * searchActionFaile sends fixed values and makes no request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of GroupInformationInterface.inviteMembers: once the address is resolved, sends the caller's values
 * (users, message, userid, groupid) and hands the parsed reply to callBack.
 */
class InviteMembersTask implements RequestCallback {
    private final GroupInformationInterface outer;
    /**
     * All users travel as one value under a single key, not as repeated keys.
     */
    private final List<String> users;
    private final String message;
    private final String userid;
    private final String groupid;
    private final HttpResponseCallBack callBack;

    InviteMembersTask(GroupInformationInterface outer, List<String> users, String message, String userid, String groupid, HttpResponseCallBack callBack) {
        this.outer = outer;
        this.users = users;
        this.message = message;
        this.userid = userid;
        this.groupid = groupid;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        if (users != null) {
            // fastjson writes the list as JSON array text, so a list of u1 and u2 becomes
            // ["u1","u2"] and an empty list becomes "[]". A null list leaves the key out.
            reqParams.put("users", JSON.toJSONString(users));
        }
        // Each of the remaining keys is likewise sent only when its value is non-null.
        if (message != null) {
            reqParams.put("message", message);
        }
        if (userid != null) {
            reqParams.put("userid", userid);
        }
        if (groupid != null) {
            reqParams.put("groupid", groupid);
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
