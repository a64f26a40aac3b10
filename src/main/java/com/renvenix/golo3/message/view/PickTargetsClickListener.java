/*
 * Handles taps on the recent-chat screen's pick-targets row by opening a target chooser for a
 * result under REQUEST_CODE_FORWARD, and RecentlyChatActivity.onActivityResult turns that reply
 * into a forward. In the normal app type, the group-chat class named by AppConfig is launched in
 * invite-friends mode. Otherwise ChooseTargetActivity is opened in forward mode.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.app.AppConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class PickTargetsClickListener implements View.OnClickListener {
    PickTargetsClickListener(RecentlyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (AppConfig.currentType.equals(AppConfig.normalType)) {
            Intent intent = new Intent();
            intent.putExtra("GROUP_LEVEL", -1);
            intent.putExtra("GROUP_CREATE_INVITE_FRIENDS", "GROUP_CREATE_INVITE_FRIENDS");
            intent.setClassName(AppConfig.appPackage, AppConfig.getGroupChatClass());
            activity.startActivityForResult(intent, RecentlyChatActivity.REQUEST_CODE_FORWARD);
        } else {
            Intent intent = new Intent(activity.context, ChooseTargetActivity.class);
            // The screen's no_search and map_discover markers are passed on only when the screen
            // itself received them.
            if (activity.no_search != null) {
                intent.putExtra("no_search", "no_search");
            }
            intent.putExtra("forward", "forward");

            if (activity.map_discover != null) {
                intent.putExtra("map_discover", "map_discover");
            }

            activity.startActivityForResult(
                    intent,
                    RecentlyChatActivity.REQUEST_CODE_FORWARD);
        }
    }

    final RecentlyChatActivity activity;

}
