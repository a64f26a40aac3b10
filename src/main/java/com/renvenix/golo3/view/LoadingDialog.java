/*
 * Keeps one loading dialog, a dark rounded box with a spinner above an optional line of text, in
 * the public static field dialog. Every show overload turns a resource id into text when needed
 * and calls showText. showText walks the context to its activity, closes the old dialog and shows
 * a new one. Every dismiss overload calls close or close(context), and close(context) closes only
 * a dialog from the same activity. The show and close paths synchronize on the class.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字。
 * One dialog at a time, held in the static field dialog; every show replaces the one before. The
 * show and dismiss names below are the ones the screens use, they all lead to showText/close.
 */
public class LoadingDialog {

    /**
     * 当前显示的对话框，没有时为null
     */
    public static Dialog dialog;

    /**
     * The dialog is built entirely in code, with sizes in dp times density. At density 3.0, for
     * example, the 120dp minimum width is 360 pixels and the spinner is 120 by 120.
     */
    private static Dialog create(Context context, CharSequence text) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        layout.setBackgroundDrawable(background);
        layout.setMinimumWidth((int) (120 * density));
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text sits half the padding below the spinner, for example 16 pixels when the padding
        // is 32.
        textParams.topMargin = padding / 2;
        // An empty text leaves only the spinner.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        layout.addView(textView, textParams);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static synchronized void showText(Context context, String text) {
        if (context == null) {
            return;
        }
        // An application or service context has no activity, so nothing is shown. The dialog is
        // built on the activity that is found, not on the wrapper passed in.
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The old dialog is closed first, so a second show replaces it instead of stacking.
        close();
        dialog = create(activity, text);
        dialog.show();
    }

    private static String text(Context context, int resId) {
        // A null context gives null text, and showText then returns early on the same null
        // context.
        return context == null ? null : context.getString(resId);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A null context or one that is
        // not a wrapper ends the loop, and the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void show(Context context, String text) {
        showText(context, text);
    }

    public static void show(Context context, int resId) {
        showText(context, text(context, resId));
    }

    public static void showLoading(Context context, String text) {
        showText(context, text);
    }

    public static void showLoading(Context context, int resId) {
        showText(context, text(context, resId));
    }

    public static void showDialog(Context context, String text) {
        showText(context, text);
    }

    public static void showDialog(Context context, int resId) {
        showText(context, text(context, resId));
    }

    public static void showLoadingDialog(Context context, String text) {
        showText(context, text);
    }

    public static void showLoadingDialog(Context context, int resId) {
        showText(context, text(context, resId));
    }

    public static void showLoadingText(Context context, String text) {
        showText(context, text);
    }

    public static void showLoadingMessage(Context context, String text) {
        showText(context, text);
    }

    public static void showMessage(Context context, String text) {
        showText(context, text);
    }

    /**
     * 对话框是否正在显示
     */
    public static synchronized boolean isShowing(Context context) {
        // True only while a dialog is in the field and its window is showing.
        return dialog != null && dialog.isShowing();
    }

    /**
     * 关闭当前的对话框
     */
    public static synchronized void close() {
        if (dialog != null) {
            try {
                // Dismisses only while the dialog is showing. The field is cleared in every case,
                // so the next show starts fresh.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // the window of a finished activity may already be gone
            }
            dialog = null;
        }
    }

    /**
     * 关闭 context 所在界面打开的对话框；另一个界面打开的对话框不受影响。返回是否关闭了对话框
     */
    public static synchronized boolean close(Context context) {
        if (dialog == null) {
            return false;
        }
        Activity activity = findActivity(context);
        // If the caller's activity is known and differs from the dialog's, the dialog stays open
        // and false is returned. A context with no activity, such as null or an application
        // context, closes whatever is open. findActivity also unwraps the dialog's own context,
        // which may be a wrapper around its activity.
        if (activity != null && findActivity(dialog.getContext()) != activity) {
            return false;
        }
        close();
        return true;
    }

    /**
     * The methods from here on are aliases. Those without a context close any dialog, and those
     * with one go through close(context), which checks the activity.
     */
    public static void dismiss() {
        close();
    }

    /**
     * @return 是否关闭了 context 所在界面打开的对话框
     */
    public static boolean dismiss(Context context) {
        return close(context);
    }

    public static boolean dismissLoading(Context context) {
        return close(context);
    }

    public static void dismissDialog(Context context) {
        close(context);
    }

    public static void dismissDialog() {
        close();
    }

    public static void closeLoading() {
        close();
    }

    public static void dissmissLoadingDialog() {
        close();
    }
}
