/*
 * Big-endian conversions between byte arrays, integers, a two-byte length field and upper-case hex
 * text; null input gives "" or 0 rather than an exception.
 */
package com.renvenix.golo3.tools;

/**
 * 字节与数值、十六进制的转换（高位在前）
 */
public class CodeUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The high nibble comes first, and masking lets a negative byte still map to two
			// digits: {0x1A, (byte) 0xFF} gives "1AFF".
			sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}

	public static int bytesToInteger(byte[] bytes) {
		int v = 0;
		if (bytes != null) {
			// Only the first four bytes count, so {0x01, 0x02} gives 258 and any fifth byte is
			// ignored.
			for (int i = 0; i < bytes.length && i < 4; i++) {
				v = (v << 8) | (bytes[i] & 0xff);
			}
		}
		return v;
	}

	public static long bytesToLong(byte[] bytes) {
		long v = 0;
		if (bytes != null) {
			for (int i = 0; i < bytes.length && i < 8; i++) {
				v = (v << 8) | (bytes[i] & 0xff);
			}
		}
		return v;
	}

	/** 低 8 位 */
	public static byte getHexByte(int value) {
		return (byte) (value & 0xff);
	}

	/** 长度编码为两个字节 */
	public static byte[] getPackageLength(int length) {
		// Keeps the low 16 bits, so 300 gives {0x01, 0x2C} and 70000 wraps to {0x11, 0x70}.
		return new byte[]{(byte) ((length >> 8) & 0xff), (byte) (length & 0xff)};
	}

	/** 两个字节解码为长度 */
	public static int getPackageLength(byte[] bytes) {
		if (bytes == null || bytes.length < 2) {
			// A single byte is read as its unsigned value, null or empty gives 0, and beyond two
			// bytes only the first two are used.
			return bytes != null && bytes.length == 1 ? bytes[0] & 0xff : 0;
		}
		return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
	}
}
