package com.renvenix.golo3.message.view;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * Both buttons only close the dialog.
 */
class DialogCloseListener implements ConfirmDialog2.ConfirmListener {
    final ChatSettingActivity this$0;

    DialogCloseListener(ChatSettingActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void rightClick() {
        this.this$0.dialog.dismiss();
    }

    @Override
    public void leftClick() {
        this.this$0.dialog.dismiss();
    }
}
