package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Confirm button: resets isUnique, then creates the group from memberIDS.
 */
class CreateGroupConfirmListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    CreateGroupConfirmListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.this$0.confirmDialog.dismiss();
        this.this$0.isUnique = true;
        this.this$0.createGroup(this.this$0.memberIDS);
    }
}
