/*
 * Shows the details of one of the user's vehicles and lets the user act on it. A WithCarWindow car
 * picker in the title bar delivers the selected CarCord through selectCarCallBack, and refreshData
 * copies its fields into a list of BaseView rows built once in initViews. Row clicks are
 * dispatched by the integer ids below, and several go through VehicleUtils.hasSerial first.
 * Set-default and delete requests go to the shared VehicleLogic, and the activity learns their
 * outcome through onMessageReceive. That route works only while the listener registered in
 * onCreate is still in place; onDestroy removes it.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.databinding.SixVehicleInfoLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleInfoActivity extends BaseActivity {

    /**
     * Row ids for the BaseView list, from 1000 to 1012. The same constants tag the rows in
     * initViews, look them up in refreshData and pick the branch in the click switch, so each one
     * must stay distinct.
     */
    private static final int plate_num = 1000;// 车牌号
    private static final int vin = 1001;// vin
    private static final int brand = 1002;// 品牌
    private static final int model = 1003;// 车型
    private static final int engine_type = 1004;// 动力类型
    private static final int year = 1005;// 年份类型
    private static final int displacemen = 1006;// 排量
    private static final int gear_box = 1007;// 变速箱
    private static final int config = 1008;// 配置档案
    private static final int box = 1009;// golo盒子
    private static final int notify_setting = 1010;// 提醒设置
    private static final int sms_setting = 1011;// 短信设置
    private static final int hot_event = 1012;// 爆发事件

    /**
     * Rows in display order. refreshData finds rows by id, not by position, so reordering them
     * changes only the layout.
     */
    List<BaseView> baseViews;
    SixVehicleInfoLayoutBinding vehicleInfoLayoutBinding;
    WithCarWindow carWindow;
    private VehicleLogic vehicleLogic;
    /**
     * Car currently shown. It stays null until the picker first calls selectCarCallBack, and the
     * click handlers, onClick and the delete dialog all read it.
     */
    private CarCord mCarCord;
    /**
     * Brand text of the current car. It is reused as the content of the config row and as the
     * brand query parameter of the hot-event page URL.
     */
    private String brandName; //请求车型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes only to the delete and set-default results; onMessageReceive handles those
        // two codes and no others.
        vehicleLogic.addListener(this, VehicleLogic.DELETE_CAR, VehicleLogic.SET_DEFAULT_CAR);
        initViews();
    }

    private void initViews() {

        // The layout is inflated detached (null parent, no attach), and initView receives its root
        // below.
        vehicleInfoLayoutBinding = DataBindingUtil.inflate(
                inflater, R.layout.six_vehicle_info_layout, null, false);
        baseViews = new ArrayList<>();
        baseViews.add(new BaseView(this).id(plate_num).title(R.string.vehicle_card));
        baseViews.add(new BaseView(this).id(vin).title(R.string.violation_car_vin).goneGuide());
        // Rows given intervalColor and intervalHeight (brand, config, notify_setting, hot_event)
        // start a new visual group. The rows from vin to gear_box call goneGuide and have no case
        // in the click switch, so clicking them does nothing.
        baseViews.add(new BaseView(this).id(brand).title(R.string.car_vehicle_brand).goneGuide().intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).id(model).title(R.string.vehicle_model).goneGuide());
        baseViews.add(new BaseView(this).id(engine_type).title(R.string.power_type).goneGuide());
        baseViews.add(new BaseView(this).id(year).title(R.string.seller_car_year).goneGuide());
        baseViews.add(new BaseView(this).id(displacemen).title(R.string.car_displacemen).goneGuide());
        baseViews.add(new BaseView(this).id(gear_box).title(R.string.car_gear_box).goneGuide());
        baseViews.add(new BaseView(this).id(config).title(R.string.vehicle_config_file).
                intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).id(box).title(R.string.car_golo_box));
        baseViews.add(new BaseView(this).id(notify_setting).title(R.string.car_notify_setting).
                intervalColor(intervalColor).intervalHeight(intervalHeight));
        baseViews.add(new BaseView(this).id(sms_setting).title(R.string.sms_notify_setting));
        baseViews.add(new BaseView(this).id(hot_event).title(R.string.hot_event).
                intervalColor(intervalColor).intervalHeight(intervalHeight));

        BaseViewUtils.addItems(this, baseViews, vehicleInfoLayoutBinding.items, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                switch (baseView.getId()) {
                    // The plate opens the edit screen only when isEdit4Serial is true; otherwise a
                    // toast says the plate can't be changed.
                    case plate_num://是否可编辑
                        if (mCarCord.isEdit4Serial())
                            showActivity(VehicleModifyCarNumActivity.class);
                        else
                            showToast("此序列号车牌号不可更改");
                        break;
                    case notify_setting://车辆提醒设置
                        // Screens for notification, SMS and config settings are wrapped in
                        // Runnables and handed to VehicleUtils.hasSerial rather than opened
                        // directly.
                        VehicleUtils.hasSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                showActivity(VehicleNotifySettingActivity.class);
                            }
                        });
                        break;
                    case box:
                        // An empty serial number sends the user to activation; a non-empty one
                        // opens connector management. refreshData draws the box row label from the
                        // same test.
                        if (StringUtils.isEmpty(mCarCord.getSerial_no())) {
                            showActivity(ConnectorActivateActivity.class);
                        } else {
                            showActivity(ConnectorManagerActivity.class);
                        }
                        break;
                    case sms_setting:
                        VehicleUtils.hasSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                // SMS settings also need a bound mobile number. Without one, a
                                // dialog offers to open ChangePhoneNumber instead of the settings
                                // screen.
                                if (StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().mobile)) {
                                    new MaterialDialog.Builder(VehicleInfoActivity.this)
                                            .content("抱歉,车辆短信提醒设置功能需要绑定手机号码")
                                            .negativeText(R.string.Cancel)
                                            .positiveText(R.string.bind_phone)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                    materialDialog.dismiss();
                                                    showActivity(ChangePhoneNumber.class);
                                                }
                                            }).show();
                                } else {
                                    showActivity(VehicleSmsNotifySettingActivity.class);
                                }
                            }
                        });
                        break;
                    case config:
                        VehicleUtils.hasSerial(VehicleInfoActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                showActivity(CarConfigActivity.class);
                            }
                        });
                        break;
                    case hot_event:
                        Intent intent1 = new Intent(context, MalfunctionWebViewActivity.class);
                        WebViewEntity webViewEntity = new WebViewEntity();
                        webViewEntity.setTitle(getString(R.string.hot_event));
                        // The base address is chosen by ApplicationConfig.isOfficial(), and the
                        // current brandName is appended as the brand parameter. brandName is the
                        // empty string if the car has no brand text set.
                        String url = (ApplicationConfig.isOfficial()
                                ? "http://app.example/application/?action=push_system.hot_case"
                                : "http://app-test.example:8008/application/?action=push_system.hot_case") + "&brand="
                                + brandName;
                        webViewEntity.setUrl(Utils.staticsSkipUrl(url));
                        intent1.putExtra("entity", webViewEntity);
                        context.startActivity(intent1);
                        break;
                }

            }
        });

        // The car picker's view takes the title slot, and it is kept in carWindow so onDestroy can
        // release it. The single right-side icon is the add drawable.
        initView(R.drawable.six_back, (carWindow = new WithCarWindow(this, selectCarCallBack)).getCarView(), vehicleInfoLayoutBinding.getRoot(), new int[]{R.drawable.six_add});

        vehicleInfoLayoutBinding.txtDefaultCar.setOnClickListener(this);
        vehicleInfoLayoutBinding.txtDeleteCar.setOnClickListener(this);
    }

    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
        // Id 0 matches the only right icon passed to initView, the add button, so it opens
        // VehicleAddActivity.
        if (id == 0) {
            showActivity(VehicleAddActivity.class);
        }
    }

    /**
     * The picker reports the chosen car here. A null car closes the screen, for example when no
     * car is left to show; any other car repaints every row.
     */
    WithCarWindow.SelectCarCallBack selectCarCallBack = new WithCarWindow.SelectCarCallBack() {

        @Override
        public void selectCar(CarCord carCord, boolean success, int index, int count) {
            mCarCord = carCord;
            if (mCarCord == null) {
                finishActivity();
            } else {
                refreshData(mCarCord);
            }
        }
    };

    /**
     * Refills every row from the given car and sets the visibility of the default and delete
     * buttons. It is called again on each car selection, so every field is overwritten each time.
     */
    private void refreshData(CarCord mCarCord) {
        // Cleared before showBrand is read, so a stale brand from the previously shown car is
        // never kept.
        brandName = "";
        // The plate is shown in upper case, so a stored value like "ab123" is displayed as
        // "AB123".
        BaseViewUtils.getBaseView(baseViews, plate_num).content(mCarCord.getMine_car_plate_num().toUpperCase());//车牌
        BaseViewUtils.getBaseView(baseViews, vin).content(mCarCord.getCar_brand_vin());//vin
        brandName = mCarCord.showBrand();
        BaseViewUtils.getBaseView(baseViews, brand).content(brandName);//品牌
        BaseViewUtils.getBaseView(baseViews, engine_type).content(mCarCord.showEngineType());//动力类型
        BaseViewUtils.getBaseView(baseViews, model).content(mCarCord.getCar_type_id());//车型
        BaseViewUtils.getBaseView(baseViews, year).content(mCarCord.getCar_producing_year());//生产年份
        BaseViewUtils.getBaseView(baseViews, displacemen).content(mCarCord.getCar_displacement());//排量
        BaseViewUtils.getBaseView(baseViews, gear_box).content(mCarCord.showGearBoxType());//变速箱
        String serialNo = mCarCord.getSerial_no();
        //当前车辆是否有序列号,以此来改变配置档案的显示
        BaseView configView = BaseViewUtils.getBaseView(baseViews, config);
        // The config row shows the brand only when the car has a serial number; otherwise it is
        // blank.
        if (StringUtils.isEmpty(serialNo)) {
            configView.content("");
        } else {
            configView.content(brandName);
        }
        //显示序列号
        BaseView boxView = BaseViewUtils.getBaseView(baseViews, box);
        // Without a serial the box row shows a green prompt to activate; with one it shows the
        // serial in normal content colour.
        if (StringUtils.isEmpty(serialNo)) {
            boxView.contentColor(R.color.six_green_normal).content(R.string.activated_immediately);
        } else {
            boxView.contentColor(R.color.six_content).content(serialNo);
        }

        //删除或设置默认
        if (mCarCord.isEdit4Serial()) {
            if ("1".equals(mCarCord.getIs_default())) {//默认车
                vehicleInfoLayoutBinding.txtDefaultCar.setClickable(false);
                vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
            } else {
                vehicleInfoLayoutBinding.txtDefaultCar.setClickable(true);
                vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.VISIBLE);
            }
            vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.VISIBLE);
        } else {
            vehicleInfoLayoutBinding.txtDefaultCar.setVisibility(View.GONE);
            vehicleInfoLayoutBinding.txtDeleteCar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //设置默认车
            case R.id.txt_default_car:
                // Guards against resending for a car that is already the default, even though
                // refreshData hides the button in that case.
                if("1".equals(mCarCord.getIs_default())){
                    return;
                }
                Map<String, String> params = new ArrayMap<>();
                params.put("mine_car_id", mCarCord.getMine_car_id());
                vehicleLogic.setDefaultCar(params);
                // The Runnable given to the progress dialog calls cannelRequest on the shared
                // logic, and the dialog is dismissed again in onMessageReceive.
                showProgressDialog(R.string.string_sending, new Runnable() {
                    @Override
                    public void run() {
                        vehicleLogic.cannelRequest();
                    }
                });
                break;
            //删除车
            case R.id.txt_delete_car:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Asks for confirmation, then sends the delete request keyed by mine_car_id and shows the same
     * cancellable progress dialog as set-default.
     */
    private void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.car_del_ok)
                .content(R.string.delete_car_note)
                .negativeText(R.string.Cancel)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        Map<String, String> params = new ArrayMap<>();
                        params.put("mine_car_id", mCarCord.getMine_car_id());
                        vehicleLogic.deleteCarArchive(params);
                        showProgressDialog(R.string.string_sending, new Runnable() {
                            @Override
                            public void run() {
                                vehicleLogic.cannelRequest();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        // Results arrive with args[0] as a status whose string parses to 0 on success. On failure
        // args[1] carries a server message, and the generic failure string is used when that
        // message is empty. For example, args ("0") gives the success toast, and args ("1", "")
        // gives car_del_fail or car_set_fail.
        if (sender instanceof VehicleLogic) {
            switch (what) {
                case VehicleLogic.DELETE_CAR://删除车
                    dismissProgressDialog();
                    if (Integer.parseInt(args[0].toString()) == 0) {
                        showToast(R.string.car_del_suc);
                    } else {
                        String errorMsg = args[1].toString();
                        if (StringUtils.isEmpty(errorMsg)) {
                            showToast(R.string.car_del_fail);
                        } else {
                            showToast(errorMsg);
                        }
                    }
                    break;
                case VehicleLogic.SET_DEFAULT_CAR:
                    dismissProgressDialog();
                    if (Integer.parseInt(args[0].toString()) == 0) {
                        showToast(R.string.car_set_suc);
                    } else {
                        String errorMsg = args[1].toString();
                        if (StringUtils.isEmpty(errorMsg)) {
                            showToast(R.string.car_set_fail);
                        } else {
                            showToast(errorMsg);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the car picker and unregisters from VehicleLogic, so the shared singleton no
        // longer calls back into this finished activity.
        carWindow.onDestory();
        vehicleLogic.removeListener(this);
    }
}
