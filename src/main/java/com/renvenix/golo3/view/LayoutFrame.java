/*
 * Scales the size, margins, minimum size and text size of its children in proportion to the screen
 * width or height. Before each measure pass, onMeasure reads a JSON object from every child's
 * content description and, when its base key is width or height, hands it to resize with that
 * screen dimension. Only then does the normal frame measurement run, so the new values take effect
 * in the same pass.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutFrame extends FrameLayout {
	
	private DisplayMetrics display;

	public LayoutFrame(Context context) {
		super(context);
	}

	public LayoutFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Metrics are read once per instance and reused on later measures.
	 */
	private DisplayMetrics getDisplayMetrics() {
		if(display == null) {
			display = new DisplayMetrics();
			WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(display);
		}
		return display;
	}
	
	private int getDisplayWidth() {
		// Falls back to 480 by 800 px when the metrics report no size.
		return (getDisplayMetrics().widthPixels > 0) ? getDisplayMetrics().widthPixels : 480;
	}
	
	private int getDisplayHeight() {
		return (getDisplayMetrics().heightPixels > 0) ? getDisplayMetrics().heightPixels : 800;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDisplayWidth();
		int height = getDisplayHeight();

		// each child's content description may hold a JSON layout scaled by screen width or height
		for(int i=0; i<this.getChildCount(); ++i) {
			View view = this.getChildAt(i);
			try {
				String layoutParams = (String) view.getContentDescription();
				if(layoutParams == null)
					continue;
				JSONObject layout = new JSONObject(layoutParams);
				// Children without a base key, or with a base other than width or height, keep
				// their own layout.
				if(!layout.has("base")) continue;
				if(layout.getString("base").equals("width")) {
					resize(view, layout, width);
				} else if(layout.getString("base").equals("height")) {
					resize(view, layout, height);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Each present key is a fraction multiplied by base and truncated to whole pixels; example:
	 * base 1080 and width 0.25 give 270 px. Children must carry FrameLayout params, and textSize
	 * applies only to a TextView, set in raw pixels.
	 */
	protected void resize(View view, JSONObject layout, int base) throws JSONException, NullPointerException {
		LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
		if(layout.has("width"))
			layoutParams.width = (int) (base * layout.getDouble("width"));
		if(layout.has("height"))
			layoutParams.height = (int) (base * layout.getDouble("height"));
		if(layout.has("left"))
			layoutParams.leftMargin = (int) (base * layout.getDouble("left"));
		if(layout.has("right"))
			layoutParams.rightMargin = (int) (base * layout.getDouble("right"));
		if(layout.has("top"))
			layoutParams.topMargin = (int) (base * layout.getDouble("top"));
		if(layout.has("bottom"))
			layoutParams.bottomMargin = (int) (base * layout.getDouble("bottom"));

		if(layout.has("minWidth"))
			view.setMinimumWidth((int) (base * layout.getDouble("minWidth")));
		if(layout.has("minHeight"))
			view.setMinimumHeight((int) (base * layout.getDouble("minHeight")));
		if(layout.has("textSize"))
			((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (base * layout.getDouble("textSize")));

		view.setLayoutParams(layoutParams);
	}
}
