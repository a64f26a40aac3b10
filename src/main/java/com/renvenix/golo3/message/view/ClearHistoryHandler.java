package com.renvenix.golo3.message.view;

import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.view.LoadingDialog;

class ClearHistoryHandler extends Handler {
    final ChatSettingActivity this$0;

    ClearHistoryHandler(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Must match the what value the clear-history task sends; closes its loading dialog
            // and the clear window.
            case 100312:
                LoadingDialog.dismiss(this.this$0.context);
                this.this$0.clearWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
