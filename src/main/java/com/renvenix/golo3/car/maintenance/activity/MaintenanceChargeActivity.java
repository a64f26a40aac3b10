/*
 * Collects a labour, parts and other fee from three numeric fields, shows their running sum, and
 * submits them with a remark as a quotation for the repair ids and repair info passed in by the
 * launching intent. A PriceWatcher on each fee field recomputes the total on every edit.
 * Submitting checks that all three fees are filled in, builds a Quotation tagged with the current
 * user id, shows a loading dialog and hands the quotation to the shared RepairLogic. The result
 * comes back later as message type 4 from RepairLogic, which this activity subscribes to in
 * initViews and unsubscribes from in onDestroy.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.RepairInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class MaintenanceChargeActivity extends BaseActivity implements View.OnClickListener, MessageListener {
    RepairLogic repairLogic;
    EditText workPriceEdit;
    EditText itemPriceEdit;
    EditText otherPriceEdit;
    TextView totalPriceView;
    EditText remarkEdit;
    /**
     * Comes from the "ids" extra and is sent unchanged as the quotation id; it is not split or
     * parsed here.
     */
    String repairIds;
    private RepairInfo repairInfo;
    RepairInterface repairInterface;
    int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.maintenance_charge_title, R.layout.activity_maintenance_charge, new int[0]);
        initViews();
        readIntent();
    }

    /**
     * getExtras() is dereferenced directly, so the activity has to be started with a bundle
     * holding "ids" and "type", plus "repairInfo" as a Serializable extra.
     */
    void readIntent() {
        repairInterface = new RepairInterface(this);
        repairIds = getIntent().getExtras().getString("ids");
        type = getIntent().getExtras().getInt("type");
        repairInfo = (RepairInfo) getIntent().getSerializableExtra("repairInfo");
    }

    void initViews() {
        totalPriceView = (TextView) findViewById(R.id.total_price);
        workPriceEdit = (EditText) findViewById(R.id.edt_work_price);
        workPriceEdit.addTextChangedListener(new PriceWatcher());
        itemPriceEdit = (EditText) findViewById(R.id.edt_item_price);
        itemPriceEdit.addTextChangedListener(new PriceWatcher());
        otherPriceEdit = (EditText) findViewById(R.id.edt_other_price);
        otherPriceEdit.addTextChangedListener(new PriceWatcher());
        remarkEdit = (EditText) findViewById(R.id.edt_remark);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        repairLogic = ServiceLocator.get(RepairLogic.class);
        // Subscribes only to message type 4, the same code onMessageReceive handles; the shared
        // RepairLogic holds this reference until onDestroy removes it.
        repairLogic.addListener(this, new int[]{4});
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                submitQuotation();
                break;
        }
    }

    void submitQuotation() {
        String workPrice = workPriceEdit.getText().toString();
        String itemPrice = itemPriceEdit.getText().toString();
        String otherPrice = otherPriceEdit.getText().toString();

        // The three checks run in order and stop at the first empty fee, so only one toast is
        // shown per tap; a zero has to be typed explicitly here, unlike the live total where an
        // empty field counts as zero.
        if (NetworkUtils.isEmpty(workPrice)) {
            Toast.makeText(this, R.string.tech_work_fee_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NetworkUtils.isEmpty(itemPrice)) {
            Toast.makeText(this, R.string.tech_acc_fee_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (NetworkUtils.isEmpty(otherPrice)) {
            Toast.makeText(this, R.string.tech_other_fee_not_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The fees are re-read from the fields and parsed as whole numbers; the quotation carries
        // them back as strings.
        int workFee = Integer.parseInt(workPriceEdit.getText().toString());
        int itemFee = Integer.parseInt(itemPriceEdit.getText().toString());
        int otherFee = Integer.parseInt(otherPriceEdit.getText().toString());
        String remark = remarkEdit.getText().toString();

        Quotation quotation = new Quotation();
        quotation.setId(repairIds);
        quotation.setTime_fee(String.valueOf(workFee));
        quotation.setParts_fee(String.valueOf(itemFee));
        quotation.setOther_fee(String.valueOf(otherFee));
        // The total is recomputed from the parsed fees rather than read from totalPriceView, e.g.
        // 200 + 80 + 20 is sent as "300".
        quotation.setTotal_fee(String.valueOf(workFee + itemFee + otherFee));

        quotation.setMark(remark);
        quotation.setTech_id(ServiceLocator.get(UserLogic.class).getUserId());

        // The dialog stays up until a type 4 message arrives and onMessageReceive dismisses it.
        LoadingDialog.show(this, R.string.string_loading);
        repairLogic.submitQuotation(quotation, repairInfo);
    }

    @Override
    public void onMessageReceive(Object sender, int msgType, Object... args) {
        if (sender instanceof RepairLogic) {
            switch (msgType) {
                case 4:
                    LoadingDialog.dismiss(this);
                    // args[0] is a status string: "suc" closes the screen, "fal" reports failure,
                    // and "exist" carries an Integer error code in args[1]; any other status only
                    // dismisses the dialog.
                    String submitStatus = (String) args[0];
                    if (submitStatus.equals("suc")) {
                        Toast.makeText(this, R.string.submit_success, 100).show();
                        AppManager.getInstance().finishActivity();
                    } else if (submitStatus.equals("fal")) {
                        Toast.makeText(this, R.string.submit_failed, 100).show();
                    } else if (submitStatus.equals("exist")) {
                        int errorCode = (Integer) args[1];
                        // Codes -1, 10081 and 10082 each select their own already-quoted message;
                        // any other code shows nothing.
                        if (errorCode == -1) {
                            Toast.makeText(this, R.string.maintenance_charge_already, 100).show();
                        } else if (errorCode == 10081) {
                            Toast.makeText(this, R.string.maintenance_charge_tech_already, 100).show();
                        } else if (errorCode == 10082) {
                            Toast.makeText(this, R.string.maintenance_charge_seller_already, 100).show();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        repairLogic.removeListener(this);
    }

    /**
     * Each fee field gets its own instance, but every instance ignores which field changed and
     * recomputes the sum from all three, so editing any field refreshes the same total.
     */
    class PriceWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String workStr = workPriceEdit.getText().toString();
            String itemStr = itemPriceEdit.getText().toString();
            String otherStr = otherPriceEdit.getText().toString();

            // Empty fields count as 0, so work "120", item empty and other "30" show 150.
            int work = 0;
            int item = 0;
            int other = 0;
            if (!NetworkUtils.isEmpty(workStr)) {
                work = Integer.parseInt(workPriceEdit.getText().toString());
            }

            if (!NetworkUtils.isEmpty(itemStr)) {
                item = Integer.parseInt(itemPriceEdit.getText().toString());
            }

            if (!NetworkUtils.isEmpty(otherStr)) {
                other = Integer.parseInt(otherPriceEdit.getText().toString());
            }

            totalPriceView.setText((work + item + other) + "");
        }
    }

}
