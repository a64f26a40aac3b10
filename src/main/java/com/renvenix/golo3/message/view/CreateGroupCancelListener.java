/*
 * Cancels group creation from the activity's confirm dialog: it closes the dialog and sets
 * isUnique back to true without calling createGroup.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CreateGroupCancelListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    CreateGroupCancelListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.activity.confirmDialog.dismiss();
        this.activity.isUnique = true;
    }
}
