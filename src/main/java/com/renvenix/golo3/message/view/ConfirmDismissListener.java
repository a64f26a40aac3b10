/*
 * Cancel-button handler that reaches the dialog through the settings screen's confirm field, so it
 * closes whichever dialog that field holds at click time.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Cancel button: only closes the confirm dialog, if one exists.
 */
class ConfirmDismissListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ConfirmDismissListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (this.activity.confirm != null) {
            this.activity.confirm.dismiss();
        }
    }
}
