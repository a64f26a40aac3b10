/*
 * Wraps a set of child pages and decides, from the drag gesture, when a vertical pull-down should
 * be taken away from the selected child. onInterceptTouchEvent adds up horizontal travel, vertical
 * travel and net vertical direction since the last down event. It raises isIntercept for a mostly
 * vertical downward drag of at least 50 px while the selected child is scrolled to its top.
 * dispatchTouchEvent reads that flag and the position field to decide whether to report an event
 * as consumed, and switchView, setCurrentPage and showItem change which child is checked.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class GoodsInfoLayout extends RelativeLayout {
    private final static String TAG = "GoodsInfoLayout";
    private View view = null;
    private int position = 0;
    /**
     * Net signed vertical travel since the last down event; positive means the finger moved down.
     */
    private float direction = 0;
    /**
     * Total absolute travel on each axis and the last touch point, all reset on each down event.
     */
    private float yDistance, xDistance, yLast, xLast;
    private volatile boolean isIntercept = false;

    public GoodsInfoLayout(Context context) {
        this(context, null);
    }

    public GoodsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No children exist yet during construction, so getChildAt returns null here and
        // onViewAdded sets the real child.
        view = getChildAt(position);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The children are added after the constructor (the screens add them in code).
        view = getChildAt(position);
    }

    /**
     * 控制指定view的滚动
     */
    public void switchView(int position) {
        Log.d(TAG, "position=" + position);
        // Only indexes past the last child are rejected, and the current page is kept in that
        // case.
        if (position > getChildCount() - 1) {
            return;
        }
        this.position = position;
        view = getChildAt(position);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "====onInterceptTouchEvent" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                direction = yDistance = xDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getX();
                float curY = ev.getY();
                // Example: moves from y=100 to 130 to 160 give yDistance 60 and direction +60;
                // with xDistance 10 on page 2 and the child at scrollY 0, 60 ≥ 50 so the gesture
                // is intercepted.
                yDistance += Math.abs(curY - yLast);
                xDistance += Math.abs(curX - xLast);
                direction += (curY - yLast);
                xLast = curX;
                yLast = curY;
                if (position == 2) {
                    if (yDistance > xDistance && direction > 0) {
                        if ((view.getScrollY() == 0) && (Math.abs(direction) >= 50)) {
                            isIntercept = true;
                            return isIntercept;
                        } else {
                            isIntercept = false;
                            return false;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d(TAG, "当前TAB ScrollY=" + view.getScrollY());
                // On release the same downward check runs on every page, not only page 2, while an
                // upward drag just clears the flag.
                if (yDistance > xDistance) {
                    if (direction < 0) {
                        Log.d(TAG, "viepager向UP滑动=" + Math.abs(direction));
                        isIntercept = false;
                    } else {
                        if ((view.getScrollY() == 0) && (Math.abs(direction) >= 50)) {
                            isIntercept = true;
                            return isIntercept;
                        } else {
                            isIntercept = false;
                            return false;
                        }
                    }
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The event always goes through the normal dispatch and only the return value changes; false
     * tells the parent this view did not consume it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            direction = 0f;
        }
        if (position == 2) {
            if ((view.getScrollY() == 0) && (Math.abs(direction) >= 100)) {
                Log.d(TAG, "dispatchTouchEvent=====" + isIntercept);
                isIntercept = false;
                super.dispatchTouchEvent(ev);
                return false;
            }
        }
        // The flag was raised while an earlier event was dispatched; clearing it first means it
        // stays false unless interception raises it again.
        if (isIntercept) {
            isIntercept = false;
            super.dispatchTouchEvent(ev);
            return false;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /** * 显示第 position 页，同 switchView */
    public void setCurrentPage(int position) {
        switchView(position);
    }

    public void showItem(int position) {
        switchView(position);
    }
}
