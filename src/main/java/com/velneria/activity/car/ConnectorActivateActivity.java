/*
 * Activates a connector for one car. The car comes from the "car_cord" extra or from
 * VehicleLogic's current car, and its plate and logo are shown. Tapping activate validates the
 * serial number and password, then posts them with the car id, optional auto code and token. The
 * result arrives as event 51 in onMessageReceive. On success it passes the typed serial number to
 * notiAPKdownConfigFile and closes; otherwise it shows a toast chosen by status code.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 绑定解析包激活界面
 *
 */
public class ConnectorActivateActivity extends BaseActivity {

    /**
     * Set once in onCreate; if no car is found the activity finishes before building views, so
     * later methods can use it.
     */
    private CarCord carCord; //当前车辆
    private SixConnectoractivateLayoutBinding activateLayoutBinding;
    private VehicleLogic vehicleLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        //先判断当前车辆是否存在
        if (getIntent() != null && getIntent().hasExtra("car_cord")) {
            carCord = (CarCord) getIntent().getSerializableExtra("car_cord");
        } else {
            carCord = vehicleLogic.getCurrentCarCord();
        }
        if (carCord == null) {
            showToast(R.string.getcarfailed);
            finishActivity();
            return;
        }
        // Registered only after a car is found; 51 is the event code onMessageReceive checks for
        // the activation result.
        vehicleLogic.addListener(this, 51);
        initViews();
    }

    private void initViews() {
        activateLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_connectoractivate_layout, null, false);
        initView(cn.udesk.R.drawable.six_back, R.string.buy_box, activateLayoutBinding.getRoot());
        if (carCord != null) {
            if (!StringUtils.isEmpty(carCord.getMine_car_plate_num())) {
                activateLayoutBinding.txtBrand.setText(carCord.getMine_car_plate_num());
            }
            ImageLoader.getInstance().loadImg(carCord.getLogo_url(), activateLayoutBinding.imgCarLogo,
                    cn.udesk.R.drawable.default_car_logo, cn.udesk.R.drawable.default_car_logo, context);
        }
        activateLayoutBinding.txtActivate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txtActivate) {
            activateConnector();
        }
    }

    @Override
    public void onMessageReceive(Object source, int what, Object... arg) {
        super.onMessageReceive(source, what, arg);
        if (source instanceof VehicleLogic) {
            dismissProgressDialog();
            // Every VehicleLogic event closes the progress dialog and parses arg[0] as a number
            // before what is checked.
            int status = Integer.parseInt((String) arg[0]);
            if (what == 51) {
                if (status == 0) {
                    showToast(R.string.activate_success);
                    // The serial number is read from the field again at response time, so the text
                    // on screen is what gets passed on.
                    String serial_no = activateLayoutBinding.etSerialNo.getText().toString();
                    vehicleLogic.notiAPKdownConfigFile(serial_no);
                    //绑定或激活完后需要发送请求获取 serial_no的具体配置信息
                    finishActivity();
                } else if (status == 651) {
                    showToast(R.string.connector_already_actiivated);
                } else if (status == 605) {
                    showToast(R.string.connector_activate_failed);
                } else if (status == 606) {
                    showToast(R.string.connector_version_error);
                } else if (status == 383 || status == 655) {
                    showToast(R.string.password_error);
                } else if (status == 658) {
                    showToast(R.string.connector_no_exist);
                } else if (status == 659) {
                    showToast(R.string.connector_already_activated_by_other);
                } else {
                    showToast("激活失败, code = " + status);
                }
            }
        }
    }

    private void activateConnector() {
        String serial_no = activateLayoutBinding.etSerialNo.getText().toString();
        String serial_pwd = activateLayoutBinding.etSerialPwd.getText().toString();

        boolean flg = checkInput(serial_no, serial_pwd);
        if (!flg) {
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", serial_no);
        params.put("password", serial_pwd);
        // The car id comes from the car chosen in onCreate, tying the connector to that vehicle.
        params.put("mine_car_id", carCord.getMine_car_id());
        // softName is sent only when the car has an auto code, URL-encoded as UTF-8; if encoding
        // fails the key is simply left out.
        if (!StringUtils.isEmpty(carCord.getAuto_code())) {
            try {
                params.put("softName", URLEncoder.encode(carCord.getAuto_code(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.put("token", ApplicationConfig.getToken());
        // The request is sent before the dialog appears, and cancelling the dialog calls
        // cannelRequest on the logic.
        vehicleLogic.activateConnector(params);
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                vehicleLogic.cannelRequest();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleLogic.removeListener(this);
    }

    /**
     * 检查用户的数据
     *
     * @param serial_no   串号
     * @param serial_pwd, 密码
     */
    private boolean checkInput(String serial_no, String serial_pwd) {
        // Checks run in order and the first failure shows its toast and stops: blank serial, blank
        // password, serial not exactly 12 digits, password not exactly 8 digits; an 11-digit
        // serial passes the blank check but fails the length check.
        if (serial_no.trim().equals("")) {
            showToast(R.string.connector_serialNo_input_hint);
            return false;
        }

        if (serial_pwd.trim().equals("")) {
            showToast(R.string.connector_password_input_hint);
            return false;
        }

        // The blank checks trim but these do not, so a serial with surrounding spaces fails here
        // as non-digits.
        if (!serial_no.matches("^\\d+$") || serial_no.length() != 12) {
            showToast(R.string.connector_serialNo_input_error_hint);
            return false;
        }

        if (!serial_pwd.matches("^\\d+$") || serial_pwd.length() != 8) {
            showToast(R.string.connector_password_input_error_hint);
            return false;
        }

        return true;
    }
}
