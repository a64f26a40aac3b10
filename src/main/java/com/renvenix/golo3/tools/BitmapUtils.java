/*
 * Decodes an image file at a power-of-two sample size in two passes: a bounds-only pass reads the
 * dimensions, then the real decode uses the chosen sample.
 */
package com.renvenix.golo3.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片按目标尺寸解码
 */
public class BitmapUtils {

	/** 解码为不小于 reqWidth x reqHeight 的最小采样 */
	public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while the next halving still meets both minimums, e.g. 4000x3000 with
		// 1000x700 requested stops at 4, giving 1000x750.
		while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
