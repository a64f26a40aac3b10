package com.renvenix.golo3.cargroup.activity;

import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * Answer of a recruit post sent with the group invitation: the page hears event 51 with the
 * server's code as text ("0" when posted, "-1" when the call failed).
 */
class RecruitPublishCallback implements HttpResponseCallBack {

    final CarGroupRecruitAty activity;

    RecruitPublishCallback(CarGroupRecruitAty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int requestCode, int status, String msg) {
        final String code = action == 4 ? String.valueOf(status) : "-1";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onMessageReceive(activity, 51, code);
            }
        });
    }
}
