/*
 * Looks up resource ids by name and returns localized text, and hands asset reading, screen size
 * and dp conversion to ScreenUtils. A lookup returns 0 when ApplicationConfig.context or the name
 * is null, or when nothing matches.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 按名字取资源 id、读取 assets、屏幕尺寸
 */
public class ResourceUtils {

	private static int identifier(String name, String type) {
		if (ApplicationConfig.context == null || name == null) {
			return 0;
		}
		// The package in ApplicationConfig.r_packageName is tried first, and the app's own package
		// is searched only if that gives 0.
		int id = ApplicationConfig.context.getResources().getIdentifier(name, type, ApplicationConfig.r_packageName);
		if (id == 0) {
			id = ApplicationConfig.context.getResources().getIdentifier(name, type, ApplicationConfig.context.getPackageName());
		}
		return id;
	}

	public static int getDrawableId(String name) {
		return identifier(name, "drawable");
	}

	public static int getItemIcon(String name) {
		return identifier(name, "drawable");
	}

	public static int getId(String name) {
		return identifier(name, "id");
	}

	public static int getItemId(String name) {
		return identifier(name, "id");
	}

	public static int getStringId(String name) {
		return identifier(name, "string");
	}

	/** R.string 中名为 name 的文字，没有时返回 name */
	public static String getItemName(String name) {
		int id = getStringId(name);
		// When a string resource with this name exists, its text is returned; otherwise the name
		// itself is returned, so callers get displayable text either way.
		return id == 0 ? name : ApplicationConfig.context.getString(id);
	}

	public static String readAssetFile(String fileName) {
		return ScreenUtils.readAssetFile(fileName);
	}

	public static int[] getScreenSize() {
		return ScreenUtils.getScreenSize();
	}

	public static int[] getScreenSize(Activity activity) {
		return ScreenUtils.getScreenSize(activity);
	}

	public static int toPixelSize(float dp) {
		return ScreenUtils.dip2px(dp);
	}
}
