/*
 * Lays out the children of a RelativeLayout in proportion to the screen size, using JSON stored in
 * each child's content description. On every measure pass, onMeasure reads the screen's pixel
 * width and height and parses each child's description. When the "base" key is "width" or
 * "height", it hands that dimension to resize. resize multiplies each fractional key by it and
 * writes the results into layout params, minimum size, text size or padding. Screen metrics are
 * fetched once and then kept in a field.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义相对布局
 * @ClassName: LayoutRelative
 *
 */
public class LayoutRelative extends RelativeLayout {

	/**
	 * Filled on first use by getDisplayMetrics and never refreshed, so later passes keep the size
	 * read that first time.
	 */
	private DisplayMetrics display;

	public LayoutRelative(Context context) {
		super(context);
	}

	public LayoutRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private DisplayMetrics getDisplayMetrics() {
		if (display == null) {
			display = new DisplayMetrics();
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(display);
		}
		return display;
	}

	/**
	 * Falls back to 480 when the metrics report no width; getDisplayHeight does the same with 800.
	 */
	private int getDisplayWidth() {
		if (getDisplayMetrics().widthPixels > 0) {
			return getDisplayMetrics().widthPixels;
		} else {
			return 480;
		}
	}

	private int getDisplayHeight() {
		if (getDisplayMetrics().heightPixels > 0) {
			return getDisplayMetrics().heightPixels;
		} else {
			return 800;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDisplayWidth();
		int height = getDisplayHeight();

		// A child is left untouched if it has no description, has no "base" key, or has a base
		// other than "width" or "height". Malformed JSON is only logged, and the loop moves on to
		// the next child.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			try {
				String info = (String) view.getContentDescription();
				if (info != null) {
					JSONObject json = new JSONObject(info);
					if (json.has("base")) {
						if (json.getString("base").equals("width")) {
							resize(view, json, width);
						} else if (json.getString("base").equals("height")) {
							resize(view, json, height);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs after the params are rewritten, so the RelativeLayout measures the children with
		// their scaled sizes.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Each value is a fraction of base, truncated to int: with base 1080,
	 * {"width":0.5,"left":0.05} gives width 540 and leftMargin 54. The child's params must be
	 * RelativeLayout.LayoutParams, and the textSize or maxW keys need a TextView.
	 */
	protected void resize(View view, JSONObject json, int base) throws JSONException, NullPointerException {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view.getLayoutParams();

		if (json.has("width")) {
			lay.width = (int) (base * json.getDouble("width"));
		}

		if (json.has("height")) {
			lay.height = (int) (base * json.getDouble("height"));
		}

		if (json.has("left")) {
			lay.leftMargin = (int) (base * json.getDouble("left"));
		}

		if (json.has("right")) {
			lay.rightMargin = (int) (base * json.getDouble("right"));
		}

		if (json.has("top")) {
			lay.topMargin = (int) (base * json.getDouble("top"));
		}

		if (json.has("bottom")) {
			lay.bottomMargin = (int) (base * json.getDouble("bottom"));
		}

		if (json.has("minWidth")) {
			view.setMinimumWidth((int) (base * json.getDouble("minWidth")));
		}

		if (json.has("minHeight")) {
			view.setMinimumHeight((int) (base * json.getDouble("minHeight")));
		}

		// The size is in raw pixels, so 0.04 of a 1080 base gives 43.2 px whatever the screen
		// density.
		if (json.has("textSize")) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (base * json.getDouble("textSize")));
		}

		if (json.has("maxW")) {
			((TextView) view).setMaxWidth((int) (base * json.getDouble("maxW")));
		}

		// Each padding key replaces one side and rereads the other three, so any combination of
		// the four keys can appear together.
		if (json.has("paddingRight")) {
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), (int) (base * json.getDouble("paddingRight")), view.getPaddingBottom());
		}

		if (json.has("paddingLeft")) {
			view.setPadding((int) (base * json.getDouble("paddingLeft")), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		}

		if (json.has("paddingBottom")) {
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) (base * json.getDouble("paddingBottom")));
		}

		if (json.has("paddingTop")) {
			view.setPadding(view.getPaddingLeft(), (int) (base * json.getDouble("paddingTop")), view.getPaddingRight(), view.getPaddingBottom());
		}

		view.setLayoutParams(lay);
	}
}
