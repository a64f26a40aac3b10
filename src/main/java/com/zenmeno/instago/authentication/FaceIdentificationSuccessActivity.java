/*
 * Ends the face recognition step and leads on to driver licence verification. The back area is
 * hidden, so the capture button is the only action wired: it closes this activity through
 * ActivityManagerUtils and opens DriverLicenseCertificationActivity.
 */
package com.zenmeno.instago.authentication;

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
 * 提示信息
 */

public class FaceIdentificationSuccessActivity extends BaseActivity {


    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.button_capture)
    Button buttonCapture;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_recording_hint)
    LinearLayout llRecordingHint;
    @BindView(R.id.tv_)
    TextView tv;
    private boolean IfRentalManagement = false;

    @Override
    protected void initView() {
        // Reuses the activity_face_identification layout; the views bound above come from it.
        setContentView(R.layout.activity_face_identification);
        ButterKnife.bind(this);
        llImageBack.setVisibility(View.GONE);
        tvTitle.setText("人脸识别");
        buttonCapture.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Read from the launching intent, and false when the extra is absent.
        IfRentalManagement=getIntent().getBooleanExtra("IfRentalManagement",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_capture:
                // Closes this instance before starting the next screen, which is launched without
                // extras.
                ActivityManagerUtils.getInstance().killActivity(this);
                startActivity(DriverLicenseCertificationActivity.class);
                break;
        }
    }
}
