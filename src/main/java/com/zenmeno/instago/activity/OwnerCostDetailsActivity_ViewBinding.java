/*
 * Looks up every view field of OwnerCostDetailsActivity by resource id, assigns it to the
 * activity, and later clears those same fields. The one-argument constructor passes the window's
 * decor view to the two-argument one, so every lookup searches the whole window. unbind reverses
 * the binding and may succeed only once per instance.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class OwnerCostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards marks the bindings as cleared.
   */
  private OwnerCostDetailsActivity target;

  @UiThread
  public OwnerCostDetailsActivity_ViewBinding(OwnerCostDetailsActivity target) {
    // getDecorView creates the window's decor if it does not exist yet, so lookups run against
    // whatever content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerCostDetailsActivity_ViewBinding(OwnerCostDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from this string, when
    // an id is missing or its view has another type. The layout must therefore hold all twenty ids
    // with matching view types.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvIdDepositFreeze = Utils.findRequiredViewAsType(source, R.id.tv_id_deposit_freeze, "field 'tvIdDepositFreeze'", TextView.class);
    target.tvVehicleDeposit = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_deposit, "field 'tvVehicleDeposit'", TextView.class);
    target.tvDateRent = Utils.findRequiredViewAsType(source, R.id.tv_date_rent, "field 'tvDateRent'", TextView.class);
    target.tvRentTotal = Utils.findRequiredViewAsType(source, R.id.tv_rent_total, "field 'tvRentTotal'", TextView.class);
    target.tvFeesDate = Utils.findRequiredViewAsType(source, R.id.tv_fees_date, "field 'tvFeesDate'", TextView.class);
    target.tvFeesTotal = Utils.findRequiredViewAsType(source, R.id.tv_fees_total, "field 'tvFeesTotal'", TextView.class);
    target.tvReturnFeesDate = Utils.findRequiredViewAsType(source, R.id.tv_return_fees_date, "field 'tvReturnFeesDate'", TextView.class);
    target.tvReturnFeesTotal = Utils.findRequiredViewAsType(source, R.id.tv_return_fees_total, "field 'tvReturnFeesTotal'", TextView.class);
    target.tvRealIncome = Utils.findRequiredViewAsType(source, R.id.tv_real_income, "field 'tvRealIncome'", TextView.class);
    target.rllFees = Utils.findRequiredViewAsType(source, R.id.rll_fees, "field 'rllFees'", LinearLayout.class);
    target.rllFeesReturn = Utils.findRequiredViewAsType(source, R.id.rll_fees_return, "field 'rllFeesReturn'", LinearLayout.class);
    target.tvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tv_Insurance_date, "field 'tvInsuranceDate'", TextView.class);
    target.tvInsuranceTotal = Utils.findRequiredViewAsType(source, R.id.tv_Insurance_total, "field 'tvInsuranceTotal'", TextView.class);
    target.rllInsurance = Utils.findRequiredViewAsType(source, R.id.rll_Insurance, "field 'rllInsurance'", LinearLayout.class);
    target.lvSubAccount = Utils.findRequiredViewAsType(source, R.id.lv_sub_account, "field 'lvSubAccount'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerCostDetailsActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target through the local copy marks the binding as cleared while the fields below
    // are still nulled through that local.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvIdDepositFreeze = null;
    target.tvVehicleDeposit = null;
    target.tvDateRent = null;
    target.tvRentTotal = null;
    target.tvFeesDate = null;
    target.tvFeesTotal = null;
    target.tvReturnFeesDate = null;
    target.tvReturnFeesTotal = null;
    target.tvRealIncome = null;
    target.rllFees = null;
    target.rllFeesReturn = null;
    target.tvInsuranceDate = null;
    target.tvInsuranceTotal = null;
    target.rllInsurance = null;
    target.lvSubAccount = null;
  }
}
