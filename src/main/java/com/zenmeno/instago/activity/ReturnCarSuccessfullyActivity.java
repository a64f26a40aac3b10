/*
 * Confirmation screen shown after a car is returned. The back arrow and the home button do the
 * same thing: close this screen along with the take/return, order detail and new-order screens by
 * class, then start NewOrderActivity.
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
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.base.BaseActivity;

/**
 * 还车成功页面
 */
public class ReturnCarSuccessfullyActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.btn_return_home)
    Button btnReturnHome;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_return_car_success);
        // Binding has to follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        tvTitle.setText("还车成功");

        llImageBack.setOnClickListener(this);
        btnReturnHome.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(ReturnCarSuccessfullyActivity.class);
                ActivityManagerUtils.getInstance().killActivity(TakeAndReturnCarActivity.class);
                ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.class);
                // The existing NewOrderActivity is closed before one is started, so the new-order
                // screen shown next is a newly started one.
                ActivityManagerUtils.getInstance().killActivity(NewOrderActivity.class);
                startActivity(NewOrderActivity.class);
                break;
            // Same steps as the back arrow, so both exits leave the same stack.
            case R.id.btn_return_home:
                ActivityManagerUtils.getInstance().killActivity(ReturnCarSuccessfullyActivity.class);
                ActivityManagerUtils.getInstance().killActivity(TakeAndReturnCarActivity.class);
                ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.class);
                ActivityManagerUtils.getInstance().killActivity(NewOrderActivity.class);
                startActivity(NewOrderActivity.class);
                break;
        }
    }
}
