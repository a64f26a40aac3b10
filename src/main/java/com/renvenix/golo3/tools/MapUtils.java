/*
 * Parses JSON text with fastjson into a map of lists or into one entity.
 */
package com.renvenix.golo3.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.six.utils.FastJsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 文本转 Map、实体
 */
public class MapUtils {

	/** {"key":[..], ..} 转为 Map，列表元素为 JSON 对象 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, List<T>> getMap(String json) {
		try {
			// Parsed with Object elements and then cast, so T is not checked: items are whatever
			// fastjson produced, and reading them as another type fails only where they are used.
			Map<String, List<T>> map = (Map<String, List<T>>) (Map<?, ?>) JSON.parseObject(json,
					new TypeReference<Map<String, List<Object>>>() {
					});
			// Bad JSON or a null result gives an empty map, never null.
			return map == null ? new HashMap<String, List<T>>() : map;
		} catch (Exception e) {
			return new HashMap<String, List<T>>();
		}
	}

	public static <T> List<T> getList(Map<String, List<T>> map, String key) {
		return map == null ? null : map.get(key);
	}

	public static <T> T getObject(String json, Class<T> cls) {
		return FastJsonTools.parseObject(json, cls);
	}
}
