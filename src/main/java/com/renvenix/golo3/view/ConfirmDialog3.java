/*
 * Shows a ConfirmDialog2 as soon as it is built. Through the onButtonClicked hook it maps the
 * right and left buttons onto the nested listener's confirm and cancel methods.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 确认对话框（取消 / 确定），创建时即显示；结果交给 ConfirmDialogListener：
 * confirm calls onSmsConfirmed, cancel calls onSmsCancelled. The listener overrides what it needs.
 */
public class ConfirmDialog3 extends ConfirmDialog2 {

    /**
     * 对话框的结果
     */
    public interface ConfirmDialogListener {
        /** 确认 */
        default void onSmsConfirmed() {
        }

        /** 取消 */
        default void onSmsCancelled() {
        }

        /** 红包信息已就绪 */
        default void onRedEnvelopeReady() {
        }

        /** 关闭加载中的提示 */
        default void dismissLoading() {
        }
    }

    private final ConfirmDialogListener listener;

    /**
     * Because show() runs here, the title and message stay empty unless they are set after
     * construction.
     */
    public ConfirmDialog3(Context context, ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        show();
    }

    @Override
    protected void onButtonClicked(int which) {
        if (listener == null) {
            return;
        }
        // The center button reaches neither method. Any base-class listeners set later are still
        // notified before this hook runs.
        if (which == BUTTON_RIGHT) {
            listener.onSmsConfirmed();
        } else if (which == BUTTON_LEFT) {
            listener.onSmsCancelled();
        }
    }
}
