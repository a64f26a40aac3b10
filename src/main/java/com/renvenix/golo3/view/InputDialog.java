/*
 * Input dialog on CommonDialog that shows its edit box and, on the right button, hands the current
 * text to the listener as the single vararg.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 输入对话框：标题、一个输入框、取消和确认；确认时把输入交给 OnInputListener.back，由调用者 show。
 */
public class InputDialog extends CommonDialog {

    /**
     * 输入完成，args[0] 为输入的文字
     */
    public interface OnInputListener {
        void back(String... args);
    }

    private final OnInputListener listener;

    public InputDialog(Context context, OnInputListener listener) {
        super(context, (CommonDialog.SubmitCallback) null);
        this.listener = listener;
        showEditText();
    }

    @Override
    protected void onButtonClicked(int which) {
        super.onButtonClicked(which);
        // The left button and other values only run the base handling, so the listener hears
        // nothing on cancel.
        if (which == BUTTON_RIGHT && listener != null) {
            listener.back(getInputText());
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
