/*
 * Static JSON conversion through one shared Gson built with serializeNulls, so toJson writes null
 * fields as explicit nulls instead of dropping them. The Type overload handles generic targets
 * such as lists.
 */
package com.garsanex.dependencieslib.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/***
 * des： 响应数据的 JSON 解析
 */
public class Convert {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
