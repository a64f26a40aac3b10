/*
 * ViewPager that treats an IllegalArgumentException thrown while deciding to intercept a touch as
 * a plain refusal to intercept.
 */
package com.garsanex.dependencieslib.lookpicture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的翻页容器；缩放中的图片抛出的越界异常被忽略
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event to the child view, such as an image being zoomed,
        // instead of letting the exception end the touch handling.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
