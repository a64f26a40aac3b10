/*
 * Looks up the two views the wallet-binding screen uses by resource id, stores them in the
 * activity's fields, and clears them again in unbind. The constructor must run after the
 * activity's content view is set, because every lookup is required and throws otherwise.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class BindWalletActivity_ViewBinding implements Unbinder {
  private BindWalletActivity target;

  @UiThread
  public BindWalletActivity_ViewBinding(BindWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWalletActivity_ViewBinding(BindWalletActivity target, View source) {
    this.target = target;

    target.mEtAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_enter_address, "field 'mEtAddressValue'", EditText.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWalletActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAddressValue = null;
    target.mBtnSave = null;
  }
}
