package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer of a group message or event log post: the page hears event 51 with the server's code as
 * text ("0" when posted, "-1" when the call failed).
 */
class GroupPostCallback implements HttpResponseEntityCallBack<JSONObject> {

    final CarGroupRecruitAty activity;

    GroupPostCallback(CarGroupRecruitAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
        final String code = action == 4 ? String.valueOf(status) : "-1";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onMessageReceive(activity, 51, code);
            }
        });
    }
}
