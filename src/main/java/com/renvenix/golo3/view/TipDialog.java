/*
 * A CommonDialog built from a title, a message and two button texts; setCancelButton sets the
 * cancel button's text from a string resource.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 提示对话框：ConfirmDialog2 加上按资源设置的取消按钮文字；五个参数的构造方法创建时即显示。
 */
public class TipDialog extends CommonDialog {

    public TipDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context, title, message, leftText, rightText);
    }

    public void setCancelButton(int textId) {
        getCancelButton().setText(textId);
    }
}
