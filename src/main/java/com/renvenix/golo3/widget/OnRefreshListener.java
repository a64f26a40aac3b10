package com.renvenix.golo3.widget;

/**
 * KJListView 的下拉刷新、上拉加载监听。实现者覆盖它需要的方法。
 * A pull calls onRefresh, onPullRefresh and refresh; reaching the end calls onLoadMore and loadMore.
 */
public interface OnRefreshListener {
    /** 下拉刷新 */
    default void onRefresh() {
    }

    /** 下拉刷新 */
    default void onPullRefresh() {
    }

    /** 上拉加载更多 */
    default void onLoadMore() {
    }

    /** 下拉刷新 */
    default void refresh() {
    }

    /** 上拉加载更多 */
    default void loadMore() {
    }
}
