/*
 * Looks up the views of a booking-order screen in a view tree and stores each one in a field of
 * the activity it is given, then clears those fields again on request. One constructor runs all
 * lookups at once, so every listed id must be present and of the stated type before any field is
 * set. The same target is then held until unbind, which detaches it first and nulls each field it
 * set. Callers create an instance once the activity's layout is in place and call unbind at most
 * once when the views are no longer needed.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Implements the ButterKnife Unbinder contract, so whoever keeps the returned instance can later
 * release the activity's view fields through the single unbind call.
 */
public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; kept only so unbind can reach those same fields, and set
   * to null by unbind to mark the bindings as cleared.
   */
  private SubmitOrderActivity target;

  /**
   * Uses the window's decor view, the root of the whole window, as the search root. It must
   * therefore run after the activity has set its content view; otherwise the required lookups
   * below find nothing and throw.
   */
  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view, which lets callers limit the search to a subtree. Each
   * lookup runs in order, and a failing one stops the constructor, leaving earlier fields already
   * assigned.
   */
  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class. A
    // missing id or a wrong type raises an exception whose message includes the quoted field
    // description, which is how a broken layout is reported.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_seat_number, "field 'tvCarSeatNumber'", TextView.class);
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tvOilType'", TextView.class);
    target.tvBoxModel = Utils.findRequiredViewAsType(source, R.id.tv_box_model, "field 'tvBoxModel'", TextView.class);
    target.tvTakeCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address, "field 'tvTakeCarAddress'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvDateRent = Utils.findRequiredViewAsType(source, R.id.tv_date_rent, "field 'tvDateRent'", TextView.class);
    target.tvRentTotal = Utils.findRequiredViewAsType(source, R.id.tv_rent_total, "field 'tvRentTotal'", TextView.class);
    target.tvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tv_insurance_date, "field 'tvInsuranceDate'", TextView.class);
    target.tvInsuranceTotal = Utils.findRequiredViewAsType(source, R.id.tv_insurance_total, "field 'tvInsuranceTotal'", TextView.class);
    target.tvDepositDate = Utils.findRequiredViewAsType(source, R.id.tv_deposit_date, "field 'tvDepositDate'", TextView.class);
    target.tvDepositTotal = Utils.findRequiredViewAsType(source, R.id.tv_deposit_total, "field 'tvDepositTotal'", TextView.class);
    target.btnBookCarSave = Utils.findRequiredViewAsType(source, R.id.btn_book_car_save, "field 'btnBookCarSave'", Button.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
    target.tvDriverPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_pickup_address, "field 'tvDriverPickupAddress'", TextView.class);
    target.tvDriverReturnAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_return_address, "field 'tvDriverReturnAddress'", TextView.class);
    target.llyShowNeedDriverAddress = Utils.findRequiredViewAsType(source, R.id.lly_show_need_driver_address, "field 'llyShowNeedDriverAddress'", LinearLayout.class);
    target.tvInsteadDrivingAmount = Utils.findRequiredViewAsType(source, R.id.tv_instead_driving_amount, "field 'tvInsteadDrivingAmount'", TextView.class);
    target.tvIfNeedDrivingService = Utils.findRequiredViewAsType(source, R.id.tv_if_need_driving_service, "field 'tvIfNeedDrivingService'", TextView.class);
    target.tvInsuranceHour = Utils.findRequiredViewAsType(source, R.id.tv_insurance_hour, "field 'tvInsuranceHour'", TextView.class);
    target.tvInsuranceHourTotal = Utils.findRequiredViewAsType(source, R.id.tv_insurance_hour_total, "field 'tvInsuranceHourTotal'", TextView.class);
    target.rrlHourPrice = Utils.findRequiredViewAsType(source, R.id.rrl_hour_price, "field 'rrlHourPrice'", RelativeLayout.class);
    target.tvTakeCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address_title, "field 'tvTakeCarAddressTitle'", TextView.class);
    // Bound as a RelativeLayout, so the layout element with this id must be a RelativeLayout (or
    // subclass) or the cast in the lookup fails.
    target.llyCarAddress = Utils.findRequiredViewAsType(source, R.id.lly_car_address, "field 'llyCarAddress'", RelativeLayout.class);
    target.imgNeedDrivingService = Utils.findRequiredViewAsType(source, R.id.img_need_driving_service, "field 'imgNeedDrivingService'", ImageView.class);
    target.rllNeedDriving = Utils.findRequiredViewAsType(source, R.id.rll_need_driving, "field 'rllNeedDriving'", RelativeLayout.class);
    target.rllDayRent = Utils.findRequiredViewAsType(source, R.id.rll_day_rent, "field 'rllDayRent'", RelativeLayout.class);
    target.rllInsurance = Utils.findRequiredViewAsType(source, R.id.rll_insurance, "field 'rllInsurance'", RelativeLayout.class);
    target.tvTotalCostBeforeDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_cost_before_discount, "field 'tvTotalCostBeforeDiscount'", TextView.class);
    target.tvPlatformSupportFeeDescription = Utils.findRequiredViewAsType(source, R.id.tv_platform_support_fee_description, "field 'tvPlatformSupportFeeDescription'", TextView.class);
    target.tvPlatformSupportFee = Utils.findRequiredViewAsType(source, R.id.tv_platform_support_fee, "field 'tvPlatformSupportFee'", TextView.class);
    target.tvComprehensiveSupportServiceDescription = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_support_service_description, "field 'tvComprehensiveSupportServiceDescription'", TextView.class);
    target.tvComprehensiveSupportService = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_support_service, "field 'tvComprehensiveSupportService'", TextView.class);
    // The toggle comes from the kyleduo SwitchButton library; the layout must declare that widget
    // type for this cast to succeed.
    target.swbtnComprehensiveSupportService = Utils.findRequiredViewAsType(source, R.id.swbtn_comprehensive_support_service, "field 'swbtnComprehensiveSupportService'", SwitchButton.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvRentPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_price, "field 'tvRentPrice'", TextView.class);
    // Last of the 45 lookups; any field added to the activity needs a matching line here and a
    // matching null assignment in unbind.
    target.tvCouponElected = Utils.findRequiredViewAsType(source, R.id.tv_coupon_elected, "field 'tvCouponElected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first because the field is nulled below, yet the activity is
    // still needed to clear its view fields.
    SubmitOrderActivity target = this.target;
    // A second call finds the target already null and fails loudly instead of silently doing
    // nothing, exposing double-unbind mistakes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so the instance is marked as unbound up front; any later call
    // is rejected by the check above.
    this.target = null;

    // Nulls the same 45 fields the constructor set, in the same order, so the activity drops its
    // references to the old view tree. Code in the activity that reads these fields after this
    // point sees null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvCarNumber = null;
    target.tvCarSeatNumber = null;
    target.tvOilType = null;
    target.tvBoxModel = null;
    target.tvTakeCarAddress = null;
    target.tvSelectTime = null;
    target.tvLeaseTime = null;
    target.tvDateRent = null;
    target.tvRentTotal = null;
    target.tvInsuranceDate = null;
    target.tvInsuranceTotal = null;
    target.tvDepositDate = null;
    target.tvDepositTotal = null;
    target.btnBookCarSave = null;
    target.tvTimeTotal = null;
    target.tvTotalCost = null;
    target.tvDriverPickupAddress = null;
    target.tvDriverReturnAddress = null;
    target.llyShowNeedDriverAddress = null;
    target.tvInsteadDrivingAmount = null;
    target.tvIfNeedDrivingService = null;
    target.tvInsuranceHour = null;
    target.tvInsuranceHourTotal = null;
    target.rrlHourPrice = null;
    target.tvTakeCarAddressTitle = null;
    target.llyCarAddress = null;
    target.imgNeedDrivingService = null;
    target.rllNeedDriving = null;
    target.rllDayRent = null;
    target.rllInsurance = null;
    target.tvTotalCostBeforeDiscount = null;
    target.tvPlatformSupportFeeDescription = null;
    target.tvPlatformSupportFee = null;
    target.tvComprehensiveSupportServiceDescription = null;
    target.tvComprehensiveSupportService = null;
    target.swbtnComprehensiveSupportService = null;
    target.tvCouponDescription = null;
    target.tvCoupon = null;
    target.tvRentPrice = null;
    // The final field cleared; after this the activity holds no view reference set by this
    // binding.
    target.tvCouponElected = null;
  }
}
