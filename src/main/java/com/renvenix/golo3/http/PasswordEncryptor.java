/*
 * Hashes passwords with MD5Util; the three-argument form hashes twice.
 */
package com.renvenix.golo3.http;

/**
 * 密码加密：MD5（支付密码再加用户 id 和盐）
 */
public class PasswordEncryptor {

	public static String encrypt(String password) {
		return MD5Util.MD5(password);
	}

	public static String encrypt(String password, String userId, String salt) {
		// A null id or salt adds nothing: MD5(MD5(password) + id + salt).
		return MD5Util.MD5(MD5Util.MD5(password) + (userId == null ? "" : userId) + (salt == null ? "" : salt));
	}
}
