/*
 * Assigns the activity's eight view fields from views found by id under a source view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the source,
 * and unbind may run only once per binding.
 */
package com.zenmeno.instago.authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class IDCardCertificationActivity_ViewBinding implements Unbinder {
  private IDCardCertificationActivity target;

  @UiThread
  public IDCardCertificationActivity_ViewBinding(IDCardCertificationActivity target) {
    // Must run after setContentView; otherwise the required lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardCertificationActivity_ViewBinding(IDCardCertificationActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name
    // appears in the error when the view is missing or has another type.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edMyName = Utils.findRequiredViewAsType(source, R.id.ed_my_name, "field 'edMyName'", EditText.class);
    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    target.edMyIdCardNumber = Utils.findRequiredViewAsType(source, R.id.ed_my_id_card_number, "field 'edMyIdCardNumber'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.llMyName = Utils.findRequiredViewAsType(source, R.id.ll_my_name, "field 'llMyName'", LinearLayout.class);
    target.llMyIdCardNumber = Utils.findRequiredViewAsType(source, R.id.ll_my_id_card_number, "field 'llMyIdCardNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardCertificationActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's view fields are null, so any later listener that touches them
    // would hit null.
    target.llImageBack = null;
    target.tvTitle = null;
    target.edMyName = null;
    target.imgCamera = null;
    target.edMyIdCardNumber = null;
    target.btnNext = null;
    target.llMyName = null;
    target.llMyIdCardNumber = null;
  }
}
