/*
 * Opens the car assistant screen as a sliding tab page built from three title strings and a
 * LittleHelpFragmentAdapter. It stores itself in the static activity field so other code can reach
 * the open instance. onCreate picks the first tab from the intent, and rightClick opens
 * ChatSettingActivity for the assistant's fixed id.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.adapter.LittleHelpFragmentAdapter;
import com.renvenix.golo3.six.control.SlidingAroundableActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 车小助: the car assistant's notices in three tabs (car alarms, electronic fence, trips). The
 * extra ChatSettingActivity.LITTLE_HELP_INDEX selects the first tab shown; the right button opens
 * the assistant's settings.
 */
public class LittleHelpActivity extends SlidingAroundableActivity {

    /** The open assistant screen, or null. */
    public static LittleHelpActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on each create, so a later instance replaces an earlier one in the static field.
        activity = this;
        String[] titles = {getString(R.string.message_car_alarm), getString(R.string.electronic_fence),
                getString(R.string.trip_alarm)};
        initSlidableFragment(getString(R.string.golo_helper),
                new LittleHelpFragmentAdapter(getSupportFragmentManager(), titles),
                R.drawable.titlebar_set_icon);
        int index = getIntent().getIntExtra(ChatSettingActivity.LITTLE_HELP_INDEX, 0);
        // Default 0 keeps the first tab. With three titles, index 2 shows the trips tab, while -1
        // or 3 are ignored and never reach setCurrentItem.
        if (index > 0 && index < titles.length) {
            getPagerView().setCurrentItem(index);
        }
    }

    /** 车小助设置 */
    @Override
    protected void rightClick(int position, View v) {
        super.rightClick(position, v);
        Intent intent = new Intent(this, ChatSettingActivity.class);
        // Uses the same "ChatRoom" key MessageActivity passes to ChatSettingActivity, presenting
        // the assistant as a single chat.
        intent.putExtra("ChatRoom", new ChatRoom(MessageParameters.LITTLE_HELP_ID,
                getString(R.string.golo_helper), MessageParameters.Type.single));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points here, so a newer instance keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }
}
