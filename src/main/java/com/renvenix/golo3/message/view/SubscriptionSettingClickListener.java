/*
 * Opens SubscriptionSettingActivity through the activity's showActivity helper. Unlike the alarm,
 * trip and fence listeners, it runs no vehicle or authorization checks and passes no extras.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.setting.activity.SubscriptionSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SubscriptionSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    SubscriptionSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.activity.showActivity(this.activity, SubscriptionSettingActivity.class);
    }
}
