/*
 * Shows the final driver licence verification outcome that DriverLicenseCertificationActivity
 * passes in. initData reads the boolean "status" extra, defaulting to false when it is absent, and
 * picks a success or failure image and label. Both the back area and the capture button just
 * finish the activity.
 */
package com.zenmeno.instago.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

/**
 * 驾驶证认证结果
 */

public class DriverLicenseCertificationSuccessActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.button_capture)
    Button buttonCapture;
    /**
     * Holds the outcome extra; it is false until initData reads it.
     */
    private boolean status = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_license_certification_success);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        llImageBack.setOnClickListener(this);
        buttonCapture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                this.finish();
                break;
            // The capture button acts as a close button here, the same as back.
            case R.id.button_capture:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        // The key must match the one DriverLicenseCertificationActivity puts into its bundle; a
        // missing extra shows the failure image and text.
        status = getIntent().getBooleanExtra("status", false);
        if (status){
            imgStatus.setBackground(getResources().getDrawable(R.mipmap.payment_successful));
            tvStatus.setText("实名通过");
        }else {
            imgStatus.setBackground(getResources().getDrawable(R.mipmap.failed));
            tvStatus.setText("实名失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
