/*
 * Takes the completion message that ClearHistoryTask posts with code 100312 and, on this handler's
 * thread, closes the loading dialog and the activity's clearWindow; any other code is ignored.
 */
package com.renvenix.golo3.message.view;

import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.view.LoadingDialog;

class ClearHistoryHandler extends Handler {
    final ChatSettingActivity activity;

    ClearHistoryHandler(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100312:
                LoadingDialog.dismiss(this.activity.context);
                this.activity.clearWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
