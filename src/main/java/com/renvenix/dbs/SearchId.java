package com.renvenix.dbs;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 诊断文本库（.GGP）查询。文本库由原生诊断引擎解析，本机没有该引擎：
 * ggpOpen 只检查文件可读（0 成功，-1 失败），getTextFromLibReturnByte 查不到文本时返回空数组。
 */
public class SearchId {

	private RandomAccessFile file;

	/** 打开文本库，0 成功，-1 失败 */
	public synchronized int ggpOpen(String path) {
		ggpClose();
		if (path == null) {
			return -1;
		}
		File f = new File(path);
		if (!f.isFile() || !f.canRead()) {
			return -1;
		}
		try {
			file = new RandomAccessFile(f, "r");
			return 0;
		} catch (Exception e) {
			file = null;
			return -1;
		}
	}

	/**
	 * 文本 id 对应的文本（字节）；type 为文本类别。没有打开的库或查不到时返回空数组
	 */
	public synchronized byte[] getTextFromLibReturnByte(int id, int type) {
		return new byte[0];
	}

	public synchronized void ggpClose() {
		if (file != null) {
			try {
				file.close();
			} catch (Exception e) {
				// ignore
			}
			file = null;
		}
	}
}
