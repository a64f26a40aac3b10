/*
 * Connects RechargePayActivity's @BindView fields to views: the constructor looks up each one by
 * id under a root view, and unbind sets them all back to null.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class RechargePayActivity_ViewBinding implements Unbinder {
    private RechargePayActivity target;

    @UiThread
    public RechargePayActivity_ViewBinding(RechargePayActivity target) {
        // Uses the window's decor view as the root, so the ids are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargePayActivity_ViewBinding(RechargePayActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent or the view has another type; the quoted
        // field name goes into that error message.
        target.tvMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
        target.rlUnionpay = Utils.findRequiredViewAsType(source, R.id.rl_unionpay, "field 'rlUnionpay'", RelativeLayout.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.rlWeixin = Utils.findRequiredViewAsType(source, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
        target.rechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", TextView.class);
        target.rlLeftPay = Utils.findRequiredViewAsType(source, R.id.rl_left_pay, "field 'rlLeftPay'", RelativeLayout.class);
        // Untyped lookup, because vLeftPay and vUnionpay are declared as plain View.
        target.vLeftPay = Utils.findRequiredView(source, R.id.v_left_pay, "field 'vLeftPay'");
        target.vUnionpay = Utils.findRequiredView(source, R.id.v_unionpay, "field 'vUnionpay'");
        target.callUsPhone = Utils.findRequiredViewAsType(source, R.id.call_us_phone, "field 'callUsPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rllTime = Utils.findRequiredViewAsType(source, R.id.rll_time, "field 'rllTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargePayActivity target = this.target;
        // A second unbind call fails here, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to the views.
        target.tvMoneyCount = null;
        target.rlUnionpay = null;
        target.rlAlipay = null;
        target.rlWeixin = null;
        target.rechargeType = null;
        target.rlLeftPay = null;
        target.vLeftPay = null;
        target.vUnionpay = null;
        target.callUsPhone = null;
        target.tvTime = null;
        target.rllTime = null;
    }
}
