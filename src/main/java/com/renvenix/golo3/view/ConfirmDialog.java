package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 确认对话框（取消 / 确定），按钮的结果交给 ConfirmAction：左边按钮 onLeftAction，右边按钮 onRightAction。
 * Unlike the five-argument ConfirmDialog2, it is shown by the caller.
 */
public class ConfirmDialog extends ConfirmDialog2 {

    /** 左右按钮的动作 */
    public interface ConfirmAction {
        void onRightAction();

        void onLeftAction();
    }

    /** 底部左右按钮的动作 */
    public interface FooterAction {
        void left();

        void right();
    }

    public ConfirmDialog(Context context, ConfirmAction action) {
        super(context);
        setConfirmAction(action);
    }
}
