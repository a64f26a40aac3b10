/*
 * Sizes each listed chat's stored messages, then signals the page's handler. The signal is sent
 * even when no database instance exists, and the sizes then stay as they were.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.db.DaoMaster;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Works out the backup size of each chat (its stored messages) as "x.xxKB" or "x.xxMB", then
 * tells the handler (UPDATE_BACKUP_SIZE_END).
 */
class BackupSizeTask implements Runnable {

    final RecentlyChatActivity activity;
    final ArrayList<ChatMessage2> chat_data;

    BackupSizeTask(RecentlyChatActivity activity, ArrayList<ChatMessage2> chat_data) {
        this.activity = activity;
        this.chat_data = chat_data;
    }

    @Override
    public void run() {
        if (DaoMaster.getInstance() != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            // A copy is iterated, so later changes to chat_data don't disturb this loop. The
            // entries themselves are shared and are updated in place.
            for (ChatMessage2 chat : new ArrayList<ChatMessage2>(chat_data)) {
                long bytes = DaoMaster.getInstance().getSession().getMessageDao()
                        .getRoomDataSize(chat.getUserId(), chat.getType());
                float kb = bytes / 1024.0f;
                // 3,145,728 bytes gives 3.00, which is above 1, so "3.00MB". Exactly 1,048,576
                // bytes gives 1.00, which is not above 1, so "1024.00KB".
                chat.setBackupSize(kb / 1024.0f > 1 ? df.format(kb / 1024.0f) + "MB" : df.format(kb) + "KB");
            }
        }
        activity.mHandler.sendEmptyMessage(RecentlyChatActivity.UPDATE_BACKUP_SIZE_END);
    }
}
