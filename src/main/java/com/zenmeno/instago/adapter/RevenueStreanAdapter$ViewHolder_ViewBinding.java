/*
 * Binds a RevenueStreanAdapter.ViewHolder to an item_revenue_strean_list row. The constructor
 * finds the title, time, money and state text views and the rll_item layout by id and stores them
 * in the holder, and unbind nulls all five. ButterKnife.bind locates this class from the holder's
 * binary name plus _ViewBinding.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class RevenueStreanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RevenueStreanAdapter.ViewHolder target;

  @UiThread
  public RevenueStreanAdapter$ViewHolder_ViewBinding(RevenueStreanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The holder field tv_title is filled from the view with id tv_revenue_title, and the four
    // text fields all carry names that differ from their ids.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_revenue_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_revenue_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_revenue_money, "field 'tv_money'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_revenue_state, "field 'tv_state'", TextView.class);
    target.rll_item = Utils.findRequiredViewAsType(source, R.id.rll_item, "field 'rll_item'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevenueStreanAdapter.ViewHolder target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_state = null;
    target.rll_item = null;
  }
}
