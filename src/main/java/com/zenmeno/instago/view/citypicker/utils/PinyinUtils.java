/*
 * Maps a name to the index header for its entry: the uppercased first Latin letter, or a fixed
 * Chinese label for empty, digit-led or other names.
 */
package com.zenmeno.instago.view.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拼音首字母工具类
 */

public class PinyinUtils {

    //获取拼音首字母
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)){
            return "定位";
        }

        String regExp = "^[A-Za-z]+$";
        String letter;
        //提取出来首字母
        String c = name.substring(0, 1);
        //正则表达式
        Pattern p = Pattern.compile(regExp);
        // Only the first character is tested. For example, "beijing" gives "B", "1xx" gives "历史",
        // and "上海" gives "定位".
        Matcher m = p.matcher(c);
        //字母转大写，"1"为历史，其余为定位
        if (m.matches()) {
            letter = c.toUpperCase();
        } else if("0".equals(c)) {
            letter = "定位";
        } else if ("1".equals(c)) {
            letter = "历史";
        } else{
            letter = "定位";
        }
        return letter;
    }

}
