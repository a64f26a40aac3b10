/*
 * Connects and releases the four views RechargeMoneyActivity uses for ButterKnife. The
 * one-argument constructor looks them up from the activity window's decor view, and unbind nulls
 * them on the target so the binding can be used only once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class RechargeMoneyActivity_ViewBinding implements Unbinder {
  private RechargeMoneyActivity target;

  @UiThread
  public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeMoneyActivity_ViewBinding(RechargeMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested type, naming the
    // field in the message. This is why the layout must contain all four ids.
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.rechargeNext = Utils.findRequiredViewAsType(source, R.id.recharge_next, "field 'rechargeNext'", Button.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMoneyActivity target = this.target;
    // Repeated unbind calls fail here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputMoney = null;
    target.rechargeNext = null;
    target.mRvList = null;
    target.mTvHint = null;
  }
}
