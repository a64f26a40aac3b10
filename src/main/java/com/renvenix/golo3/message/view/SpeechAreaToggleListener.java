package com.renvenix.golo3.message.view;

import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.LayoutRelative;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Shows or hides the four speech-area rows as one group. Only alarm_noti's visibility is checked,
 * so the four rows must never be toggled separately.
 */
class SpeechAreaToggleListener implements View.OnClickListener {
    final ChatSettingActivity this$0;
    final LayoutRelative val$speech_area_alarm_noti;
    final ImageView val$speech_area_alarm_icon;
    final LayoutRelative val$speech_area_fence;
    final LayoutRelative val$speech_area_subscriptions;
    final LayoutRelative val$speech_area_trip;

    /**
     * Argument order differs from field order: trip comes second, fence third, subscriptions
     * fourth, and the icon comes last.
     */
    SpeechAreaToggleListener(ChatSettingActivity this$0, LayoutRelative layoutRelative, LayoutRelative layoutRelative2, LayoutRelative layoutRelative3, LayoutRelative layoutRelative4, ImageView imageView) {
        this.this$0 = this$0;
        this.val$speech_area_alarm_noti = layoutRelative;
        this.val$speech_area_trip = layoutRelative2;
        this.val$speech_area_fence = layoutRelative3;
        this.val$speech_area_subscriptions = layoutRelative4;
        this.val$speech_area_alarm_icon = imageView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // 0 is View.VISIBLE and 8 is View.GONE. A collapsed group shows the "open" icon and an
        // expanded group shows "close".
        if (this.val$speech_area_alarm_noti.getVisibility() == 0) {
            this.val$speech_area_alarm_noti.setVisibility(8);
            this.val$speech_area_trip.setVisibility(8);
            this.val$speech_area_fence.setVisibility(8);
            this.val$speech_area_subscriptions.setVisibility(8);
            this.val$speech_area_alarm_icon.setImageResource(R.drawable.open);
            return;
        }
        this.val$speech_area_alarm_noti.setVisibility(0);
        this.val$speech_area_trip.setVisibility(0);
        this.val$speech_area_fence.setVisibility(0);
        this.val$speech_area_subscriptions.setVisibility(0);
        this.val$speech_area_alarm_icon.setImageResource(R.drawable.close);
    }
}
