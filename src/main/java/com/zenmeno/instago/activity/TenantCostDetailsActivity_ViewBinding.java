/*
 * Binds and releases the view fields of TenantCostDetailsActivity. The constructors look up each
 * id in a source view, cast the view to the field's declared type and store it in the target's
 * field. unbind clears the stored target and then nulls each of those fields. The one-argument
 * constructor uses the activity window's decor view as the source, so the content view must be set
 * before it runs. A required view that is missing or of the wrong type makes
 * findRequiredViewAsType fail, and the quoted field name goes into the error text.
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

public class TenantCostDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value tells unbind that the bindings
   * were already released.
   */
  private TenantCostDetailsActivity target;

  /**
   * Uses the whole window hierarchy as the search root, so ids anywhere in the activity's layout
   * can be found.
   */
  @UiThread
  public TenantCostDetailsActivity_ViewBinding(TenantCostDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets a caller give any root view; only views under that root can be bound.
   */
  @UiThread
  public TenantCostDetailsActivity_ViewBinding(TenantCostDetailsActivity target, View source) {
    this.target = target;

    // Each id and type here must match the field's @BindView and the layout. rlToolbar and
    // rllFeesReturn are RelativeLayout, and the other row containers are LinearLayout.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvIdDepositFreeze = Utils.findRequiredViewAsType(source, R.id.tv_id_deposit_freeze, "field 'tvIdDepositFreeze'", TextView.class);
    target.tvVehicleDeposit = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_deposit, "field 'tvVehicleDeposit'", TextView.class);
    target.tvDateRent = Utils.findRequiredViewAsType(source, R.id.tv_date_rent, "field 'tvDateRent'", TextView.class);
    target.tvRentTotal = Utils.findRequiredViewAsType(source, R.id.tv_rent_total, "field 'tvRentTotal'", TextView.class);
    target.tvRealIncome = Utils.findRequiredViewAsType(source, R.id.tv_real_income, "field 'tvRealIncome'", TextView.class);
    target.tvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tv_Insurance_date, "field 'tvInsuranceDate'", TextView.class);
    target.tvInsuranceTotal = Utils.findRequiredViewAsType(source, R.id.tv_Insurance_total, "field 'tvInsuranceTotal'", TextView.class);
    target.rllInsurance = Utils.findRequiredViewAsType(source, R.id.rll_Insurance, "field 'rllInsurance'", LinearLayout.class);
    target.tvPlatformSupportDate = Utils.findRequiredViewAsType(source, R.id.tv_platform_support_date, "field 'tvPlatformSupportDate'", TextView.class);
    target.tvPlatformSupportFeeTotal = Utils.findRequiredViewAsType(source, R.id.tv_platform_support_fee_total, "field 'tvPlatformSupportFeeTotal'", TextView.class);
    target.rllPlatformSupportFee = Utils.findRequiredViewAsType(source, R.id.rll_platform_support_fee, "field 'rllPlatformSupportFee'", LinearLayout.class);
    target.tvComprehensiveSupportServiceDate = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_support_service_date, "field 'tvComprehensiveSupportServiceDate'", TextView.class);
    target.tvComprehensiveSupportServiceTotal = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_support_service_total, "field 'tvComprehensiveSupportServiceTotal'", TextView.class);
    target.rllComprehensiveSupportService = Utils.findRequiredViewAsType(source, R.id.rll_comprehensive_support_service, "field 'rllComprehensiveSupportService'", LinearLayout.class);
    target.tvCouponFeeDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_fee_date, "field 'tvCouponFeeDate'", TextView.class);
    target.tvCouponFeeTotal = Utils.findRequiredViewAsType(source, R.id.tv_coupon_fee_total, "field 'tvCouponFeeTotal'", TextView.class);
    target.rllCouponFee = Utils.findRequiredViewAsType(source, R.id.rll_coupon_fee, "field 'rllCouponFee'", LinearLayout.class);
    target.tvReturnFeesDate = Utils.findRequiredViewAsType(source, R.id.tv_return_fees_date, "field 'tvReturnFeesDate'", TextView.class);
    target.tvReturnFeesTotal = Utils.findRequiredViewAsType(source, R.id.tv_return_fees_total, "field 'tvReturnFeesTotal'", TextView.class);
    target.rllFeesReturn = Utils.findRequiredViewAsType(source, R.id.rll_fees_return, "field 'rllFeesReturn'", RelativeLayout.class);
    target.lvSubAccount = Utils.findRequiredViewAsType(source, R.id.lv_sub_account, "field 'lvSubAccount'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TenantCostDetailsActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; all of them must be
    // bound again before the activity uses them.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvIdDepositFreeze = null;
    target.tvVehicleDeposit = null;
    target.tvDateRent = null;
    target.tvRentTotal = null;
    target.tvRealIncome = null;
    target.tvInsuranceDate = null;
    target.tvInsuranceTotal = null;
    target.rllInsurance = null;
    target.tvPlatformSupportDate = null;
    target.tvPlatformSupportFeeTotal = null;
    target.rllPlatformSupportFee = null;
    target.tvComprehensiveSupportServiceDate = null;
    target.tvComprehensiveSupportServiceTotal = null;
    target.rllComprehensiveSupportService = null;
    target.tvCouponFeeDate = null;
    target.tvCouponFeeTotal = null;
    target.rllCouponFee = null;
    target.tvReturnFeesDate = null;
    target.tvReturnFeesTotal = null;
    target.rllFeesReturn = null;
    target.lvSubAccount = null;
  }
}
