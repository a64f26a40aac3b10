package com.renvenix.golo3.widget;

/**
 * KJListView 的刷新、加载更多监听
 */
public interface IXListViewRefreshListener extends OnRefreshListener {
}
