/*
 * Base screen for a vertical list without pull-to-refresh. Subclasses call initRecyclerView first,
 * which builds the list and places its root view in the page, then pass an adapter to either
 * setAdapter overload.
 */
package com.velneria;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

/**
 * 不带下拉刷新的RecyclerView
 */
public class RecyclerViewNoRefreshActivity extends BaseActivity {
  protected MyRecyclerView myRecyclerView;

  /**
   * Must run before either setAdapter overload, because both use myRecyclerView.
   */
  protected void initRecyclerView(int left, int middle, int vetical, int... right) {
    myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, vetical);
    initView(left, middle, myRecyclerView.getRootView(), right);
  }

  protected void setAdapter(MyRecyclerViewAdapter adapter) {
    myRecyclerView.setAdapter(adapter);
  }

  protected void setAdapter(BaseMultiItemQuickAdapter baseMultiItemQuickAdapter) {
    myRecyclerView.setAdapter(baseMultiItemQuickAdapter);
  }
}
