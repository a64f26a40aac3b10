// Stand-in for EasyDialog (com.michael.easydialog): no registry serves it. A dialog that shows the
// given layout over a colored backdrop.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    private final Context context;
    private final Dialog dialog;
    private final FrameLayout backdrop;
    private View layout;
    private int backgroundColor = Color.WHITE;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;

    public EasyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backdrop = new FrameLayout(context);
        dialog.setContentView(backdrop);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public EasyDialog setLayout(View layout) {
        if (this.layout != null) {
            backdrop.removeView(this.layout);
        }
        this.layout = layout;
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        int size = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        backdrop.addView(layout, new FrameLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setBackgroundColor(backgroundColor);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        if (layout != null) {
            layout.setBackgroundColor(color);
        }
        return this;
    }

    /** Which side of its anchor the dialog opens on: GRAVITY_TOP ... GRAVITY_RIGHT. */
    public EasyDialog setGravity(int gravity) {
        // This stub only stores the value: setLayout always centers the layout and no arrow is
        // drawn, whereas EasyDialog places the dialog on that side of the view it is attached to.
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(params);
        }
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        if (dismiss) {
            backdrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            backdrop.setOnClickListener(null);
        }
        return this;
    }

    public EasyDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        backdrop.setBackgroundColor(color);
        return this;
    }

    public EasyDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
