package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.map.activity.GhEfenceSetActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Opens electronic-fence settings for the current car.
 */
class FenceSettingClickListener implements View.OnClickListener {
    final ChatSettingActivity this$0;

    FenceSettingClickListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Stops if there is no car. Also stops if ToastNoAuthorization returns true.
        if (this.this$0.currentcord == null || this.this$0.ToastNoAuthorization(this.this$0.currentcord.getBelong())) {
            return;
        }
        // An empty serial number leads to activation. Unsupported vehicles get the no-support
        // notice. Only serialNo is passed.
        if (StringUtils2.isEmpty(this.this$0.currentcord.getSerial_no())) {
            this.this$0.activitionJoint();
        } else if (this.this$0.currentcord.getSerial_no() == null || ServiceLocator.getService(VehicleLogic.class).isNotSupported()) {
            this.this$0.noSupport();
        } else {
            Intent intent = new Intent(this.this$0, GhEfenceSetActivity.class);
            intent.putExtra("serialNo", this.this$0.currentcord.getSerial_no());
            this.this$0.startActivity(intent);
        }
    }
}
