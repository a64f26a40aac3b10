/*
 * Compresses a list of images on a new background thread and hands the resulting paths to an
 * EventListener on the main thread. Each input maps to one output at the same index: the
 * compressed copy's path, or the original path when decoding or writing fails. A non-null listener
 * is called once per call, with an empty list when paths is null.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片压缩：最长边不超过 1280px，JPEG 质量 80，保存到缓存目录；完成后在主线程以事件交出新路径列表
 */
public class CompressImgManager {

	private static final int MAX_SIZE = 1280;

	private final Context context;
	/**
	 * The handler is bound to the main looper, so the listener runs on the UI thread whichever
	 * thread called getCompressImgList.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());

	public CompressImgManager(Context context) {
		this.context = context;
	}

	/** 压缩失败的图片保留原路径 */
	public void getCompressImgList(final ArrayList<String> paths, final EventListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<String> result = new ArrayList<String>();
				if (paths != null) {
					for (String path : paths) {
						result.add(compress(path));
					}
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onEvent(new Event<ArrayList<String>>() {
								@Override
								public ArrayList<String> getResult() {
									return result;
								}
							});
						}
					}
				});
			}
		}).start();
	}

	private String compress(String path) {
		try {
			Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, MAX_SIZE);
			if (bitmap == null) {
				return path;
			}
			File out = new File(FileManager.getInstance().getCacheDir(),
					"compress_" + HashUtil.hash(path) + ".jpg");
			java.io.FileOutputStream fos = new java.io.FileOutputStream(out);
			// The stream is closed in finally even if compress fails, and any exception falls to
			// the catch below and yields the original path.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} finally {
				fos.close();
			}
			return out.getAbsolutePath();
		} catch (Exception e) {
			return path;
		}
	}
}
