package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Cancel button: resets isUnique and closes the dialog without creating a group.
 */
class CreateGroupCancelListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    CreateGroupCancelListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.this$0.confirmDialog.dismiss();
        this.this$0.isUnique = true;
    }
}
