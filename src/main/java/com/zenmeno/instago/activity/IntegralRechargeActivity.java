/*
 * Reads a points amount typed by the user. When the text parses as a positive int, it opens the
 * QR-code recharge screen and passes the text on as the "value" extra; any other input only shows
 * a toast.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;

/**
 * @ Describe 积分充值页面
 */
public class IntegralRechargeActivity extends BaseActivity {

    @BindView(R.id.tv_enter_value)
    EditText mEtEnterValue;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    protected void initView() {
        // Binding must follow setContentView so that the views exist to be found.
        setContentView(R.layout.activity_integral_recharge);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_interal_recharge));
        setToolbarBackground(getResources().getColor(R.color.white));
        mBtnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                //下一步
                String value = mEtEnterValue.getText().toString();
                // Empty text is rejected before parsing, and so are zero and negative values. Text
                // that is not an int, such as "3000000000", is rejected as well.
                if (value == null || value.equals("") || !isPositiveInt(value)) {
                    ToastUtils.showToast(this, "充值积分必须大于0");
                    return;
                }

                Bundle bundle = new Bundle();
                // The typed text is forwarded rather than the parsed number, so an entry like
                // "007" arrives as "007" and "+5" as "+5".
                bundle.putString("value", value);
                startActivity(IntegralRechargeQrCodeActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Integer.parseInt accepts an optional sign, so "-3" parses but fails the greater-than-zero
     * test. Text with spaces, or outside the int range, throws and counts as not positive.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
