/*
 * Handles the two buttons of the activity's shared confirm dialog: both close it, and only the
 * right button then opens the connector activation screen.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;

import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.view.ConfirmDialog2;

class ActivateConnectorListener implements ConfirmDialog2.ConfirmListener {
    final ChatSettingActivity activity;

    ActivateConnectorListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rightClick() {
        this.activity.dialog.dismiss();
        // The intent carries no extras, so the activation screen gets no vehicle data from here.
        this.activity.startActivity(new Intent(this.activity, ConnectorActivateActivity.class));
    }

    @Override
    public void leftClick() {
        this.activity.dialog.dismiss();
    }
}
