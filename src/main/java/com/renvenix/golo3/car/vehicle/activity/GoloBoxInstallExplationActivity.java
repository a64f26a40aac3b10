/*
 * Shows the static Golo Box installation instructions screen, passing the back icon, title string
 * and layout to the base class's initView.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * Golo Box安装说明
 */
public class GoloBoxInstallExplationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, R.string.golo_box_install_explain,
                R.layout.golo_box_install_explation_mian);
    }

}
