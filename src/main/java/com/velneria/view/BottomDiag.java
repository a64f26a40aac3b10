/*
 * Shows a bottom-anchored dialog with one tappable row per string resource id in content,
 * separated by divider lines. Each row's view id is its index in content; a tap dismisses the
 * dialog and then passes that index to itemListener. Without a content array the three default
 * entries are used. The constructor taking content leaves itemListener null, so it must be
 * assigned through the public field before taps are reported.
 */
package com.velneria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class BottomDiag extends Dialog {
    int[] content = new int[]{R.string.switch_account,
            R.string.registerString, cn.udesk.R.string.cancel_img};
    Resources mResources;
    public OnButtomItemCliclListener itemListener;

    public BottomDiag(Context context) {
        super(context, cn.udesk.R.style.MyDialog2);
        mResources = context.getResources();
    }

    public BottomDiag(Context context, OnButtomItemCliclListener listener) {
        super(context, cn.udesk.R.style.MyDialog2);
        mResources = context.getResources();
        itemListener = listener;
    }

    public BottomDiag(Context context, int[] content) {
        super(context, cn.udesk.R.style.MyDialog2);
        mResources = context.getResources();
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        LinearLayout lay = new LinearLayout(getContext());
        lay.setBackgroundColor(mResources.getColor(cn.udesk.R.color.six_diver));
        lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams splitParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) mResources.getDimension(cn.udesk.R.dimen.dp_8)
        );
        if (content.length > 0) {
            for (int i = 0; i < content.length; i++) {
                TextView tv = new TextView(getContext());
                tv.setBackground(mResources.getDrawable(R.drawable.six_single_item_selector));
                tv.setLayoutParams(params);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(mResources.getColor(cn.udesk.R.color.six_black));
                // The listener receives this index, e.g. 0 for the first entry, not a string
                // resource id.
                tv.setId(i);
                // The size is in dp, so it does not follow the user's font-scale setting.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv.setText(mResources.getText(content[i]));
                tv.setPadding(0, (int) mResources.getDimension(cn.udesk.R.dimen.dp_15), 0, (int) mResources.getDimension(cn.udesk.R.dimen.dp_15));
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, and the listener also
                        // receives the dialog itself.
                        dismiss();
                        if (itemListener != null) {
                            itemListener.onBottomItemClick(BottomDiag.this, v.getId());
                        }
                    }
                });
                lay.addView(tv);
                View splitLine = new View(getContext());
                splitLine.setPadding(0, 1, 0, 1);
                splitLine.setBackgroundColor(mResources.getColor(cn.udesk.R.color.six_diver));
                // After the second-to-last row the divider is dp_8 tall instead of 1px, which sets
                // the last entry apart; with the three default entries that is after index 1.
                // Lists of one or two entries get only 1px lines, and a line is also added after
                // the last row.
                if (content.length > 2 && i == content.length - 2) {
                    lay.addView(splitLine, splitParams2);
                } else {
                    lay.addView(splitLine, splitParams);
                }
            }
        }
        setContentView(lay);

    }

    public static class Builder {
        public String[] content;
    }

    /**
     * id is the tapped row's index into content.
     */
    public interface OnButtomItemCliclListener {
        void onBottomItemClick(Dialog bottomDiag, int id);
    }

}
