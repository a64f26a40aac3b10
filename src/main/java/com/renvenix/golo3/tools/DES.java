/*
 * Symmetric string cipher built on MD5 and an RC4 keystream. The key's MD5 is split into halves:
 * keya, mixed with a four-character salt (keyc), forms the RC4 key, and keyb signs the plaintext.
 * Encryption adds a header holding a zero expiry and an MD5 check, encrypts, and returns keyc
 * followed by unpadded Base64. Decryption reverses this and returns the text only when the check
 * matches and the expiry is zero or still ahead.
 */
package com.renvenix.golo3.tools;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 服务端约定的加解密（authcode）：以 key 生成的密钥流异或数据，附带校验；
 * 如各调用处（群成员存入时 "DECODE"，读出时 "ENCODE"）：operation 为 "ENCODE" 时解密（失败返回空串），
 * 否则加密（返回 Base64）
 */
public class DES {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int CKEY_LENGTH = 4;

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public String authcode(String string, String operation, String key) {
		if (string == null) {
			return "";
		}
		boolean decode = "ENCODE".equals(operation);
		key = md5(key == null ? "" : key);
		// An MD5 hex string is 32 characters, so these two substrings are its halves.
		String keya = md5(key.substring(0, 16));
		String keyb = md5(key.substring(16, 32));
		String keyc;
		if (decode) {
			if (string.length() < CKEY_LENGTH) {
				return "";
			}
			keyc = string.substring(0, CKEY_LENGTH);
		} else {
			// A new salt per call, taken from the MD5 of the current millisecond, makes the same
			// text encrypt differently each time; decryption reads the salt back from the first
			// four characters.
			keyc = md5(String.valueOf(System.currentTimeMillis())).substring(32 - CKEY_LENGTH);
		}
		String cryptkey = keya + md5(keya + keyc);
		byte[] data;
		if (decode) {
			try {
				data = Base64.decode(string.substring(CKEY_LENGTH), Base64.DEFAULT);
			} catch (IllegalArgumentException e) {
				return "";
			}
		} else {
			// The header is 26 ASCII bytes: ten zero digits as the expiry, then the first 16 hex
			// digits of MD5(text + keyb).
			String head = String.format("%010d", 0) + md5(string + keyb).substring(0, 16);
			byte[] h = head.getBytes(UTF8);
			byte[] b = string.getBytes(UTF8);
			data = new byte[h.length + b.length];
			System.arraycopy(h, 0, data, 0, h.length);
			System.arraycopy(b, 0, data, h.length, b.length);
		}
		byte[] result = rc4(cryptkey.getBytes(UTF8), data);
		if (decode) {
			// Anything shorter than the 26-byte header cannot hold a message.
			if (result.length < 26) {
				return "";
			}
			String text = new String(result, 26, result.length - 26, UTF8);
			String check = new String(result, 10, 16, UTF8);
			long expiry;
			try {
				expiry = Long.parseLong(new String(result, 0, 10, UTF8));
			} catch (NumberFormatException e) {
				return "";
			}
			// Expiry is compared in seconds, and 0, which this class always writes, never expires.
			if ((expiry == 0 || expiry - System.currentTimeMillis() / 1000 > 0)
					&& check.equals(md5(text + keyb).substring(0, 16))) {
				return text;
			}
			return "";
		}
		return keyc + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
	}

	/**
	 * Key scheduling permutes 0..255 using the repeated key bytes, then each output byte is the
	 * input byte XOR the next keystream byte, so the same call both encrypts and decrypts.
	 */
	private static byte[] rc4(byte[] key, byte[] data) {
		int[] box = new int[256];
		int[] rndkey = new int[256];
		for (int i = 0; i < 256; i++) {
			box[i] = i;
			rndkey[i] = key[i % key.length] & 0xff;
		}
		for (int j = 0, i = 0; i < 256; i++) {
			j = (j + box[i] + rndkey[i]) % 256;
			int tmp = box[i];
			box[i] = box[j];
			box[j] = tmp;
		}
		byte[] out = new byte[data.length];
		for (int a = 0, j = 0, i = 0; i < data.length; i++) {
			a = (a + 1) % 256;
			j = (j + box[a]) % 256;
			int tmp = box[a];
			box[a] = box[j];
			box[j] = tmp;
			out[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
		}
		return out;
	}
}
