/*
 * Connects the views of an inflated charge-station layout to the fields of a
 * NewChargeStationFragment, and later disconnects them. The constructor finds each view under
 * source by resource id, casts it to the declared type and stores it on the target. unbind drops
 * the stored target and then sets every one of those fields to null. The constructor must run on
 * the UI thread before the fragment reads the fields, and unbind can succeed only once per binding
 * object.
 */
package com.zenmeno.instago.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.renvenix.golo3.R;

public class NewChargeStationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value afterwards marks the
   * binding as cleared.
   */
  private NewChargeStationFragment target;

  @UiThread
  public NewChargeStationFragment_ViewBinding(NewChargeStationFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if source has no view with this id or the view is not of
    // the given class. The quoted field description goes into that error message, so a missing or
    // mistyped view fails here at bind time instead of later as a null field.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.mIvRelocate = Utils.findRequiredViewAsType(source, R.id.iv_relocate, "field 'mIvRelocate'", ImageView.class);
    target.mTvChargeStationName = Utils.findRequiredViewAsType(source, R.id.tv_charge_station_name, "field 'mTvChargeStationName'", TextView.class);
    target.mTvChargingRule = Utils.findRequiredViewAsType(source, R.id.tv_charging_rule, "field 'mTvChargingRule'", TextView.class);
    target.mTvOpenStatus = Utils.findRequiredViewAsType(source, R.id.tv_open_status, "field 'mTvOpenStatus'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvFastChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_fast_charge_num, "field 'mTvFastChargeNum'", TextView.class);
    target.mTvFastChargeFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_fast_charge_free_num, "field 'mTvFastChargeFreeNum'", TextView.class);
    target.mTvSlowChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_slow_charge_num, "field 'mTvSlowChargeNum'", TextView.class);
    target.mTvSlowChargeFreeNum = Utils.findRequiredViewAsType(source, R.id.tv_slow_charge_free_num, "field 'mTvSlowChargeFreeNum'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    target.mTvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'mTvPark'", TextView.class);
    target.mLlToHere = Utils.findRequiredViewAsType(source, R.id.ll_to_here, "field 'mLlToHere'", LinearLayout.class);
    target.mLlChargeStationStatus = Utils.findRequiredViewAsType(source, R.id.ll_charge_station_status, "field 'mLlChargeStationStatus'", LinearLayout.class);
    target.mLlChargeStationDetail = Utils.findRequiredViewAsType(source, R.id.ll_charge_station_detail, "field 'mLlChargeStationDetail'", LinearLayout.class);
    target.mLlChargeStation = Utils.findRequiredViewAsType(source, R.id.ll_charge_station, "field 'mLlChargeStation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChargeStationFragment target = this.target;
    // A second call finds the target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops pointing at the
    // fragment even if the binding object itself is kept.
    this.target = null;

    // Nulling each field stops the fragment from holding views of a layout whose view hierarchy
    // has been torn down.
    target.mMapView = null;
    target.mIvRelocate = null;
    target.mTvChargeStationName = null;
    target.mTvChargingRule = null;
    target.mTvOpenStatus = null;
    target.mTvLocation = null;
    target.mTvDistance = null;
    target.mTvFastChargeNum = null;
    target.mTvFastChargeFreeNum = null;
    target.mTvSlowChargeNum = null;
    target.mTvSlowChargeFreeNum = null;
    target.mTvOpenTime = null;
    target.mTvPark = null;
    target.mLlToHere = null;
    target.mLlChargeStationStatus = null;
    target.mLlChargeStationDetail = null;
    target.mLlChargeStation = null;
  }
}
