/*
 * Lists the root of each external storage volume that the app has a files directory on.
 */
package com.mibevik.util;

import java.io.File;
import java.util.ArrayList;

import android.content.Context;

/**
 * 外部存储卷的路径
 */
public class StorageList {
	private final Context context;

	public StorageList(Context context) {
		this.context = context;
	}

	/** 各外部存储卷的根目录（由应用外部目录上溯到 Android 目录之上） */
	public String[] getVolumePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs != null) {
			for (File dir : dirs) {
				// A volume that is not available comes back as null and is skipped.
				if (dir == null) {
					continue;
				}
				String p = dir.getAbsolutePath();
				int idx = p.indexOf("/Android/");
				// Example: /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0,
				// while a path without /Android/ is kept whole.
				paths.add(idx > 0 ? p.substring(0, idx) : p);
			}
		}
		return paths.toArray(new String[paths.size()]);
	}
}
