/*
 * Binds a RechargeListAdapter.ViewHolder to an item_recharge_list row. The constructor finds the
 * three text views, the rl_item layout, the forward8 image and the invoice label by id and assigns
 * them to the holder, and unbind clears all six fields. ButterKnife.bind reaches this class
 * through the holder's binary name plus _ViewBinding.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class RechargeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeListAdapter.ViewHolder target;

  @UiThread
  public RechargeListAdapter$ViewHolder_ViewBinding(RechargeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another type, so the holder's fields are
    // non-null once this constructor returns.
    target.tvRechargeType = Utils.findRequiredViewAsType(source, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvRechargeCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_count, "field 'tvRechargeCount'", TextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    target.forward8 = Utils.findRequiredViewAsType(source, R.id.forward8, "field 'forward8'", ImageView.class);
    target.typeInvoice = Utils.findRequiredViewAsType(source, R.id.type_invoice, "field 'typeInvoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeType = null;
    target.tvRechargeTime = null;
    target.tvRechargeCount = null;
    target.rlItem = null;
    target.forward8 = null;
    target.typeInvoice = null;
  }
}
