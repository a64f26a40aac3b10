/*
 * Turns messages posted to it into updates of the recent-chat screen. It reads and writes the
 * activity's fields directly: it installs the list adapter once the chats are loaded, then
 * refreshes the rows and the checked-total labels as backup sizes come in. Message codes it does
 * not know are ignored.
 */
package com.renvenix.golo3.message.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * The page's handler: shows the loaded chats (GET_HISTROY_END), refreshes the rows
 * (REFRESH_ADAPTER, UPDATE_BACKUP_SIZE_END) and the checked total (UPDATE_BACKUP_ALL_SIZE).
 */
class RecentlyChatHandler extends Handler {

    /**
     * The screen whose list, adapter, data and labels every case reads or replaces; the handler
     * keeps no state of its own.
     */
    final RecentlyChatActivity activity;

    RecentlyChatHandler(RecentlyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case RecentlyChatActivity.GET_HISTROY_END:
                // Each GET_HISTROY_END builds a fresh adapter over the current activity.data and
                // replaces any earlier one, so a repeated load rebinds the list.
                activity.adapter = activity.new RecentlyChatAdapter(activity.data);
                activity.recently_chat_list.setAdapter(activity.adapter);
                activity.recently_chat_list.setOnItemClickListener(new RecentChatItemClickListener(this));
                // In migration mode the rows get their backup sizes next.
                if (activity.MIGRATION != null) {
                    activity.updateBackupSize(activity.data);
                }
                break;
            case RecentlyChatActivity.REFRESH_ADAPTER:
                // A refresh that arrives before the first load finds no adapter yet and is
                // dropped.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case RecentlyChatActivity.UPDATE_BACKUP_ALL_SIZE:
                activity.data_commit_text_size.setText(activity.allBackupSize());
                // The checked count goes into the checked_chat format as text; for example, a
                // count of 3 fills its placeholder with "3".
                activity.data_commit_text.setText(String.format(activity.context.getString(R.string.checked_chat),
                        new Object[]{String.valueOf(activity.count)}));
                break;
            case RecentlyChatActivity.UPDATE_BACKUP_SIZE_END:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // Select-all is offered once every row has its size.
                if (activity.confirm != null) {
                    activity.confirm.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
