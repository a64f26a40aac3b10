/*
 * Opens TripReportSettingsActivity for the activity's current vehicle record, passing the serial
 * number, getMine_car_id and a flag of 0. It first runs the same ordered checks as the alarm and
 * fence listeners.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.TripReportSettingsActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class TripSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    TripSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The click ends when there is no record, or when ToastNoAuthorization returns true for
        // the record's belong value.
        if (this.activity.currentcord == null || this.activity.ToastNoAuthorization(this.activity.currentcord.getBelong())) {
            return;
        }
        if (StringUtils2.isEmpty(this.activity.currentcord.getSerial_no())) {
            this.activity.activitionJoint();
        } else if (this.activity.currentcord.getSerial_no() == null || ServiceLocator.getService(VehicleLogic.class).isNotSupported()) {
            this.activity.noSupport();
        } else {
            Intent intent = new Intent(this.activity, TripReportSettingsActivity.class);
            intent.putExtra("serialNo", this.activity.currentcord.getSerial_no());
            intent.putExtra("mineCarId", this.activity.currentcord.getMine_car_id());
            // flag is put as an int, so the receiving screen must read it as an int to get 0
            // instead of a default.
            intent.putExtra("flag", 0);
            this.activity.startActivity(intent);
        }
    }
}
