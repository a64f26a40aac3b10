/*
 * Links LoginActivity's back button, phone and password inputs, login button and the register and
 * forgot-password links to its fields, and releases them in unbind. The activity can use those six
 * fields only after the constructor returns, and unbind may run just once.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for LoginActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.LoginRequest;
import com.zenmeno.instago.net.result.LoginBean;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import okhttp3.Call;
import okhttp3.Response;
import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set once here and nulled by unbind, which treats null as already unbound.
   */
  private LoginActivity target;

  /**
   * Runs on the main thread; source is the root searched for each id.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException quoting the field text, and a view of another
    // class fails the cast; lookups stop at the first failure, leaving earlier fields set.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // et_password must be an EditText in the layout for this cast to work.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
  }

  /**
   * Overrides must call this, or the six fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Rejects a second unbind with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so the binding no longer refers to the activity.
    this.target = null;

    // Releases each view reference, so the activity reads null from them afterwards.
    target.llImageBack = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
  }
}
