/*
 * A ViewPager whose swipe handling depends on a flag. With paging off, both touch hooks return
 * false without calling the parent, so the pager neither intercepts nor consumes touches, and
 * single-argument page changes jump without animation.
 */
package com.velneria.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 默认不能用手指滑动切换的 ViewPager（setPagingEnabled(true) 后可滑动）
 */
public class GGViewPager extends ViewPager {
    // Finger swiping stays off unless setPagingEnabled(true) is called.
    private boolean pagingEnabled = false;

    public GGViewPager(Context context) {
        super(context);
    }

    public GGViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Only the one-argument form is overridden, so the two-argument setCurrentItem can still
     * animate.
     */
    @Override
    public void setCurrentItem(int item) {
        // 切换时不做滑动动画
        super.setCurrentItem(item, false);
    }
}
