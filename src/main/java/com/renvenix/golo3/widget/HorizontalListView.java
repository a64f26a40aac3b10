/*
 * Lays out every adapter item side by side as a child view, shifted left by a scroll offset that
 * drags change. reset rebuilds all children from the adapter whenever the adapter is replaced or
 * reports a change, and also zeroes the offset. onMeasure sizes children at their natural width,
 * onLayout positions them and records the total content width, and scrollBy clamps the offset
 * against that width and asks for a new layout. Touches go through a GestureDetector, which turns
 * drags into scrollBy calls and taps into item clicks.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目从左到右排开，手指左右拖动或滑动浏览，点按条目交给 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels the content is shifted left; scrollBy keeps it between 0 and the content width minus
     * the inner width.
     */
    private int scrollOffset;
    /**
     * Sum of the children's measured widths, set by onLayout and read by scrollBy, so it is 0
     * until the first layout.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the detector keep the gesture, so the
                // later scroll and tap callbacks arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value and moves the content further left.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are hit-tested by their bounds; each adapter item has a child at the
                // same index, so i is also the adapter position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    private void reset() {
        // No views are recycled: every item is created afresh with a null convertView, so the work
        // grows with the adapter size.
        removeAllViewsInLayout();
        scrollOffset = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left already includes the current offset, so left minus padding is how far
            // to move; e.g. left 300 and padding 10 scroll 290 further, clamped by scrollBy.
            scrollBy(getChildAt(position).getLeft() - getPaddingLeft());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width spec is UNSPECIFIED so each child takes its own width; the height is
            // capped at the inner height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact height the parent's size stands; otherwise the view wraps the tallest
        // child plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Adding back the offset and removing padding gives the plain sum of widths; e.g. padding
        // 10, offset 50, widths 100 and 120: x starts at -40, ends at 180, and the content width
        // is 220.
        contentWidth = x + scrollOffset - getPaddingLeft();
    }

    private void scrollBy(int dx) {
        // The largest offset is the content width minus the space inside the padding, floored at
        // 0; e.g. content 220 in an inner width of 200 allows 20.
        int max = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
        int newOffset = Math.max(0, Math.min(max, scrollOffset + dx));
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            requestLayout();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector claims nearly every event because onDown returns true.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
