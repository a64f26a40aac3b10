/*
 * Applies a fetched subscription plan to the activity's news checkbox, but only for action 4 and
 * status 0, with a non-null plan and a checkbox that exists and is unchecked.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.interfaces.im.mine.model.SubscriptionPlan;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

class NewsSubscriptionCallback implements HttpResponseEntityCallBack<SubscriptionPlan> {
    final ChatSettingActivity activity;

    NewsSubscriptionCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int responseMode, int status, String request, SubscriptionPlan response) {
        if (action == 4 && status == 0 && response != null && this.activity.checkbox_golo_news != null && !this.activity.checkbox_golo_news.isChecked()) {
            // Only the status string "1" checks the box; a null, empty or any other value leaves
            // it unchecked.
            if (StringUtils.isEmpty(response.getStatus()) || !response.getStatus().equals("1")) {
                this.activity.checkbox_golo_news.setChecked(false);
            } else {
                this.activity.checkbox_golo_news.setChecked(true);
            }
        }
    }
}
