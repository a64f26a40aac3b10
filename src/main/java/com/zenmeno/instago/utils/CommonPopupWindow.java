/*
 * A PopupWindow made through its Builder, which collects a content view or layout id, the size,
 * animation, outside-touch flag, dim level and a view callback, and then builds the popup in
 * create(). The dim level is kept on the popup: both show methods overridden here set the activity
 * window's alpha to it, and dismiss sets it back to 1. create() hands the content view to the
 * callback before returning, so its views are wired before the popup is shown.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built by its Builder: the layout, its size, how much the screen behind dims, and
 * a callback that wires the layout's views.
 */
public class CommonPopupWindow extends PopupWindow {

    /** Wires the views of the popup's layout. */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context context;
    /**
     * Alpha of the window behind while the popup shows; copied from the Builder in create(), and 1
     * means no dimming.
     */
    private float backGroundLevel = 1.0f;

    private CommonPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackGroundAlpha(backGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackGroundAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setBackGroundAlpha(1.0f);
    }

    private void setBackGroundAlpha(float level) {
        // Only an Activity has a window to dim; with any other context the popup shows without
        // changing the screen behind it.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = level;
            // Exactly 1 turns dimming off by clearing FLAG_DIM_BEHIND; any other level sets that
            // flag along with the alpha.
            if (level == 1.0f) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1.0f;
        private boolean outsideTouchable = true;
        /**
         * -1 means no animation style was chosen, so create() leaves the popup's default
         * animation.
         */
        private int animationStyle = -1;
        private ViewInterface listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The two setView overloads exclude each other and the last call wins; a View set with the
         * other overload clears the layout id to 0.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            this.view = null;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The alpha of the screen behind while the popup shows (1 = no dimming). */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // A given View is used as it is; otherwise the layout is inflated with no parent, so
            // its root layout params are not applied and the size comes from width and height.
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popup = new CommonPopupWindow(context, contentView, width, height);
            popup.backGroundLevel = backGroundLevel;
            popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popup.setOutsideTouchable(outsideTouchable);
            // Focusable, so the popup takes key events such as back while it shows.
            popup.setFocusable(true);
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            if (listener != null) {
                // layoutResId is 0 here when the content came from setView(View), so a callback
                // that tells layouts apart by id sees 0.
                listener.getChildView(contentView, layoutResId);
            }
            return popup;
        }
    }
}
