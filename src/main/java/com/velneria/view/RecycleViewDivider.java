/*
 * Draws a divider after each item of a linear RecyclerView list. getItemOffsets reserves a strip
 * of mDividerHeight pixels below each item in vertical lists, or to its right in horizontal ones,
 * and onDraw paints the drawable into that strip. The thickness comes from the drawable's
 * intrinsic size through resetHeight, which has to run again whenever the drawable is replaced.
 */
package com.velneria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线：默认取系统 listDivider，或指定的 drawable；横向或纵向列表
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read by the default constructor to fetch the platform's list divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    /**
     * Thickness in pixels along the scroll axis. It stays 2 when there is no drawable or the
     * drawable's intrinsic size is zero or negative.
     */
    private int mDividerHeight = 2;
    private final int mOrientation;

    /**
     * 默认分割线
     *
     * @param orientation 列表方向 LinearLayoutManager.VERTICAL / HORIZONTAL
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only these two values are handled, and anything else is rejected before any resource is
        // read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        resetHeight();
    }

    /**
     * 自定义分割线
     *
     * @param drawableId 分割线 drawable
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // The default constructor runs first, so the theme divider is read and sized before it is
        // replaced. resetHeight runs again for the new drawable; a drawable with no intrinsic size
        // keeps the theme divider's thickness.
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        resetHeight();
    }

    private void resetHeight() {
        if (mDivider != null) {
            // Dividers in a vertical list lie between rows, so the thickness is the drawable's
            // height; a horizontal list uses its width.
            int h = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
            if (h > 0) {
                mDividerHeight = h;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last included, gets the gap, so a divider also follows the final
            // item.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Without a drawable the offsets are still reserved, which leaves plain gaps.
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /** 纵向列表：每项下方画一条横线 */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin and spans the list's width inside
            // its padding.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /** 横向列表：每项右侧画一条竖线 */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
