/*
 * Builds a request signature by taking the MD5 of the parameter values and the token, joined by &
 * in key order.
 */
package com.renvenix.golo3.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数加上 token（key）后按 key 排序，取值以 & 连接再 MD5
 */
public class SignUtils {

	public static String getSign(String token, Map<String, String> params) {
		Map<String, String> map = new TreeMap<String, String>();
		if (params != null) {
			map.putAll(params);
		}
		// The token becomes an ordinary key, so it sorts among the params and replaces any param
		// named token. A null token becomes empty.
		map.put("token", token == null ? "" : token);
		List<String> keys = new ArrayList<String>(map.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		// Only values are joined, never keys: {b=2, a=1} with token t gives "1&2&t" before
		// hashing.
		for (int i = 0; i < keys.size(); i++) {
			if (i > 0) {
				sb.append('&');
			}
			String v = map.get(keys.get(i));
			sb.append(v == null ? "" : v);
		}
		return MD5Util.MD5(sb.toString());
	}

	public static String generateSign(String token, Map<String, String> params) {
		return getSign(token, params);
	}
}
