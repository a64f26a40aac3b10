/*
 * Binds eleven views of the manual-verification screen to fields of AuthenticationManualActivity
 * and clears them again. The two-argument constructor looks up every view under a root view and
 * assigns it to the matching activity field. It fails if any id is absent or has the wrong type.
 * unbind nulls the same fields and can run only once per binding.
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

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already spent.
 */
public class AuthenticationManualActivity_ViewBinding implements Unbinder {
  private AuthenticationManualActivity target;

  @UiThread
  public AuthenticationManualActivity_ViewBinding(AuthenticationManualActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationManualActivity_ViewBinding(AuthenticationManualActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under the root or the view is not of the requested
    // class, and the message names the field; the three masking views are kept as plain View.
    target.ivUploadIdcard = Utils.findRequiredViewAsType(source, R.id.iv_upload_idcard, "field 'ivUploadIdcard'", SimpleDraweeView.class);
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
    AuthenticationManualActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, so callers must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields drops this binding's hold on the activity and marks
    // it spent for the check above.
    this.target = null;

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
