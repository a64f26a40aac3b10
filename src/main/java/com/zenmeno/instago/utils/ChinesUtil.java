package com.zenmeno.instago.utils;

import android.text.TextUtils;

import com.zenmeno.instago.view.contactsView.CharacterParser;

/**
 * 汉字首字母：the upper-case initial of a text's pinyin.
 */
public class ChinesUtil {

    /** The upper-case initial of the text's first character: its letter, its pinyin initial, or "#". */
    public static String getAlpha(String text) {
        if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
            return "#";
        }
        String pinyin = CharacterParser.getInstance().getSelling(text.trim().substring(0, 1));
        char c = pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
