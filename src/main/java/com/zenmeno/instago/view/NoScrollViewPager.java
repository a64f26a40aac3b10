/*
 * Blocks paging by the user: both touch hooks return false, so the pager neither intercepts nor
 * consumes any touch, and its children still get them.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can only be changed in code (setCurrentItem), not by swiping.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Changes of page made from code jump straight to the page, with no smooth-scroll
        // animation.
        super.setCurrentItem(item, false);
    }
}
