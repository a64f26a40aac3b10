/*
 * Connects the eleven views of a FeeDetailActivity to its fields: construction looks each one up
 * by id under a root view, and unbind sets every one of them back to null. The activity's fields
 * stay null until this binding runs and are null again after unbind. A second unbind throws
 * IllegalStateException because the target reference is cleared on the first call.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FeeDetailActivity_ViewBinding implements Unbinder {
  private FeeDetailActivity target;

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
    // Defaults the root to the window's decor view, which holds the content view set in initView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeeDetailActivity_ViewBinding(FeeDetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field so a missing or mistyped view can be reported; the logo is a
    // SimpleDraweeView, and the rest are TextViews except the LinearLayout holding the time tiers.
    target.mOrderLogoDetails = Utils.findRequiredViewAsType(source, R.id.order_logo_details, "field 'mOrderLogoDetails'", SimpleDraweeView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvFeeSummarize = Utils.findRequiredViewAsType(source, R.id.tv_fee_summarize, "field 'mTvFeeSummarize'", TextView.class);
    target.mTvFee1 = Utils.findRequiredViewAsType(source, R.id.tv_fee_1, "field 'mTvFee1'", TextView.class);
    target.mTvFee2 = Utils.findRequiredViewAsType(source, R.id.tv_fee_2, "field 'mTvFee2'", TextView.class);
    target.mTvFee3 = Utils.findRequiredViewAsType(source, R.id.tv_fee_3, "field 'mTvFee3'", TextView.class);
    target.mTvFee4 = Utils.findRequiredViewAsType(source, R.id.tv_fee_4, "field 'mTvFee4'", TextView.class);
    target.mTvFee5 = Utils.findRequiredViewAsType(source, R.id.tv_fee_5, "field 'mTvFee5'", TextView.class);
    target.mTvFee6 = Utils.findRequiredViewAsType(source, R.id.tv_fee_6, "field 'mTvFee6'", TextView.class);
    target.mTvFee7 = Utils.findRequiredViewAsType(source, R.id.tv_fee_7, "field 'mTvFee7'", TextView.class);
    target.mLlTimeList = Utils.findRequiredViewAsType(source, R.id.ll_time_list, "field 'mLlTimeList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast.
    this.target = null;

    target.mOrderLogoDetails = null;
    target.mTvBrand = null;
    target.mTvFeeSummarize = null;
    target.mTvFee1 = null;
    target.mTvFee2 = null;
    target.mTvFee3 = null;
    target.mTvFee4 = null;
    target.mTvFee5 = null;
    target.mTvFee6 = null;
    target.mTvFee7 = null;
    target.mLlTimeList = null;
  }
}
