/*
 * ButterKnife binding for ChargeStationDetailActivity: the constructors look up eleven TextViews
 * by id in the source view and assign them to the activity's fields, and unbind sets those same
 * eleven fields back to null. Construction must happen after the activity's layout is set, because
 * the one-argument constructor searches the window's decor view.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class ChargeStationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards.
   */
  private ChargeStationDetailActivity target;

  @UiThread
  public ChargeStationDetailActivity_ViewBinding(ChargeStationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredViewAsType, which fails with the quoted field name in its message
   * when the id is absent or is not a TextView, so the activity's layout must contain all eleven
   * ids.
   */
  @UiThread
  public ChargeStationDetailActivity_ViewBinding(ChargeStationDetailActivity target, View source) {
    this.target = target;

    target.mTvStakeStatus = Utils.findRequiredViewAsType(source, R.id.tv_stake_status, "field 'mTvStakeStatus'", TextView.class);
    target.mTvNumQuick = Utils.findRequiredViewAsType(source, R.id.tv_num_quick, "field 'mTvNumQuick'", TextView.class);
    target.mTvNumSlow = Utils.findRequiredViewAsType(source, R.id.tv_num_slow, "field 'mTvNumSlow'", TextView.class);
    target.mTvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'mTvPayInfo'", TextView.class);
    target.mTvPriceElectricity = Utils.findRequiredViewAsType(source, R.id.tv_price_electricity, "field 'mTvPriceElectricity'", TextView.class);
    target.mTvMoneyPark = Utils.findRequiredViewAsType(source, R.id.tv_money_park, "field 'mTvMoneyPark'", TextView.class);
    target.mTvMoneyService = Utils.findRequiredViewAsType(source, R.id.tv_money_service, "field 'mTvMoneyService'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvStakeLocation = Utils.findRequiredViewAsType(source, R.id.tv_stake_location, "field 'mTvStakeLocation'", TextView.class);
    target.mTvChargeStationName = Utils.findRequiredViewAsType(source, R.id.tv_charge_station_name, "field 'mTvChargeStationName'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeStationDetailActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops at this check with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStakeStatus = null;
    target.mTvNumQuick = null;
    target.mTvNumSlow = null;
    target.mTvPayInfo = null;
    target.mTvPriceElectricity = null;
    target.mTvMoneyPark = null;
    target.mTvMoneyService = null;
    target.mTvPhone = null;
    target.mTvStakeLocation = null;
    target.mTvChargeStationName = null;
    target.mTvOpenTime = null;
  }
}
