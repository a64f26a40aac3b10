/*
 * Looks up fifteen views in an inflated registration layout and stores them in fields of a
 * RegisterActivity, then clears those fields again in unbind. The one-argument constructor passes
 * the activity window's decor view as the search root to the two-argument constructor, which finds
 * each id and casts it to the field's widget type. The binding keeps the activity between the two
 * calls, so unbind works once per construction.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the window root, so this works only after the activity's content view is
    // set; before that, the first lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the requested class,
    // and the quoted description is what the error names. A failure partway leaves the earlier
    // fields assigned.
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'etPhone2'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.etPsd2 = Utils.findRequiredViewAsType(source, R.id.et_psd2, "field 'etPsd2'", EditText.class);
    target.btnCheckbox = Utils.findRequiredViewAsType(source, R.id.btn_checkbox, "field 'btnCheckbox'", CheckBox.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.scollView = Utils.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
    target.reminderTv = Utils.findRequiredViewAsType(source, R.id.reminder_tv, "field 'reminderTv'", TextView.class);
    target.reminderIv = Utils.findRequiredViewAsType(source, R.id.reminder_iv, "field 'reminderIv'", ImageView.class);
    target.llReminder = Utils.findRequiredViewAsType(source, R.id.ll_reminder, "field 'llReminder'", LinearLayout.class);
    target.llAggress = Utils.findRequiredViewAsType(source, R.id.ll_aggress, "field 'llAggress'", LinearLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this binding stops holding the activity even as it
    // works through the list.
    this.target = null;

    target.etPhone2 = null;
    target.tvCode = null;
    target.etCode2 = null;
    target.etPsd = null;
    target.etPsd2 = null;
    target.btnCheckbox = null;
    target.tvReminder = null;
    target.btnRegister = null;
    target.scollView = null;
    target.reminderTv = null;
    target.reminderIv = null;
    target.llReminder = null;
    target.llAggress = null;
    target.llImageBack = null;
    target.tvPrivacyPolicy = null;
  }
}
