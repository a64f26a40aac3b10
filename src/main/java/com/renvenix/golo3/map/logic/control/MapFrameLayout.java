/*
 * While its flag is on, this frame layout takes every touch away from its children by intercepting
 * it; with the flag off it behaves like a plain FrameLayout.
 */
package com.renvenix.golo3.map.logic.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 地图上层的内容布局：setInterceptTouchEventEnable(true) 时拦截触摸，不让它传到子视图（加载中时使用）。
 */
public class MapFrameLayout extends FrameLayout {

	private boolean interceptTouchEvent = false;

	public MapFrameLayout(Context context) {
		super(context);
	}

	public MapFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setInterceptTouchEventEnable(boolean enable) {
		this.interceptTouchEvent = enable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the gesture to this layout's own onTouchEvent instead of the child
		// views; the flag is read on every call, so it can be switched at any time.
		return interceptTouchEvent || super.onInterceptTouchEvent(ev);
	}
}
