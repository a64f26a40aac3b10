/*
 * Binds the five views of the driver license certification success screen to the screen's fields:
 * back view, title, status image, status text and capture button. unbind clears them again.
 */
package com.zenmeno.instago.authentication;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for DriverLicenseCertificationSuccessActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class DriverLicenseCertificationSuccessActivity_ViewBinding implements Unbinder {
  private DriverLicenseCertificationSuccessActivity target;

  /**
   * Every id must be in the layout with the named type, or the lookup throws IllegalStateException
   * naming the field.
   */
  @UiThread
  public DriverLicenseCertificationSuccessActivity_ViewBinding(final DriverLicenseCertificationSuccessActivity target, View source) {
    this.target = target;

    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLicenseCertificationSuccessActivity target = this.target;
    // Only the first unbind passes this check; target is cleared before the fields, so a repeat
    // call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the screen must not use these fields, which are now null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.imgStatus = null;
    target.tvStatus = null;
    target.buttonCapture = null;
  }
}
