/*
 * Confirms deleting the chat partner as a friend: the click closes the confirm view and sends
 * target_id to ChatInterface.deleteFriend, with the activity's callBack receiving the reply.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DeleteFriendConfirmListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    DeleteFriendConfirmListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // With no confirm view the click does nothing, so no request is sent.
        if (this.activity.confirm != null) {
            this.activity.confirm.dismiss();
            new ChatInterface(this.activity.context).deleteFriend(this.activity.target_id, this.activity.callBack);
        }
    }
}
