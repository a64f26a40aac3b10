/*
 * Turns a url from the lookup into a GET through the outer GroupInformationInterface, carrying
 * groupid. The array in a qualifying reply is converted with fastjson into an ArrayList of
 * FriendInfo for callBack. The inner callback passes status, httpCode, code and msg through
 * unchanged and adds the list or null. searchActionFaile reports fixed values and makes no
 * request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of GroupInformationInterface.getGroupMembers: once the address is resolved, sends the caller's values
 * (groupid) and hands the parsed reply to callBack.
 */
class GroupMembersTask implements RequestCallback {
    private final GroupInformationInterface outer;
    private final String groupid;
    private final HttpResponseEntityCallBack<ArrayList<FriendInfo>> callBack;

    GroupMembersTask(GroupInformationInterface outer, String groupid, HttpResponseEntityCallBack<ArrayList<FriendInfo>> callBack) {
        this.outer = outer;
        this.groupid = groupid;
        this.callBack = callBack;
    }

    @Override
    public void searchActionSuccess(String url) {
        Map<String, String> reqParams = new HashMap<String, String>();
        // The key is sent only when groupid is non-null; otherwise the request carries no values.
        if (groupid != null) {
            reqParams.put("groupid", groupid);
        }
        outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                ArrayList<FriendInfo> parsed = null;
                // A list is built only when status is 4, code is 0 and data is present. Otherwise
                // callBack gets null along with the received status and codes.
                if (status == 4 && code == 0 && data != null) {
                    // optJSONArray returns null for a missing key or a non-array value, and that
                    // null sends the lookup on to "data".
                    JSONArray list = data.optJSONArray("list");
                    if (list == null) {
                        // the reply's data is the array itself
                        list = data.optJSONArray("data");
                    }
                    // When neither key holds an array the result stays null. An empty array gives
                    // an empty list.
                    if (list != null) {
                        // The TypeReference names ArrayList with FriendInfo elements, so fastjson
                        // builds that concrete type, which matches the type callBack declares.
                        parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<FriendInfo>>() {
                        });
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
