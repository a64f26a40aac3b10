/*
 * Extracts the parameter bytes from received frames laid out as OrderMontage builds them, and
 * builds file-chunk parameter blocks.
 */
package com.mibevik.expedition.BluetoothOrder;

/**
 * 命令参数的拆分与组装
 */
public class DpuOrderUtils {

	/**
	 * 取出命令的参数区。传入完整帧（55 AA 开头）时去掉包头、长度、计数器、命令字和校验；
	 * 传入的已经是参数区时原样返回。
	 */
	public static byte[] filterOutCmdParameters(byte[] data) {
		if (data == null) {
			return null;
		}
		if (data.length >= 10 && (data[0] & 0xFF) == 0x55 && (data[1] & 0xFF) == 0xAA) {
			// len counts the counter byte, the two command bytes and the parameters, so the
			// parameters are len - 3 bytes starting at index 9. The frame needs 4 + 2 + len + 1
			// bytes: for example, len 5 needs 12 bytes and yields 2 parameters.
			int len = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
			if (len < 3 || data.length < len + 7) {
				return null;
			}
			byte[] params = new byte[len - 3];
			System.arraycopy(data, 9, params, 0, params.length);
			return params;
		}
		return data;
	}

	/** 文件内容包参数：4字节偏移 + 2字节长度 + 数据 */
	public static byte[] dataChunkParams(int offset, byte[] data, int len) {
		byte[] out = new byte[4 + 2 + len];
		System.arraycopy(ByteHexHelper.intToFourHexBytes(offset), 0, out, 0, 4);
		System.arraycopy(ByteHexHelper.intToTwoHexBytes(len), 0, out, 4, 2);
		System.arraycopy(data, 0, out, 6, len);
		return out;
	}
}
