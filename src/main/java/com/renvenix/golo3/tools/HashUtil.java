/*
 * One call through to SignatureTool.signByMD5 with the text unchanged.
 */
package com.renvenix.golo3.tools;

/**
 * 字符串的 MD5 摘要（用作缓存文件名）
 */
public class HashUtil {

	public static String hash(String text) {
		return SignatureTool.signByMD5(text);
	}
}
