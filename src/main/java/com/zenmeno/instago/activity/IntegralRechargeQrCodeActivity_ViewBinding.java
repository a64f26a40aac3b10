/*
 * Binds the QR-code recharge screen's value text and QR image views onto the activity's fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * and the two-argument one searches any given root view.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class IntegralRechargeQrCodeActivity_ViewBinding implements Unbinder {
  private IntegralRechargeQrCodeActivity target;

  @UiThread
  public IntegralRechargeQrCodeActivity_ViewBinding(IntegralRechargeQrCodeActivity target) {
    // Uses the whole window hierarchy as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralRechargeQrCodeActivity_ViewBinding(IntegralRechargeQrCodeActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is of another type, and the quoted
    // field name appears in that error.
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mIVQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIVQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRechargeQrCodeActivity target = this.target;
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvValue = null;
    target.mIVQrCode = null;
  }
}
