/*
 * Maps a file extension to a MIME type through one shared instance that caches one parsed table
 * per raw resource id. Each lookup tries that table, then the platform MimeTypeMap, then falls
 * back to application/octet-stream.
 */
package com.renvenix.golo3.tools;

import android.webkit.MimeTypeMap;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件扩展名对应的 MIME 类型：先查 raw 资源中的对照表（每行“扩展名 类型”或“扩展名=类型”），再查系统表
 */
public class MimeTool {

	private static final MimeTool instance = new MimeTool();
	private final Map<Integer, Map<String, String>> tables = new HashMap<Integer, Map<String, String>>();

	public static MimeTool getInstance() {
		return instance;
	}

	public synchronized String getMime(String ext, int rawResId) {
		// Table keys have their dots stripped, so ext must come without a leading dot; it is
		// lower-cased before both lookups.
		String e = ext == null ? "" : ext.toLowerCase();
		Map<String, String> table = tables.get(rawResId);
		if (table == null) {
			table = load(rawResId);
			// A table that failed to load is cached as empty, so the resource is not read again.
			tables.put(rawResId, table);
		}
		String mime = table.get(e);
		if (mime == null) {
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(e);
		}
		return mime == null ? "application/octet-stream" : mime;
	}

	private Map<String, String> load(int rawResId) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			InputStream in = ApplicationConfig.context.getResources().openRawResource(rawResId);
			BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				// Lines "mp4 video/mp4", ".MP4=video/mp4" and "mp4, video/mp4" all give key mp4;
				// tokens past the second are ignored, and a later line for the same key replaces
				// an earlier one.
				String[] p = line.trim().split("[=\\s,]+");
				if (p.length >= 2) {
					map.put(p[0].replace(".", "").toLowerCase(), p[1]);
				}
			}
			r.close();
		} catch (Exception e) {
			// no table: the system table is used
		}
		return map;
	}
}
