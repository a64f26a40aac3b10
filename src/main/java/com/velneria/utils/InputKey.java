/*
 * Restricts typing in a text field to a fixed character set: NumberKeyListener drops any key whose
 * character is not in the array returned by getAcceptedChars. Callers pass one of the two shared
 * arrays or their own, and the static block builds the second array from the first.
 */
package com.velneria.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 输入框只接受给定字符的按键监听（车牌、VIN、Wi-Fi 名称/密码）
 */
public class InputKey extends NumberKeyListener {

    /** 数字和大小写字母 */
    public static final char[] validChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};

    /** 粤Z 车牌：数字、字母以及末位的“港”“澳” */
    public static final char[] validChars2;

    static {
        // Two slots longer than validChars, so the two extra characters land at indexes 62 and 63,
        // after the 62 digits and letters.
        validChars2 = new char[validChars.length + 2];
        System.arraycopy(validChars, 0, validChars2, 0, validChars.length);
        validChars2[validChars.length] = '港';
        validChars2[validChars.length + 1] = '澳';
    }

    private final char[] chars;

    public InputKey(char[] chars) {
        this.chars = chars;
    }

    @Override
    protected char[] getAcceptedChars() {
        return chars;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
