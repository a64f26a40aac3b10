/*
 * Binds eleven views of SettingActivity's layout, mostly text rows plus an exit Button and a
 * change-password LinearLayout, into the activity's fields. The constructor must run on the UI
 * thread with the inflated root view, and it throws at the first id that is missing or of the
 * wrong class. unbind reverses it by nulling every field and the target reference, and works only
 * once.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for SettingActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.DataCleanUtils;
import com.garsanex.dependencieslib.utils.PackageInfoUtil;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.MarketUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Fields are filled one by one, so a failure part-way leaves the earlier ones assigned and the
    // later ones untouched.
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    // The id tv_cache feeds mTvCache; the field name, not the id, is what appears in the error
    // string.
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    // Bound from tv_change_password although the field is tvChangePsd, so a search by id name
    // alone will not find this field.
    target.tvChangePsd = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePsd'", TextView.class);
    // The row container ll_change_password is bound separately from its text view, so each can be
    // handled on its own.
    target.mLlChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'mLlChangePassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Rejects a repeated unbind; the target becomes null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eleven fields cleared here match the constructor's list exactly.
    target.tvClearCache = null;
    target.tvService = null;
    target.tvAbout = null;
    target.tvIntroduce = null;
    target.tvVersionUpdate = null;
    target.btnExit = null;
    target.mTvCache = null;
    target.tvShare = null;
    target.tvPrivacyPolicy = null;
    target.tvChangePsd = null;
    target.mLlChangePassword = null;
  }
}
