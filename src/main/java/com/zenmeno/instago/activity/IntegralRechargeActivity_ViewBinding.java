/*
 * Binds the amount input and the next button of IntegralRechargeActivity and clears both in
 * unbind, which throws if called a second time.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for IntegralRechargeActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;

public class IntegralRechargeActivity_ViewBinding implements Unbinder {
  private IntegralRechargeActivity target;

  /**
   * Call on the main thread.
   */
  @UiThread
  public IntegralRechargeActivity_ViewBinding(final IntegralRechargeActivity target, View source) {
    this.target = target;

    // The view with id tv_enter_value must be an EditText or the cast fails; a missing id throws
    // IllegalStateException naming mEtEnterValue.
    target.mEtEnterValue = Utils.findRequiredViewAsType(source, R.id.tv_enter_value, "field 'mEtEnterValue'", EditText.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRechargeActivity target = this.target;
    // Clearing target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards both fields read null in the activity.
    target.mEtEnterValue = null;
    target.mBtnNext = null;
  }
}
