/*
 * Fills the five view fields of OrderAllFragment from its layout by id and nulls them again on
 * unbind, holding the fragment in target between the two calls.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class OrderAllFragment_ViewBinding implements Unbinder {
  private OrderAllFragment target;

  /**
   * Each lookup throws if its id is missing from source or the view is of another class, so the
   * layout must contain all five views with these types.
   */
  @UiThread
  public OrderAllFragment_ViewBinding(OrderAllFragment target, View source) {
    this.target = target;

    target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.no_order_layout, "field 'noOrderLayout'", RelativeLayout.class);
    target.btnToRent = Utils.findRequiredViewAsType(source, R.id.btn_to_rent, "field 'btnToRent'", Button.class);
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_no_login, "field 'rlNoLogin'", RelativeLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAllFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrderLayout = null;
    target.btnToRent = null;
    target.rlNoLogin = null;
    target.tv_hint = null;
    target.mRvList = null;
  }
}
