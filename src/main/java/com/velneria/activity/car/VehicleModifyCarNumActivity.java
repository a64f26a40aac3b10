/*
 * Edits a vehicle's plate number, which is split into a region prefix shown in a text view and the
 * rest typed into an edit field. The car comes from the "car_cord" intent extra, or else from
 * VehicleLogic's current car; with neither, the screen closes at once. Tapping the prefix opens
 * CarPlateActivity, whose result replaces the prefix and swaps the allowed input characters.
 * submit validates the combined plate and sends an update through VehicleLogic, and a success code
 * in onMessageReceive closes the screen.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixModifyCarnumBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;
import com.velneria.utils.InputKey;

import java.util.Map;

/**
 * 修改车牌号
 */
public class VehicleModifyCarNumActivity extends BaseActivity {
    /**
     * Request code for the prefix picker, checked in onActivityResult.
     */
    private static final int REQUEST_PLATE = 101;

    private VehicleLogic vehicleLogic;
    private CarCord carCord;
    SixModifyCarnumBinding sixModifyCarnumBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if(getIntent() != null && getIntent().hasExtra("car_cord")){
             carCord = (CarCord) getIntent().getSerializableExtra("car_cord");
        }else{
             carCord = vehicleLogic.getCurrentCarCord();
        }

        // Returns before the layout is inflated and the listener registered, so none of the views
        // below exist in this case.
        if(carCord == null){
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }

        sixModifyCarnumBinding = DataBindingUtil.inflate(inflater, R.layout.six_modify_carnum, null, false);
        initView(R.drawable.six_back, R.string.modify_car_num_info, sixModifyCarnumBinding.getRoot(), new int[0]);
        vehicleLogic.addListener(this, VehicleLogic.UPDATE_CAR_INFO);
        sixModifyCarnumBinding.btnAddCar.setOnClickListener(this);
        sixModifyCarnumBinding.txtCarPlate.setOnClickListener(this);
        // AllCapTransformationMethod only changes how the text is displayed, so submit still calls
        // toUpperCase to send what the user saw.
        sixModifyCarnumBinding.etCarPalte.setTransformationMethod(new AllCapTransformationMethod());
        // A "粤Z" prefix allows the validChars2 set; any other prefix allows validChars.
        // onActivityResult applies the same rule when the prefix changes.
        sixModifyCarnumBinding.etCarPalte.setKeyListener(new InputKey("粤Z".equals(carCord.getPlateDetail()[0]) ? InputKey.validChars2 : InputKey.validChars));
        String[] platestr = carCord.getPlateDetail();
        sixModifyCarnumBinding.txtCarPlate.setText(platestr[0]);
        sixModifyCarnumBinding.etCarPalte.setText(platestr[1]);
        // getPlateDetail supplies [prefix, remainder]; the cursor is placed after the remainder so
        // typing continues at the end.
        sixModifyCarnumBinding.etCarPalte.setSelection(platestr[1].length());
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        super.onMessageReceive(sender, what, args);
        if (sender instanceof VehicleLogic) {
            dismissProgressDialog();
            // args[0] is cast to String before parsing. Only code 0 closes the screen; on any
            // other code just the progress dialog is dismissed, and the user stays to retry.
            int code = Integer.parseInt((String) args[0]);
            switch (what) {
                case VehicleLogic.UPDATE_CAR_INFO:
                    if (code == 0) {
                        finishActivity();
                        showToast("修改成功");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_car:
                submit();
                break;
            case R.id.txt_car_plate:
                showActivityForResult(CarPlateActivity.class, REQUEST_PLATE);
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty prefix, empty remainder, a
     * plate VehicleLogic already reports via hasCurPlateNum, and a plate equal to the car's
     * current one. With prefix "A" and remainder "b12", carNo is "AB12".
     */
    private void submit() {
        String car_plate_header = sixModifyCarnumBinding.txtCarPlate.getText().toString();

        if (StringUtils.isEmpty(car_plate_header)) {
            showToast((R.string.please_select_car_region));
            return;
        }
        String car_plate_end = sixModifyCarnumBinding.etCarPalte.getText().toString().toUpperCase();
        if (StringUtils.isEmpty(car_plate_end)) {
            showToast(R.string.car_pl_plate);
            return;
        }
        String carNo = car_plate_header + car_plate_end;
        if (vehicleLogic.hasCurPlateNum(carNo)) {
            showToast(R.string.car_the_same);
            return;
        }
        if (carNo.equals(carCord.getMine_car_plate_num())){
            showToast(R.string.car_no_update);
            return;
        }
        // The dialog is shown before the request is sent, and its Runnable cancels the request
        // through cannelRequest.
        showProgressDialog(R.string.string_sending, new Runnable() {
            @Override
            public void run() {
                vehicleLogic.cannelRequest();
            }
        });
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_plate_num", carNo);
        params.put("mine_car_id", carCord.getMine_car_id());
        vehicleLogic.updateCurrentCar(params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, such as when the picker returns without setting a result, are
        // ignored.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PLATE && data.hasExtra("data")) {
            String car_plate_header = data.getStringExtra("data");
            // Swaps the key listener before setting the prefix, so later typing follows the new
            // region's character set. Text already entered is not rechecked.
            if (car_plate_header.equals("粤Z")) {
                sixModifyCarnumBinding.etCarPalte.setKeyListener(new InputKey(InputKey.validChars2));
            } else {
                sixModifyCarnumBinding.etCarPalte.setKeyListener(new InputKey(InputKey.validChars));
            }
            sixModifyCarnumBinding.txtCarPlate.setText(car_plate_header);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleLogic.removeListener(this);
    }
}
