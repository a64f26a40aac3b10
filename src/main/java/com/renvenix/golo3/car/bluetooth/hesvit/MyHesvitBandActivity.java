/*
 * Shows the steps and heart rate views for a bound band, and sends the user to the device list
 * instead when no band address is saved.
 */
package com.renvenix.golo3.car.bluetooth.hesvit;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Hesvit 手环展示页面
 *
 */
public class MyHesvitBandActivity extends BaseActivity {

    private TextView stepsView;  //步数
    private TextView heartRateView;  //心跳
    private BluetoothAdapter bluetoothAdapter;  //蓝牙适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.my_hesvit_band, R.layout.activity_my_hesvit_band,
                R.string.synchronized_data);
        initViews();
    }

    private void initViews() {
        stepsView = (TextView) findViewById(R.id.txt_steps);
        heartRateView = (TextView) findViewById(R.id.txt_heart_rate);
        // Loads the saved band settings into HesvitBandConfig's static fields, which the next
        // check reads.
        HesvitBandConfig.loadConfig();
        if (StringUtils.isEmpty(HesvitBandConfig.deviceAddress)) // 没有绑定手环跳到配对界面
        {
            startActivity(new Intent(this, HesvitDeviceListActivity.class));
            // finish removes this page, so going back from the device list does not return here.
            finish();
        } else {  //已经绑定 获取蓝牙适配器
            // getDefaultAdapter returns null on hardware without Bluetooth.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }
}
