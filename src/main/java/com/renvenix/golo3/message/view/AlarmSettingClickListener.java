package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.activity.AlarmSettingActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Opens alarm settings for the current car.
 */
class AlarmSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    AlarmSettingClickListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Stops silently if there is no car. Also stops if ToastNoAuthorization returns true.
        if (this.this$0.currentcord == null || this.this$0.ToastNoAuthorization(this.this$0.currentcord.getBelong())) {
            return;
        }
        // No serial number means the connector is not activated yet, so the activation flow is
        // shown.
        if (StringUtils2.isEmpty(this.this$0.currentcord.getSerial_no())) {
            this.this$0.activitionJoint();
        } else if (this.this$0.currentcord.getSerial_no() == null || ServiceLocator.getService(VehicleLogic.class).isNotSupported()) {
            this.this$0.noSupport();
        } else {
            // Passes the serial number and car id to the settings screen.
            Intent intent = new Intent(this.this$0, AlarmSettingActivity.class);
            intent.putExtra("serialNo", this.this$0.currentcord.getSerial_no());
            intent.putExtra("mineCarId", this.this$0.currentcord.getMine_car_id());
            this.this$0.startActivity(intent);
        }
    }
}
