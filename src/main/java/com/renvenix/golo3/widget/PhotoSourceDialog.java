/*
 * Builds a title-less bottom sheet in code: a white vertical LinearLayout of centred text rows,
 * one per given string, then a row with the system cancel text, shown at the bottom at full width.
 * An item row dismisses the dialog and then reports its index to the one stored listener. The
 * cancel row calls cancel() and reports nothing. Both setters write the same field, so the last
 * listener set wins.
 */
package com.renvenix.golo3.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选择图片来源（拍照、相册……）的底部对话框：每个给定的文字一行，再加取消。
 * A row click closes the dialog and hands its position to the listener.
 */
public class PhotoSourceDialog extends Dialog {

    /**
     * 选中第 position 个来源
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Null means a row click only closes the dialog.
     */
    private OnSelectListener listener;

    public PhotoSourceDialog(Context context, String[] items) {
        super(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null array still gives a working dialog with only the cancel row.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A final copy per pass gives each listener its own index; two items report 0 and
                // 1, and cancel, the third child, reports none.
                final int position = i;
                root.addView(row(context, items[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is already closing when the listener runs, so the listener
                        // may open another screen or dialog.
                        dismiss();
                        if (listener != null) {
                            listener.onSelect(position);
                        }
                    }
                }));
            }
        }
        root.addView(row(context, context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        }));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent background with MATCH_PARENT width lets the white rows span the window
            // width at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, View.OnClickListener click) {
        // 14 dp in pixels; at density 2.0 this gives 28 px above and below the text.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setPadding(0, pad, 0, pad);
        tv.setOnClickListener(click);
        return tv;
    }

    public void setOnItemClickListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }
}
