// Stand-in for the native diagnosis text library (the .GGP text tables the diagnosis engine reads through
// JNI; the engine is not rebuilt). A table here is plain text, one text a line, keyed the way the parser
// asks, by text type and numeric text id:
//   <type> <id>=<text>
// type: 1 system name, 3 data stream, 6 fault, 7 fault state; id: the four bytes of the text id in hex, as
// the engine sends them. A '|' separates the parts of a text where the library puts a 0 byte (a fault's
// code|description, a stream's name|unit). Lines starting with '#' are comments. Texts are answered in GBK
// and end with a 0 byte, as the library's do (CToJava drops that last byte, ByteHexHelper.byteToWord reads GBK).
package com.renvenix.dbs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 诊断文本库（.GGP）查询：ggpOpen 读入文本库（0 成功，-1 失败），getTextFromLibReturnByte 按文本 id 与类别
 * 答出库中的文本，查不到时返回空数组。
 */
public class SearchId {

	/** "type id" -> text of the open table */
	private Map<String, String> texts;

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
		Map<String, String> read = new HashMap<String, String>();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			for (String line; (line = in.readLine()) != null; ) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				int space = line.indexOf(' ');
				int eq = line.indexOf('=');
				if (space < 0 || eq < space) {
					// not a table of texts
					return -1;
				}
				int type = Integer.parseInt(line.substring(0, space).trim());
				int id = (int) Long.parseLong(line.substring(space + 1, eq).trim(), 16);
				read.put(key(id, type), line.substring(eq + 1).replace('|', '\0'));
			}
		} catch (Exception e) {
			return -1;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				// ignore
			}
		}
		texts = read;
		return 0;
	}

	/**
	 * 文本 id 对应的文本（GBK 字节，以 0 结尾）；type 为文本类别。没有打开的库或查不到时返回空数组
	 */
	public synchronized byte[] getTextFromLibReturnByte(int id, int type) {
		String text = texts == null ? null : texts.get(key(id, type));
		if (text == null) {
			return new byte[0];
		}
		try {
			return (text + '\0').getBytes("GBK");
		} catch (Exception e) {
			return new byte[0];
		}
	}

	public synchronized void ggpClose() {
		texts = null;
	}

	private static String key(int id, int type) {
		return type + " " + id;
	}
}
