/*
 * Builds in code a full-width bottom popup with two 50dp rows on a light grey backing: the call
 * row on top and the cancel row 8dp below it. Both rows share one click listener, which tells them
 * apart by the resource ids set here. The static helpers item and dp style each row and turn dp
 * into pixels for the activity's screen.
 */
package com.zenmeno.instago.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Bottom menu with a call button (id call_no, showing callText) and a cancel button (id
 * btn_cancel); both clicks go to the given listener, which dismisses the popup. The views are
 * built in code.
 */
public class CallPopupwindow extends PopupWindow {

    public CallPopupwindow(Activity context, View.OnClickListener itemsOnClick, String callText) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xfff2f2f2);
        TextView call = item(context, callText, 0xff2196f3);
        // The listener reads this id to know the call row was tapped; the cancel row gets
        // btn_cancel for the same reason.
        call.setId(R.id.call_no);
        call.setOnClickListener(itemsOnClick);
        root.addView(call, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        TextView cancel = item(context, "取消", Color.DKGRAY);
        cancel.setId(R.id.btn_cancel);
        cancel.setOnClickListener(itemsOnClick);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        // This gap lets the grey root background show as a strip between the two white rows.
        lp.topMargin = dp(context, 8);
        root.addView(cancel, lp);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets a touch outside or
        // the back key dismiss the popup. The drawable is fully transparent, so it adds nothing
        // visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    static TextView item(Activity context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    static int dp(Activity context, float value) {
        // Converts dp to pixels with the screen density and truncates toward zero, so 50dp at
        // density 3 gives 150 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
