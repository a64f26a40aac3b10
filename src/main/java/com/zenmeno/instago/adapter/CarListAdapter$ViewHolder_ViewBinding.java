/*
 * Binds and releases the child views of a CarListAdapter.ViewHolder, following the ButterKnife
 * binding pattern. The constructor looks up each view by id in the row's root and assigns it to
 * the holder's matching field. unbind nulls the same fields and may run only once per binding.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarListAdapter.ViewHolder target;

  @UiThread
  public CarListAdapter$ViewHolder_ViewBinding(CarListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a broken layout fails at bind time instead of leaving a null
    // field.
    target.sdvCarlistPictrue = Utils.findRequiredViewAsType(source, R.id.sdv_carlist_pictrue, "field 'sdvCarlistPictrue'", SimpleDraweeView.class);
    target.tvCarlistType = Utils.findRequiredViewAsType(source, R.id.tv_carlist_type, "field 'tvCarlistType'", TextView.class);
    target.tvCarlistPlatenumber = Utils.findRequiredViewAsType(source, R.id.tv_carlist_platenumber, "field 'tvCarlistPlatenumber'", TextView.class);
    target.tvCarlistCompany = Utils.findRequiredViewAsType(source, R.id.tv_carlist_company, "field 'tvCarlistCompany'", TextView.class);
    target.tvCarlistDistance = Utils.findRequiredViewAsType(source, R.id.tv_carlist_distance, "field 'tvCarlistDistance'", TextView.class);
    target.tvCarlistLocation = Utils.findRequiredViewAsType(source, R.id.tv_carlist_location, "field 'tvCarlistLocation'", TextView.class);
    target.tvCarlistPrice = Utils.findRequiredViewAsType(source, R.id.tv_carlist_price, "field 'tvCarlistPrice'", TextView.class);
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCell'", TextView.class);
    target.tvLeftKm = Utils.findRequiredViewAsType(source, R.id.tv_left_km, "field 'tvLeftKm'", TextView.class);
    target.mLlCarDetail = Utils.findRequiredViewAsType(source, R.id.ll_car_detail, "field 'mLlCarDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent.
    this.target = null;

    // Dropping these references lets the views be garbage-collected even if the holder itself
    // stays reachable.
    target.sdvCarlistPictrue = null;
    target.tvCarlistType = null;
    target.tvCarlistPlatenumber = null;
    target.tvCarlistCompany = null;
    target.tvCarlistDistance = null;
    target.tvCarlistLocation = null;
    target.tvCarlistPrice = null;
    target.tvCell = null;
    target.tvLeftKm = null;
    target.mLlCarDetail = null;
  }
}
