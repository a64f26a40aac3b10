/*
 * Adds dividers and group titles to a RecyclerView. getItemOffsets reserves space above each row:
 * a title bar's height for rows whose adapter position is a key in keys, the divider height for
 * the rest. onDraw paints the title bar or inset divider into that space, then onDrawOver paints
 * the title of the top group over the rows. All three passes read the keys map, and the two draw
 * passes share drawTitle.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * List divider with group titles: a line of dividerHeight dp between rows, and above each
 * position of keys a title bar with its text; the title of the group at the top floats over the
 * list.
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final Paint titleBgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;
    private final int dividerWidth;
    private int mTitleHeight;
    private final int textPadding;
    /**
     * Own copy of the titles, filled by setKeys, so later changes to the caller's map do not reach
     * it.
     */
    private Map<Integer, String> keys = new HashMap<>();

    /**
     * @param dividerColor  the colour value of the divider (and of the title bars)
     * @param dividerWidth  the divider's side inset, in dp
     * @param dividerHeight the divider's height, in dp
     */
    public FloatingItemDecoration(Context context, int dividerColor, float dividerWidth, float dividerHeight) {
        this.dividerWidth = dp(context, dividerWidth);
        this.dividerHeight = dp(context, dividerHeight);
        dividerPaint.setColor(dividerColor);
        titleBgPaint.setColor(dividerColor);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        // Title bar height and text inset are fixed at 30 and 15 dp; dp() truncates to whole
        // pixels.
        mTitleHeight = dp(context, 30);
        textPadding = dp(context, 15);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Titles by the adapter position they stand above. */
    public void setKeys(Map<Integer, String> keys) {
        this.keys.clear();
        if (keys != null) {
            this.keys.putAll(keys);
        }
    }

    /**
     * Changes both the space reserved above title rows and the height of the drawn bars; unlike
     * the constructor's value, this one is taken as pixels.
     */
    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top edge gets space; a removed view has position NO_POSITION, which is never a
        // key, so it gets a divider gap.
        outRect.set(0, keys.containsKey(position) ? mTitleHeight : dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom of the gap reserved above the child, so bars and dividers fill exactly
            // the offset given in getItemOffsets.
            int bottom = child.getTop() - params.topMargin;
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, keys.get(position));
            } else {
                c.drawRect(left + dividerWidth, bottom - dividerHeight, right - dividerWidth, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The floating title needs the first visible position, which only a LinearLayoutManager
        // reports here.
        if (keys.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        String title = titleOf(first);
        if (title == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next group's title pushes the floating one up.
        View firstView = parent.findViewHolderForAdapterPosition(first) == null ? null
                : parent.findViewHolderForAdapterPosition(first).itemView;
        // Push-up example: with a 90 px bar, top padding 0, and the first row's bottom at 40 while
        // row first + 1 starts a group, top becomes 40 - 90 = -50, so the floating bar ends at 40,
        // where the next title begins.
        if (firstView != null && keys.containsKey(first + 1) && firstView.getBottom() < top + mTitleHeight) {
            top = firstView.getBottom() - mTitleHeight;
        }
        drawTitle(c, left, right, top, top + mTitleHeight, title);
    }

    /** The title of the group the position belongs to. */
    private String titleOf(int position) {
        // Walks back from the position to the nearest key; null when no group starts at or before
        // it, and then no floating title is drawn.
        for (int p = position; p >= 0; p--) {
            if (keys.containsKey(p)) {
                return keys.get(p);
            }
        }
        return null;
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, titleBgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: with top 0, bottom 90, fm.top -40 and fm.bottom 10, the
        // baseline is (90 - 10 + 40) / 2 = 60.
        float baseline = top + (bottom - top - fm.bottom - fm.top) / 2;
        c.drawText(title == null ? "" : title, left + textPadding, baseline, textPaint);
    }
}
