package com.renvenix.golo3.o2o.pay.alipay;

/**
 * Standard Base64 (RFC 2045 alphabet, no line breaks) as used by the pay channel for signatures
 * and other encoded fields.
 */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * Decodes the text; white space is ignored. Returns null for null or malformed input.
	 */
	public static byte[] decode(String s) {
		if (s == null) {
			return null;
		}
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
