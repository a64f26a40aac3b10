package com.zenmeno.instago.view;

import android.content.Context;

/**
 * Car-use explanation: one or two titled paragraphs and a "知道了" button (no cancel button).
 * Its button calls doConfirm of the TipDialog listener.
 */
public class CarTipsDialog extends TipDialog {

    public CarTipsDialog(Context context, String title, String message, float heightRatio) {
        super(context, new String[]{title}, new String[]{message}, "知道了", null, heightRatio);
    }

    public CarTipsDialog(Context context, String title, String message, String title2, String message2, float heightRatio) {
        super(context, new String[]{title, title2}, new String[]{message, message2}, "知道了", null, heightRatio);
    }
}
