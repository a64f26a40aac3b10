/*
 * Confirms group creation: it closes the confirm dialog, resets isUnique to true and calls the
 * activity's createGroup with memberIDS, which is read at click time.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CreateGroupConfirmListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    CreateGroupConfirmListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        this.activity.confirmDialog.dismiss();
        this.activity.isUnique = true;
        this.activity.createGroup(this.activity.memberIDS);
    }
}
