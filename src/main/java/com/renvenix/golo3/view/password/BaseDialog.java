package com.renvenix.golo3.view.password;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类：theme 为 0 时用默认主题
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
