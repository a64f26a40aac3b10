package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.utils.FastJsonTools;

/**
 * JSON 转实体
 */
public class JsonUtils {

	/** json 为 JSON 文本或 org.json 对象 */
	public static <T> T parseJsonString(Object json, Class<T> cls) {
		return json == null ? null : FastJsonTools.parseObject(json.toString(), cls);
	}
}
