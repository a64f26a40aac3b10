/*
 * Fills eight view fields of a WithdrawalIncomeActivity: the toolbar views, the amount text, the
 * bank card input, the withdraw button and the back area. The constructor must run before the
 * activity reads any of them. unbind sets each field and the activity reference back to null, and
 * it throws if called twice.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for WithdrawalIncomeActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.Activity;
import android.content.Context;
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
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.WithdrawCashRequest;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalIncomeActivity_ViewBinding implements Unbinder {
  private WithdrawalIncomeActivity target;

  @UiThread
  public WithdrawalIncomeActivity_ViewBinding(final WithdrawalIncomeActivity target, View source) {
    this.target = target;

    // The four toolbar views are looked up in source along with the screen's own views, so the
    // layout must carry these toolbar ids.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The amount text, card number input and withdraw button are required as well. Each must be of
    // the class given here, or binding stops with an error naming its field.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etBankCardNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardNumber'", EditText.class);
    target.btnMoneyWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_money_withdrawal, "field 'btnMoneyWithdrawal'", Button.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalIncomeActivity target = this.target;
    // target is null after the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity sees null in each field, including the card number input it reads
    // text from.
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.etBankCardNumber = null;
    target.btnMoneyWithdrawal = null;
    target.llImageBack = null;
  }
}
