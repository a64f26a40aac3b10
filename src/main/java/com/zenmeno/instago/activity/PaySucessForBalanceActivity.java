/*
 * Confirmation screen after a balance payment. It shows the paid amount from the "money" extra,
 * and either the toolbar back row or the back-to-order text reopens that order's details. initView
 * must inflate the layout and bind the views before initData sets the text and listeners, since
 * those calls use the bound fields.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.base.BaseActivity;

public class PaySucessForBalanceActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_backtoorder)
    TextView tvBacktoorder;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String orderNo;
    private String flag;
    private String orderType;
    private String castType;
    private String vehNo;
    private String money;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_paysuccessforbalance);
        ButterKnife.bind(this);
        initToolBar("支付成功");
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        orderType = getIntent().getStringExtra("orderType");
        castType = getIntent().getStringExtra("castType");
        vehNo = getIntent().getStringExtra("vehNo");
        money = getIntent().getStringExtra("money");
        // The amount is shown exactly as the caller passed it in the "money" extra, with no
        // formatting.
        tvCharge.setText(money );
        llImageBack.setOnClickListener(this);
        tvBacktoorder.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both handled ids lead to the same navigation. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.ll_image_back:
            case R.id.tv_backtoorder:
                GoOrderDetails();
                break;
        }
    }

    /**
     * Closes any existing OrderDetailActivity first, so only the newly started one remains, then
     * starts it and closes this screen. Unlike PayActivity, only orderNo is passed, with no flag,
     * status or orderType extras.
     */
    private void GoOrderDetails() {
        ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.class);
        Intent _intent = new Intent(this, OrderDetailActivity.class);
        _intent.putExtra("orderNo", orderNo);
        startActivity(_intent);
        ActivityManagerUtils.getInstance().killActivity(this);
    }

}
