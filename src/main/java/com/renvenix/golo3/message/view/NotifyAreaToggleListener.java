package com.renvenix.golo3.message.view;

import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Works like the speech-area toggle, but the four rows are activity fields and only the icon is
 * captured.
 */
class NotifyAreaToggleListener implements View.OnClickListener {
    final ChatSettingActivity this$0;
    final ImageView val$notify_icon;

    NotifyAreaToggleListener(ChatSettingActivity this$0, ImageView imageView) {
        this.this$0 = this$0;
        this.val$notify_icon = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // alarm_noti alone decides the state, so the four rows must stay in step.
        if (this.this$0.message_noti_area_alarm_noti.getVisibility() == 0) {
            this.this$0.message_noti_area_alarm_noti.setVisibility(8);
            this.this$0.message_noti_area_trip.setVisibility(8);
            this.this$0.message_noti_area_fence.setVisibility(8);
            this.this$0.message_noti_area_subscriptions.setVisibility(8);
            this.val$notify_icon.setImageResource(R.drawable.open);
            return;
        }
        this.this$0.message_noti_area_alarm_noti.setVisibility(0);
        this.this$0.message_noti_area_trip.setVisibility(0);
        this.this$0.message_noti_area_fence.setVisibility(0);
        this.this$0.message_noti_area_subscriptions.setVisibility(0);
        this.val$notify_icon.setImageResource(R.drawable.close);
    }
}
