/*
 * Connects the nine view fields of the adapter's audit-succeeded row holder to views inside one
 * row, and later releases them. The constructor fills every field from the source view, and unbind
 * nulls the same fields again. After unbind the holder's views can no longer be reached, so the
 * row must be bound again before they are used.
 */
package com.zenmeno.instago.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CarOwnerListAdapterNew$ViewHolderAuditSucceed_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind; a null value marks the binding as already cleared.
   */
  private CarOwnerListAdapterNew.ViewHolderAuditSucceed target;

  @UiThread
  public CarOwnerListAdapterNew$ViewHolderAuditSucceed_ViewBinding(CarOwnerListAdapterNew.ViewHolderAuditSucceed target, View source) {
    this.target = target;

    // Each lookup finds a view in source by resource id and fails with an exception if that view
    // is missing or is not of the requested class. The quoted text names the field in the error
    // message.
    target.mIVCarsmall = Utils.findRequiredViewAsType(source, R.id.iv_car_image_small, "field 'mIVCarsmall'", SimpleDraweeView.class);
    target.mTVCarBrand = Utils.findRequiredViewAsType(source, R.id.iv_car_brand, "field 'mTVCarBrand'", TextView.class);
    target.mTVCarNumber = Utils.findRequiredViewAsType(source, R.id.iv_car_number, "field 'mTVCarNumber'", TextView.class);
    target.mTVCarLocation = Utils.findRequiredViewAsType(source, R.id.car_location, "field 'mTVCarLocation'", TextView.class);
    target.mTVStartStopRent = Utils.findRequiredViewAsType(source, R.id.tv_start_stop_rent, "field 'mTVStartStopRent'", TextView.class);
    target.mTVtvCarRentalManagement = Utils.findRequiredViewAsType(source, R.id.tv_car_rental_management, "field 'mTVtvCarRentalManagement'", TextView.class);
    target.tv_car_controller = Utils.findRequiredViewAsType(source, R.id.tv_car_controller, "field 'tv_car_controller'", TextView.class);
    target.tv_share_my_car = Utils.findRequiredViewAsType(source, R.id.tv_share_my_car, "field 'tv_share_my_car'", TextView.class);
    target.img_car_status = Utils.findRequiredViewAsType(source, R.id.img_car_status, "field 'img_car_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before the views are cleared. A
    // second unbind call therefore reaches the null check and throws instead of clearing the views
    // twice.
    CarOwnerListAdapterNew.ViewHolderAuditSucceed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVCarsmall = null;
    target.mTVCarBrand = null;
    target.mTVCarNumber = null;
    target.mTVCarLocation = null;
    target.mTVStartStopRent = null;
    target.mTVtvCarRentalManagement = null;
    target.tv_car_controller = null;
    target.tv_share_my_car = null;
    target.img_car_status = null;
  }
}
