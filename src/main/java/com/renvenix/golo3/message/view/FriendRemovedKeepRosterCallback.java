/*
 * Handles a friend deletion reply like FriendRemovedCallback, but deletes the friend row first and
 * leaves the roster table untouched. It then removes the conversation row, the single-type recent
 * chat, the messages and the records for target_id. Finally it fires FriendEvents code 4369 and
 * finishes this activity and any open MessageActivity.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.MessageParameters;

class FriendRemovedKeepRosterCallback implements HttpResponseEntityCallBack<String> {
    final ChatSettingActivity activity;

    FriendRemovedKeepRosterCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int responseMode, int status, String request, String result) {
        // Only action 4 triggers anything; other actions leave the local data and the screens as
        // they are.
        if (action == 4) {
            DaoMaster.getInstance().getSession().getFriendDao().deleteFriend(this.activity.target_id);
            ConversationEntity downloadObj = DaoMaster.getInstance().getSession().getConversationDao().queryById(this.activity.target_id);
            // A missing conversation row is skipped rather than passed to delete.
            if (downloadObj != null) {
                DaoMaster.getInstance().getSession().getConversationDao().delete(downloadObj);
            }
            DaoMaster.getInstance().getSession().getRecentChatDao().deleteRecentChat(this.activity.target_id, MessageParameters.Type.single);
            DaoMaster.getInstance().getSession().getMessageDao().deleteMessages(this.activity.target_id, MessageParameters.Type.single.name());
            DaoMaster.getInstance().getSession().getMessageDao().deleteRecords(this.activity.target_id);
            // The event goes out only after every delete, and the screens close last.
            ServiceLocator.getService(FriendEvents.class).fireEvent(4369);
            AppManager.getInstance().finishActivity(this.activity);
            if (MessageActivity.activity != null) {
                AppManager.getInstance().finishActivity(MessageActivity.activity);
            }
        }
    }
}
