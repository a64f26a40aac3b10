/*
 * Wires the row views of a near-car list item into the fields of UseNearCarListAdapter.ViewHolder,
 * and later releases them. The constructor looks up each view by its resource id inside the
 * inflated row and stores it on the holder. unbind drops the holder reference and nulls every one
 * of those fields. One instance serves one holder, and unbind succeeds only once per instance.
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

public class UseNearCarListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind resets it to null, and unbind uses
   * that null to detect a second call.
   */
  private UseNearCarListAdapter.ViewHolder target;

  /**
   * Must run on the UI thread, with source being the row root, because every lookup searches below
   * it.
   */
  @UiThread
  public UseNearCarListAdapter$ViewHolder_ViewBinding(UseNearCarListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id, casts it to the given class, and throws an exception
    // naming the quoted field if the id is absent. A layout missing any of these views therefore
    // cannot be bound.
    target.iv_car_image_small = Utils.findRequiredViewAsType(source, R.id.iv_car_image_small, "field 'iv_car_image_small'", SimpleDraweeView.class);
    target.iv_car_number = Utils.findRequiredViewAsType(source, R.id.iv_car_number, "field 'iv_car_number'", TextView.class);
    target.iv_car_box_model = Utils.findRequiredViewAsType(source, R.id.iv_car_box_model, "field 'iv_car_box_model'", TextView.class);
    target.iv_car_distance = Utils.findRequiredViewAsType(source, R.id.iv_car_distance, "field 'iv_car_distance'", TextView.class);
    target.iv_car_rent_price = Utils.findRequiredViewAsType(source, R.id.iv_car_rent_price, "field 'iv_car_rent_price'", TextView.class);
    target.tv_car_rent_price_hour = Utils.findRequiredViewAsType(source, R.id.tv_car_rent_price_hour, "field 'tv_car_rent_price_hour'", TextView.class);
    target.tv_car_producing_year = Utils.findRequiredViewAsType(source, R.id.tv_car_producing_year, "field 'tv_car_producing_year'", TextView.class);
    target.tv_car_mileageInterval = Utils.findRequiredViewAsType(source, R.id.tv_car_mileageInterval, "field 'tv_car_mileageInterval'", TextView.class);
    target.tv_car_vehicleSeatNum = Utils.findRequiredViewAsType(source, R.id.tv_car_vehicleSeatNum, "field 'tv_car_vehicleSeatNum'", TextView.class);
    target.tv_is_control_support = Utils.findRequiredViewAsType(source, R.id.tv_is_control_support, "field 'tv_is_control_support'", TextView.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.lly_item = Utils.findRequiredViewAsType(source, R.id.lly_item, "field 'lly_item'", LinearLayout.class);
    target.ll_is_control_support = Utils.findRequiredViewAsType(source, R.id.ll_is_control_support, "field 'll_is_control_support'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseNearCarListAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than passing silently, because the field is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_car_image_small = null;
    target.iv_car_number = null;
    target.iv_car_box_model = null;
    target.iv_car_distance = null;
    target.iv_car_rent_price = null;
    target.tv_car_rent_price_hour = null;
    target.tv_car_producing_year = null;
    target.tv_car_mileageInterval = null;
    target.tv_car_vehicleSeatNum = null;
    target.tv_is_control_support = null;
    target.tv_car_number = null;
    target.lly_item = null;
    target.ll_is_control_support = null;
  }
}
