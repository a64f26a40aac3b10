package com.renvenix.telecontroller.util.common;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size in pixels, which the remote's layouts are scaled from. */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}
}
