package com.renvenix.golo3.interfaces.o2o.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.interfaces.o2o.model.GoodsDetailInfo;

import org.json.JSONObject;

/**
 * Turns mall JSON into beans: the JSON keys are matched to the bean's properties.
 */
public final class Cloud8Impl {

    private Cloud8Impl() {
    }

    /**
     * Fills a new bean of the given class from a JSON object; null for null input.
     */
    public static <T> T reflectJsonToBean(JSONObject json, Class<T> clazz) {
        return json == null ? null : reflectJsonToBean(json.toString(), clazz);
    }

    /**
     * Fills a new bean of the given class from JSON text; null for empty input. Fields are filled
     * directly where the bean has no setter (the mall beans mostly have getters only).
     */
    public static <T> T reflectJsonToBean(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        return JSON.parseObject(json, clazz, Feature.SupportNonPublicField);
    }

    /**
     * A goods detail from its JSON object.
     */
    public static GoodsDetailInfo parse2GoodsDetailInfo(JSONObject json) {
        return reflectJsonToBean(json, GoodsDetailInfo.class);
    }
}
