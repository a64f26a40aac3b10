/*
 * Builds outgoing command frames. Every public builder turns a command word and optional
 * parameters into a body, and montage(byte[]) wraps that body with the fixed head, a 2-byte
 * length, a rolling counter and an XOR checksum. The counter is static and shared by all callers,
 * so every frame built, from any thread, takes the next value. stringParam and concat shape the
 * parameter blocks for commands that carry strings or a file name and size.
 */
package com.mibevik.expedition.BluetoothOrder;

import java.io.File;

/**
 * 拼装发往接头的命令帧：
 * 55 AA F0 F8 | 长度高 长度低 (计数器+命令字+参数的字节数) | 计数器 | 命令字(2) 参数… | 校验(从第2字节起异或)
 */
public class OrderMontage {

	private static final byte[] HEAD = new byte[] { 0x55, (byte) 0xAA, (byte) 0xF0, (byte) 0xF8 };

	/** 发送计数器，每拼一帧加一，只取低8位 */
	private static int counter = 0;

	private static synchronized int nextCounter() {
		// This returns the current value, then advances it and wraps 255 back to 0. Because the
		// method is synchronized, concurrent builders cannot read the same value before it
		// advances.
		int c = counter & 0xFF;
		counter = (counter + 1) & 0xFF;
		return c;
	}

	/** 用命令体（命令字+参数）拼一帧 */
	public static byte[] montage(byte[] body) {
		if (body == null) {
			body = new byte[0];
		}
		// The length counts the counter byte plus the body. For body 21 05 it is 3, giving the
		// 10-byte frame 55 AA F0 F8 00 03 <counter> 21 05 <checksum>.
		int len = body.length + 1;
		byte[] frame = new byte[HEAD.length + 3 + body.length + 1];
		System.arraycopy(HEAD, 0, frame, 0, HEAD.length);
		frame[4] = (byte) ((len >> 8) & 0xFF);
		frame[5] = (byte) (len & 0xFF);
		frame[6] = (byte) nextCounter();
		System.arraycopy(body, 0, frame, 7, body.length);
		// The XOR runs from index 2 up to the byte before the checksum, so 55 AA is left out.
		byte s = frame[2];
		for (int i = 3; i < frame.length - 1; i++) {
			s ^= frame[i];
		}
		frame[frame.length - 1] = s;
		return frame;
	}

	/** 命令字 + 参数拼帧 */
	public static byte[] montage(int cmdHi, int cmdLo, byte[] params) {
		int n = params == null ? 0 : params.length;
		byte[] body = new byte[2 + n];
		body[0] = (byte) cmdHi;
		body[1] = (byte) cmdLo;
		if (n > 0) {
			System.arraycopy(params, 0, body, 2, n);
		}
		return montage(body);
	}

	/** 字符串参数：两字节长度（含结尾0）+ 内容 + 0x00 */
	public static byte[] stringParam(String value) {
		byte[] str = value == null ? new byte[0] : value.getBytes();
		// The length field includes the terminating 0, so "AB" becomes 00 03 41 42 00, and null
		// becomes 00 01 00. Text is encoded with the platform default charset.
		byte[] out = new byte[2 + str.length + 1];
		int len = str.length + 1;
		out[0] = (byte) ((len >> 8) & 0xFF);
		out[1] = (byte) (len & 0xFF);
		System.arraycopy(str, 0, out, 2, str.length);
		out[out.length - 1] = 0;
		return out;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	/** 诊断引擎的数据加 27 01 命令字透传 */
	public static byte[] smartBox2701(byte[] data) {
		return montage(0x27, 0x01, data);
	}

	/** 诊断引擎的数据已带命令字，直接拼帧 */
	public static byte[] smartBox2701No(byte[] data) {
		return montage(data);
	}

	/** 2105 读取 DPU 版本信息 */
	public static byte[] DPUVer2105() {
		return montage(0x21, 0x05, null);
	}

	/** 2109 切换接头模式 */
	public static byte[] transferDPUMode2109(int index) {
		return montage(0x21, 0x09, new byte[] { (byte) index });
	}

	/** 2110 验证/恢复密码 */
	public static byte[] resumePw2110(String password) {
		return montage(0x21, 0x10, stringParam(password));
	}

	/** 2111 进入下载模式 */
	public static byte[] download2111() {
		return montage(0x21, 0x11, null);
	}

	/** 2114 读取当前状态 */
	public static byte[] currentStatus2114() {
		return montage(0x21, 0x14, null);
	}

	/** 2402 发送升级文件名和文件长度 */
	public static byte[] sendFileNameAndLength2402(File file) {
		long length = file.length();
		byte[] name = stringParam(file.getName());
		// The parameters are the file name as a string parameter, followed by the file size as
		// four big-endian bytes.
		byte[] len = ByteHexHelper.intToFourHexBytes((int) length);
		return montage(0x24, 0x02, concat(name, len));
	}

	/** 2403 发送升级文件内容 */
	public static byte[] sendUpdateFilesContent2403(byte[] content) {
		return montage(0x24, 0x03, content);
	}

	/** 2404 发送升级文件的 MD5 */
	public static byte[] sendUpdateFileMd52404(String md5) {
		return montage(0x24, 0x04, stringParam(md5));
	}

	/** 2405 校验升级完成 */
	public static byte[] ValidateUpdateFinished2405() {
		return montage(0x24, 0x05, null);
	}

	/** 2407 跳入升级(boot)模式 */
	public static byte[] updateFirmware2407() {
		return montage(0x24, 0x07, null);
	}

	/** 2408 校验所有文件的 MD5 */
	public static byte[] ValidateAllFilesMd52408() {
		return montage(0x24, 0x08, null);
	}

	/** 2502 请求连接 */
	public static byte[] requestConnect2502() {
		return montage(0x25, 0x02, null);
	}

	/** 2503 安全校验 */
	public static byte[] securityCheck2503(String code) {
		return montage(0x25, 0x03, stringParam(code));
	}

	/** 2504 断开连接 */
	public static byte[] disconnected2504() {
		return montage(0x25, 0x04, null);
	}

	/** 2505 复位接头 */
	public static byte[] resetConnector2505() {
		return montage(0x25, 0x05, null);
	}
}
