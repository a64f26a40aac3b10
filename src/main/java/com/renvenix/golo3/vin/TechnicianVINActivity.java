/*
 * Looks up a VIN typed by a technician, prefilled from the "vincode" extra, when the title confirm
 * button is pressed. The radio group picks one of two modes. The query callback settles on one
 * VINInfo: directly when there is a single match, or through a RadioDialog when there are several.
 * showVinInfo then either opens the details screen or asks for one more value in a VINDialog and
 * sends a second, maintenance query with it. Each network call is wrapped in the shared
 * GoloProgressDialog, and a null result shows the returned message as a toast.
 */
package com.renvenix.golo3.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.vin.VINInterface;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.GoloProgressDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: TechnicianVINActivity.java
 * @Package com.renvenix.golo3.vin
 * @Description: (技师端)车辆vin码查询
 */
public class TechnicianVINActivity extends BaseActivity implements
        android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    EditText edt_vin;
    RadioButton check1;
    RadioButton check2;
    RadioGroup rdg;
    ImageView ivExample1;
    ImageView ivExample2;
    private String vinCode;

    VINInterface vinInterface;
    private String totalmile;
    /*
     * (non-Javadoc)
     *
     * @see
     * com.renvenix.golo3.control.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefill values come from the starting intent, and either extra may be missing.
        if(getIntent()!=null){
            vinCode = getIntent().getStringExtra("vincode");
            totalmile = getIntent().getStringExtra("seller_total_mile");
        }
        initView(R.string.car_vin, R.layout.activity_technician_vin,
                new int[] { R.drawable.titlebar_sure_icon });
        vinInterface = new VINInterface(this);
        initUI();
    }

    void initUI() {
        edt_vin = (EditText) findViewById(R.id.edt_vin);
        check1 = (RadioButton) findViewById(R.id.rdbtn_vin);
        // VIN mode is selected at start. rightClick reads check1's state to choose the query type,
        // and the example image follows the group's checked id.
        check1.setChecked(true);
        check2 = (RadioButton) findViewById(R.id.rdbtn_mainten);
        rdg = (RadioGroup) findViewById(R.id.rdg);
        rdg.setOnCheckedChangeListener(this);
        ivExample1 = (ImageView) findViewById(R.id.vin_example1);
        ivExample2 = (ImageView) findViewById(R.id.vin_example2);
        edt_vin.setText(vinCode);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.renvenix.golo3.control.BaseActivity#rightClick(int)
     */
    @Override
    protected void rightClick(int menuId) {
        // Type 1 leads to the VIN details screen and type 2 to the maintenance flow; showVinInfo
        // branches on these same two numbers.
        if (check1.isChecked()) {
            queryVinInfo(1);
        } else {
            queryVinInfo(2);
        }
    }

    void queryVinInfo(final int type) {
        // 输入VIN码
        final String vin = edt_vin.getText().toString();
        // Only an exactly empty string is rejected here; any other text, including spaces, is sent
        // as typed.
        if ("".equals(vin)) {
            Toast.makeText(this, R.string.car_pl_vin, Toast.LENGTH_SHORT).show();
            return;
        }
        // 查询VIN详细信息
        Map<String, String> params = new HashMap<String, String>();
        params.put("vin", vin);
        // The progress dialog is dismissed first thing in the callback, before any branch, so it
        // closes on success and on failure.
        GoloProgressDialog.showProgressDialog(this, R.string.string_loading,
                null);
        vinInterface.queryVIN(params,
                new BaseInterface.HttpResponseEntityCallBack<List<VINInfo>>() {

                    @Override
                    public void onResponse(int errorCode, String M,
                                           final List<VINInfo> list) {
                        GoloProgressDialog.dismissProgressDialog();
                        if (list != null) {
                            // With several matches, each item is getCJ and getXSMC joined by a
                            // space, in list order, so the picked position indexes straight back
                            // into list.
                            if (list.size() > 1) {
                                // 选择dialog
                                String[] items = new String[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    items[i] = list.get(i).getCJ() + " "
                                            + list.get(i).getXSMC();
                                }
                                RadioDialog dialog = new RadioDialog(TechnicianVINActivity.this);
                                // show() comes before setArray because RadioDialog builds its
                                // adapter during onCreate, which the first show triggers.
                                dialog.show();
                                dialog.setArray(items);
                                dialog.setListener(new RadioDialog.RadioDialogItemCheckListener() {
                                    @Override
                                    public void onItemCheck(int position) {
                                        VINInfo info = list.get(position);
                                        showVinInfo(type, info, vin);
                                    }
                                });
                            } else {
                                // vin详细信息页面
                                VINInfo info = list.get(0);
                                // A single match skips the chooser and goes straight on with the
                                // same type and VIN.
                                showVinInfo(type, info, vin);
                            }
                        } else {
                            // A null list means the query returned no data, and M carries the
                            // message to show.
                            Toast.makeText(TechnicianVINActivity.this, M,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    void showVinInfo(final int type, VINInfo info, final String vin) {
        // Any type other than 1 or 2 does nothing.
        if (type == 1) {
            // vin详细页面
            Intent intent = new Intent(this, TechnicianVINDetailsActivity.class);
            intent.putExtra("vin", vin);
            // The details screen reads this back with getSerializableExtra under the same
            // "vinInfo" key, next to the "vin" string.
            intent.putExtra("vinInfo", info);
            startActivity(intent);
        } else if (type == 2) {
            // 查询VIN维护件信息
            final VINDialog dialog = new VINDialog(TechnicianVINActivity.this);
            dialog.show();
            // The dialog is shown first, then filled with the chosen match's fields. Outside
            // touches do not close it, so only its buttons dismiss it.
            dialog.setDialogButtonCancelVisible(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setXSMC(info.getXSMC());
            dialog.setCJ(info.getCJ());
            dialog.setCX(info.getCX());
            dialog.setNK(info.getNK());
            dialog.setListener(new VINDialog.VINDialogClickListener() {

                @Override
                public void onBtnClick(int btnId) {

                    switch (btnId) {
                        case R.id.btn_ok:
                            String gls = dialog.getGLS();
                            // An empty value keeps the dialog open with a hint toast instead of
                            // sending the query.
                            if ("".equals(gls)) {
                                Toast.makeText(TechnicianVINActivity.this,
                                        R.string.tech_vin_input_tip,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // 查询保养信息
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("vin", vin);
                            params.put("gls", gls);
                            GoloProgressDialog.showProgressDialog(
                                    TechnicianVINActivity.this,
                                    R.string.string_loading, null);
                            vinInterface
                                    .queryMaintenance(
                                            params,
                                            new BaseInterface.HttpResponseEntityCallBack<List<VINPTInfo>>() {

                                                @Override
                                                public void onResponse(
                                                        int errorCode, String M,
                                                        List<VINPTInfo> result) {
                                                    GoloProgressDialog
                                                            .dismissProgressDialog();
                                                    // A null result closes the loading dialog and shows
                                                    // the server message M.
                                                    if (result != null) {
                                                        Intent intent = new Intent(
                                                                TechnicianVINActivity.this,
                                                                TechnicianVINMaintenanceActivity.class);
                                                        intent.putExtra("vin", vin);
                                                        // The result list is passed as Serializable
                                                        // alongside the VIN to the maintenance screen.
                                                        intent.putExtra("vinptInfos",
                                                                (Serializable) result);
                                                        startActivity(intent);
                                                    } else {
                                                        Toast.makeText(TechnicianVINActivity.this, M,
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                            // The VINDialog closes right after the request is sent, without
                            // waiting for the reply; the loading dialog covers the wait.
                            dialog.dismiss();
                            break;
                        case R.id.btn_cancel:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged
     * (android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the example image for the checked mode stays visible, and the other is set to GONE
        // so it takes no space.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rdbtn_vin:
                ivExample1.setVisibility(View.VISIBLE);
                ivExample2.setVisibility(View.GONE);
                break;
            case R.id.rdbtn_mainten:
                ivExample1.setVisibility(View.GONE);
                ivExample2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
