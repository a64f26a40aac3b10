/*
 * Binds the eight views of ChangePasswordActivity's password form into the activity's fields:
 * three password inputs, the change button, a back area, and a reminder row with its icon and
 * text. unbind nulls them again. No listeners are set here, so text watching and the change
 * button's click must be attached by the activity after binding.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ChangePasswordActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ModifyPSDRequest;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import okhttp3.Call;
import okhttp3.Response;
import org.apache.commons.codec.digest.DigestUtils;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Runs on the main thread. If any of the eight ids is missing from source, or belongs to a
   * different view type, the lookup throws IllegalStateException naming the field.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // The reminder fields use ids ending in 2 (reminder_iv2, reminder_tv2, ll_reminder2), while
    // the field names have no suffix. The layout must provide the suffixed ids.
    target.reminderIv = Utils.findRequiredViewAsType(source, R.id.reminder_iv2, "field 'reminderIv'", ImageView.class);
    target.reminderTv = Utils.findRequiredViewAsType(source, R.id.reminder_tv2, "field 'reminderTv'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    // The three password inputs use separate EditText ids. A layout that reused one id for two of
    // them would bind the same view to both fields.
    target.etPsdOld = Utils.findRequiredViewAsType(source, R.id.et_psd_old, "field 'etPsdOld'", EditText.class);
    target.etPsdNew = Utils.findRequiredViewAsType(source, R.id.et_psd_new, "field 'etPsdNew'", EditText.class);
    target.etNewPsdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psd_again, "field 'etNewPsdAgain'", EditText.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.llReminder = Utils.findRequiredViewAsType(source, R.id.ll_reminder2, "field 'llReminder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first turns a second unbind into an IllegalStateException.
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference the constructor set, so the activity no longer holds the form's
    // views.
    target.reminderIv = null;
    target.reminderTv = null;
    target.llImageBack = null;
    target.etPsdOld = null;
    target.etPsdNew = null;
    target.etNewPsdAgain = null;
    target.btnChange = null;
    target.llReminder = null;
  }
}
