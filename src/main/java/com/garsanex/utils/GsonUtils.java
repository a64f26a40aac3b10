/*
 * Converts objects to and from JSON through one shared Gson instance, which Gson allows to be used
 * from several threads.
 */
package com.garsanex.utils;

import com.google.gson.Gson;

/**
 * JSON 与对象的转换
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
