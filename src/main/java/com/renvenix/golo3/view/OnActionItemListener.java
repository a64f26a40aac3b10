package com.renvenix.golo3.view;

import android.view.View;

/**
 * ActionSheetDialog 的操作监听。tag 为创建操作表时给的标记。
 */
public interface OnActionItemListener {
    /** 第二个操作项 */
    void onPicCancel(String tag);

    /** 选中第 position 项 */
    void onPicSelect(int position);

    /** 第一个操作项 */
    void onPicItem(String tag);

    /** 操作表关闭（取消） */
    void onPicDismiss();

    /** 点击第 position 项 */
    void onPicClick(int position);

    /** 第 position 项被取消 */
    void onPicCancel(int position, String tag);

    /** 操作表已显示 */
    void onPhotoListener(ActionSheetDialog dialog);

    /** 点击操作表中的视图 */
    void onPhotoClick(View view, ActionSheetDialog dialog, Object data);
}
