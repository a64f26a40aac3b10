/*
 * Shows the payment-result screen, whose back area and return-home button both close it and open
 * NewOrderActivity; initView binds the views and sends clicks from both controls to this
 * activity's onClick.
 */
package com.zenmeno.instago.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class PaymentSuccessfulActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.btn_return_home)
    Button btnReturnHome;

    /**
     * setContentView must run before ButterKnife.bind, because binding looks up the annotated IDs
     * in the inflated layout.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_payment_success);
        ButterKnife.bind(this);
        tvTitle.setText("支付结果");
        llImageBack.setOnClickListener(this);
        btnReturnHome.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Both cases finish this screen before starting NewOrderActivity, so this screen is not
        // left behind it.
        switch (v.getId()) {
            case R.id.ll_image_back:
                //回到首页
                finish();
                startActivity(NewOrderActivity.class);
                break;
            case R.id.btn_return_home:
                //返回首页
                finish();
                startActivity(NewOrderActivity.class);
                break;
        }
    }
}
