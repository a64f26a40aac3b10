/*
 * Screen that starts a detection run for the current car. onCreate reads the current car from the
 * shared VehicleLogic, or leaves with a toast if it or its serial number is missing. It then
 * builds the view, registers for DeviceLogic DETECTION messages and requests the last report in
 * the background. The diag button asks the connector for an examine mode: "1" starts a
 * DiagnoseProcessManager run, and "2" shows a confirmation dialog whose positive button calls
 * deviceLogic.detection. The answer to that call returns through onMessageReceive, and each
 * progress dialog's cancel action cancels the request it waits on.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.HashMap;
import java.util.Map;

public class BasicDetectionActivity extends BaseActivity {
      BasicDetectionBinding binding;
    private CarCord currCar;
    private MaterialDialog.Builder builder;
    private DeviceLogic deviceLogic;
    private DiagnoseProcessManager mdiagnoseProcessManager;
    private ConnectorManagerInterface connectorManagerInterface;
    private ReportLogic reportLogic;
    /**
     * Holds the last report and stays null until getLastExaminationInfo receives a usable one;
     * onClick treats null as "no previous report".
     */
    private ReportItem result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currCar = Singlton.getInstance(VehicleLogic.class)
                .getCurrentCarCord();
        // The return after finishActivity matters, because every later method reads
        // currCar.getSerial_no() and would fail on a missing car.
        if (currCar == null || StringUtils.isEmpty(currCar.getSerial_no())) {
            showToast(R.string.load_curcard_faile);
            finishActivity();
            return;
        }
        reportLogic = new ReportLogic(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.basic_detection, null, false);
        binding.checkLastReport.setVisibility(View.VISIBLE);
        // Both buttons route to onClick, which dispatches on the view id.
        binding.checkLastReport.setOnClickListener(this);
        binding.diag.setOnClickListener(this);
        // Passes the back icon, the plate number as the title, the content view and a single right
        // icon, whose clicks reach rightClick.
        initView(cn.udesk.R.drawable.six_back, currCar.getMine_car_plate_num(), binding.getRoot(), new int[]{R.drawable.six_description});
        deviceLogic = new DeviceLogic(this);
        // Registration for DETECTION is what lets the result of deviceLogic.detection arrive in
        // onMessageReceive.
        deviceLogic.addListener(this, DeviceLogic.DETECTION);
        connectorManagerInterface = new ConnectorManagerInterface(context);
        getLastExaminationInfo();
    }

    private void getLastExaminationInfo() {
        Map<String, String> paramsForVolley = new HashMap<String, String>();
        paramsForVolley.put("serial_no", currCar.getSerial_no());
        reportLogic.getLastReportInfo(paramsForVolley, new BaseInterface.HttpResponseEntityCallBack<ReportItem>() {
            @Override
            public void onResponse(int errorCode, String errorMsg, ReportItem t) {
                // A report is kept only when errorCode is 0, the item is non-null and it has a
                // show time; otherwise result keeps its earlier value.
                if (errorCode == 0 && t != null && t.getShowTime() != null) {
                    result = t;
                }
            }
        });
    }

    @Override
    protected void rightClick(int position, View v) {
        super.rightClick(position, v);
        // The right-hand icon opens the tips screen for this detection.
        showActivity(BasicDetectionTipsActivity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.check_last_report: {
                // If the report request has not answered yet, or never gave a usable report, the
                // button only shows a toast.
                if (result != null) {
                    GoloIntentManager.startReportWebView(context, result, null, true);
                } else {
                    showToast("没有检测到上一次的检测报告");
                }
                break;
            }
            case R.id.diag: {
                // Cancelling the progress dialog runs this runnable, which cancels the pending
                // examine-mode request.
                showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                    @Override
                    public void run() {
                        connectorManagerInterface.cancelRequest();
                    }
                });
                connectorManagerInterface.getExamineMode(currCar.getSerial_no(), new BaseInterface.HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(final int errorCode, final String errorMsg, final String mode) {
                        // The handling is posted to the UI thread because it dismisses and shows
                        // dialogs and starts diagnosis.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (errorCode == 0) {
                                    if (mode != null) {
                                        // Mode arrives as text; a non-null mode other than "1" or
                                        // "2" only closes the progress dialog.
                                        if ("1".equals(mode)) {
                                            mdiagnoseProcessManager = DiagnoseProcessManager
                                                    .builder(context);
                                            mdiagnoseProcessManager.startDiag(BasicDetectionActivity.this,
                                                    currCar, 5, 7);
                                        } else if ("2".equals(mode)) {
                                            showProcessDiagDialog();
                                        }
                                    } else {
                                        // A successful call with a null mode is treated like an
                                        // error, and the server message is shown.
                                        showToast(errorMsg);
                                    }
                                } else {
                                    showToast(errorMsg);
                                }
                            }
                        });
                    }
                });
                break;
            }
        }
    }


    /**
     * A fresh builder replaces any earlier one on each call, so repeated taps on diag never reuse
     * old dialog settings.
     */
    public void showProcessDiagDialog() {
        if (builder != null && !isFinishing()) {
            if (builder.build().isShowing()) {
                builder.build().dismiss();
            }
            builder = null;
        }
        builder = new MaterialDialog.Builder(BasicDetectionActivity.this);
        // The dialog text joins the two confirmation strings on separate lines.
        String string = getString(R.string.diag_process_vehicle_fire_confirm) + "\n" + getString(R.string.diag_process_vehicle_stoped_confirm);
        builder.content(string)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.continuting)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // After confirmation a progress dialog is shown whose cancel calls
                        // deviceLogic.cannelRequest, then detection starts; its answer comes back
                        // as a DETECTION message.
                        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                            @Override
                            public void run() {
                                deviceLogic.cannelRequest();
                            }
                        });
                        deviceLogic.detection(currCar.getSerial_no());
                    }
                }).canceledOnTouchOutside(false).cancelable(false).show();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... datas) {
        super.onMessageReceive(sender, what, datas);

        if (sender instanceof DeviceLogic) {
            switch (what) {
                case DeviceLogic.DETECTION:
                    dismissProgressDialog();
                    // datas[0] must be numeric text. A value of 0 opens InspectionProcessActicity
                    // with diag_new_type 1; any other value shows datas[1] as the error message.
                    int type = Integer.parseInt(datas[0].toString());
                    if (type == 0) {
                        Intent intent_diagnostic = new Intent(context, InspectionProcessActicity.class);
                        intent_diagnostic.putExtra("diag_new_type", 1);
                        startActivity(intent_diagnostic);
                    } else {
                        showToast(datas[1].toString());
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
