package com.zenmeno.instago.utils;

import android.content.Context;

/**
 * 功能描述：FileProvider工具类
 */
public class ProviderUtil {
    /**
     * 获取FileProvider的名字
     *
     * @param context 上下文
     * @return FileProvider的名字
     */
    public static String getFileProviderName(Context context) {

        return context.getPackageName() + ".provider";
    }
}
