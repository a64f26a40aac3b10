/*
 * Handles the reply to a friend deletion by removing target_id from the local tables. The
 * conversation row, single-type recent chat, messages, records, roster entry and friend row are
 * all deleted. It then fires FriendEvents code 4369 and finishes both this settings activity and
 * any open MessageActivity. Unlike FriendRemovedKeepRosterCallback, it also deletes the roster
 * entry.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.MessageParameters;

class FriendRemovedCallback implements HttpResponseEntityCallBack<String> {
    final ChatSettingActivity activity;

    FriendRemovedCallback(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int action, int responseMode, int status, String request, String result) {
        // Only action 4 leads to cleanup; status and result take no part in the decision.
        if (action == 4) {
            ConversationEntity downloadObj = DaoMaster.getInstance().getSession().getConversationDao().queryById(this.activity.target_id);
            // queryById may return null when no conversation row exists, and the delete is then
            // skipped.
            if (downloadObj != null) {
                DaoMaster.getInstance().getSession().getConversationDao().delete(downloadObj);
            }
            DaoMaster.getInstance().getSession().getRecentChatDao().deleteRecentChat(this.activity.target_id, MessageParameters.Type.single);
            DaoMaster.getInstance().getSession().getMessageDao().deleteMessages(this.activity.target_id, MessageParameters.Type.single.name());
            DaoMaster.getInstance().getSession().getMessageDao().deleteRecords(this.activity.target_id);
            DaoMaster.getInstance().getSession().getRosterDao().deleteRoster(this.activity.target_id, RosterDao.Type.single);
            DaoMaster.getInstance().getSession().getFriendDao().deleteFriend(this.activity.target_id);
            // The event fires after all database deletes, so listeners reading the tables find the
            // friend already gone.
            ServiceLocator.getService(FriendEvents.class).fireEvent(4369);
            AppManager.getInstance().finishActivity(this.activity);
            if (MessageActivity.activity != null) {
                AppManager.getInstance().finishActivity(MessageActivity.activity);
            }
        }
    }
}
