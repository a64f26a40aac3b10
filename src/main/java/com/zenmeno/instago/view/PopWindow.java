package com.zenmeno.instago.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Drop-down popups below a view. From Android 7 a full-height popup would cover the anchor, so
 * its height is cut to the screen part below the anchor first.
 */
public class PopWindow {

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height > 0) {
                popupWindow.setHeight(height);
            }
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
