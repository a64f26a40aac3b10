/*
 * Opens GhEfenceSetActivity for the activity's current vehicle record and passes only the serial
 * number. It first runs the same ordered checks as the alarm and trip listeners: no record or a
 * failed authorization ends the click, an empty serial number leads to activitionJoint, and an
 * unsupported vehicle leads to noSupport.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.map.activity.GhEfenceSetActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class FenceSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    FenceSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (this.activity.currentcord == null || this.activity.ToastNoAuthorization(this.activity.currentcord.getBelong())) {
            return;
        }
        // isEmpty is checked before VehicleLogic is asked, so a record without a serial number
        // never reaches the support check.
        if (StringUtils2.isEmpty(this.activity.currentcord.getSerial_no())) {
            this.activity.activitionJoint();
        } else if (this.activity.currentcord.getSerial_no() == null || ServiceLocator.getService(VehicleLogic.class).isNotSupported()) {
            this.activity.noSupport();
        } else {
            Intent intent = new Intent(this.activity, GhEfenceSetActivity.class);
            intent.putExtra("serialNo", this.activity.currentcord.getSerial_no());
            this.activity.startActivity(intent);
        }
    }
}
