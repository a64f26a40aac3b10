/*
 * Connects the views of the forgotten-password layout to ForgetPasswordActivity's fields and later
 * disconnects them. The constructor finds each id under source and stores the view in the
 * activity, so those fields are usable only once it returns; unbind nulls the same fields and can
 * succeed only once.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ForgetPasswordActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ForgotPSDRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.LoginResultBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import okhttp3.Call;
import okhttp3.Response;
import org.apache.commons.codec.digest.DigestUtils;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which marks the binding as spent.
   */
  private ForgetPasswordActivity target;

  /**
   * Must be called on the main thread; source is the view searched for every id below.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the id is
    // not under source, and fails if the view is not of the given class, so a layout lacking any
    // of these eleven ids stops here.
    target.llAggress = Utils.findRequiredViewAsType(source, R.id.ll_aggress, "field 'llAggress'", LinearLayout.class);
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone2, "field 'etPhone2'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.etPsd2 = Utils.findRequiredViewAsType(source, R.id.et_psd2, "field 'etPsd2'", EditText.class);
    target.llReminder = Utils.findRequiredViewAsType(source, R.id.ll_reminder, "field 'llReminder'", LinearLayout.class);
    target.reminderIv = Utils.findRequiredViewAsType(source, R.id.reminder_iv, "field 'reminderIv'", ImageView.class);
    target.reminderTv = Utils.findRequiredViewAsType(source, R.id.reminder_tv, "field 'reminderTv'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    // Lookups run top to bottom, so fields assigned before a failing lookup keep their views.
    target.scollView = Utils.findRequiredViewAsType(source, R.id.scoll_view, "field 'scollView'", ScrollView.class);
  }

  /**
   * A subclass that overrides unbind must call this one, or the fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call sees target already null and throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds its views, and reading these fields yields null.
    target.llAggress = null;
    target.etPhone2 = null;
    target.tvCode = null;
    target.etCode2 = null;
    target.etPsd = null;
    target.etPsd2 = null;
    target.llReminder = null;
    target.reminderIv = null;
    target.reminderTv = null;
    target.btnRegister = null;
    target.scollView = null;
  }
}
