/*
 * Reacts to contact events on the looper passed in and handles two codes. When createGroup
 * succeeds, it closes the loading dialog, finishes any open MessageActivity, opens a group
 * ChatRoom built from the returned id and the activity's groupName, and finishes the other
 * activities. When createGroup fails, it closes the dialog and shows a failure toast. For
 * updateGroupList only failure is handled, the same way but with its own message.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

import message.business.MessageParameters;
import message.model.ChatRoom;

class CreateGroupEventHandler extends EventHandler {
    final ChatSettingActivity activity;

    CreateGroupEventHandler(ChatSettingActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void onReceiveEvent(Event event) {
        // Events of other types or codes fall through both branches and are ignored.
        if ((event instanceof ContactEvent) && ((ContactEvent) event).getCode() == ContactEvent.Code.createGroup) {
            switch (((ContactEvent) event).getStatus()) {
                case successfully:
                    LoadingDialog.dismiss(this.activity.context);
                    // MessageActivity.activity is a static reference, checked for null and
                    // finished before the new group chat is started.
                    if (MessageActivity.activity != null) {
                        AppManager.getInstance().finishActivity(MessageActivity.activity);
                    }
                    // The event result is cast to String and used as the new group's room id.
                    String id = (String) ((ContactEvent) event).getResult();
                    ChatRoom msg = new ChatRoom(id, this.activity.groupName, MessageParameters.Type.group);
                    Intent intent = new Intent(this.activity, MessageActivity.class);
                    intent.putExtra("ChatRoom", msg);
                    this.activity.startActivity(intent);
                    AppManager.getInstance().finishOthers();
                    return;
                case failed:
                    LoadingDialog.dismiss(this.activity.context);
                    Toast.makeText(this.activity, this.activity.getString(R.string.toast_failed), Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        } else if ((event instanceof ContactEvent) && ((ContactEvent) event).getCode() == ContactEvent.Code.updateGroupList) {
            switch (((ContactEvent) event).getStatus()) {
                case failed:
                    LoadingDialog.dismiss(this.activity.context);
                    Toast.makeText(this.activity, R.string.update_group_list_fail, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
