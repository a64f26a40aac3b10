/*
 * Small string helpers; changeByte and changeString use ByteHexHelper to turn command frames into
 * hexadecimal text bytes and back.
 */
package com.mibevik.util;

import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;

/**
 * 字符串工具；golo 4G 盒子经 WiFi 传输时，命令帧以十六进制文本收发
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		// Blank text and the literal "null" in any case count as empty.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/** 命令帧转成十六进制文本的字节 */
	public static byte[] changeByte(byte[] data) {
		return ByteHexHelper.bytesToHexString(data).getBytes();
	}

	/** 收到的十六进制文本字节转成十六进制字符串 */
	public static String changeString(byte[] data) {
		if (data == null) {
			return "";
		}
		return ByteHexHelper.replaceBlank(new String(data)).toUpperCase();
	}
}
