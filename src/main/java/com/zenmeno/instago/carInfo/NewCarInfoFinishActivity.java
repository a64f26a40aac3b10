/*
 * Confirmation screen shown after car info is submitted. The toolbar back button, the confirm
 * button and the hardware back key all close it.
 */
package com.zenmeno.instago.carInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

public class NewCarInfoFinishActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.button_know)
    Button buttonKnow;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private int REQUESTCODE = 100;
    private String goloVehId;
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Reads the vehicle id passed by the caller under the "goloVehId" extra.
        goloVehId = getIntent().getStringExtra("goloVehId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_finish_info);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.finish_commit);
    }

    /**
     * Both buttons simply finish the activity.
     */
    @OnClick({R.id.ll_image_back, R.id.button_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.button_know:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {

        // closePager has an empty body, so this path does not close the screen.
        closePager();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here: the activity finishes and false is returned without
        // calling super. Every other key goes to the default handling.
        if (keyCode == event.KEYCODE_BACK){
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;

    }

    private void closePager() {
    }

}
