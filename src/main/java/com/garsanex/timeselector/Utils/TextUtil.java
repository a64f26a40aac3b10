/*
 * Unlike StringUtils.isEmpty, the text null does not count as empty here.
 */
package com.garsanex.timeselector.Utils;

/**
 * 文本判断
 */
public class TextUtil {

    /** null、空串或只有空白都算空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
