/*
 * A horizontally scrolling tab bar: buildTabs fills one LinearLayout with a tab per title, each a
 * vertical column of text lines ending in a tagged badge, and updateTabStyles colours the tab at
 * currentPosition. With a ViewPager attached, PageListener copies the page position and swipe
 * offset into currentPosition and currentPositionOffset, and onDraw slides the indicator between
 * neighbouring tabs from them. Without a pager, selectTab sets the position directly and notifies
 * whichever of the three listener types is set. A tab click goes to those listeners when any is
 * set, otherwise to the pager.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 页卡标签栏。
 * The strip holds one horizontal LinearLayout (child 0); each tab in it is a vertical LinearLayout
 * whose children are the text lines of the tab (line 0 is the title), followed by a message badge.
 * The tabs come either from a ViewPager's adapter titles (setViewPager) or from a fixed title list
 * (setTabs/initTabs/setTitles), in which case clicks go to the given listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** 适配器标记：页卡标题由 getPageTitle 提供，可显示消息角标 */
    public interface MessageTagProvider {
    }

    /** 适配器标记：页卡标题由 getPageTitle 提供 */
    public interface TabSelectionListener {
    }

    /**
     * 标签点击监听；实现者只需覆盖其中一个方法，点击时三个都会被调用
     */
    public interface TabSelectListener {
        default void onTabClick(int index) {
        }

        default void onTabSelected(int index) {
        }

        default void onSelect(int index) {
        }
    }

    /** 标签点击监听 */
    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /** 标签选中监听 */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private TabSelectListener tabSelectListener;
    private OnTabClickListener tabClickListener;
    private OnTabSelectListener onTabSelectListener;

    /**
     * Index of the highlighted tab, shared by PageListener, selectTab and onDraw; reset to 0 when
     * a rebuild leaves it past the end.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 that the pager has swiped toward the next tab; onDraw uses it to blend
     * the indicator's edges.
     */
    private float currentPositionOffset;
    /**
     * true gives each tab equal weight to fill the width; false lets tabs take their own widths
     * and scroll.
     */
    private boolean shouldExpand = true;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF2DBE60;
    private int underlineColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF2DBE60;
    private int tabBackgroundResId = 0;
    private int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to at least the strip's width, so equal-weight tabs
        // span the whole bar.
        setFillViewport(true);
        // Needed so onDraw runs for the underline and indicator, since a ViewGroup skips drawing
        // by default.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        tabPadding = (int) (12 * density);
        // Kept in pixels from 15 sp and applied later with COMPLEX_UNIT_PX.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    // ---------------------------------------------------------------- tabs from a ViewPager

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Titles come from the adapter, so one must be set before attaching.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any page listener on the pager; callers who need page events pass theirs to
        // setOnPageChangeListener, and PageListener forwards to it.
        pager.setOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 按 ViewPager 适配器的标题重建标签
     */
    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab label.
            titles[i] = title == null ? "" : title.toString();
        }
        buildTabs(titles);
        // After a rebuild the pager's current page decides the highlighted tab.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    // ---------------------------------------------------------------- fixed tabs

    public void setTabs(int titlesArrayId, TabSelectListener listener) {
        this.tabSelectListener = listener;
        buildTabs(getResources().getStringArray(titlesArrayId));
        // Fixed tabs start at the first one without notifying the listener.
        selectTab(0, false);
    }

    public void initTabs(int titlesArrayId, TabSelectListener listener) {
        setTabs(titlesArrayId, listener);
    }

    public void setTabs(int titlesArrayId, OnTabClickListener listener) {
        this.tabClickListener = listener;
        buildTabs(getResources().getStringArray(titlesArrayId));
        selectTab(0, false);
    }

    public void setTitles(List<String> titles, OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
        // A null list gives no tabs.
        buildTabs(titles == null ? new String[0] : titles.toArray(new String[titles.size()]));
        selectTab(0, false);
    }

    /**
     * 选中第 index 个标签，notify 为 true 时通知监听者
     */
    public void setCurrentTab(int index, boolean notify) {
        selectTab(index, notify);
    }

    /**
     * 选中第 index 个标签并通知监听者
     */
    public void setCurrentTabs(int index) {
        selectTab(index, true);
    }

    /**
     * 显示第 index 页
     */
    public void setCurrentPage(int index) {
        // With a pager, the page change comes back through PageListener, which updates the tabs.
        if (pager != null) {
            pager.setCurrentItem(index);
        } else {
            selectTab(index, false);
        }
    }

    /**
     * Clicks on the tabs go to listener instead of switching the page.
     */
    public void setTabClick(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setTabClick(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    // ---------------------------------------------------------------- tab texts

    /**
     * 设置第 tab 个标签第 line 行的文字
     */
    public void setTabText(int tab, int line, String text) {
        TextView lineView = lineView(tab, line);
        if (lineView != null) {
            lineView.setText(text);
        }
    }

    public void updateTab(int tab, int line, String text) {
        setTabText(tab, line, text);
    }

    public void refreshTab(int tab, int line, String text) {
        setTabText(tab, line, text);
    }

    /**
     * 第 tab 个标签第 line 行的文字，没有时为null
     */
    public String getTabText(int tab, int line) {
        if (tab < 0 || tab >= tabsContainer.getChildCount()) {
            return null;
        }
        LinearLayout tabView = (LinearLayout) tabsContainer.getChildAt(tab);
        if (line < 0 || line >= lineCount(tabView)) {
            return null;
        }
        return ((TextView) tabView.getChildAt(line)).getText().toString();
    }

    // ---------------------------------------------------------------- message badges

    public void setMessageCount(int position, int count) {
        setMessageCount(position, count, 99);
    }

    /**
     * 在第 position 个标签上显示消息数，超过 maxPointNumber 时显示 maxPointNumber+；0 隐藏
     */
    public void setMessageCount(int position, int count, int maxPointNumber) {
        TextView badge = badge(position);
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(count > maxPointNumber ? maxPointNumber + "+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    public void setMessageVisible(int position, boolean visible) {
        TextView badge = badge(position);
        if (badge != null) {
            badge.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---------------------------------------------------------------- style

    /**
     * false: 标签平分宽度，不滑动；true: 标签按内容宽度排开，可滑动
     */
    public void setScrllo(boolean scroll) {
        // Existing tabs get fresh layout params so the change takes effect at once.
        this.shouldExpand = !scroll;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    // ---------------------------------------------------------------- internals

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Width 0 with weight 1 splits the row evenly; WRAP_CONTENT sizes each tab by its text.
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void buildTabs(String[] titles) {
        // Rebuilding drops all earlier extra line texts and badge states.
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            String title = titles[i] == null ? "" : titles[i];
            // A title with line breaks gives one text line per part.
            for (String part : title.split("\n", -1)) {
                tab.addView(newLine(part));
            }
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            // A radius this large rounds the badge into a circle or pill.
            dot.setCornerRadius(100);
            badge.setBackgroundDrawable(dot);
            badge.setVisibility(View.GONE);
            // The tag marks the badge so lineCount and badge can tell it apart from the text
            // lines.
            badge.setTag(BADGE);
            tab.addView(badge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            tabsContainer.addView(tab, tabLayoutParams());
        }
        // Keeps the highlight valid when the new list is shorter; e.g. position 4 with three
        // titles falls back to 0.
        if (currentPosition >= titles.length) {
            currentPosition = 0;
        }
        updateTabStyles();
    }

    private static final String BADGE = "badge";

    private TextView newLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setGravity(Gravity.CENTER);
        line.setSingleLine();
        return line;
    }

    private int lineCount(LinearLayout tabView) {
        int count = tabView.getChildCount();
        // Every child but a trailing badge counts as a line; a tab built here ends with its badge,
        // so three children mean two lines.
        return count > 0 && BADGE.equals(tabView.getChildAt(count - 1).getTag()) ? count - 1 : count;
    }

    private TextView lineView(int tab, int line) {
        if (tab < 0 || tab >= tabsContainer.getChildCount() || line < 0) {
            return null;
        }
        LinearLayout tabView = (LinearLayout) tabsContainer.getChildAt(tab);
        while (lineCount(tabView) <= line) {
            tabView.addView(newLine(""), lineCount(tabView));
            updateTabStyles();
        }
        return (TextView) tabView.getChildAt(line);
    }

    private TextView badge(int tab) {
        if (tab < 0 || tab >= tabsContainer.getChildCount()) {
            return null;
        }
        LinearLayout tabView = (LinearLayout) tabsContainer.getChildAt(tab);
        // Only a last child tagged as the badge is returned; any other last child gives null.
        View last = tabView.getChildAt(tabView.getChildCount() - 1);
        return last != null && BADGE.equals(last.getTag()) ? (TextView) last : null;
    }

    private void onTabClicked(int position) {
        // Any set listener takes the click and the pager is not moved; with none, the pager
        // switches page, and without a pager the tab is only highlighted.
        if (tabSelectListener != null || tabClickListener != null || onTabSelectListener != null) {
            selectTab(position, true);
        } else if (pager != null) {
            pager.setCurrentItem(position);
        } else {
            selectTab(position, false);
        }
    }

    private void selectTab(int position, boolean notify) {
        // Out-of-range indexes, including every index when there are no tabs, are ignored.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
        // Scrolls so the tab's left edge meets the strip's left edge; HorizontalScrollView clamps
        // the scroll to its range.
        scrollToChild(position, 0);
        invalidate();
        if (notify) {
            if (tabSelectListener != null) {
                // A TabSelectListener gets all three callbacks for one selection.
                tabSelectListener.onTabClick(position);
                tabSelectListener.onTabSelected(position);
                tabSelectListener.onSelect(position);
            }
            if (tabClickListener != null) {
                tabClickListener.onTabClick(position);
            }
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(position);
            }
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            } else {
                // Without a background resource any earlier background is removed.
                tab.setBackgroundDrawable(null);
            }
            int lines = lineCount(tab);
            for (int j = 0; j < lines; j++) {
                TextView line = (TextView) tab.getChildAt(j);
                line.setTextSize(TypedValue.COMPLEX_UNIT_PX, j == 0 ? textSize : textSize * 0.8f);
                // Every line of the current tab uses the selected colour.
                line.setTextColor(i == currentPosition ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The offset lets the strip follow a swipe part way across the tab.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than the strip when tabs
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // min keeps the index inside the tab list when the position lies past the last tab.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend of the two tabs' edges; e.g. offset 0.25, current left 0 and next
            // left 200 give 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a swipe, position is the page at the left of the visible area and the offset
            // its share toward the next page, so the indicator moves on every frame.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The bound check covers a pager with more pages than tabs.
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // When the swipe settles, the strip snaps so the current tab starts at the left
                // edge.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            // Text colours change only when a page is selected, not during the swipe.
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
