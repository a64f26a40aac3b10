/*
 * Binds eleven views of DistributionDetailsActivity into its fields: five toolbar views, three
 * RelativeLayout rows, and three text views for name, account and proportion. unbind nulls them
 * all. It attaches no click listeners, so the rows and toolbar respond only if the activity wires
 * them.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for DistributionDetailsActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class DistributionDetailsActivity_ViewBinding implements Unbinder {
  private DistributionDetailsActivity target;

  /**
   * Main thread only. Fields are assigned in the listed order, and the first absent or mistyped id
   * throws IllegalStateException naming its field.
   */
  @UiThread
  public DistributionDetailsActivity_ViewBinding(final DistributionDetailsActivity target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    // The three rows are bound as RelativeLayout fields, separate from the tvName, tvAccount and
    // tvProportion text views below. Both sets of ids must be present in the layout.
    target.rllName = Utils.findRequiredViewAsType(source, R.id.rll_name, "field 'rllName'", RelativeLayout.class);
    target.rllProportion = Utils.findRequiredViewAsType(source, R.id.rll_proportion, "field 'rllProportion'", RelativeLayout.class);
    target.rllAccount = Utils.findRequiredViewAsType(source, R.id.rll_account, "field 'rllAccount'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvProportion = Utils.findRequiredViewAsType(source, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind sees target as null and throws "Bindings already cleared."
    DistributionDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the eleven fields, releasing the views from the activity.
    target.ivRight = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.llImageBack = null;
    target.rllName = null;
    target.rllProportion = null;
    target.rllAccount = null;
    target.tvName = null;
    target.tvAccount = null;
    target.tvProportion = null;
  }
}
