/*
 * Decodes image files with a power-of-two downsample bounded by a longest-side limit, builds
 * square thumbnails from the result, takes video thumbnails with a resource fallback, and writes
 * bitmaps to JPEG files.
 */
package com.renvenix.golo3.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码、缩略图与保存
 */
public class BitmapTool {

	/** 缩略图边长（px） */
	public static final int THUMB_SIZE = 200;

	/** 按最长边不超过 maxSize 解码 */
	public static Bitmap decodeBitmapBySize(String path, int maxSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass reads only the image size, no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int longest = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// Doubles sample while one more halving still leaves at least maxSize; e.g. longest 1600,
		// maxSize 400 gives sample 2 (800), then 4 (400), then stops at 200, so about 400 px is
		// decoded. maxSize 0 or less keeps sample 1.
		while (maxSize > 0 && longest / (sample * 2) >= maxSize) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 图片文件的缩略图 */
	public static Bitmap BitmapCreateAssignThumb(String path) {
		// Decodes to a longest side of at least 400 px when the image is that large, then
		// extractThumbnail scales and center-crops to 200 by 200.
		Bitmap src = decodeBitmapBySize(path, THUMB_SIZE * 2);
		if (src == null) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(src, THUMB_SIZE, THUMB_SIZE);
	}

	/** 视频缩略图；取不到时使用 defaultRes 图片 */
	public static Bitmap extractVideoThumb(String path, int defaultRes) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		// defaultRes 0 means no fallback, so null can still be returned.
		if (bitmap == null && defaultRes != 0) {
			bitmap = BitmapFactory.decodeResource(ApplicationConfig.context.getResources(), defaultRes);
		}
		return bitmap;
	}

	/** 以 JPEG 保存 */
	public static boolean saveBitmap(File file, Bitmap bitmap) {
		if (file == null || bitmap == null) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// Missing parent directories are created before the file is opened.
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 90; the result is compress's own success flag.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// An open failure such as a missing directory gives false.
			return false;
		} finally {
			if (out != null) {
				try {
					// A close error is ignored so the compress result stands.
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	public static boolean saveToFile(Bitmap bitmap, File file) {
		return saveBitmap(file, bitmap);
	}
}
