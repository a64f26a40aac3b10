/*
 * Stored by ConfirmDialog2.setConfirmListener; a click on the center button calls neither method.
 */
package com.renvenix.golo3.view;

/**
 * 确认对话框的按钮监听：onSubmit 为确认（右边按钮），onCancel 为取消（左边按钮）
 */
public interface ConfirmDialogListener {
    void onSubmit();

    void onCancel();
}
