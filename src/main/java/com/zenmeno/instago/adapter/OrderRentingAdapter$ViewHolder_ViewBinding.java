/*
 * Fills each view field of an order-row holder from its inflated layout and clears them again. The
 * constructor is built by ButterKnife.bind, which the holder's constructor calls. It looks up
 * seventeen ids in source and stores each view in the matching field, so the holder's listeners
 * and the adapter's bind code can use them. unbind drops the holder and nulls the same fields,
 * after which those fields must not be read.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderRentingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private OrderRentingAdapter.ViewHolder target;

  @UiThread
  public OrderRentingAdapter$ViewHolder_ViewBinding(OrderRentingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or its view is not of the given
    // class, ButterKnife throws, and the quoted field name goes into the message. The lookups run
    // top to bottom, so a failure leaves the later fields unset.
    target.orderItem = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'orderItem'", LinearLayout.class);
    target.orderListLogo = Utils.findRequiredViewAsType(source, R.id.order_list_logo, "field 'orderListLogo'", SimpleDraweeView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brands, "field 'carBrand'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'carNumber'", TextView.class);
    target.OrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'OrderStatus'", TextView.class);
    target.orderStartDate = Utils.findRequiredViewAsType(source, R.id.tv_order_start_date, "field 'orderStartDate'", TextView.class);
    target.orderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'orderStartTime'", TextView.class);
    target.orderTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_order_total_time, "field 'orderTotalTime'", TextView.class);
    target.orderEndDate = Utils.findRequiredViewAsType(source, R.id.tv_order_end_date, "field 'orderEndDate'", TextView.class);
    target.orderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'orderEndTime'", TextView.class);
    target.cancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'cancelTime'", TextView.class);
    target.confirmOrder = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order, "field 'confirmOrder'", TextView.class);
    target.costOetails = Utils.findRequiredViewAsType(source, R.id.tv_cost_details, "field 'costOetails'", TextView.class);
    target.tv_no_violation = Utils.findRequiredViewAsType(source, R.id.tv_no_violation, "field 'tv_no_violation'", TextView.class);
    target.tv_in_violation_query = Utils.findRequiredViewAsType(source, R.id.tv_in_violation_query, "field 'tv_in_violation_query'", TextView.class);
    target.tv_view_violations = Utils.findRequiredViewAsType(source, R.id.tv_view_violations, "field 'tv_view_violations'", TextView.class);
    target.timerIcon = Utils.findRequiredViewAsType(source, R.id.timer_icon, "field 'timerIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRentingAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above fails on any later call.
    this.target = null;

    // Releases the same seventeen views that the constructor set.
    target.orderItem = null;
    target.orderListLogo = null;
    target.carBrand = null;
    target.carNumber = null;
    target.OrderStatus = null;
    target.orderStartDate = null;
    target.orderStartTime = null;
    target.orderTotalTime = null;
    target.orderEndDate = null;
    target.orderEndTime = null;
    target.cancelTime = null;
    target.confirmOrder = null;
    target.costOetails = null;
    target.tv_no_violation = null;
    target.tv_in_violation_query = null;
    target.tv_view_violations = null;
    target.timerIcon = null;
  }
}
