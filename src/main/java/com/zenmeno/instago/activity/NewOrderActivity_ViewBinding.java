/*
 * Attaches the back-button row, tab strip and pager of a NewOrderActivity to views in its layout,
 * and clears them in unbind(). The three fields are written directly on the activity, so they read
 * null before the constructor runs and again after unbind().
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for NewOrderActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.zenmeno.instago.adapter.ViewPagerAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.fragment.OrderAllFragment;
import com.zenmeno.instago.fragment.OrderCanceledFragment;
import com.zenmeno.instago.fragment.OrderFinishedFragment;
import com.zenmeno.instago.fragment.OrderRentingFragment;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity_ViewBinding implements Unbinder {
  private NewOrderActivity target;

  @UiThread
  public NewOrderActivity_ViewBinding(final NewOrderActivity target, View source) {
    this.target = target;

    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", TabLayout.class);
    target.order_viewpager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'order_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is read and nulled before any field is touched, so a repeated unbind() throws
    // and changes nothing.
    NewOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.sliding_tabs = null;
    target.order_viewpager = null;
  }
}
