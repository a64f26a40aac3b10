/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding, returning Base64 text without line breaks,
 * and computes MD5 hex digests. The AES key is the 16-byte MD5 of the key string, and the IV is
 * the MD5 of those key bytes, so decryptString needs only the same key string.
 */
package com.renvenix.golo3.tools;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存数据的加解密（AES，密钥由 key 的 MD5 得到）和 MD5 签名
 */
public class SignatureTool {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// A null key is hashed as the empty string.
		byte[] k = md5((key == null ? "" : key).getBytes(UTF8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(md5(k)));
		return cipher;
	}

	/**
	 * 加密，返回 Base64 文本
	 */
	public static String encryptString(String key, String text) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8));
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	/**
	 * 解密 encryptString 的结果
	 */
	public static String decryptString(String key, String encrypted) throws Exception {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), UTF8);
	}

	/**
	 * 文本的 MD5（32位小写十六进制）
	 */
	public static String signByMD5(String text) {
		try {
			byte[] d = md5((text == null ? "" : text).getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xff turns a signed byte such as -1 into 255, which prints as "ff";
				// 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
