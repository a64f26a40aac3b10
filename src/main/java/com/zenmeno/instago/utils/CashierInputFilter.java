/*
 * Checks each edit to an amount field by building the text the edit would leave and refusing it
 * when it breaks a rule; returning null lets the edit through, returning "" drops the typed or
 * pasted text.
 */
package com.zenmeno.instago.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数点后最多两位，金额不超过 MAX_VALUE。
 */
public class CashierInputFilter implements InputFilter {

    public static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.subSequence(start, end).toString();
        // An empty source is a deletion, which is always allowed.
        if (TextUtils.isEmpty(sourceText)) {
            return null;
        }
        // The whole text after the edit: the kept text before dstart, the new text, then the kept
        // text after dend.
        String result = dest.subSequence(0, dstart) + sourceText + dest.subSequence(dend, dest.length());
        if (!result.matches("[0-9]*(\\.[0-9]*)?")) {
            return "";
        }
        if (result.startsWith(POINTER)) {
            return "";
        }
        int pointer = result.indexOf(POINTER);
        // Counts digits after the point: "12.34" passes, while "12.345" gives 6 - 2 - 1 = 3 and is
        // refused.
        if (pointer >= 0 && result.length() - pointer - 1 > POINTER_LENGTH) {
            return "";
        }
        try {
            if (Double.parseDouble(result) > MAX_VALUE) {
                return "";
            }
        } catch (NumberFormatException e) {
            return "";
        }
        return null;
    }
}
