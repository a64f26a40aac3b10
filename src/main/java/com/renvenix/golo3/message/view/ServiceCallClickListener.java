/*
 * Starts a direct phone call to a fixed number from the application context; the settings activity
 * it holds is not used.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velneria.GoloApplication;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ServiceCallClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ServiceCallClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // ACTION_CALL dials at once instead of showing the dialer, which on Android requires the
        // CALL_PHONE permission.
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:5550100123"));
        // FLAG_ACTIVITY_NEW_TASK is needed because the call starts from the application context.
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GoloApplication.context.startActivity(phoneIntent);
    }
}
