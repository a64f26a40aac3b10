/*
 * A ListView with a pull-to-refresh header and a load-more footer, both built in init and added as
 * non-selectable list rows. onTouchEvent grows the header by a fraction of the finger movement
 * while the list is at its top, and on release either starts a refresh past triggerHeight or
 * closes the header. The footer starts a load on click or when scrolling stops at the last row.
 * refreshing and loading block a second run until the caller ends it with stopRefresh,
 * stopLoadMore or one of their aliases. The view is its own scroll listener and forwards to the
 * one the caller sets.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * The header (shown while pulling down at the top) and the footer (at the end of the list) are
 * built in code. Refresh and load-more are both off until setPullRefreshEnable /
 * setPullLoadEnable turn them on; the stop methods end a running refresh or load.
 */
public class KJListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉刷新、上拉加载监听
     */
    public interface OnRefreshListener extends com.renvenix.golo3.widget.OnRefreshListener {
        /** 下拉刷新：加载第一页 */
        @Override
        default void onRefresh() {
            // Pulling down calls onRefresh, which here forwards to loadFirstPage, so implementers
            // can override only the paging methods.
            loadFirstPage();
        }

        /** 上拉加载更多：加载下一页 */
        @Override
        default void onLoadMore() {
            loadNextPage();
        }

        default void loadFirstPage() {
        }

        default void loadNextPage() {
        }
    }

    /**
     * Finger travel is divided by this, so a 90-pixel drag opens the header by 50 pixels.
     */
    private static final float PULL_RATIO = 1.8f;

    private com.renvenix.golo3.widget.OnRefreshListener refreshListener;
    private OnScrollListener userScrollListener;

    private LinearLayout headerView;
    private TextView headerText;
    private TextView headerTime;
    private ProgressBar headerProgress;
    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture in progress; a move arriving without a down starts measuring from
     * itself.
     */
    private float lastY = -1;
    /**
     * Current header height in pixels, never below 0; it is what the header occupies at the top of
     * the list.
     */
    private int headerHeight;
    /**
     * 60 dp: a release beyond this starts a refresh, and the header is held at this height while
     * refreshing; at density 2 it is 120 pixels.
     */
    private int triggerHeight;
    private String normalText = "下拉刷新";
    private String readyText = "松开刷新";
    private String refreshingText = "正在刷新...";
    private String loadMoreText = "加载更多";
    private List<?> timeTitleData;
    private TextView timeTitleView;
    private String timeTitleGetter;

    public KJListView(Context context) {
        super(context);
        init(context);
    }

    public KJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KJListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        triggerHeight = (int) (60 * density);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        headerText = newText(context, "下拉刷新");
        headerTime = newText(context, "");
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        headerTime.setVisibility(View.GONE);
        texts.addView(headerText);
        texts.addView(headerTime);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = (int) (8 * density);
        headerView.addView(texts, textsParams);
        // The header starts at height 0 inside AbsListView params, which setHeaderHeight then
        // resizes.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so it is not clicked as an item; it becomes list position 0,
        // which onTouchEvent and showTimeTitle take into account.
        addHeaderView(headerView, null, false);
        setHeaderHeight(0);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        footerView.setPadding(0, pad, 0, pad);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        footerText = newText(context, "加载更多");
        footerView.addView(footerText);
        // Hidden until setPullLoadEnable(true).
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Uses super because this class's own setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    // ---------------------------------------------------------------- settings

    public void setOnRefreshListener(com.renvenix.golo3.widget.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            footerText.setText(loadMoreText);
            footerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置上次刷新时间的文字
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
        // Null or empty text hides the time line, so no empty row is left in the header.
        headerTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setLastUpdated(String text) {
        setRefreshTime(text);
    }

    /**
     * 当前时间，作为上次刷新时间显示
     */
    public String getDateStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }

    /** 下拉时的提示文字 */
    public void setNormalText(String text) {
        normalText = text;
        // While refreshing the header shows refreshingText; the new text appears when stopRefresh
        // resets it.
        if (!refreshing) {
            headerText.setText(text);
        }
    }

    /** 下拉到可刷新位置时的提示文字 */
    public void setReady(String text) {
        readyText = text;
    }

    /** 刷新中的提示文字 */
    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    /** 底部“加载更多”的文字 */
    public void setLoadMoreText(String text) {
        loadMoreText = text;
        if (!loading) {
            footerText.setText(text);
        }
    }

    /** 第一页时底部的文字 */
    public void setLoadMoreTextFist(String text) {
        footerText.setText(text);
    }

    /** 正在下拉刷新 */
    public boolean getIsRefresh() {
        return refreshing;
    }

    /** 页头、页脚当前占的高度 */
    public int getFooterHeaderViewsHeight() {
        // The footer counts only when visible, and its height is 0 before it has been laid out.
        return headerHeight + (footerView.getVisibility() == View.VISIBLE ? footerView.getHeight() : 0);
    }

    /**
     * 滚动时把 timeTitle 设为第一个可见条目的时间标题：对 data 中的条目（类 className）调用无参方法 methodName
     */
    public void updateTimeTitle(List<?> data, TextView timeTitle, String className, String methodName) {
        timeTitleData = data;
        timeTitleView = timeTitle;
        timeTitleGetter = methodName;
        // Shows the title for the current first row right away instead of waiting for the next
        // scroll.
        showTimeTitle(getFirstVisiblePosition());
    }

    public void setTimeTitle(List<?> data, TextView timeTitle, String className, String methodName) {
        updateTimeTitle(data, timeTitle, className, methodName);
    }

    private void showTimeTitle(int firstVisibleItem) {
        if (timeTitleData == null || timeTitleView == null || timeTitleData.isEmpty()) {
            return;
        }
        // List positions include header rows, so the header count is taken off and the result
        // clamped; e.g. first visible 0 with one header gives -1, shown as item 0, and positions
        // past the end use the last item.
        int index = Math.max(0, Math.min(firstVisibleItem - getHeaderViewsCount(), timeTitleData.size() - 1));
        Object item = timeTitleData.get(index);
        if (item == null) {
            return;
        }
        try {
            // The getter is looked up by name with no parameters on the item's runtime class at
            // each call.
            Method method = item.getClass().getMethod(timeTitleGetter);
            Object value = method.invoke(item);
            timeTitleView.setText(value == null ? "" : value.toString());
        } catch (Exception e) {
            // the item has no such getter: the title is left as it is
        }
    }

    public View getFootView() {
        return footerView;
    }

    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- stop

    /**
     * 结束下拉刷新
     */
    public void stopRefresh() {
        // The time stamp changes only when a refresh was actually running; the header is reset
        // either way.
        if (refreshing) {
            refreshing = false;
            setRefreshTime(getDateStamp());
        }
        headerProgress.setVisibility(View.GONE);
        headerText.setText(normalText);
        setHeaderHeight(0);
    }

    /**
     * 结束上拉加载
     */
    public void stopLoadMore() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(loadMoreText);
    }

    public void stopLoading() {
        stopLoadMore();
    }

    public void onLoadComplete() {
        stopLoadMore();
    }

    /**
     * 结束刷新和加载
     */
    public void stopRefreshData() {
        stopRefresh();
        stopLoadMore();
    }

    public void onRefreshComplete() {
        stopRefreshData();
    }

    public void stopRefreshing() {
        stopRefreshData();
    }

    // ---------------------------------------------------------------- refresh / load

    private void startRefresh() {
        // A release past the trigger while a refresh runs or with no listener just closes the
        // header.
        if (refreshing || refreshListener == null) {
            setHeaderHeight(0);
            return;
        }
        refreshing = true;
        headerText.setText(refreshingText);
        headerProgress.setVisibility(View.VISIBLE);
        // The header stays open at the trigger height until stopRefresh closes it.
        setHeaderHeight(triggerHeight);
        // All three refresh callbacks run in this order; their defaults do nothing, so an
        // implementer overrides whichever one it uses.
        refreshListener.onRefresh();
        refreshListener.onPullRefresh();
        refreshListener.refresh();
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading or refreshing, so a load cannot overlap a
        // refresh or another load.
        if (!pullLoadEnable || loading || refreshing || refreshListener == null) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        footerProgress.setVisibility(View.VISIBLE);
        refreshListener.onLoadMore();
        refreshListener.loadMore();
    }

    private void setHeaderHeight(int height) {
        // Negative heights from upward drags are clamped to 0.
        headerHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if (lp != null) {
            lp.height = headerHeight;
            headerView.setLayoutParams(lp);
        }
        // a list lays a row of height 0 out at its content's height: the closed header's content goes
        headerView.getChildAt(1).setVisibility(headerHeight > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without an earlier down gets a zero delta instead of a jump from the -1
                // value.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling works only at the top row with no refresh running; once the header is
                // open, upward moves shrink it too, since deltaY is then negative.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    // E.g. header 40 and finger down 36 pixels: 36 / 1.8 = 20, so the header
                    // becomes 60.
                    setHeaderHeight(headerHeight + (int) (deltaY / PULL_RATIO));
                    headerText.setText(headerHeight >= triggerHeight ? readyText : normalText);
                    // Keeps the header row pinned at the top while it grows.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && headerHeight > 0) {
                    if (headerHeight >= triggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list still handles every event, so normal scrolling runs alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored instead of replacing the list's own listener, so load-more detection keeps
        // working.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer row is
        // visible as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, so the getter is called reflectively often.
        showTimeTitle(firstVisibleItem);
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
