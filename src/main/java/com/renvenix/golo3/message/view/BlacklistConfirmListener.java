/*
 * Confirms blacklisting the chat partner: the click closes the activity's confirm view and sends
 * target_id to ChatInterface, whose reply goes to the activity's callBack_black.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class BlacklistConfirmListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    BlacklistConfirmListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // With no confirm view the click does nothing, so no request is sent.
        if (this.activity.confirm != null) {
            this.activity.confirm.dismiss();
            new ChatInterface(this.activity.context).addToBlacklist(this.activity.target_id, this.activity.callBack_black);
        }
    }
}
