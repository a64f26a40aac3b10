/*
 * Connects TrafficViolationActivity's annotated fields and its two tab click handlers to views
 * from a layout, and undoes that on unbind. The constructor looks up each view by id, stores it in
 * the matching field, and hooks un_handle and handle to onViewClicked through debounced listeners.
 * unbind clears the fields and removes both listeners, and it may run only once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TrafficViolationActivity_ViewBinding implements Unbinder {
  private TrafficViolationActivity target;

  /**
   * Kept only so unbind can remove the click listeners it attached, since the activity's own
   * fields are already cleared by then.
   */
  private View unHandleView;
  private View handleView;

  @UiThread
  public TrafficViolationActivity_ViewBinding(TrafficViolationActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficViolationActivity_ViewBinding(final TrafficViolationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing or
    // the view has the wrong type, so a layout change shows up here.
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.unHandleText = Utils.findRequiredViewAsType(source, R.id.un_handle_text, "field 'unHandleText'", TextView.class);
    target.viewUnHandle = Utils.findRequiredView(source, R.id.view_un_handle, "field 'viewUnHandle'");
    view = Utils.findRequiredView(source, R.id.un_handle, "field 'unHandle' and method 'onViewClicked'");
    target.unHandle = Utils.castView(view, R.id.un_handle, "field 'unHandle'", LinearLayout.class);
    unHandleView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick double tap on a tab does
    // not start two getTraffic calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.handleText = Utils.findRequiredViewAsType(source, R.id.handle_text, "field 'handleText'", TextView.class);
    target.viewHandle = Utils.findRequiredView(source, R.id.view_handle, "field 'viewHandle'");
    view = Utils.findRequiredView(source, R.id.handle, "field 'handle' and method 'onViewClicked'");
    target.handle = Utils.castView(view, R.id.handle, "field 'handle'", LinearLayout.class);
    handleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficViolationActivity target = this.target;
    // A second unbind finds target null and throws, because the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoData = null;
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.unHandleText = null;
    target.viewUnHandle = null;
    target.unHandle = null;
    target.handleText = null;
    target.viewHandle = null;
    target.handle = null;
    target.mRvList = null;

    // Detaching the listeners ends their hold on the activity, which they reach through target.
    unHandleView.setOnClickListener(null);
    unHandleView = null;
    handleView.setOnClickListener(null);
    handleView = null;
  }
}
