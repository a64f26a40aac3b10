/*
 * Horizontal menu strip that turns on fading edges and the scroll bar only when more than four
 * items are set. init stores the item count and scrolls back to the start. setArrowVisibility
 * reads that count, so it must run after init to reflect it.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 底部菜单的横向滚动栏：菜单项多于一屏时两边显示渐隐提示可以滑动。
 */
public class MenuHScrollView extends HorizontalScrollView {

    private static final int ITEMS_PER_SCREEN = 4;

    private int itemCount;

    public MenuHScrollView(Context context) {
        super(context);
    }

    public MenuHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param itemCount 菜单项个数
     */
    public void init(int itemCount) {
        this.itemCount = itemCount;
        scrollTo(0, 0);
    }

    /**
     * 菜单项放不下一屏时显示左右的滑动提示
     */
    public void setArrowVisibility() {
        boolean more = itemCount > ITEMS_PER_SCREEN;
        setHorizontalFadingEdgeEnabled(more);
        // The edge length is 24dp in pixels, for example 48 at density 2.0. It is zero when all
        // items fit.
        setFadingEdgeLength(more ? (int) (24 * getResources().getDisplayMetrics().density) : 0);
        setHorizontalScrollBarEnabled(more);
    }
}
