/*
 * Builds a linear RecyclerView from a layout, optionally adds a divider, and wraps it in a
 * MySwiperRefreshView. Callers attach it through getRootView or intoOtherViewGroup and then set an
 * adapter. The refresh, load-state, loading-view and failure methods simply forward to the
 * wrapping swipe view.
 */
package com.velneria.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.NodataView;

public class MyRecyclerView {
    private MySwiperRefreshView swiperRefreshView;
    LinearLayoutManager linearLayoutManager;
    Type type = Type.VETICAL;
    RecyclerView recyclerView;
    RecycleViewDivider recycleViewDivider;

    public enum Type {VETICAL, HORIZONTAL}
    /**
     * The three-argument form passes a null direction, which leaves the swipe view's direction
     * unchanged.
     */
    public MyRecyclerView(BaseActivity baseActivity, Type type, int dividerSize) {
        this(baseActivity,type,dividerSize,null);
    }
    public MyRecyclerView(BaseActivity baseActivity, Type type, int dividerSize,SwipeRefreshLayoutDirection direction) {
        recyclerView = (RecyclerView) baseActivity.inflater.inflate(R.layout.six_swiper_refresh_recyclerview, null);
        // Any type other than HORIZONTAL, including null, gives a vertical list, and the divider
        // receives the same orientation.
        int orientation = type == Type.HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;
        linearLayoutManager = new LinearLayoutManager(baseActivity, orientation, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());// item 动画
        // -1 不加分割线，0 默认分割线
        if(dividerSize != -1) {
            if (dividerSize == 0) {
                recycleViewDivider = new RecycleViewDivider(baseActivity, orientation);
            } else {
                recycleViewDivider = new RecycleViewDivider(baseActivity, orientation, dividerSize);
            }
            recyclerView.addItemDecoration(recycleViewDivider);
        }
        // The swipe view is built around the finished RecyclerView, after its layout manager and
        // decoration are set.
        swiperRefreshView = new MySwiperRefreshView(baseActivity, recyclerView);
        if(direction!=null){
            swiperRefreshView.setDirection(direction);
        }
    }

    /**
     * Returns the swipe view's root rather than the RecyclerView, so this is the view to add to a
     * layout.
     */
    public View getRootView() {
        return swiperRefreshView.getRootView();
    }

    public MyRecyclerView intoOtherViewGroup(ViewGroup viewGroup) {
        swiperRefreshView.intoOtherViewGroup(viewGroup);
        return this;
    }

    /**
     * Null adapters are ignored, so these overloads cannot clear an adapter; all three behave the
     * same and differ only in parameter type.
     */
    public void setAdapter(MyRecyclerViewAdapter adapter) {
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    public void setAdapter(BaseMultiItemQuickAdapter adapter) {
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    /**
     * Returns null when the RecyclerView is missing; otherwise returns the adapter that is set,
     * which may itself be null.
     */
    public RecyclerView.Adapter getAdapter() {
        if (recyclerView != null)
            return recyclerView.getAdapter();
        return null;
    }

    public void setEnabled(boolean enabled) {
        swiperRefreshView.setEnabled(enabled);
    }

    public void setDirection(SwipeRefreshLayoutDirection direction){
        swiperRefreshView.setDirection(direction);
    }
    public void setOnRefreshLinstener(MySwiperRefreshView.OnRefreshLinstener onRefreshLinstener) {
        swiperRefreshView.setOnRefreshLinstener(onRefreshLinstener);
    }

    public void resetLoadState() {
        swiperRefreshView.resetLoadState();
    }

    public boolean getLoadState() {
        return swiperRefreshView.getLoadState();
    }

    public void showLoadView(String content) {
        swiperRefreshView.showLoadView(content);
    }

    public void dismissLoadView() {
        swiperRefreshView.dismissLoadView();
    }

    public void loadFail(NodataView nodataView) {
        swiperRefreshView.loadFail(nodataView);
    }

    public void loadFail(View noDateView) {
        swiperRefreshView.loadFail(noDateView);
    }

    public void showLoadView(int show_dialog) {
        swiperRefreshView.showLoadView(show_dialog);
    }
    public void loadFinish() {
        swiperRefreshView.loadFinish();
    }
}
