/*
 * Looks up the five views of a coupon card holder inside an inflated card view and stores them in
 * the holder's fields, and unbind later nulls those fields again. The constructor does the
 * binding, and unbind may run only once per instance.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FancyCoverFlowSampleAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private FancyCoverFlowSampleAdapter.ViewHolder target;

  @UiThread
  public FancyCoverFlowSampleAdapter$ViewHolder_ViewBinding(FancyCoverFlowSampleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view is not
    // of the given class, so a layout missing any of the five views stops binding here.
    target.sdv_privilege = Utils.findRequiredViewAsType(source, R.id.sdv_privilege, "field 'sdv_privilege'", SimpleDraweeView.class);
    target.tv_coupons_detail = Utils.findRequiredViewAsType(source, R.id.tv_coupons_detail, "field 'tv_coupons_detail'", TextView.class);
    target.tv_coupons_price = Utils.findRequiredViewAsType(source, R.id.tv_coupons_price, "field 'tv_coupons_price'", TextView.class);
    target.tv_coupons_usetime = Utils.findRequiredViewAsType(source, R.id.tv_coupons_usetime, "field 'tv_coupons_usetime'", TextView.class);
    target.tv_no_coupons = Utils.findRequiredViewAsType(source, R.id.tv_no_coupons, "field 'tv_no_coupons'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FancyCoverFlowSampleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means any later unbind call fails the null
    // check above and throws.
    this.target = null;

    target.sdv_privilege = null;
    target.tv_coupons_detail = null;
    target.tv_coupons_price = null;
    target.tv_coupons_usetime = null;
    target.tv_no_coupons = null;
  }
}
