package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Cancel button: only closes the confirm dialog, if one exists.
 */
class ConfirmDismissListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    ConfirmDismissListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (this.this$0.confirm != null) {
            this.this$0.confirm.dismiss();
        }
    }
}
