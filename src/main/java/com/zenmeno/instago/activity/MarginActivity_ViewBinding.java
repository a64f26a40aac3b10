/*
 * Ties MarginActivity's toolbar, deposit text and the deposit recharge and withdrawal buttons to
 * its fields, and unties them in unbind. All eight fields are assigned before the constructor
 * returns; unbind nulls its own reference, then every field, and throws if called again.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for MarginActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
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
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.request.WithDrawRequest;
import com.zenmeno.instago.net.result.DepositBean;
import com.zenmeno.instago.net.result.WalletBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import okhttp3.Call;
import okhttp3.Response;

public class MarginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which blocks a second call.
   */
  private MarginActivity target;

  /**
   * Main-thread only; source is the root searched for all eight ids.
   */
  @UiThread
  public MarginActivity_ViewBinding(final MarginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field text if its id is absent, and
    // fails if the view has another class; the first failure stops the rest, so later fields stay
    // unset.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    // Both deposit buttons must be Button views in the layout for these casts to succeed.
    target.btnDepositRecharge = Utils.findRequiredViewAsType(source, R.id.btn_deposit_recharge, "field 'btnDepositRecharge'", Button.class);
    target.btnMarginWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_margin_withdrawal, "field 'btnMarginWithdrawal'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable here after this.target is cleared.
    MarginActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields, so the activity reads null from them after unbind.
    target.tvRight = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.rlToolbar = null;
    target.llImageBack = null;
    target.tvDeposit = null;
    target.btnDepositRecharge = null;
    target.btnMarginWithdrawal = null;
  }
}
