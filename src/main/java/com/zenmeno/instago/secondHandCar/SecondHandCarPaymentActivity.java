/*
 * Builds a vertical screen in code with a title, the order number, the fee and a pay button,
 * taking order and fee from the launching Intent. initView must run before initData, because
 * initData uses btnPay to allow paying only for a non-empty order number. A tap on the button
 * forwards the order, the fee and an origin tag to RechargePayActivity through BaseActivity's
 * startActivity helper.
 */
package com.zenmeno.instago.secondHandCar;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenmeno.instago.activity.RechargePayActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.RoutingInterface;

/**
 * 二手车检测报告支付: shows the report order and its fee (extras "orderNo" and "money") and pays it
 * in RechargePayActivity, which (told by the extra "activity") closes this screen and posts
 * PaySuccessfulEvent once the fee is paid. The views are built in code.
 */
@Route(path = RoutingInterface.SecondHandCarPaymentActivity)
public class SecondHandCarPaymentActivity extends BaseActivity {

    /**
     * orderNo stays null when the extra is missing; money is never null once initView has run.
     */
    private String orderNo;
    private String money;
    private Button btnPay;

    @Override
    protected void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        money = getIntent().getStringExtra("money");
        // A missing fee falls back to "0.00", so the label reads ¥0.00 and the value handed to the
        // payment screen is never null.
        if (money == null) {
            money = "0.00";
        }
        // Converts 16 dp to pixels for the current screen and truncates. For example, density 2.0
        // gives 32 px and density 1.5 gives 24 px. The same value pads the root and spaces the
        // labels.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(this);
        title.setText("检测报告费用");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView order = new TextView(this);
        // A missing order number shows as an empty label instead of the text null.
        order.setText("订单号：" + (orderNo == null ? "" : orderNo));
        order.setPadding(0, pad, 0, 0);
        root.addView(order);
        TextView fee = new TextView(this);
        fee.setText("¥" + money);
        fee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        fee.setPadding(0, pad, 0, pad);
        root.addView(fee);
        btnPay = new Button(this);
        btnPay.setText("立即支付");
        // this has to be a View.OnClickListener for this call to compile; taps arrive in onClick
        // below.
        btnPay.setOnClickListener(this);
        // Only the button gets explicit layout params, stretching it across the full width inside
        // the padding; the labels use LinearLayout's defaults.
        root.addView(btnPay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void initData() {
        // Enables paying only for a non-null, non-empty order number; while the button is
        // disabled, taps on it never reach onClick.
        btnPay.setEnabled(orderNo != null && orderNo.length() > 0);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; the identity check then limits the payment
        // launch to btnPay.
        super.onClick(v);
        if (v == btnPay) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putString("money", money);
            bundle.putString("activity", "SecondHandCarPaymentActivity");
            startActivity(RechargePayActivity.class, bundle);
        }
    }
}
