package com.zenmeno.instago.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入过滤。
 */
public class FilterUtil {

    /**
     * A filter that refuses any typed or pasted text that does not match the pattern as a whole,
     * and toasts the message then.
     */
    public static InputFilter getInputFilter(final Context context, final String message, String regex) {
        final Pattern pattern = Pattern.compile(regex);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence input = source.subSequence(start, end);
                if (input.length() == 0 || pattern.matcher(input).matches()) {
                    return null;
                }
                ToastUtil.showToast(context, message);
                return "";
            }
        };
    }
}
