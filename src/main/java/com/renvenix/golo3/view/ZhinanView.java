/*
 * A RelativeLayout that, after setMoveAble(true), takes down and move events from its children and
 * drags itself inside the screen bounds. A release less than 200 ms after the press counts as a
 * tap: the point is tested against each child's bounds and reported to the FloatViewClickListener
 * as onViewClick or onImageClick. setMoveAble also fits click listeners on the children, chosen by
 * AppConfig.userType.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.config.AppConfig;

public class ZhinanView extends RelativeLayout {
	DisplayMetrics dm = getResources().getDisplayMetrics();
	final int screenWidth = dm.widthPixels;
	/**
	 * Bottom limit for dragging is the display height less 50 pixels, so on a 1920-pixel display
	 * the bottom edge stops at 1870.
	 */
	final int screenHeight = dm.heightPixels - 50;
	int lastX;
	int lastY;
	private boolean moveAble = false;
	private long touchDownTime = 0;

	public ZhinanView(Context context) {
		this(context, null);
	}

	public ZhinanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMoveAble(boolean bool) {
		moveAble = bool;
		// For the limited seller role listeners are fitted whatever bool is, and layouts get one
		// too; for other roles only Buttons and ImageViews get one, and only when moving is turned
		// off.
		if (AppConfig.userType.equals(AppConfig.sellerLimitedRole)) {
			for (int x = 0; x < this.getChildCount(); x++) {
				View view = this.getChildAt(x);
				if (view instanceof Button || view instanceof LinearLayout || view instanceof RelativeLayout) {
					view.setOnClickListener(new ViewClickListener(this));
				} else if (view instanceof ImageView) {
					view.setOnClickListener(new ImageClickListener(this));
				}
			}
		} else if (!bool) {
			for (int x = 0; x < this.getChildCount(); x++) {
				View view = this.getChildAt(x);
				if (view instanceof Button) {
					view.setOnClickListener(new ViewClickListener(this));
				} else if (view instanceof ImageView) {
					view.setOnClickListener(new ImageClickListener(this));
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag;
		// Taking DOWN and MOVE here keeps them from the children and sends the gesture to
		// onTouchEvent, which drags the view.
		if (moveAble) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				flag = true;
				break;
			default:
				flag = super.onInterceptTouchEvent(ev);
				break;
			}
		} else
			flag = super.onInterceptTouchEvent(ev);
		return flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			touchDownTime = System.currentTimeMillis();
			// Returning true for DOWN is what brings the later MOVE and UP events of the gesture
			// to this view.
			consumed = true;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			// Example: left 100, width 200, dx -150 gives left -50, clamped to 0 with right 200;
			// with screenWidth 1080 a right of 1100 becomes 1080 and left 880.
			int left = getLeft() + dx;
			int top = getTop() + dy;
			int right = getRight() + dx;
			int bottom = getBottom() + dy;
			// 限制在屏幕范围内移动
			if (left < 0) {
				left = 0;
				right = left + getWidth();
			}
			if (right > screenWidth) {
				right = screenWidth;
				left = right - getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + getHeight();
			}
			if (bottom > screenHeight) {
				bottom = screenHeight;
				top = bottom - getHeight();
			}
			ZhinanView.this.layout(left, top, right, bottom);
			// Stored after layout so the next MOVE measures only its own step.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_UP: {
			// Time since DOWN, drag included, so a press released after 150 ms is a tap even if
			// the view moved.
			long t = System.currentTimeMillis() - touchDownTime;
			// 按下时间短于200ms视为点击
			if (t < 200) {
				// View-local coordinates, the same frame as the children's bounds; every child
				// containing the point fires, in child order.
				float xx = event.getX();
				float yy = event.getY();
				for (int x = 0; x < this.getChildCount(); x++) {
					View view = this.getChildAt(x);
					int l1 = view.getLeft();
					int r1 = view.getRight();
					int t1 = view.getTop();
					int b1 = view.getBottom();
					if (view instanceof Button || view instanceof LinearLayout || view instanceof RelativeLayout) {
						if (xx >= l1 && xx <= r1 && yy >= t1 && yy <= b1) {
							if (floatViewListener != null)
								floatViewListener.onViewClick();
						}
					} else if (view instanceof ImageView) {
						if (xx >= l1 && xx <= r1 && yy >= t1 && yy <= b1) {
							if (floatViewListener != null)
								floatViewListener.onImageClick();
						}
					}
				}
			}
			break;
		}
		default:
			break;
		}
		return consumed;
	}

	/**
	 * Null until setOnFloatViewClickListener is called; taps are dropped while it is null.
	 */
	FloatViewClickListener floatViewListener;

	public void setOnFloatViewClickListener(FloatViewClickListener listener) {
		this.floatViewListener = listener;
	}

	/**
	 * Taps on the floating guide: onViewClick for its button area, onImageClick for its picture.
	 * A listener that handles both alike overrides onClick, which both hand on to.
	 */
	public interface FloatViewClickListener {
		public default void onViewClick() {
			onClick(null);
		}

		public default void onImageClick() {
			onClick(null);
		}

		/** a tap anywhere on the guide (v is not given) */
		public default void onClick(View v) {
		}
	}

}
