/*
 * Opens the alarm settings screen for the activity's current vehicle record after ordered checks.
 * A missing record or a failed authorization check ends the click, an empty serial number leads to
 * activitionJoint, and an unsupported vehicle leads to noSupport. Only a record that passes every
 * check reaches the intent, which carries the serial number and getMine_car_id.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.AlarmSettingActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class AlarmSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    AlarmSettingClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // ToastNoAuthorization returning true ends the click; the null test comes first so
        // getBelong is never called on a missing record.
        if (this.activity.currentcord == null || this.activity.ToastNoAuthorization(this.activity.currentcord.getBelong())) {
            return;
        }
        if (StringUtils2.isEmpty(this.activity.currentcord.getSerial_no())) {
            this.activity.activitionJoint();
        } else if (this.activity.currentcord.getSerial_no() == null || ServiceLocator.getService(VehicleLogic.class).isNotSupported()) {
            this.activity.noSupport();
        } else {
            Intent intent = new Intent(this.activity, AlarmSettingActivity.class);
            intent.putExtra("serialNo", this.activity.currentcord.getSerial_no());
            intent.putExtra("mineCarId", this.activity.currentcord.getMine_car_id());
            this.activity.startActivity(intent);
        }
    }
}
