/*
 * Binds seven views of the verification-choice layout to fields of AuthenticationNewActivity and
 * releases them on unbind. Lookups search the window's decor view unless another root is passed,
 * and any missing id or wrong type raises an error naming the field. ll_licence is not among them,
 * since the activity finds it itself with findViewById.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AuthenticationNewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means unbind has already run.
   */
  private AuthenticationNewActivity target;

  @UiThread
  public AuthenticationNewActivity_ViewBinding(AuthenticationNewActivity target) {
    // Searching from the decor view means setContentView must already have run, as initView does
    // before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationNewActivity_ViewBinding(AuthenticationNewActivity target, View source) {
    this.target = target;

    // Every view here is required, so a layout lacking any of these seven ids fails construction
    // rather than leaving a field null.
    target.mBtnLiveness = Utils.findRequiredViewAsType(source, R.id.btn_liveness, "field 'mBtnLiveness'", Button.class);
    target.mBtnManualAudit = Utils.findRequiredViewAsType(source, R.id.btn_manual_audit, "field 'mBtnManualAudit'", Button.class);
    target.mRlUpload = Utils.findRequiredViewAsType(source, R.id.rl_upload, "field 'mRlUpload'", RelativeLayout.class);
    target.mSdvIdCardPos = Utils.findRequiredViewAsType(source, R.id.sdv_id_card_pos, "field 'mSdvIdCardPos'", SimpleDraweeView.class);
    target.mSdvIdCardNeg = Utils.findRequiredViewAsType(source, R.id.sdv_id_card_neg, "field 'mSdvIdCardNeg'", SimpleDraweeView.class);
    target.mSdvDriverLicense = Utils.findRequiredViewAsType(source, R.id.sdv_driver_license, "field 'mSdvDriverLicense'", SimpleDraweeView.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationNewActivity target = this.target;
    // Throws on a second call; the target is cleared first so this binding keeps no reference to
    // the activity afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLiveness = null;
    target.mBtnManualAudit = null;
    target.mRlUpload = null;
    target.mSdvIdCardPos = null;
    target.mSdvIdCardNeg = null;
    target.mSdvDriverLicense = null;
    target.mLlCheck = null;
  }
}
