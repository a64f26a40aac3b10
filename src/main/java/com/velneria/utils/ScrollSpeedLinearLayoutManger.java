/*
 * Makes smoothScrollToPosition use a scroller whose speed comes from a settable
 * milliseconds-per-inch value instead of the fixed default. setSpeed changes the value that
 * scrollers read when they compute their speed.
 */
package com.velneria.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * smoothScrollToPosition 滚动较慢的 LinearLayoutManager（消息轮播用）
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /** 每像素滚动毫秒数（系统默认约 25f / densityDpi） */
    private float millisecondsPerInch = 200f;

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSpeed(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows which direction the target
                // lies in.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts to milliseconds per pixel: 200 on a 400 dpi screen gives 0.5, so a
                // 1000-pixel scroll takes about 500 ms; larger values scroll more slowly.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
