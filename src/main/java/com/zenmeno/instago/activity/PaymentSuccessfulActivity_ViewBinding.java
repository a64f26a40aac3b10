/*
 * Binds the toolbar views, title and return-home button of a PaymentSuccessfulActivity to views in
 * its layout, and releases them in unbind(). No click listeners are set here; the six fields are
 * only assigned and later nulled.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for PaymentSuccessfulActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
  private PaymentSuccessfulActivity target;

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(final PaymentSuccessfulActivity target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.btnReturnHome = Utils.findRequiredViewAsType(source, R.id.btn_return_home, "field 'btnReturnHome'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind() works once: the saved target is nulled first, so a repeat call throws "Bindings
    // already cleared."
    PaymentSuccessfulActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.rlToolbar = null;
    target.llImageBack = null;
    target.btnReturnHome = null;
  }
}
