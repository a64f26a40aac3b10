/*
 * Wraps fastjson so parse failures come back as null or an empty list plus a log line instead of
 * an exception, and copies string values from a map into same-named fields of an object by
 * reflection. Each parse method treats null or whitespace-only text as empty and skips parsing.
 */
package com.renvenix.golo3.six.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * fastjson 封装：JSON 文本与实体互转
 */
public class FastJsonTools {

	/**
	 * JSON 对象文本转实体，文本为空或格式不对时返回 null
	 */
	public static <T> T parseObject(String json, Class<T> cls) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			// Any exception, including a type mismatch, is logged through L.e and turned into
			// null.
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			L.e(FastJsonTools.class.getSimpleName(), "parseObject", e.toString());
			return null;
		}
	}

	/**
	 * JSON 文本按泛型类型（如 List&lt;X&gt;）转换
	 */
	public static <T> T parseObject(String json, Type type) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, type);
		} catch (Exception e) {
			L.e(FastJsonTools.class.getSimpleName(), "parseObject", e.toString());
			return null;
		}
	}

	/**
	 * JSON 数组文本转实体列表，文本为空或格式不对时返回空列表
	 */
	public static <T> List<T> parseArray(String json, Class<T> cls) {
		if (json == null || json.trim().length() == 0) {
			return new ArrayList<T>();
		}
		try {
			List<T> list = JSON.parseArray(json, cls);
			// A null parse result is replaced too, so this method never returns null.
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			L.e(FastJsonTools.class.getSimpleName(), "parseArray", e.toString());
			return new ArrayList<T>();
		}
	}

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	/**
	 * 把 params 中与 object 字段同名的值（转换为字段类型后）写入 object
	 */
	public static void flectSetValue(Object object, Map<String, String> params) {
		if (object == null || params == null) {
			return;
		}
		Class<?> cls = object.getClass();
		// Walks up the class chain, so inherited fields are set too; a name declared in both a
		// subclass and its superclass gets the value in both.
		while (cls != null && cls != Object.class) {
			for (Field field : cls.getDeclaredFields()) {
				// Static and final fields are never written.
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				// Only keys present in params are touched; other fields keep their current values.
				if (!params.containsKey(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					// Converts the string to the field's declared generic type, e.g. "12" into 12
					// for an int field.
					Object value = TypeUtils.cast(params.get(field.getName()), field.getGenericType(), ParserConfig.getGlobalInstance());
					// A null result is not written into a primitive field, where set would throw;
					// that field keeps its value.
					if (value != null || !field.getType().isPrimitive()) {
						field.set(object, value);
					}
				} catch (Exception e) {
					// A failing field is logged and skipped; the remaining fields are still
					// processed.
					L.e(FastJsonTools.class.getSimpleName(), "flectSetValue", field.getName() + ":" + e);
				}
			}
			cls = cls.getSuperclass();
		}
	}
}
