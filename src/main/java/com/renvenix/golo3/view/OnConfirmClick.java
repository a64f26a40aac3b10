package com.renvenix.golo3.view;

/**
 * 确认对话框的按钮监听：isOK 为 true 表示确认（右边按钮），false 表示取消（左边按钮）
 */
public interface OnConfirmClick {
    void onClick(boolean isOK);
}
