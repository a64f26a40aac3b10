/*
 * Builds a rounded white dialog in code, with a title that stays hidden until set, a message, and
 * a row of left, center and right buttons that share the width by weight; the center button starts
 * hidden. Every button goes through one handler. It notifies each non-null listener field in a
 * fixed order, then calls the onButtonClicked hook that subclasses override, and dismisses the
 * dialog last. Each setter fills its own field, so several listener styles can be active at once
 * and all receive the same click. Setting a listener again replaces the previous one.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、提示文字和左、（中、）右按钮。
 * The five-argument constructor shows the dialog at once. A click on a button first tells every
 * listener that was set (each listener type names the buttons its own way: left = cancel /
 * negative, right = confirm / positive), then closes the dialog.
 */
public class ConfirmDialog2 extends Dialog {

    /** Listener.onClick 的参数：左边按钮 */
    public static final int BUTTON_LEFT = 0;
    /** Listener.onClick 的参数：右边按钮 */
    public static final int BUTTON_RIGHT = 1;
    /** Listener.onClick 的参数：中间按钮 */
    public static final int BUTTON_CENTER = 2;

    /** 左右按钮监听；实现者覆盖它使用的那一对方法 */
    public interface ConfirmListener {
        default void leftClick() {
        }

        default void rightClick() {
        }
    }

    /** 确认按钮监听 */
    public interface ConfirmDialog2Click {
        void clickSure();
    }

    /** 按钮监听：which 为 BUTTON_LEFT、BUTTON_RIGHT 或 BUTTON_CENTER */
    public interface Listener {
        void onClick(int which);
    }

