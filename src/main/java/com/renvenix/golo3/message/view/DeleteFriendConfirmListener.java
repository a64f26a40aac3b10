package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Confirms deleting the friend. Nothing happens if no dialog exists.
 */
class DeleteFriendConfirmListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    DeleteFriendConfirmListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The dialog closes before the request starts. The result arrives through callBack.
        if (this.this$0.confirm != null) {
            this.this$0.confirm.dismiss();
            new ChatInterface(this.this$0.context).deleteFriend(this.this$0.target_id, this.this$0.callBack);
        }
    }
}
