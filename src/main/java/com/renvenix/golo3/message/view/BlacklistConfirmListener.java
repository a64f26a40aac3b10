package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Confirms blacklisting the target. Nothing happens if no dialog exists.
 */
class BlacklistConfirmListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    BlacklistConfirmListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The dialog closes first. The result arrives through callBack_black.
        if (this.this$0.confirm != null) {
            this.this$0.confirm.dismiss();
            new ChatInterface(this.this$0.context).addToBlacklist(this.this$0.target_id, this.this$0.callBack_black);
        }
    }
}