    /** 确认、取消监听 */
    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }

    /** 右、左按钮监听 */
    public interface OnConfirmListener {
        void onRight();

        void onLeft();
    }

    /** 确认、取消按钮监听，带被点击的按钮和对话框 */
    public interface Callback {
        void onClickPositiveButton(View vEnterView, Dialog vDialog);

        void onClickNegativeButton(View vCancelView, Dialog vDialog);
    }

    /** 取消、确认按钮监听 */
    public interface ConfirmDialogListener {
        void onDialogDoNegative(View v);

        void onDialogDoPositive(View v);
    }

    /** 提交监听：ok 为 true 表示确认 */
    public interface OnDialogSubmitListener {
        void onSubmit(boolean ok);
    }

    /** 右、左按钮监听 */
    public interface OnClickConfirmListener {
        void OnRightButtonClick();

        void OnLeftButtonClick();
    }

    /** 确定、取消监听 */
    public interface OnCarObjDelDialogListener {
        void onOK();

        void onCancel();
    }

    /** 确认按钮监听 */
    public interface OnConfirmDialogClickListener {
        void onConfirmClick();
    }

    private TextView titleView;
    private TextView messageView;
    private Button leftButton;
    private Button centerButton;
    private Button rightButton;

    /**
     * Each field holds at most one listener; null means that listener style is not notified.
     */
    private ConfirmListener confirmListener;
    private ConfirmDialog2Click confirmClickListener;
    private Listener buttonListener;
    private OnDialogListener onDialogListener;
    private OnConfirmListener onConfirmListener;
    private Callback callback;
    private ConfirmDialogListener confirmDialogListener;
    private OnDialogSubmitListener onSubmitListener;
    private OnClickConfirmListener onClickConfirmListener;
    private OnCarObjDelDialogListener carObjDelListener;
    private OnConfirmDialogClickListener onConfirmDialogClickListener;
    /**
     * Fully qualified because the nested ConfirmDialogListener declared above shadows the
     * top-level interface of the same name.
     */
    private com.renvenix.golo3.view.ConfirmDialogListener submitListener;
    private OnConfirmClick onConfirmClick;
    private ConfirmDialog.ConfirmAction confirmAction;
    private ConfirmDialog.FooterAction footerAction;

    /**
     * 空的对话框，由 setMessage 设置文字后 show
     */
    public ConfirmDialog2(Context context) {
        super(context);
        build(context);
    }

    /**
     * 创建并立即显示
     *
     * @param title     标题，null 或空时不显示标题
     * @param message   提示文字
     * @param leftText  左边按钮文字
     * @param rightText 右边按钮文字
     */
    public ConfirmDialog2(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        build(context);
        // build() must run first so these setters find the views.
        setTitle(title);
        messageView.setText(message);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        show();
    }

    private void build(Context context) {
        // Must come before setContentView, which build() calls at its end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        root.setBackgroundDrawable(background);
        // The 280dp minimum keeps a short message from producing a narrow dialog.
        root.setMinimumWidth((int) (280 * density));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = newButton(context, android.R.string.cancel, BUTTON_LEFT);
        // Hidden by default; callers can show it through getCenterButton.
        centerButton = newButton(context, android.R.string.untitled, BUTTON_CENTER);
        centerButton.setVisibility(View.GONE);
        rightButton = newButton(context, android.R.string.ok, BUTTON_RIGHT);
        // Zero width with weight 1 splits the row evenly among the visible buttons: two halves
        // while the center button is GONE, and thirds once it shows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(leftButton, lp);
        buttons.addView(centerButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // The window background is made transparent so the rounded corners of the root drawable
        // show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Outside taps do not close the dialog; only the buttons do, plus the back key unless
        // cancelling is turned off.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The click listener captures which, so each button always reports the index it was built
     * with.
     */
    private Button newButton(Context context, int text, final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(which, v);
            }
        });
        return button;
    }

    /**
     * A center click reaches only the Listener field and the hook, because every other listener
     * style checks for left or right. For an OK press, the Listener gets BUTTON_RIGHT first, and
     * then each paired listener gets its confirm method, in field order.
     */
    private void onButton(int which, View v) {
        boolean right = which == BUTTON_RIGHT;
        boolean left = which == BUTTON_LEFT;
        if (buttonListener != null) {
            buttonListener.onClick(which);
        }
        if (confirmListener != null) {
            if (right) confirmListener.rightClick();
            if (left) confirmListener.leftClick();
        }
        if (confirmClickListener != null && right) {
            confirmClickListener.clickSure();
        }
        if (onDialogListener != null) {
            if (right) onDialogListener.onConfirm();
            if (left) onDialogListener.onCancel();
        }
        if (onConfirmListener != null) {
            if (right) onConfirmListener.onRight();
            if (left) onConfirmListener.onLeft();
        }
        if (callback != null) {
            if (right) callback.onClickPositiveButton(v, this);
            if (left) callback.onClickNegativeButton(v, this);
        }
        if (confirmDialogListener != null) {
            if (right) confirmDialogListener.onDialogDoPositive(v);
            if (left) confirmDialogListener.onDialogDoNegative(v);
        }
        // The right-or-left guard stops a center click from reporting false; onSubmit(false) means
        // the left button.
        if (onSubmitListener != null && (right || left)) {
            onSubmitListener.onSubmit(right);
        }
        if (onClickConfirmListener != null) {
            if (right) onClickConfirmListener.OnRightButtonClick();
            if (left) onClickConfirmListener.OnLeftButtonClick();
        }
        if (carObjDelListener != null) {
            if (right) carObjDelListener.onOK();
            if (left) carObjDelListener.onCancel();
        }
        if (onConfirmDialogClickListener != null && right) {
            onConfirmDialogClickListener.onConfirmClick();
        }
        if (submitListener != null) {
            if (right) submitListener.onSubmit();
            if (left) submitListener.onCancel();
        }
        // The same guard applies here, so the center button passes nothing to onConfirmClick.
        if (onConfirmClick != null && (right || left)) {
            onConfirmClick.onClick(right);
        }
        if (confirmAction != null) {
            if (right) confirmAction.onRightAction();
            if (left) confirmAction.onLeftAction();
        }
        if (footerAction != null) {
            if (right) footerAction.right();
            if (left) footerAction.left();
        }
        // Runs after all listeners and while the dialog is still showing, so subclass handlers
        // come last.
        onButtonClicked(which);
        // Every button click closes the dialog, whichever listeners are set.
        dismiss();
    }

    /**
     * 按钮被点击，监听者已收到通知、对话框关闭之前调用
     */
    protected void onButtonClicked(int which) {
    }

    // ---------------------------------------------------------------- texts and views

    /**
     * 标题，null 或空时不显示标题
     */
    public void setTitle(String title) {
        // A null or empty title hides the title row, so its space collapses.
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Overrides Dialog.setTitle(int) so a resource title goes into the title view instead of
        // the window title bar, which build() turned off.
        setTitle(getContext().getString(titleId));
    }

    /**
     * 设置标题和提示文字
     */
    public void setMessage(String title, String message) {
        // As in setTitle, a null or empty title hides the row.
        setTitle(title);
        messageView.setText(message);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /** 左边（取消）按钮 */
    public Button getLeftButton() {
        return leftButton;
    }

    /**
     * Returns the same button as getLeftButton.
     */
    public Button getCancelButton() {
        return leftButton;
    }

    /** 右边（确认）按钮 */
    public Button getConfirmButton() {
        return rightButton;
    }

    /** 中间按钮，默认不显示 */
    public Button getCenterButton() {
        return centerButton;
    }

    // ---------------------------------------------------------------- listeners

    public void setConfirmClickListener(ConfirmDialog2Click listener) {
        this.confirmClickListener = listener;
    }

    public void setDialogListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setOnButtonClickListener(Listener listener) {
        this.buttonListener = listener;
    }

    /**
     * This setter and setOnButtonClickListener share one field, so the later call replaces the
     * earlier listener.
     */
    public void setOnDialogClickListener(Listener listener) {
        this.buttonListener = listener;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.onDialogListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.confirmDialogListener = listener;
    }

    public void setOnSubmitListener(OnDialogSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    public void setOnClickConfirmListener(OnClickConfirmListener listener) {
        this.onClickConfirmListener = listener;
    }

    public void setListener(OnCarObjDelDialogListener listener) {
        this.carObjDelListener = listener;
    }

    public void setOnConfirmDialogClickListener(OnConfirmDialogClickListener listener) {
        this.onConfirmDialogClickListener = listener;
    }

    public void setConfirmListener(com.renvenix.golo3.view.ConfirmDialogListener listener) {
        this.submitListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmClick listener) {
        this.onConfirmClick = listener;
    }

    public void setConfirmAction(ConfirmDialog.ConfirmAction action) {
        this.confirmAction = action;
    }

    public void setFooterAction(ConfirmDialog.FooterAction action) {
        this.footerAction = action;
    }
}
