package com.renvenix.golo3.message.view;

import android.content.Intent;

import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * The right button opens connector activation after closing the dialog. The left button only
 * closes it.
 */
class ActivateConnectorListener implements ConfirmDialog2.ConfirmListener {
    final ChatSettingActivity this$0;

    ActivateConnectorListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void rightClick() {
        this.this$0.dialog.dismiss();
        this.this$0.startActivity(new Intent(this.this$0, ConnectorActivateActivity.class));
    }

    @Override
    public void leftClick() {
        this.this$0.dialog.dismiss();
    }
}
