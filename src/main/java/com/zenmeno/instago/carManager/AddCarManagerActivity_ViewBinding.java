/*
 * Binds ten views of an AddCarManagerActivity to its fields, including a RecyclerView, a
 * SwipeRefreshLayout and a FrameLayout. It forwards clicks on the current_choice text view and on
 * the back layout to onViewClicked. unbind nulls the fields, then removes both listeners, and may
 * run only once.
 */
package com.zenmeno.instago.carManager;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for AddCarManagerActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.GetAllSteWardProvidersResponse;
import com.zenmeno.instago.net.result.StewardListResponse;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.vondear.rxtool.RxSPTool;
import java.util.ArrayList;
import java.util.List;

public class AddCarManagerActivity_ViewBinding implements Unbinder {
  private AddCarManagerActivity target;
  /**
   * view0 holds current_choice and view1 holds ll_image_back, because the click bindings below are
   * made in that order.
   */
  private View view0;
  private View view1;

  @UiThread
  public AddCarManagerActivity_ViewBinding(final AddCarManagerActivity target, View source) {
    this.target = target;

    View view;
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // serviceList is bound as a plain RecyclerView; no adapter or layout manager is set here, so
    // the activity must supply them after binding.
    target.serviceList = Utils.findRequiredViewAsType(source, R.id.service_list, "field 'serviceList'", RecyclerView.class);
    target.currentChoice = Utils.findRequiredViewAsType(source, R.id.current_choice, "field 'currentChoice'", TextView.class);
    // refresh must be a SwipeRefreshLayout in the layout, otherwise the typed lookup throws
    // IllegalStateException.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // viewTransparent is typed as View, so any view with that id is accepted.
    target.viewTransparent = Utils.findRequiredViewAsType(source, R.id.view_transparent, "field 'viewTransparent'", View.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.current_choice, "method 'onViewClicked'");
    view0 = view;
    // Both clicks end in one onViewClicked, which has to compare p0's id with current_choice and
    // ll_image_back. The debounce flag is shared, so a tap on one view right after a tap on the
    // other is dropped if it comes before the main thread's re-enable post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.serviceList = null;
    target.currentChoice = null;
    target.refresh = null;
    target.viewTransparent = null;
    target.frameLayout = null;

    // view0 and view1 were both assigned in the constructor, so no null check is needed here.
    // Clearing the listeners releases the activity each one captured.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
