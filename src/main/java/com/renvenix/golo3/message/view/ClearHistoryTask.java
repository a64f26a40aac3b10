/*
 * Clears one chat's history off the calling thread. It blanks the content of the chat's
 * recent-chat entry, then either wipes the little-help store and fires refresh events, or deletes
 * the room's single-type messages and broadcasts a clear action. Both branches post code 100312 to
 * the activity's handler, which closes the loading dialog and the clear window. Interrupt checks
 * between the steps let a cancelled thread stop before the next write, while earlier writes stay
 * in place.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;

import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.EventDispatcher;
import message.business.MessageParameters;

class ClearHistoryTask implements Runnable {
    final ChatSettingActivity activity;

    ClearHistoryTask(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!Thread.currentThread().isInterrupted()) {
            // The recent-chat row is looked up by room id as a single chat; a null result means
            // there is no row, and the blanking step is skipped.
            ChatMessage2 message = DaoMaster.getInstance().getSession().getRecentChatDao().queryRecentChat(this.activity.chatRoom.getRoomId(), MessageParameters.Type.single);
            if (!Thread.currentThread().isInterrupted()) {
                if (message != null) {
                    message.setContent("");
                    DaoMaster.getInstance().getSession().getRecentChatDao().updateRecentChat(message);
                }
                if (!Thread.currentThread().isInterrupted()) {
                    // Comparing from the constant side means a null target_id simply takes the
                    // ordinary branch.
                    if (MessageParameters.LITTLE_HELP_ID.equals(this.activity.target_id)) {
                        DaoMaster.getInstance().getSession().getLittleHelpDao().clearAll();
                        this.activity.handler.sendEmptyMessage(100312);
                        // Four LittleHelp events with the index strings 0, 2, 1 and 3 follow, then
                        // four roster-role dispatches; all are sent after the completion message
                        // is queued.
                        ServiceLocator.getService(LittleHelp.class).fireEvent(1, new Object[]{String.valueOf(0)});
                        ServiceLocator.getService(LittleHelp.class).fireEvent(1, new Object[]{String.valueOf(2)});
                        ServiceLocator.getService(LittleHelp.class).fireEvent(1, new Object[]{String.valueOf(1)});
                        ServiceLocator.getService(LittleHelp.class).fireEvent(1, new Object[]{String.valueOf(3)});
                        ServiceLocator.getService(EventDispatcher.class).dispatchEvent(153, RosterRoleConstants.ROLE_ALARM);
                        ServiceLocator.getService(EventDispatcher.class).dispatchEvent(153, RosterRoleConstants.ROLE_TRIP);
                        ServiceLocator.getService(EventDispatcher.class).dispatchEvent(153, RosterRoleConstants.ROLE_FENCE);
                        ServiceLocator.getService(EventDispatcher.class).dispatchEvent(153, RosterRoleConstants.ROLE_SUBSCRIPTION);
                        return;
                    }
                    DaoMaster.getInstance().getSession().getMessageDao().deleteMessages(this.activity.chatRoom.getRoomId(), MessageParameters.Type.single.name());
                    // The broadcast goes out after the message rows are deleted and the completion
                    // message is queued, so its receivers see the chat already empty.
                    this.activity.handler.sendEmptyMessage(100312);
                    Intent intent = new Intent();
                    intent.setAction("com.zenmeno.golo3.chat.cleardata");
                    this.activity.sendBroadcast(intent);
                }
            }
        }
    }
}
