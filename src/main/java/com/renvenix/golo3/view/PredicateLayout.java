/*
 * Lays out children left to right in rows and starts a new row when the next child would pass the
 * right padding edge. onMeasure sizes the container and onLayout places the children, and both run
 * the same break rule over the same visible children, so a change to the rule must be made in
 * both. The gaps between children and between rows are both 6dp, set once by init from every
 * constructor.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子视图从左到右排，一行放不下时换到下一行（标签、图片墙）。
 */
public class PredicateLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public PredicateLayout(Context context) {
        super(context);
        init();
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PredicateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 6dp in pixels, truncated: a density of 1.5 gives 9 and a density of 2 gives 12.
        int spacing = (int) (6 * getResources().getDisplayMetrics().density);
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, no row ever breaks, so every child lands on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // x is where the next child would start, counting the gap after the last child; usedWidth
        // is the widest row without that trailing gap.
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // x > 0 keeps the first child of a row on it even when that child alone is wider than
            // maxWidth, so no row is left empty. Example: with maxWidth 200, a gap of 10 and
            // widths 80, 80, 80, the first two start at 0 and 90; the third would end at 260, so
            // it opens a new row.
            if (x > 0 && x + cw > maxWidth) {
                x = 0;
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            x += cw + horizontalSpacing;
            usedWidth = Math.max(usedWidth, x - horizontalSpacing);
            lineHeight = Math.max(lineHeight, ch);
        }
        // Height is every earlier row plus its gap, then the tallest child of the last row, plus
        // padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given; otherwise it is the widest row plus padding, and
        // resolveSize then caps it by any AT_MOST limit.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // This is the break from onMeasure shifted by the left padding; here x >
            // getPaddingLeft() plays the role of x > 0.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }
}
