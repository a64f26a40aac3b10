/*
 * Static helpers that convert between bytes, big-endian integers, hex strings, binary strings and
 * GBK text for the device protocol, plus half-up decimal rounding and a file MD5. Every hex writer
 * uses the uppercase HEX table, so output is uppercase unless the caller lowercases it, as the MD5
 * method does. Most parsers here answer null or malformed input with an empty result rather than
 * an exception, but intPackLength(String) and readbigu32 throw on bad or short input.
 */
package com.mibevik.expedition.BluetoothOrder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 字节与十六进制字符串之间的转换工具
 */
public class ByteHexHelper {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 单个字节转两位十六进制字符串，如 0x0A -> "0A" */
	public static String byteToHexString(byte b) {
		// (b >> 4) sign-extends a negative byte, and the & 0x0F mask keeps only the high nibble:
		// (byte) 0xA5 gives HEX[10], HEX[5] = "A5".
		return new String(new char[] { HEX[(b >> 4) & 0x0F], HEX[b & 0x0F] });
	}

	/** 字节数组转十六进制字符串（无分隔符） */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return sb.toString();
	}

	/** 十六进制字符串转字节数组，忽略空白；奇数长度时前面补0 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null) {
			return new byte[0];
		}
		String s = replaceBlank(hexString);
		if (s.length() % 2 != 0) {
			// The pad goes at the front so the last digit stays a low nibble: "ABC" becomes "0ABC"
			// and then {0x0A, 0xBC}.
			s = "0" + s;
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(s.charAt(i * 2), 16);
			int lo = Character.digit(s.charAt(i * 2 + 1), 16);
			// Character.digit returns -1 for a non-hex character, and the whole result is then an
			// empty array, never a partial one.
			if (hi < 0 || lo < 0) {
				return new byte[0];
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	/** 无符号字节值 */
	public static int byteToInt(byte b) {
		return b & 0xFF;
	}

	/** 大端字节数组转整数（最多4字节） */
	public static int bytesToInt(byte[] bytes) {
		int value = 0;
		if (bytes == null) {
			return 0;
		}
		for (byte b : bytes) {
			// Each byte shifts the total left by 8, so only the last four bytes survive: {0x01,
			// 0x02} gives 258, and an empty array gives 0.
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/** 字节数组转可读字符串（去掉末尾的 0x00；中间的 0x00 是文本各部分的分隔，保留） */
	public static String byteToWord(byte[] data) {
		if (data == null) {
			return "";
		}
		int end = data.length;
		// Only trailing zero bytes are trimmed, so an all-zero array becomes an empty string.
		while (end > 0 && data[end - 1] == 0) {
			end--;
		}
		try {
			return new String(data, 0, end, "GBK");
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException, so if GBK is unavailable the
			// platform default charset decodes the bytes instead.
			return new String(data, 0, end);
		}
	}

	/** 两字节（大端）包长度转整数 */
	public static int intPackLength(byte[] len) {
		return bytesToInt(len);
	}

	/** 十六进制字符串表示的包长度转整数 */
	public static int intPackLength(String len) {
		// Whitespace is stripped before parsing, so "00 1A" gives 26. An empty or non-hex string
		// throws NumberFormatException.
		return Integer.parseInt(replaceBlank(len), 16);
	}

	/** 整数转两字节长度的十六进制字符串，如 5 -> "0005" */
	public static String packLength(int value) {
		return bytesToHexString(intToTwoHexBytes(value));
	}

	/** 整数转两字节（大端） */
	public static byte[] intToTwoHexBytes(int value) {
		// Only the low 16 bits are kept, so 0x12345 gives {0x23, 0x45}.
		return new byte[] { (byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF) };
	}

	/** 整数转四字节（大端） */
	public static byte[] intToFourHexBytes(int value) {
		return new byte[] { (byte) ((value >> 24) & 0xFF), (byte) ((value >> 16) & 0xFF),
				(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF) };
	}

	/** 从 offset 起读取大端无符号32位整数 */
	public static long readbigu32(byte[] data, int offset) {
		// The first byte is widened to long before the 24-bit shift, so values from 0x80000000
		// upward stay positive. The array must hold four bytes from offset.
		return ((long) (data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	}

	/** 去掉空格、回车、换行、制表符 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\\s*|\t|\r|\n", "");
	}

	/** 四舍五入保留 scale 位小数 */
	public static double round(double value, int scale) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		// The BigDecimal is built from Double.toString, which gives the shortest decimal form. As
		// a result 2.675 at scale 2 rounds half-up to 2.68, instead of rounding the binary value
		// just below 2.675.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 十六进制字符串转二进制字符串，每个十六进制位4位 */
	public static String hexString2binaryString(String hexString) {
		if (hexString == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hexString.length(); i++) {
			String bin = Integer.toBinaryString(Character.digit(hexString.charAt(i), 16));
			// Each digit's binary form is left-padded to four bits: 'A' gives "1010", and '3'
			// gives "11", which becomes "0011".
			sb.append("0000".substring(bin.length())).append(bin);
		}
		return sb.toString();
	}

	/** 二进制字符串转十六进制字符串，不足8位的倍数时末尾补0（按字节对齐） */
	public static String binaryString2hexString(String bString) {
		if (bString == null || bString.length() == 0) {
			return "";
		}
		StringBuilder bits = new StringBuilder(bString);
		while (bits.length() % 8 != 0) {
			// The zero padding goes at the end, so "101" becomes "10100000" and converts to "A0".
			bits.append('0');
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bits.length(); i += 4) {
			sb.append(HEX[Integer.parseInt(bits.substring(i, i + 4), 2)]);
		}
		return sb.toString();
	}

	/**
	 * 把参数区拆成字符串列表。参数按“两字节长度 + 内容（以 0x00 结尾）”排列；
	 * 不符合该格式时按 0x00 分隔。
	 */
	public static List<String> toStringArray(byte[] data) {
		List<String> list = new ArrayList<String>();
		if (data == null) {
			return list;
		}
		int pos = 0;
		boolean lengthPrefixed = true;
		// An empty array never enters the loop, stays length-prefixed and returns an empty list.
		while (pos < data.length) {
			if (pos + 2 > data.length) {
				lengthPrefixed = false;
				break;
			}
			int len = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
			// If any item's 2-byte length runs past the end, the whole array switches to the
			// 0x00-separated reading. The items already parsed are then discarded by the clear
			// below.
			if (pos + 2 + len > data.length) {
				lengthPrefixed = false;
				break;
			}
			byte[] item = new byte[len];
			System.arraycopy(data, pos + 2, item, 0, len);
			list.add(byteToWord(item));
			pos += 2 + len;
		}
		if (!lengthPrefixed) {
			list.clear();
			int start = 0;
			for (int i = 0; i <= data.length; i++) {
				if (i == data.length || data[i] == 0) {
					// A segment is added for every 0x00, including empty ones, but an empty piece
					// after the final byte is dropped. For example, 41 00 00 42 00 (whose first
					// two bytes are too long to be a length) gives {"A", "", "B"}.
					if (i > start || i < data.length) {
						list.add(new String(data, start, i - start, Charset.forName("GBK")));
					}
					start = i + 1;
				}
			}
		}
		return list;
	}

	/** 计算文件 MD5，返回32位小写十六进制字符串 */
	public static String calculateSingleFileMD5sum(File file) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of file. The stream is closed in finally even if reading
			// throws.
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
		// An MD5 digest is 16 bytes, so the result is 32 characters. Lowercasing here overrides
		// HEX's uppercase.
		return bytesToHexString(md.digest()).toLowerCase();
	}
}
