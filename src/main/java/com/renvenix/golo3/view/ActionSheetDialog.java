/*
 * Bottom sheet dialog with two action rows and a cancel row, built in code as a white vertical
 * LinearLayout in a full-width window pinned to the bottom. The first row dismisses the dialog,
 * then calls onPicClick(0) followed by onPicItem(tag); the second calls onPicClick(1) followed by
 * onPicCancel(tag). The cancel row and the back key cancel the dialog, which calls onPicDismiss,
 * and each time the dialog is shown onPhotoListener receives it.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部操作表：两个操作项和取消。
 * The first item calls onPicItem(tag) and onPicClick(0), the second onPicCancel(tag) and
 * onPicClick(1); cancel (or back) calls onPicDismiss.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, final OnActionItemListener listener, String firstText,
                             String secondText, final String tag) {
        super(context);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // An empty or null text falls back to a default label.
        root.addView(item(context, TextUtils.isEmpty(firstText) ? "设为头像" : firstText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss, unlike cancel, does not run the cancel listener, so choosing an action
                // never calls onPicDismiss.
                dismiss();
                if (listener != null) {
                    listener.onPicClick(0);
                    listener.onPicItem(tag);
                }
            }
        }));
        root.addView(item(context, TextUtils.isEmpty(secondText) ? "删除" : secondText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPicClick(1);
                    listener.onPicCancel(tag);
                }
            }
        }));
        root.addView(item(context, context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel closes the dialog and runs the cancel listener, the same path the back
                // key takes.
                cancel();
            }
        }));
        setContentView(root);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (listener != null) {
                    listener.onPicDismiss();
                }
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                if (listener != null) {
                    listener.onPhotoListener(ActionSheetDialog.this);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            // The transparent window background removes the default dialog frame so only the white
            // layout shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView item(Context context, String text, View.OnClickListener click) {
        // 14 dp of vertical padding in pixels: at density 3 that is 42 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Size in sp so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(click);
        return tv;
    }
}
