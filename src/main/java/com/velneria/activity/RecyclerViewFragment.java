/*
 * A generic fragment base that wraps a vertical MyRecyclerView and passes list setup, loading-view
 * and load-state calls straight through to it. A subclass calls loadView while creating its view,
 * which builds the list and registers this fragment as the refresh listener; every other helper
 * uses myRecyclerView, so loadView must run first. onRefresh and onLoadMore are empty hooks that
 * subclasses override to fetch data, update datas and the adapter, then end with loadFinish or
 * loadFail. datas holds the current rows for subclasses to bind.
 */
package com.velneria.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.view.NodataView;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;

/**
 * @description : RecyclerView 基类
 */
public class RecyclerViewFragment<T> extends BaseFragment implements MySwiperRefreshView.OnRefreshLinstener, View.OnClickListener {

    protected MyRecyclerView myRecyclerView;
    /**
     * Rows owned by the subclass; the base class only declares it and never reads it.
     */
    protected List<T> datas;

    protected View loadView(int layoutRes) {
        // The layout id is passed through unchanged (AnswerFragment passes 0), and the returned
        // root view is what onCreateView should return.
        myRecyclerView = new MyRecyclerView(baseActivity, MyRecyclerView.Type.VETICAL, layoutRes);
        myRecyclerView.setOnRefreshLinstener(this);
        return myRecyclerView.getRootView();
    }

    /**
     * 设置Adapter
     *
     * @param adapter
     */
    protected void setAdapter(MyRecyclerViewAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置BaseMultiItemQuickAdapter
     *
     * @param adapter
     */
    protected void setAdapter(BaseMultiItemQuickAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置是否可用
     *
     * @param enabled
     */
    protected void setEnabled(boolean enabled) {
        myRecyclerView.setEnabled(enabled);
    }

    /**
     * 设置下拉刷新及加载的方向
     *
     * @param direction {@link SwipeRefreshLayoutDirection}
     */
    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        myRecyclerView.setDirection(direction);
    }

    public void showLoadView(int tipsRes) {
        // Resolves the string resource and delegates to the String overload, so both overloads end
        // in the same call.
        showLoadView(getString(tipsRes));
    }

    public void showLoadView(String tipStr) {
        myRecyclerView.showLoadView(tipStr);
    }

    public void dismissLoadView() {
        myRecyclerView.dismissLoadView();
    }

    /**
     * 请求成功
     */
    public void loadFinish() {
        myRecyclerView.loadFinish();
    }

    public void loadFail(View v) {
        // Shows a caller-built view as the failure state, while the overload below takes a
        // NodataView.
        myRecyclerView.loadFail(v);
    }

    public void loadFail(NodataView nodataView) {
        myRecyclerView.loadFail(nodataView);
    }

    /**
     * 重置加载状态标识
     */
    protected void resetLoadState() {
        myRecyclerView.resetLoadState();
    }

    @Override
    public void onRefresh() {
        // 1、清空原有数据
        // 2、进行网络请求
        // 3、内部调用 resetLoadState();
        // 4、更新数据设置适配器
        // 5、调用 MySwipeRefreshLayout 的 loadFinish();
    }

    @Override
    public void onLoadMore() {
        // 1、进行网络请求
        // 2、更新数据adatper.notifyDataSetChanged();
        // 3、调用 MySwipeRefreshLayout 的 loadFinish();

    }

    /**
     * Empty by default; subclasses override it to handle clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
