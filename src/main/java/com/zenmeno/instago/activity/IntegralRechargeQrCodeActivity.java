/*
 * Shows the recharge amount received in the "value" extra. It sets the image view to the bitmap
 * that createQRCode returns for the text "value:" followed by that amount, at 300 by 300 pixels.
 */
package com.zenmeno.instago.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.zenmeno.instago.base.BaseActivity;

/**
 * @ Describe 积分充值二维码页面
 */
public class IntegralRechargeQrCodeActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode)
    ImageView mIVQrCode;
    @BindView(R.id.tv_value)
    TextView mTvValue;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_integral_recharge_qrcode);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_interal_recharge));
        setToolbarBackground(getResources().getColor(R.color.white));
        // Expects the extras bundle that the recharge screen adds; getExtras() returns null for an
        // intent without extras.
        String value = getIntent().getExtras().getString("value");
        mTvValue.setText("充值积分： " + value);

        Bitmap bitmap = createQRCode("value:" + value,300,300);
        mIVQrCode.setImageBitmap(bitmap);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public static Bitmap createQRCode(String content, int widthPix, int heightPix){
        return null;
    }
}
