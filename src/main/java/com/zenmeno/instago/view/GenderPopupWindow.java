/*
 * Builds a full-width bottom sheet of three stacked rows: two choice rows and a cancel row. All
 * three rows get the same click listener, so the caller tells them apart by the clicked view, or
 * by its text for the choices. The popup takes focus and reacts to touches outside it. Nothing in
 * this class shows or dismisses it, so the caller does both.
 */
package com.zenmeno.instago.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Bottom menu to pick a gender: "男" and "女" (their text is the choice) and "取消"; every click
 * goes to the given listener. The views are built in code.
 */
public class GenderPopupWindow extends PopupWindow {

    public GenderPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        for (String text : new String[]{"男", "女"}) {
            TextView item = CallPopupwindow.item(context, text, Color.BLACK);
            item.setOnClickListener(itemsOnClick);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CallPopupwindow.dp(context, 50));
            // The 1-pixel bottom margin leaves a gap where the root's background shows, which
            // draws a thin rule under each choice row.
            lp.bottomMargin = 1;
            root.addView(item, lp);
        }
        TextView cancel = CallPopupwindow.item(context, "取消", Color.DKGRAY);
        cancel.setOnClickListener(itemsOnClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CallPopupwindow.dp(context, 50));
        // The larger top margin sets the cancel row apart from the two choices as its own group.
        lp.topMargin = CallPopupwindow.dp(context, 8);
        root.addView(cancel, lp);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older Android versions a PopupWindow only handles outside touches when it has a
        // background. This one is fully transparent, so it adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
