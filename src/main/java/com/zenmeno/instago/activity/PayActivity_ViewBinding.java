/*
 * Fills PayActivity's eight view fields from a view tree and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as the source. Each lookup needs
 * a view with that id and of the stated type, and otherwise fails with the field name in its
 * message.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // These ids must all exist in the layout passed as source. If a @BindView field is added or
    // removed in PayActivity, this constructor and unbind need the matching line.
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mPayMoney'", TextView.class);
    target.weixinPay = Utils.findRequiredViewAsType(source, R.id.rl_weixin_pay, "field 'weixinPay'", RelativeLayout.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'aliPay'", RelativeLayout.class);
    target.balancePay = Utils.findRequiredViewAsType(source, R.id.rl_balance_pay, "field 'balancePay'", RelativeLayout.class);
    target.cashPay = Utils.findRequiredViewAsType(source, R.id.rl_cash_pay, "field 'cashPay'", RelativeLayout.class);
    target.rlPayEncourage = Utils.findRequiredViewAsType(source, R.id.rl_pay_encourage, "field 'rlPayEncourage'", RelativeLayout.class);
    target.etExtra = Utils.findRequiredViewAsType(source, R.id.et_extra, "field 'etExtra'", EditText.class);
    target.rlWrittenPay = Utils.findRequiredViewAsType(source, R.id.rl_written_pay, "field 'rlWrittenPay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of silently
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayMoney = null;
    target.weixinPay = null;
    target.aliPay = null;
    target.balancePay = null;
    target.cashPay = null;
    target.rlPayEncourage = null;
    target.etExtra = null;
    target.rlWrittenPay = null;
  }
}
