/*
 * Lets the user pick a gearbox type from a radio group. When the title bar's right button is
 * pressed, it returns the gearbox field to the caller as the "gearbox" extra with result code 2,
 * then finishes.
 */
package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;

public class SellerCarInfoGearBox extends BaseActivity {

    /**
     * The value sent back if confirm is pressed before any change.
     */
    String gearbox = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView("变速箱", R.layout.seller_carinfo_gearbox, R.string.remote_dialog_ok);
        bindRadioGroup();
    }

    private void bindRadioGroup() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_group);
        radioGroup.setOnCheckedChangeListener(new GearboxSelectListener(this));
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // The result is set before finishing, because Android only delivers a result that was set
        // before the activity finishes.
        returnGearbox();
        AppManager.getInstance().finishActivity(SellerCarInfoGearBox.this);
    }

    private void returnGearbox() {
        Intent intent = new Intent();
        intent.putExtra("gearbox", gearbox);
        // Uses result code 2 rather than RESULT_OK, so the caller has to test for 2.
        setResult(2, intent);
    }
}
