/*
 * Converts dp and sp to pixels and reports screen and view sizes from DisplayMetrics. The public
 * dm field is filled at class load from the global context, or from defaults if no context is set
 * yet. current() refreshes it from the context on each use, so later callers see the real metrics
 * once the context exists.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 屏幕尺寸与单位换算
 */
public class WindowUtils {

	/** 屏幕信息（第一次使用时从应用资源取得） */
	public static DisplayMetrics dm = metrics();

	private static DisplayMetrics metrics() {
		Context context = ApplicationConfig.context;
		if (context != null) {
			return context.getResources().getDisplayMetrics();
		}
		DisplayMetrics d = new DisplayMetrics();
		d.setToDefaults();
		return d;
	}

	private static DisplayMetrics current() {
		if (ApplicationConfig.context != null) {
			dm = ApplicationConfig.context.getResources().getDisplayMetrics();
		}
		return dm;
	}

	/** dp 转 px（四舍五入） */
	public static int dip2px(float dp) {
		// Adds 0.5 before truncating to round to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// which becomes 17.
		return (int) (dp * current().density + 0.5f);
	}

	/** sp 转 px（四舍五入） */
	public static int sp2px(float sp) {
		return (int) (sp * current().scaledDensity + 0.5f);
	}

	/** 屏幕宽、高（px） */
	public static int[] getScreenWidthAndHeight() {
		DisplayMetrics d = current();
		return new int[]{d.widthPixels, d.heightPixels};
	}

	/** R.id 中名为 name 的 id，没有时返回 0 */
	public static int getIDResId(String name) {
		Context context = ApplicationConfig.context;
		if (context == null || name == null) {
			return 0;
		}
		// Looks in the package named by ApplicationConfig.r_packageName first, then in the app's
		// own package; 0 means neither has the id.
		int id = context.getResources().getIdentifier(name, "id", ApplicationConfig.r_packageName);
		if (id == 0) {
			id = context.getResources().getIdentifier(name, "id", context.getPackageName());
		}
		return id;
	}

	/** 测量 View 的宽、高（px） */
	public static int[] getViewWidhAndHeight(View view) {
		// Measures with no limits from a parent, so the result is the view's natural size rather
		// than its laid-out size.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
	}
}
