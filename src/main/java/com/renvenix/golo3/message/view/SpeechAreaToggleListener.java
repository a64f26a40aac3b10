/*
 * Toggles four speech-setting rows and their icon, all passed in at construction instead of read
 * from the activity, so the class acts on whatever views the caller supplies. The alarm row's
 * visibility decides the state of the group, and the other three rows are set to match it.
 */
package com.renvenix.golo3.message.view;

import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.LayoutRelative;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SpeechAreaToggleListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    final LayoutRelative speech_area_alarm_noti;
    final ImageView speech_area_alarm_icon;
    final LayoutRelative speech_area_fence;
    final LayoutRelative speech_area_subscriptions;
    final LayoutRelative speech_area_trip;

    /**
     * The first LayoutRelative argument becomes the row whose visibility decides the toggle; the
     * order of the other three has no effect, since onClick always gives them the same visibility.
     */
    SpeechAreaToggleListener(ChatSettingActivity activity, LayoutRelative speech_area_alarm_noti, LayoutRelative speech_area_trip, LayoutRelative speech_area_fence, LayoutRelative speech_area_subscriptions, ImageView speech_area_alarm_icon) {
        this.activity = activity;
        this.speech_area_alarm_noti = speech_area_alarm_noti;
        this.speech_area_trip = speech_area_trip;
        this.speech_area_fence = speech_area_fence;
        this.speech_area_subscriptions = speech_area_subscriptions;
        this.speech_area_alarm_icon = speech_area_alarm_icon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A collapsed group shows the "open" icon and an expanded group shows "close".
        if (this.speech_area_alarm_noti.getVisibility() == View.VISIBLE) {
            // Returning after collapsing keeps the expand steps below from running on the same
            // click.
            this.speech_area_alarm_noti.setVisibility(View.GONE);
            this.speech_area_trip.setVisibility(View.GONE);
            this.speech_area_fence.setVisibility(View.GONE);
            this.speech_area_subscriptions.setVisibility(View.GONE);
            this.speech_area_alarm_icon.setImageResource(R.drawable.open);
            return;
        }
        this.speech_area_alarm_noti.setVisibility(View.VISIBLE);
        this.speech_area_trip.setVisibility(View.VISIBLE);
        this.speech_area_fence.setVisibility(View.VISIBLE);
        this.speech_area_subscriptions.setVisibility(View.VISIBLE);
        this.speech_area_alarm_icon.setImageResource(R.drawable.close);
    }
}
