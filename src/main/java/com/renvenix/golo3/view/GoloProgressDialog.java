/*
 * Shows a single app-wide spinner dialog with one line of text and holds it in a static field.
 * Each show first dismisses and drops the current dialog, then builds a new one for the given
 * context, stores the cancel callback on it and shows it. dismissProgressDialog clears the field.
 * Show and dismiss both synchronize on the class, so the field changes under one lock. Pressing
 * back runs the stored callback, and touching outside does nothing.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的进度条对话框：转圈加一行文字。
 * Only one is shown at a time; a new show replaces the one before. Back cancels it and runs the
 * given callback.
 */
public class GoloProgressDialog extends Dialog {

    /**
     * The dialog from the last showProgressDialog. It is null before the first show and after
     * dismissProgressDialog.
     */
    private static GoloProgressDialog progressDialog;

    private TextView messageView;
    /**
     * Set by showProgressDialog after construction. The cancel listener reads it when the cancel
     * happens, not when the listener is made.
     */
    private Runnable cancelRun;

    public GoloProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in dp scaled by density. At density 2.0, for example, the 16dp padding becomes
        // 32 pixels and the spinner becomes 72 by 72.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        layout.setBackgroundDrawable(background);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        layout.addView(messageView, textParams);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        // An OnCancelListener fires on cancel, not on dismiss, so dismissProgressDialog never runs
        // cancelRun.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelRun != null) {
                    cancelRun.run();
                }
            }
        });
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * 显示对话框
     *
     * @param context  所在界面
     * @param message  提示文字的资源id
     * @param cancelRun 用户取消对话框时执行，可为null
     */
    public static void showProgressDialog(Context context, int message, Runnable cancelRun) {
        // The resource id is turned into text with this context before delegating, so the null
        // check in the String overload comes after getString.
        showProgressDialog(context, context.getString(message), cancelRun);
    }

    /**
     * 显示对话框
     *
     * @param context  所在界面
     * @param message  提示文字
     * @param cancelRun 用户取消对话框时执行，可为null
     */
    public static synchronized void showProgressDialog(Context context, String message, Runnable cancelRun) {
        // For a null context or a finishing activity nothing is shown, and the current dialog is
        // left as it is.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Dismissing the old dialog first keeps at most one dialog in the field.
        dismissProgressDialog();
        progressDialog = new GoloProgressDialog(context);
        progressDialog.setMessage(message);
        // Set before show, so a cancel right after showing already finds the callback.
        progressDialog.cancelRun = cancelRun;
        progressDialog.show();
    }

    /**
     * 在 fragment 所在的界面上显示对话框
     */
    public static void showProgressDialog(Fragment fragment, String message, Runnable cancelRun) {
        // A fragment that is not attached to an activity shows nothing.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        showProgressDialog(fragment.getActivity(), message, cancelRun);
    }

    /**
     * 在 fragment 所在的界面上显示对话框
     */
    public static void showProgressDialog(Fragment fragment, int message, Runnable cancelRun) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        showProgressDialog(fragment.getActivity(), message, cancelRun);
    }

    /**
     * 关闭对话框
     */
    public static synchronized void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                // dismiss is called only while the dialog is showing. The field is cleared either
                // way, even if dismiss throws.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // the window of a finished activity may already be gone
            }
            progressDialog = null;
        }
    }
}
