package com.renvenix.golo3.message.view;

import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.db.DaoMaster;

import java.util.List;

/**
 * Loads the recent chats: the ones the message service listed (size of them), or, when it listed
 * none, the ones stored in the conversation list. Fills data_map by user id, then tells the
 * handler to show them.
 */
class LoadRecentChatsTask implements Runnable {

    final RecentlyChatActivity activity;
    final int size;

    LoadRecentChatsTask(RecentlyChatActivity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        if (size == 0 && DaoMaster.getInstance() != null) {
            List<ChatMessage2> stored = DaoMaster.getInstance().getSession().getRecentChatDao().queryRecentChats();
            synchronized (RosterRoleConstants.chatMessages) {
                if (RosterRoleConstants.chatMessages.isEmpty()) {
                    RosterRoleConstants.chatMessages.addAll(stored);
                }
            }
            activity.data.clear();
            activity.data.addAll(stored);
        }
        for (ChatMessage2 message : activity.data) {
            if (message.getUserId() != null) {
                activity.data_map.put(message.getUserId(), message);
            }
        }
        activity.mHandler.sendEmptyMessage(RecentlyChatActivity.GET_HISTROY_END);
    }
}
