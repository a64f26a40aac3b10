/*
 * Adds a second refresh trigger to the support SwipeRefreshLayout. The built-in pull-down is
 * reported to the listener as TOP. A scroll listener on any RecyclerView child reports BOTTOM when
 * scrolling stops on the last item. The direction setting gates both: BOTTOM blocks the pull-down
 * through canChildScrollUp, and TOP skips the bottom check.
 */
package com.velneria.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可双向刷新的 SwipeRefreshLayout：下拉为 TOP（刷新），列表滚到底部再上拉为 BOTTOM（加载更多），
 * 由 setDirection 限定可用的方向
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private SwipeRefreshLayoutDirection direction = SwipeRefreshLayoutDirection.BOTH;
    private OnRefreshListener listener;
    private boolean loadingMore;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes the parent's single listener slot, so every pull-down reaches the custom listener
        // tagged TOP. The overloaded setOnRefreshListener below only stores the custom listener
        // and leaves this one in place.
        super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public SwipeRefreshLayoutDirection getDirection() {
        return direction;
    }

    public void setDirection(SwipeRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean canChildScrollUp() {
        // 仅 BOTTOM 时屏蔽下拉刷新
        if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            return true;
        }
        return super.canChildScrollUp();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // This is the only place loadingMore is cleared, so a bottom load must end with
        // setRefreshing(false) before another BOTTOM can fire.
        if (!refreshing) {
            loadingMore = false;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only RecyclerView children get the bottom check.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore(recyclerView);
                    }
                }
            });
        }
    }

    /** 滚到最后一项时触发 BOTTOM 加载 */
    private void checkLoadMore(RecyclerView recyclerView) {
        // Skipped while disabled, while a bottom load is pending, while a refresh is showing, or
        // when there is no listener to notify.
        if (!isEnabled() || loadingMore || isRefreshing() || listener == null) {
            return;
        }
        if (direction != SwipeRefreshLayoutDirection.BOTTOM && direction != SwipeRefreshLayoutDirection.BOTH) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager && recyclerView.getAdapter() != null) {
            int last = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            // Fires only when the final adapter item is fully visible and the list can still
            // scroll up. A list whose items all fit on screen never triggers it. With 20 items,
            // the index that must be fully visible is 19.
            if (last >= 0 && last == recyclerView.getAdapter().getItemCount() - 1
                    && recyclerView.canScrollVertically(-1)) {
                loadingMore = true;
                setRefreshing(true);
                loadingMore = true;
                listener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
            }
        }
    }
}
