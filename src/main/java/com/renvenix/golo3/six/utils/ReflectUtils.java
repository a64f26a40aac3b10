/*
 * Copies values between flat string maps or JSON objects and the fields of plain objects through
 * reflection. Going in, the json2Object overloads flatten a JSONObject to a String-to-String map
 * and pass it to the matching map2Object, which parses each text into a String, int, boolean,
 * double or long field found by getField. Going out, object2Map collects public fields as text and
 * object2Json wraps that map in a JSONObject.
 */
package com.renvenix.golo3.six.utils;

import com.renvenix.golo3.tools.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反射工具类
 * 
 */
public class ReflectUtils {
	/**
	 * Scans only fields declared by clazz itself, so inherited fields never match; returns null
	 * for a null class, a key StringUtils.isEmpty reports empty, or no exact case-sensitive name
	 * match.
	 */
	private static <T> Field getField(Class<T> clazz, String key) {
		if (clazz != null && !StringUtils.isEmpty(key)) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				if (key.equals(f.getName())) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * map转指定类型
	 * 
	 * @param data
	 * @param clazz
	 * @return
	 * @throws Exception
	 */
	public static <T> T map2Object(Map<String, String> data, Class<T> clazz) throws Exception {
		if (data == null || clazz == null) {
			return null;
		}

		// Needs an accessible no-argument constructor; a failure here propagates as the declared
		// Exception.
		T object = clazz.newInstance();
		for (Map.Entry<String, String> en : data.entrySet()) {
			String key = en.getKey();
			String value = en.getValue();
			// Keys with no matching field, and fields of any type other than the five below, are
			// ignored.
			Field f = getField(clazz, key);
			if (f != null) {
				f.setAccessible(true);
				Class<?> filedType = f.getType();
				if (filedType.equals(String.class)) {
					// A missing value or the literal text "null" becomes a default: "" for String,
					// 0 for numbers, false for boolean, so {"age":"null"} leaves an int age at 0.
					// Text such as "abc" still makes the numeric parses throw
					// NumberFormatException.
					if (value == null || value.equals("null")) {
						value = "";
					}
					f.set(object, value);
				} else if (filedType.equals(int.class) || filedType.equals(Integer.class)) {
					if (value == null || value.equals("null")) {
						value = "0";
					}
					f.set(object, Integer.parseInt(value));
				} else if (filedType.equals(boolean.class) || filedType.equals(Boolean.class)) {
					if (value == null || value.equals("null")) {
						value = "false";
					}
					// parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
					// set false.
					f.set(object, Boolean.parseBoolean(value));
				} else if (filedType.equals(double.class) || filedType.equals(Double.class)) {
					if (value == null || value.equals("null")) {
						value = "0";
					}
					f.set(object, Double.parseDouble(value));
				} else if (filedType.equals(long.class) || filedType.equals(Long.class)) {
					if (value == null || value.equals("null")) {
						value = "0";
					}
					f.set(object, Long.parseLong(value));
				}
			}
		}
		return object;
	}

	/**
	 * json转指定的对象
	 * 
	 * @param data
	 * @param clazz
	 * @return
	 * @throws Exception
	 */
	public static <T> T json2Object(JSONObject data, Class<T> clazz) throws Exception {
		Map<String, String> map = null;
		// A null or empty JSONObject leaves map null, so the result is null rather than an empty
		// instance.
		if (data != null && data.length() > 0) {
			map = new HashMap<String, String>(data.length());
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = data.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = data.optString(key);
				map.put(key, value);
			}
		}
		return map2Object(map, clazz);
	}

	/**
	 * 对象转map，其中object存在类似List，byte[]、file等非String、int等类型属性，则通过passKey传递其字段名
	 * 
	 * @param object
	 * @param passKey
	 * @return
	 * @throws Exception
	 */
	public static <T> Map<String, String> object2Map(T object, String... passKey) throws Exception {
		if (object == null) {
			return null;
		}

		List<String> params = null;
		if (passKey != null && passKey.length > 0) {
			params = new ArrayList<String>(passKey.length);
			for (String p : passKey) {
				params.add(p);
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		// getFields returns public fields only, inherited and static ones included, unlike the
		// declared-field lookup used when reading back.
		Field[] fields = object.getClass().getFields();
		if (fields != null && fields.length > 0) {
			for (Field f : fields) {
				String key = f.getName();
				if (params != null && params.contains(key)) {
					continue;
				}

				f.setAccessible(true);
				// Null-valued fields are left out: public int a = 3 with public String b = null
				// gives {"a":"3"}.
				if (f.get(object) != null) {
					map.put(key, f.get(object).toString());
				}
			}
			return map;
		}
		// Null only when the class has no public fields; if every field is null or skipped the map
		// is empty.
		return null;
	}

	/**
	 * 对象转josn，其中object存在类似List，byte[]、file等非String、int等类型属性，则通过passKey传递其字段名
	 * 
	 * @param object
	 * @param passKey
	 * @return
	 * @throws Exception
	 */
	public static <T> JSONObject object2Json(T object, String... passKey) throws Exception {

		// 转map
		Map<String, String> map = object2Map(object, passKey);

		if (map == null || map.isEmpty()) {
			return null;
		}

		// map 转json
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> en : map.entrySet()) {
			String key = en.getKey();
			// Every value is put as a string, so a numeric field 3 appears as "3".
			json.put(key, map.get(key));
		}
		return json;
	}

	/**
	 * map对象赋值给object，object存在类似ArrayList、byte[]，file等非String、int等类型属性，则通过object设置
	 * 
	 * @param map
	 * @param object
	 * @throws Exception
	 */
	public static <T> void map2Object(Map<String, String> map, T object) throws Exception {
		if (map == null || object == null) {
			return;
		}
		Class<?> clazz = object.getClass();
		for (Map.Entry<String, String> en : map.entrySet()) {
			String key = en.getKey();
			String value = en.getValue();

			// No defaults here: a null String value is stored as null, and a null or "null" value
			// for a numeric field throws NumberFormatException, leaving fields set earlier in the
			// loop already changed.
			Field f = getField(clazz, key);
			if (f != null) {
				f.setAccessible(true);
				Class<?> filedType = f.getType();
				if (filedType.equals(String.class)) {
					f.set(object, value);
				} else if (filedType.equals(int.class) || filedType.equals(Integer.class)) {
					f.set(object, Integer.parseInt(value));
				} else if (filedType.equals(boolean.class) || filedType.equals(Boolean.class)) {
					f.set(object, Boolean.parseBoolean(value));
				} else if (filedType.equals(double.class) || filedType.equals(Double.class)) {
					f.set(object, Double.parseDouble(value));
				} else if (filedType.equals(long.class) || filedType.equals(Long.class)) {
					f.set(object, Long.parseLong(value));
				}
			}
		}
	}

	/**
	 * json设置给指定的对象，object存在类似ArrayList、byte[]，file等非String、int等类型属性，则通过object设置
	 * 
	 * @param data
	 * @param object
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> void json2Object(JSONObject data, T object) throws Exception {
		Map<String, String> map = null;
		// A null or empty JSONObject leaves map null, so the object is left unchanged.
		if (data != null && data.length() > 0) {
			map = new HashMap<String, String>(data.length());
			Iterator<String> iterator = data.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = data.optString(key);
				map.put(key, value);
			}
		}
		map2Object(map, object);
	}

}
