/*
 * Plain Dialog with only the context constructor; it sets no content or behaviour of its own.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 离线地图的提醒对话框（由 OffLineMapLogic 持有并在暂停时关闭）
 */
public class CheckBoxNotifyDialog extends Dialog {

    public CheckBoxNotifyDialog(Context context) {
        super(context);
    }
}
