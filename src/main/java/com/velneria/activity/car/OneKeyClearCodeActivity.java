/*
 * Entry screen for one-key code clearing on the current vehicle. onCreate loads the current car
 * record, builds the layout and subscribes to DeviceLogic's support-check and clear-code results,
 * then starts the support check. If the device supports the feature, the load view is removed and
 * the diag button opens a confirmation dialog. That dialog's positive action sends the clear
 * request, and result code 0 opens OneKeyCLearCodeProgressActivity. The right-hand button opens
 * OneKeyClearCodeTipsActivity.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;

import java.util.HashMap;
import java.util.Map;

public class OneKeyClearCodeActivity extends BaseActivity {
    BasicDetectionBinding binding;

    CarCord carCord;
    MaterialDialog.Builder builder;
    DeviceLogic deviceLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        if (carCord == null || StringUtils.isEmpty(carCord.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.title.setText(R.string.car_inspection_process_title2);
        binding.diag.setText(R.string.car_inspection_process_title2);
        binding.diag.setOnClickListener(this);
        binding.tishi.setText(R.string.one_key_clear_code_tishi);
        carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
        // The title is the car's plate number, and the single description icon is the right-hand
        // button with index 0 checked in rightClick.
        initView(cn.udesk.R.drawable.six_back, carCord.getMine_car_plate_num(), binding.getRoot(), new int[]{R.drawable.six_description});
        deviceLogic = new DeviceLogic(this);
        // 9: support check result, 6: clear code request result
        deviceLogic.addListener(this, DeviceLogic.IS_SUPPORT, DeviceLogic.CLEAR_CODE);
        getSupport();
    }

    void getSupport() {
        // The load view covers the content until the IS_SUPPORT result replaces it with the
        // content, a not-supported layout or a retry view.
        showLoadView(cn.udesk.R.string.loading);
        Map<String, String> map = new HashMap<>();
        // The support query is keyed only by the device serial number.
        map.put("serial_no", carCord.getSerial_no());
        deviceLogic.isSupportOneKeyClearCode(map);
    }

    @Override
    protected void rightClick(int rightViewid, View rightView) {
        super.rightClick(rightViewid, rightView);
        if (rightViewid == 0) {
            showActivity(OneKeyClearCodeTipsActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.diag) {
            showOkDialog();
        }
    }

    void showOkDialog() {
        if (builder != null && !isFinishing()) {
            MaterialDialog dialog = builder.build();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(this);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.diag_process_vehicle_fire_confirm)).append("\n")
                .append(getString(R.string.diag_process_vehicle_stoped_confirm));
        // Neither a tap outside nor Back closes this dialog; only its Cancel or Continue buttons
        // do.
        builder.content(stringBuilder.toString()).negativeText(R.string.Cancel).positiveText(R.string.continuting)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The loading dialog is given a runnable that calls cannelRequest on
                        // deviceLogic, alongside the clear request sent next.
                        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                deviceLogic.cannelRequest();
                            }
                        });
                        // The outcome arrives as DeviceLogic.CLEAR_CODE, which dismisses this
                        // loading dialog.
                        deviceLogic.clearCode(carCord.getSerial_no());
                    }
                }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    @Override
    public void onMessageReceive(Object type, int what, Object... var) {
        super.onMessageReceive(type, what, var);
        if (type instanceof DeviceLogic) {
            switch (what) {
                case DeviceLogic.CLEAR_CODE:
                    dismissProgressDialog();
                    // Code 0 opens the progress screen without finishing this one, and the
                    // progress screen later closes both. Code 1000006 formats the serial number
                    // into the offline message. Any other code shows var[1].
                    int code = Integer.parseInt(var[0].toString());
                    if (code == 0) {
                        showActivity(OneKeyCLearCodeProgressActivity.class);
                    } else if (code == 1000006) {
                        showToast(String.format(getString(R.string.serialno_offline), carCord.getSerial_no()));
                    } else {
                        showToast(var[1].toString());
                    }
                    break;
                case DeviceLogic.IS_SUPPORT:
                    // var[0] is the request's error code, and var[2] holds the support flag as
                    // text. When the code is 0, support is granted only if var[2] parses as "true"
                    // ignoring case. A null value or any other text shows the not-supported
                    // layout.
                    int errorCode = Integer.parseInt(var[0].toString());
                    if (errorCode == 0) {
                        if (var[2] != null) {
                            if (Boolean.parseBoolean(var[2].toString())) {
                                dismissLoadView();
                            } else {
                                loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                            }
                        } else {
                            loadFail(inflater.inflate(R.layout.six_no_support_one_key_clear_code_layout, null, false));
                        }

                    } else {
                        // For a non-zero error code, the view shows that code's message, and its
                        // button reruns getSupport, which puts the load view back up.
                        NodataView nodataView = new NodataView.Builder(this).errorMsg(Utils.getMsg(errorCode)).errorBtnMsg(cn.udesk.R.string.again_try_click).onCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSupport();
                            }
                        }).build();
                        loadFail(nodataView);
                    }
                    break;
            }
        }
    }

}
