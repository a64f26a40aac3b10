package com.velneria.activity;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

/**
 * SwipRecycerView 基类
 */
public class SwiperRefreshViewActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener {
    protected MySwiperRefreshView swiperRefreshView;

    /**
     * 初始化 SwipeRecycerView
     *
     * @param swiperId 下啦刷新载入的View id
     * @param topId    顶部头部 menu 的resId
     * @param child    swiperfreehrsLayout 所包含的 View
     * @param ids      不添加在 topView 里面的id 的资源ID
     */
    protected void initSwiperRefreshView(int swiperId, int topId, View child, int... ids) {
        // Looks up the header view by topId through menuCreate, then defers to the View overload.
        initSwiperRefreshView(swiperId, menuCreate.getView(topId), child, ids);
    }

    /**
     * 初始化 SwipeRecycerView
     *
     * @param swiperId 下啦刷新载入的View id
     * @param topView  顶部头部 menu  的View
     * @param child    swiperfreehrsLayout 所包含的 View
     * @param ids      不添加在 topView 里面的id 的资源ID
     */
    protected void initSwiperRefreshView(int swiperId, View topView, View child, int... ids) {

        // Must be called before the other methods here, since they all use swiperRefreshView.
        // child is wrapped by the refresh view, and the wrapper's root is what goes into the
        // layout.
        swiperRefreshView = new MySwiperRefreshView(this, child);
        swiperRefreshView.setOnRefreshLinstener(this);
        initView(swiperId, topView, swiperRefreshView.getRootView(), ids);

    }

    /**
     * 设置是否可用
     *
     * @param enabled
     */
    protected void setEnabled(boolean enabled) {
        swiperRefreshView.setEnabled(enabled);
    }

    /**
     * 设置下拉刷新及加载的方向
     *
     * @param direction {@link SwipeRefreshLayoutDirection}
     */
    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        swiperRefreshView.setDirection(direction);
    }

    /**
     * These overrides send the loading, dismiss and failure views to the refresh view, not to the
     * base activity.
     */
    @Override
    public void showLoadView(int tipsRes) {
        showLoadView(getString(tipsRes));
    }

    @Override
    public void showLoadView(String tipStr) {
        swiperRefreshView.showLoadView(tipStr);
    }

    @Override
    public void dismissLoadView() {
        swiperRefreshView.dismissLoadView();
    }

    @Override
    public void loadFail(View v) {
        swiperRefreshView.loadFail(v);
    }

    @Override
    public void loadFail(NodataView nodataView) {
        swiperRefreshView.loadFail(nodataView);
    }

    /**
     * 重置加载状态标识
     */
    protected void resetLoadState() {
        swiperRefreshView.resetLoadState();
    }

    /**
     * 获取加载状态标识
     */
    protected boolean getLoadState() {
        // Reports the refresh view's load-state flag, the one resetLoadState clears.
        return swiperRefreshView.getLoadState();
    }

    /**
     * 设置加载完成
     */
    public void loadFinish() {
        // Must be called after each refresh or load-more finishes, so that another pull can start.
        swiperRefreshView.loadFinish();
    }


    /**
     * Does nothing by default. Subclasses reload the header data and then call loadFinish.
     */
    @Override
    public void onRefresh() {
        // 1、清空顶部 topview 数据
        // 2、进行网络请求
        // 3、内部调用 resetLoadState();
        // 4、更新顶部 topview 数据
        // 5、调用 MySwipeRefreshLayout 的 loadFinish();
    }

    @Override
    public void onLoadMore() {
        // 1、进行网络请求
        // 2、更新顶部 topview 数据
        // 3、调用 MySwipeRefreshLayout 的 loadFinish();

    }


}
