package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 创建底部操作表
 */
public class ActionSheetUtils {

    /**
     * @param firstText  第一个操作项的文字
     * @param secondText 第二个操作项的文字
     * @param tag        交回给监听的标记
     */
    public static ActionSheetDialog create(Context context, OnActionItemListener listener, String firstText,
                                           String secondText, String tag) {
        return new ActionSheetDialog(context, listener, firstText, secondText, tag);
    }
}
