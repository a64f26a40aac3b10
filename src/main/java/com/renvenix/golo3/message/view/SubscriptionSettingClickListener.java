package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.setting.activity.SubscriptionSettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Opens subscription settings through showActivity, with this activity as the context.
 */
class SubscriptionSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    SubscriptionSettingClickListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.this$0.showActivity(this.this$0, SubscriptionSettingActivity.class);
    }
}
