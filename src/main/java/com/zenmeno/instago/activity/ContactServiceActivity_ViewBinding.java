/*
 * Binds three views of ContactServiceActivity, two text views and a call button, into its fields
 * and nulls them on unbind. The call button gets no listener here, so dialing and any permission
 * check must be attached by the activity.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for ContactServiceActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.PhoneData;
import java.util.List;
import okhttp3.Call;
import okhttp3.Response;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  /**
   * Main thread only. A missing call_text, tv_call_number or btn_call id, or one of the wrong
   * type, throws IllegalStateException naming the field.
   */
  @UiThread
  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    this.target = target;

    target.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
    target.tvCallNumber = Utils.findRequiredViewAsType(source, R.id.tv_call_number, "field 'tvCallNumber'", TextView.class);
    // The view under btn_call must be a Button or a subclass of it for the cast to succeed.
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields makes a repeated unbind throw instead of running twice.
    ContactServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callText = null;
    target.tvCallNumber = null;
    target.btnCall = null;
  }
}
