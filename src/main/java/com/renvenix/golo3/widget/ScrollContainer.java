/*
 * A flag decides whether this ScrollView may take touches away from its children; while it is
 * false, a child keeps a gesture even as it turns into a drag.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView，setIntercept(false) 时不再拦截子视图的滑动（让里面的控件自己处理）。
 */
public class ScrollContainer extends ScrollView {

    /**
     * Starts true, which gives plain ScrollView behaviour.
     */
    private boolean intercept = true;

    public ScrollContainer(Context context) {
        super(context);
    }

    public ScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is off, super is skipped and false is returned for every event.
        return intercept && super.onInterceptTouchEvent(ev);
    }
}
