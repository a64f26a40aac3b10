/*
 * Runs a local OBD diagnosis menu with three entries that start reading faults, clearing faults or
 * reading the data stream through the diagnosis process manager. Results come back as broadcasts.
 * Read results are flattened, deduplicated by code and shown on the fault screen; clear results
 * and empty reads produce a one-button message dialog. Leaving by the back key or either title
 * button opens a confirm dialog, whose submit broadcasts the deduplicated faults as one OBD system
 * and finishes. The receiver is registered in onCreate and released in onDestroy.
 */
package com.renvenix.golo3.car.localobd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.diag.SuggestedDialog;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.six.control.BaseActivity;

import java.util.ArrayList;

public class OBDMenuActivity extends BaseActivity {

    private ListView listView;
    private ArrayList<String> lists = new ArrayList<String>();
    // 用于存储去除重复后的诊断故障码以id为唯一标识,以新的故障码列表传给故障总列表页面
    private ArrayList<String> idLists = new ArrayList<String>();
    /**
     * Faults with distinct codes, keeping the first occurrence; this is the list shown and the one
     * broadcast on exit.
     */
    private ArrayList<FaultBean> faultList = new ArrayList<FaultBean>();
    // 用于存储全部未去除重复的故障码列表
    public ArrayList<FaultBean> fault_list = new ArrayList<FaultBean>();
    private OBDMenuAdapter adapter;
    private DiagnoseProcessManager diagnoseProcessManager = null;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Submit code of the exit dialog, the only code the listener acts on.
     */
    private static final int DIALOG_SUBMIT = 1;
    /**
     * Submit code of the result dialog; the listener's switch falls to default for it, so
     * confirming triggers nothing further here.
     */
    private static final int DIALOG_SUBMIT_FAULT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diagnoseProcessManager = DiagnoseProcessManager.builder(this);
        initUI();
    }

    private void initUI() {
        initView(R.drawable.six_back, R.string.titleName_local_diag, R.layout.car_diagnose, new int[0]);
        findViews();
        register();
    }

    /**
     * 界面控件初始化
     */
    private void findViews() {
        listView = (ListView) findViewById(R.id.view);

        // The order here must match the click switch below: 0 reads faults, 1 clears faults, 2
        // reads the data stream.
        lists.add(getResources().getString(R.string.obd_diag_fault));
        lists.add(getResources().getString(R.string.obd_diag_onkey_clear));
        lists.add(getResources().getString(R.string.obd_diag_data_stream));

        adapter = new OBDMenuAdapter(lists, this);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, final int position,
                                    long id) {
                switch (position) {
                case 0:
                    diagnoseProcessManager.startMinidiagForLocalDiag(DiagnoseUtils.LOCAL_OBD_READ_FAULT);
                    break;
                case 1:
                    diagnoseProcessManager.startMinidiagForLocalDiag(DiagnoseUtils.LOCAL_OBD_CLEAR_FAULT);
                    break;
                case 2:
                    diagnoseProcessManager.startMinidiagForLocalDiag(DiagnoseUtils.LOCAL_OBD_READ_STREAM);
                    break;
                default:
                    break;
                }

            }

        });
    }

    @Override
    protected void leftClick(View v) {
        // The title back button asks for confirmation instead of finishing directly.
        exit();
    }

    @Override
    protected void rightClick(int iSubmitType, View progressBar) {
        super.rightClick(iSubmitType, progressBar);
        // After the base handling, the right title button also leads to the exit dialog.
        exit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() from onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(myBroadcastReceiver);
    }

    private void register() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("StartObdDiagFaultActivitys");
        filter.addAction("StartObdDiagClearFaultActivitys");
        // From API 33 registration takes an export flag; not exported limits the receiver to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("StartObdDiagFaultActivitys")) {
                ArrayList<FaultSysBean> obdFaultList = intent.getParcelableArrayListExtra("obd_read_fault");
                // All three lists are cleared first, so a repeated read replaces earlier results
                // instead of adding to them.
                fault_list.clear();
                idLists.clear();
                faultList.clear();

                if (obdFaultList == null || obdFaultList.size() <= 0) {
                    // A read with no systems shows the no-fault message, the same path as a null
                    // clear result.
                    clearFaultToast(null);

                } else {
                    // 循环遍历将对象转为list
                    for (int i = 0; i < obdFaultList.size(); i++) {
                        for (int j = 0; j < obdFaultList.get(i).getFault_list().size(); j++) {
                            fault_list.add(obdFaultList.get(i).getFault_list().get(j));
                            // Example: system A with P0100 and P0200 and system B with P0100 give
                            // three entries in fault_list but two in faultList, P0100 from A and
                            // P0200.
                            if (!idLists.contains(obdFaultList.get(i).getFault_list().get(j).getCode())) {
                                idLists.add(obdFaultList.get(i).getFault_list().get(j).getCode());
                                faultList.add(obdFaultList.get(i).getFault_list().get(j));
                            }
                        }
                    }

                    Intent intent2 = new Intent(OBDMenuActivity.this, OBDFaultActivity.class);
                    intent2.putParcelableArrayListExtra("obd_read_fault", faultList);
                    startActivity(intent2);
                }

            } else if (action.equals("StartObdDiagClearFaultActivitys")) {

                int[] clearFault = intent.getIntArrayExtra("obd_clear_fault");

                clearFaultToast(clearFault);

            }
        }
    }

    private void clearFaultToast(int[] result) {
        // Null means no faults. An array of at least four values with result[1] equal to 0 means
        // success. Anything else, including shorter arrays, keeps this failure message.
        String message = getString(R.string.local_clear_obd_fault_not_success);
        if (result == null) {
            message = getString(R.string.local_clear_obd_nofault);

        } else if (result != null && result.length >= 4) {
            if (result[1] == 0) {
                message = getString(R.string.local_clear_obd_fault_success);
            }
        }
        SuggestedDialog dialog = new SuggestedDialog(this, listener);
        dialog.show();
        dialog.setTitle(message);
        dialog.setSubmitButton(getString(R.string.confirm), DIALOG_SUBMIT_FAULT);
        dialog.setCancelBtnVisible(View.GONE);

    }

    SuggestedDialog.DialogListener listener = new SuggestedDialog.DialogListener() {

        @Override
        public void onSumit(int submitEvent) {
            switch (submitEvent) {
            case DIALOG_SUBMIT:
                // Nothing is broadcast when no faults were read, but the activity finishes either
                // way.
                if (faultList.size() > 0) {

                    ArrayList<FaultSysBean> faultLists = new ArrayList<FaultSysBean>();
                    // All deduplicated faults are wrapped in a single system named "OBD".
                    FaultSysBean sysBean = new FaultSysBean("OBD", faultList);
                    faultLists.add(sysBean);

                    Intent intent = new Intent("OBDlocalDiagOverMsg");
                    intent.putExtra("faultList", faultLists);
                    sendBroadcast(intent);
                }

                finishActivity();
                break;

            default:
                break;
            }
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onCancel() {

        }
    };

    public void exit() {
        SuggestedDialog dialog = new SuggestedDialog(this, listener);
        dialog.show();
        dialog.setTitle(getString(R.string.remote_exit_obd_local));
        dialog.setSubmitButton(getString(R.string.confirm), DIALOG_SUBMIT);
        dialog.setCancelButton(getString(R.string.gre_cancel));
        dialog.setCancelBtnVisible(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here, so the activity closes only through the exit dialog's submit.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
