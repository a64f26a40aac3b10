/*
 * Toggles the activity's four notification rows together as one group, using the alarm row's
 * visibility as the state of the whole group.
 */
package com.renvenix.golo3.message.view;

import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NotifyAreaToggleListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    final ImageView notify_icon;

    NotifyAreaToggleListener(ChatSettingActivity activity, ImageView notify_icon) {
        this.activity = activity;
        this.notify_icon = notify_icon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Only the alarm row is read; the trip, fence and subscription rows follow it, so a row
        // changed elsewhere is brought back into line on the next click.
        if (this.activity.message_noti_area_alarm_noti.getVisibility() == View.VISIBLE) {
            this.activity.message_noti_area_alarm_noti.setVisibility(View.GONE);
            this.activity.message_noti_area_trip.setVisibility(View.GONE);
            this.activity.message_noti_area_fence.setVisibility(View.GONE);
            this.activity.message_noti_area_subscriptions.setVisibility(View.GONE);
            // Collapsed shows the open icon, and the expanded state below shows the close icon.
            this.notify_icon.setImageResource(R.drawable.open);
            return;
        }
        this.activity.message_noti_area_alarm_noti.setVisibility(View.VISIBLE);
        this.activity.message_noti_area_trip.setVisibility(View.VISIBLE);
        this.activity.message_noti_area_fence.setVisibility(View.VISIBLE);
        this.activity.message_noti_area_subscriptions.setVisibility(View.VISIBLE);
        this.notify_icon.setImageResource(R.drawable.close);
    }
}
