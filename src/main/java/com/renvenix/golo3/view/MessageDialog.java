/*
 * Message dialog whose two buttons go to the listener passed in, which is set right after the base
 * dialog is built.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 提示对话框：提示文字（getMessageView）、取消和确认按钮，由调用者 show；
 * 按钮交给 ConfirmDialog2.Listener（BUTTON_LEFT / BUTTON_RIGHT）。
 */
public class MessageDialog extends ConfirmDialog2 {

    public MessageDialog(Context context, Listener listener) {
        super(context);
        setOnButtonClickListener(listener);
    }
}
