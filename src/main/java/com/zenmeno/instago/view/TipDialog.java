/*
 * Lays out a rounded white card in code: a body of title/message pairs that takes any spare
 * height, a 1-pixel rule, then a row of equal-width buttons with cancel left of confirm. Every
 * constructor goes through init, which calls requestWindowFeature before setContentView, the order
 * the platform requires. Button clicks read the listener field at click time, so it can be set or
 * replaced after construction. The protected fields let subclasses such as OrderDialog reach the
 * buttons and the listener.
 */
package com.zenmeno.instago.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Prompt with a title, a message and a confirm button, with or without a cancel button. The
 * buttons call doConfirm and doCancel of the listener (the dialog stays open until the listener
 * dismisses it). heightRatio is the least height of the dialog, as a part of the screen height.
 * The views are built in code.
 */
public class TipDialog extends Dialog {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    /**
     * When this is null, both buttons do nothing on click.
     */
    protected ClickListenerInterface clickListenerInterface;
    protected TextView tvConfirm;
    /**
     * Stays null when the dialog was built without cancel text, so subclasses must check it before
     * use.
     */
    protected TextView tvCancel;

    /** With a confirm and a cancel button. */
    public TipDialog(Context context, String title, String message, String confirmText, String cancelText, float heightRatio) {
        super(context);
        init(context, new String[]{title}, new String[]{message}, confirmText, cancelText, heightRatio);
    }

    /** With a confirm button, and a cancel button ("取消") only when showCancel. */
    public TipDialog(Context context, String title, String message, String confirmText, boolean showCancel, float heightRatio) {
        super(context);
        // With showCancel false the cancel text is null, which init takes as no cancel button and
        // no divider.
        init(context, new String[]{title}, new String[]{message}, confirmText, showCancel ? "取消" : null, heightRatio);
    }

    /** Used by subclasses that show several title/message pairs. */
    protected TipDialog(Context context, String[] titles, String[] messages, String confirmText, String cancelText, float heightRatio) {
        super(context);
        init(context, titles, messages, confirmText, cancelText, heightRatio);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void init(Context context, String[] titles, String[] messages, String confirmText, String cancelText, float heightRatio) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        // With heightRatio 0.3 on a screen 1920 pixels high, the card is at least 576 pixels tall.
        // A ratio of 0 leaves the height to the content.
        root.setMinimumHeight((int) (dm.heightPixels * heightRatio));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        // The titles array drives the loop, so messages past titles.length are never shown. A
        // shorter messages array is covered by the length check below. An empty title or message
        // is skipped, but its pair keeps its index.
        for (int i = 0; i < titles.length; i++) {
            if (!TextUtils.isEmpty(titles[i])) {
                TextView tvTitle = new TextView(context);
                // Only the first pair gets the ids, so a lookup by these ids reaches the first
                // title and message only.
                if (i == 0) {
                    tvTitle.setId(R.id.tv_title);
                }
                tvTitle.setText(titles[i]);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setGravity(Gravity.CENTER);
                // Titles after the first get top padding so each pair stands apart from the
                // message before it.
                tvTitle.setPadding(0, i == 0 ? 0 : pad, 0, dp(context, 8));
                body.addView(tvTitle);
            }
            if (i < messages.length && !TextUtils.isEmpty(messages[i])) {
                TextView tvMessage = new TextView(context);
                if (i == 0) {
                    tvMessage.setId(R.id.tv_message);
                }
                tvMessage.setText(messages[i]);
                tvMessage.setTextColor(Color.DKGRAY);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                body.addView(tvMessage);
            }
        }
        // Zero height with weight 1 lets the body take any height the minimum adds, which keeps
        // the rule and buttons at the bottom.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Only null drops the cancel button, so confirm alone fills the row. An empty string still
        // makes a cancel button, just without text.
        if (cancelText != null) {
            tvCancel = button(context, cancelText, Color.GRAY);
            tvCancel.setId(R.id.btn_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doCancel();
                    }
                }
            });
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xffdddddd);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A null or empty confirmText falls back to the default label.
        tvConfirm = button(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 0xff2196f3);
        tvConfirm.setId(R.id.btn_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        // The transparent window background lets the card's rounded corners show, instead of a
        // square frame behind them.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width. On a screen 1080 pixels wide that is 864 pixels. The height
            // is left as the window sets it.
            lp.width = (int) (dm.widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    protected static int dp(Context context, float value) {
        // Converts dp to pixels and truncates: 16 dp at density 3.0 gives 48 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
