/*
 * Gives both buttons of the activity's shared confirm dialog the same effect: closing it with no
 * further action, unlike ActivateConnectorListener's right button.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.view.ConfirmDialog2;

class DialogCloseListener implements ConfirmDialog2.ConfirmListener {
    final ChatSettingActivity activity;

    DialogCloseListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rightClick() {
        this.activity.dialog.dismiss();
    }

    @Override
    public void leftClick() {
        this.activity.dialog.dismiss();
    }
}
