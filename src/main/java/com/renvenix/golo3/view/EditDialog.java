/*
 * Builds an input dialog on CommonDialog that passes no submit callback of its own, shows the edit
 * box and routes the two buttons to whichever listener the chosen constructor stored. Each
 * constructor sets only one of the two listener fields, so at most one branch of each button case
 * does anything. The other members wrap CommonDialog's input, button and title accessors.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 输入对话框：标题、一个输入框、取消和确认按钮，由调用者 show。
 * Confirm hands the text to OnSubmitListener.onSubmit (or calls InviteDialogListener.sendInviteSms);
 * cancel calls onCancel (or dismissDialog).
 */
public class EditDialog extends CommonDialog {

    /** 确认时得到输入的文字 */
    public interface OnSubmitListener {
        void onSubmit(String content);

        void onCancel();
    }

    /** 邀请对话框：确认发送邀请短信，取消关闭 */
    public interface InviteDialogListener {
        void sendInviteSms();

        void dismissDialog();
    }

    private OnSubmitListener submitListener;
    private InviteDialogListener inviteListener;

    public EditDialog(Context context, OnSubmitListener listener) {
        // The cast gives the null argument the SubmitCallback parameter type.
        super(context, (CommonDialog.SubmitCallback) null);
        this.submitListener = listener;
        showEditText();
    }

    public EditDialog(Context context, InviteDialogListener listener) {
        super(context, (CommonDialog.SubmitCallback) null);
        this.inviteListener = listener;
        showEditText();
    }

    @Override
    protected void onButtonClicked(int which) {
        // The base handling runs first, and then the stored listener is told. Values of which
        // other than the two buttons reach no listener.
        super.onButtonClicked(which);
        if (which == BUTTON_RIGHT) {
            if (submitListener != null) {
                // The text is read when the right button is clicked, so the listener gets what is
                // in the box at that moment.
                submitListener.onSubmit(getInputText());
            }
            if (inviteListener != null) {
                inviteListener.sendInviteSms();
            }
        } else if (which == BUTTON_LEFT) {
            if (submitListener != null) {
                submitListener.onCancel();
            }
            if (inviteListener != null) {
                inviteListener.dismissDialog();
            }
        }
    }

    public String getEditContent() {
        return getInputText();
    }

    public void setEditContent(String text) {
        setInputText(text);
    }

    public void setCancelText(String text) {
        getCancelButton().setText(text);
    }

    public void setConfirmText(String text) {
        getConfirmButton().setText(text);
    }

    /**
     * setTitleText and setDialogTitle both just call setTitle.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }
}
