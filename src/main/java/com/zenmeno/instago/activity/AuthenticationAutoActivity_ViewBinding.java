/*
 * Looks up eleven views by resource id under a root view and stores them in fields of an
 * AuthenticationAutoActivity, then sets those same fields to null when unbind runs. A constructor
 * fills the fields, and unbind may succeed only once afterwards.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AuthenticationAutoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private AuthenticationAutoActivity target;

  @UiThread
  public AuthenticationAutoActivity_ViewBinding(AuthenticationAutoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationAutoActivity_ViewBinding(AuthenticationAutoActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view is not the given type; the quoted
    // text names the field in that error.
    target.ivUploadIdcard = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard, "field 'ivUploadIdcard'", SimpleDraweeView.class);
    // The masking views are bound as plain View, so no type check is made for them.
    target.idcardMasking = Utils.findRequiredView(source, R.id.idcard_masking, "field 'idcardMasking'");
    target.idcardRemainer = Utils.findRequiredViewAsType(source, R.id.idcard_remainer, "field 'idcardRemainer'", TextView.class);
    target.ivUploadDriving = Utils.findRequiredViewAsType(source, R.id.iv_upload_driving, "field 'ivUploadDriving'", SimpleDraweeView.class);
    target.drivingMasking = Utils.findRequiredView(source, R.id.driving_masking, "field 'drivingMasking'");
    target.drivingRemainer = Utils.findRequiredViewAsType(source, R.id.driving_remainer, "field 'drivingRemainer'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.ivUploadIdcard2 = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard2, "field 'ivUploadIdcard2'", SimpleDraweeView.class);
    target.idcardMasking2 = Utils.findRequiredView(source, R.id.idcard_masking2, "field 'idcardMasking2'");
    target.idcardRemainer2 = Utils.findRequiredViewAsType(source, R.id.idcard_remainer2, "field 'idcardRemainer2'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_authentication_text, "field 'llText'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationAutoActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call reaches the check above.
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.ivUploadIdcard = null;
    target.idcardMasking = null;
    target.idcardRemainer = null;
    target.ivUploadDriving = null;
    target.drivingMasking = null;
    target.drivingRemainer = null;
    target.btnNext = null;
    target.ivUploadIdcard2 = null;
    target.idcardMasking2 = null;
    target.idcardRemainer2 = null;
    target.llText = null;
  }
}
