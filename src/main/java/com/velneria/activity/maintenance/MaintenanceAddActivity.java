/*
 * A form that creates a maintenance record, or edits one passed in the extra "data", and submits
 * it through CarmaintenanceLogic. The project row opens MaintenanceProjectActivity, and its
 * selection comes back in onActivityResult as comma-joined ids and names stored on the record. The
 * date row opens a picker that writes into the date field. addMaintence validates and sends the
 * record; the event 6 reply shows a toast, sets RESULT_OK and closes the screen, and
 * MaintenFragment reloads on that result.
 */
package com.velneria.activity.maintenance;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixAddMaintenBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarMaintenance;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: MaintenanceAddActivity
 * @PackAge com.velneria.activity.maintenance
 * @Description: 保养记录添加/修改
 */
public class MaintenanceAddActivity extends BaseActivity {

    private SixAddMaintenBinding sixAddMaintenBinding;
    private CarmaintenanceLogic mCarmaintenanceLogic;

    /**
     * 保养记录
     */
    private CarMaintenance carMaintenance;
    private String mineCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarmaintenanceLogic = new CarmaintenanceLogic(this);
        // Listens only for event 6, the reply to addAndSetMainen.
        mCarmaintenanceLogic.addListener(this, 6);
        sixAddMaintenBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_add_mainten, null, false);
        initView(com.renvenix.golo3.R.drawable.six_back, com.renvenix.golo3.R.string.maintenance_mileage_add, sixAddMaintenBinding.getRoot());
        // Without the extra this is add mode: a new record dated today, formatted with Locale.US
        // so the text does not depend on the device locale.
        Object data = getIntent().getSerializableExtra("data");
        if (data == null) {
            carMaintenance = new CarMaintenance();
            carMaintenance.setDate(new java.text.SimpleDateFormat(DateUtil.DATE_FORMAT, java.util.Locale.US).format(System.currentTimeMillis()));
        } else {
            carMaintenance = (CarMaintenance) data;
            // Edit mode keeps the passed record, including its id, and switches the title.
            resetTitleMiddleMenu(com.renvenix.golo3.R.string.maintenance_mileage_edit);
        }

        sixAddMaintenBinding.setMaintences(carMaintenance);
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        mineCarId = vehicleLogic.getCurrentCarCord().getMine_car_id();
        sixAddMaintenBinding.project.setOnClickListener(this);
        sixAddMaintenBinding.dateLayout.setOnClickListener(this);
        sixAddMaintenBinding.submit.setOnClickListener(this);
    }

    TimePickerView pvTime;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renvenix.golo3.R.id.date_layout:
                showDateDiag();
                break;
            case com.renvenix.golo3.R.id.project:
                Intent intent = new Intent(this, MaintenanceProjectActivity.class);
                // Existing item ids are split on commas and passed as an ArrayList extra; a record
                // with no ids sends no extra.
                if (null != carMaintenance.getItemids()) {
                    String[] arr = carMaintenance.getItemids().split(",");
                    intent.putExtra("data", (Serializable) new ArrayList<String>(Arrays.asList(arr)));
                }
                startActivityForResult(intent, 1000);
                break;

            case com.renvenix.golo3.R.id.submit:
                addMaintence();
                break;
        }
    }


    /**
     * Any CarmaintenanceLogic message closes the progress dialog. For event 6, obj[0] is the
     * return code and obj[1] an id: an empty id selects the "add" wording and a non-empty id the
     * "edit" wording. RESULT_OK is set in both the success and failure cases before closing.
     */
    @Override
    public void onMessageReceive(Object source, int what, Object... obj) {
        super.onMessageReceive(source, what, obj);
        if (source instanceof CarmaintenanceLogic) {
            dismissProgressDialog();
            if (what == 6) {
                String retcode = (String) obj[0];
                String id = (String) obj[1];
                if (retcode.equals("0")) {
                    if (StringUtils.isEmpty(id)) {
                        showToast("添加成功");
                    } else {
                        showToast("修改成功");
                    }
                } else {
                    if (StringUtils.isEmpty(id)) {
                        showToast("添加失败");
                    } else {
                        showToast("修改失败");
                    }
                }
                setResult(RESULT_OK);
                finishActivity();
            }

        }
    }


    /**
     * 选择保养日期
     */
    public void showDateDiag() {
        // 时间选择器
        if (pvTime == null) {
            // The picker is created once and reused on later calls. Its range is 2000 to 2030, it
            // starts at today and it does not wrap around.
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            pvTime.setRange(2000, 2030);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(false);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // Only the date field's text changes here; addMaintence reads that text at
                    // submit time.
                    sixAddMaintenBinding.date.setText(new java.text.SimpleDateFormat(DateUtil.DATE_FORMAT, java.util.Locale.US).format(date));
                }
            });
        }
        pvTime.show();

    }


    /**
     * 添加保养
     */
    public void addMaintence() {

        // Mileage and at least one selected item are required, while price may be empty. The
        // record's id is passed along with the form values.
        String mMainMileage = sixAddMaintenBinding.totalMile.getText().toString();//总里程数
        String mPrice = sixAddMaintenBinding.price.getText().toString();//费用

        if (StringUtils.isEmpty(mMainMileage)) {
            showToast("请输入保养里程");
            return;
        }
        if (StringUtils.isEmpty(carMaintenance.getItemids())) {
            showToast("请选择保养项目");
            return;
        }
        // Cancelling the progress dialog cancels the pending request.
        showProgressDialog(R.string.loading, new Runnable() {
            @Override
            public void run() {
                mCarmaintenanceLogic.cannelRequest();
            }
        });
        mCarmaintenanceLogic.addAndSetMainen(carMaintenance.getItemids(), mineCarId, carMaintenance.getId(), sixAddMaintenBinding.date.getText().toString(), sixAddMaintenBinding.totalMile.getText().toString(), sixAddMaintenBinding.price.getText().toString());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Ids and names are each joined with commas. For example, items with ids 3 and 7 give
            // "3,7," before the trailing comma is removed, leaving "3,7".
            List<MaintenanceCyle.SublistBean> seleteItem = (List<MaintenanceCyle.SublistBean>) data.getSerializableExtra("seleteItem");

            String id = "";
            String name = "";
            for (MaintenanceCyle.SublistBean sublistBean : seleteItem) {
                id = id + sublistBean.getId() + ",";
                name = name + sublistBean.getItem_name() + ",";
            }

            // An empty selection leaves both strings empty, and addMaintence then rejects the
            // form.
            if (id.length() > 0) {
                id = id.substring(0, id.length() - 1);
            }

            if (name.length() > 0) {
                name = name.substring(0, name.length() - 1);
            }
            carMaintenance.setItemids(id);
            carMaintenance.setItems(name);
            sixAddMaintenBinding.maintenanceItem.setText(name);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes so that late replies do not reach the finished activity.
        mCarmaintenanceLogic.removeListener(this);
    }
}
