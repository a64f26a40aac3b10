/*
 * Connects the driver license certification screen to its layout. The constructor looks up each
 * view by id in source and stores it in the matching field of the screen, and unbind clears those
 * fields again. Thirteen views are bound: the tool bar back view and title, the empty, success and
 * failure panels, the status, license number, start and end time texts, the failure hint and the
 * next button. The binding holds the screen until unbind, which may run once.
 */
package com.zenmeno.instago.authentication;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for DriverLicenseCertificationActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.result.DriverLicenseData;
import okhttp3.Call;
import okhttp3.Response;

public class DriverLicenseCertificationActivity_ViewBinding implements Unbinder {
  private DriverLicenseCertificationActivity target;

  /**
   * Runs on the UI thread. A view that is missing, or not of the named type, makes
   * findRequiredViewAsType throw IllegalStateException with the quoted field in its message, so
   * the layout must contain every id below.
   */
  @UiThread
  public DriverLicenseCertificationActivity_ViewBinding(final DriverLicenseCertificationActivity target, View source) {
    this.target = target;

    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llyDriverLicenseEmpty = Utils.findRequiredViewAsType(source, R.id.lly_driver_license_empty, "field 'llyDriverLicenseEmpty'", LinearLayout.class);
    target.llySuccessfulCertification = Utils.findRequiredViewAsType(source, R.id.lly_successful_certification, "field 'llySuccessfulCertification'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.llyFailureCertification = Utils.findRequiredViewAsType(source, R.id.lly_failure_certification, "field 'llyFailureCertification'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_driver_license_number, "field 'tvDriverLicenseNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvValidityFailureHint = Utils.findRequiredViewAsType(source, R.id.tv_validity_failure_hint, "field 'tvValidityFailureHint'", TextView.class);
    target.tvDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_driver_license, "field 'tvDriverLicense'", TextView.class);
    target.llTextHint = Utils.findRequiredViewAsType(source, R.id.ll_text_hint, "field 'llTextHint'", LinearLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this; after it the screen's view fields are null and
   * must not be touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    DriverLicenseCertificationActivity target = this.target;
    // A second unbind fails here, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the screen's references to these views even while the screen object
    // lives on.
    target.llImageBack = null;
    target.tvTitle = null;
    target.llyDriverLicenseEmpty = null;
    target.llySuccessfulCertification = null;
    target.btnNext = null;
    target.llyFailureCertification = null;
    target.tvStatus = null;
    target.tvDriverLicenseNumber = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvValidityFailureHint = null;
    target.tvDriverLicense = null;
    target.llTextHint = null;
  }
}
