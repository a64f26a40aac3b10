/*
 * Converts dp and sp to pixels, reports screen size, finds resource ids by name, and reads text
 * files from assets, all through ApplicationConfig.context. Each conversion reads the display
 * metrics again via metrics(), which falls back to platform defaults when no context is set. Many
 * public methods only forward to dip2px, sp2px, identifier or getLocalizedText.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 屏幕尺寸、dp/sp 与 px 换算、按名字取资源 id
 */
public class ScreenUtils {

	/** 屏幕信息 */
	public static DisplayMetrics displayMetrics = metrics();

	private static DisplayMetrics metrics() {
		Context context = ApplicationConfig.context;
		if (context != null) {
			return context.getResources().getDisplayMetrics();
		}
		DisplayMetrics dm = new DisplayMetrics();
		dm.setToDefaults();
		return dm;
	}

	public static int dip2px(float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 1.5 gives
		// 1.5 + 0.5 = 2.0, cast to 2, where a plain cast would give 1.
		return (int) (dp * metrics().density + 0.5f);
	}

	public static int dipToPx(float dp) {
		return dip2px(dp);
	}

	public static int dp2px(float dp) {
		return dip2px(dp);
	}

	public static int dpToPx(float dp) {
		return dip2px(dp);
	}

	public static int toPixels(float dp) {
		return dip2px(dp);
	}

	public static int toPx(float dp) {
		return dip2px(dp);
	}

	public static int sp2px(float sp) {
		// Same rounding as dip2px, but with scaledDensity, which also follows the user's font size
		// setting.
		return (int) (sp * metrics().scaledDensity + 0.5f);
	}

	public static int spToPx(float sp) {
		return sp2px(sp);
	}

	/** 屏幕宽、高（px） */
	public static int[] getScreenSize() {
		DisplayMetrics dm = metrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int[] getScreenSize(Activity activity) {
		// Uses the activity's own resources instead of ApplicationConfig.context.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	private static int identifier(String name, String type) {
		Context context = ApplicationConfig.context;
		if (context == null || name == null) {
			return 0;
		}
		// Same two-step lookup as ResourceUtils: r_packageName first, then the app's own package;
		// 0 means not found or no context.
		int id = context.getResources().getIdentifier(name, type, ApplicationConfig.r_packageName);
		if (id == 0) {
			id = context.getResources().getIdentifier(name, type, context.getPackageName());
		}
		return id;
	}

	/** R.id 中名为 name 的 id */
	public static int getViewId(String name) {
		return identifier(name, "id");
	}

	public static int toResourceId(String name) {
		return identifier(name, "id");
	}

	/** R.drawable 中名为 name 的图标 */
	public static int getIconRes(String name) {
		return identifier(name, "drawable");
	}

	public static int getResourceId(String name) {
		return identifier(name, "drawable");
	}

	public static int getDrawableId(String name) {
		return identifier(name, "drawable");
	}

	/** 读取 assets 中的文本文件，失败时返回空串 */
	public static String readAssetFile(String fileName) {
		Context context = ApplicationConfig.context;
		if (context == null) {
			return "";
		}
		java.io.InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			// All bytes are gathered before decoding, so a UTF-8 character split across two
			// 4096-byte reads still decodes correctly.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (java.io.IOException e) {
			return "";
		} finally {
			// The stream is closed on every path once open succeeds; an error from close is
			// ignored and does not change the result.
			if (in != null) {
				try {
					in.close();
				} catch (java.io.IOException e) {
					// ignore
				}
			}
		}
	}

	/** R.string 中名为 name 的文字，没有时返回 name 本身 */
	public static String getLocalizedText(String name) {
		int id = identifier(name, "string");
		return id == 0 ? name : ApplicationConfig.context.getString(id);
	}

	public static String getName(String name) {
		return getLocalizedText(name);
	}
}
