/*
 * Shows the settings screen for the user's current car and sends each row tap to the matching
 * sub-screen. onCreate registers for VehicleLogic events and for EventNotifier event 5, binds the
 * row views, and then calls refreshCarInfo. refreshCarInfo fills the views from VehicleLogic's
 * current car, hides owner-only rows for shared cars, and starts the box-version and
 * config-version queries when the car has a serial number. It runs again on every resume and after
 * a car is picked in the title window. onClick checks login, and for most rows business binding,
 * before opening a screen; results return through onActivityResult, which sends a partial CarCord
 * or an image to VehicleLogic.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.car.connector.activity.ConnectorManagerActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.map.activity.EfenceDetailActivity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.setting.fragment.EventNotifier;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarBindUtils;
import com.renvenix.golo3.utils.CarWindow;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.ConfirmDialog3;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.List;

/**
 * 车主设置界面
 */
public class VehicleSettingActivity extends BaseActivity implements View.OnClickListener, MessageListener,
        CarWindow.CarSelectedListener {
    // 选择车辆品牌
    String carBrand;
    /**
     * seriesId, autoCode, subId, subName and carBrand are filled from the extras of a requestBrand
     * result in onActivityResult. clearResultFields resets them before each result is read.
     */
    String seriesId;// 车型id
    String autoCode;// 车型code
    String subId; // 车辆型号id
    String subName;// 车辆型号名称
    // 添加保险信息
    private String insuranceId;// 保险公司信息ID
    /**
     * The insurance fields keep the values of the last requestInsurance result only until the next
     * call to clearResultFields.
     */
    private String insuranceName;// 保险公司名称
    private String insurancePhone;// 保险公司联系电话
    // 购买档案信息
    String buyTime;
    String buyAmount;
    String buyUnit;
    String buyUnitPhone;
    // 是否显示删除提示界面
    ConfirmDialog2 deleteDialog;
    // USB盒子控制模块
    private ConnectorManagerInterface connectorManager;
    // 车辆配置管理
    private VehicleConfigInterface vehicleConfigInterface;
    // 车型配置版本号
    String version;
    // 配置文件升级时间
    String versionDate;
    // 是否有新的版本
    boolean hasNewVersion;
    // USB盒子版本
    ConnectorVersion connectorVersion;
    /**
     * Title-bar car picker, built at the end of onCreate on carTitleName; the car the user picks
     * arrives in onCarSelected.
     */
    CarWindow carWindow;
    // 提醒生成紧急联系人
    ConfirmDialog3 remindDialog;
    
    /**
     * onCreate registers this activity with this notifier for event 5, which onMessageReceive
     * handles. The vehicle-control row calls checkVehicleControl on it.
     */
    private EventNotifier settingFragment;
    // 当前车辆
    CarCord currentCar;
    // 车辆列表
    List<CarCord> carList;
    // 车辆图片
    private RelativeLayout layoutCarPicture;
    // 车牌号
    private RelativeLayout layoutCarPlate;
    // 车辆配置
    private RelativeLayout layoutCarConfiguration;
    // USB盒子管理
    private RelativeLayout layoutGoloBox;
    // 告警设置
    private RelativeLayout layoutAlarm;
    // 行程报告
    private RelativeLayout layoutTrip;
    // 电子围栏
    private RelativeLayout layoutEnclosure;
    // 绑定企业/预约服务
    private RelativeLayout layoutBindingEnterprises;
    // 分享好友
    private RelativeLayout layoutShareFriends;
    // 购买档案
    private RelativeLayout layoutBuyArchive;
    // 紧急联系人
    private RelativeLayout layoutEmergency;
    // 消息提醒
    private RelativeLayout layoutMessage;
    // 车辆控制
    private RelativeLayout layoutControl;
    // 车辆图片
    ImageView carImage;
    // 车辆配置
    ImageView configurationImage;
    // USB盒子
    ImageView goloBoxImage;
    // 车牌号码
    TextView carPlate;
    // 车辆品牌：如宝马X6等
    TextView carBrandText;
    // GOLO序列号
    private TextView goloSerialNo;
    // 绑定企业/服务预约
    private TextView bindingEnterprises;
    // 设为默认车辆
    private Button carDefault;
    
    /**
     * Loads car pictures from URLs. The activity forwards its onResume, onPause and onDestroy to
     * it, and onDestroy sets it to null.
     */
    FinalBitmap finalBitmap;

    // 车牌号码
    String plateName;


    /**
     * The belong value passed to CarBindUtils.isBoundToBusiness to gate most rows. It starts empty
     * and refreshCarInfo only overwrites it with a non-empty value.
     */
    private String carBelong = "";
    /**
     * Serial number of the car on screen, or "" when that car has no box.
     */
    String serialNo = "";

    /**
     * Added to VehicleLogic in onCreate for a fixed set of event codes and removed in onDestroy;
     * it is built with a reference to this activity.
     */
    private EventListener eventListener = new VehicleEventListener(this);

    // 页面请求码
    private final int requestBrand = 1;
    /**
     * Request codes passed to startActivityForResult or ImagePicker and matched as case labels in
     * onActivityResult. Because they are final ints with constant initializers, they are valid
     * case constants; each must differ from the others for the switch to tell results apart.
     */
    private final int requestPlate = 2;
    private final int requestInsurance = 3;
    private final int requestPhoto = 4;
    private final int requestPurchase = 6;
    
    /**
     * onCreate creates the helpers and registers the listeners first, then caches the car list and
     * current car, binds the views, and fills them. The car window is built last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finalBitmap = new FinalBitmap(this);
        connectorManager = new ConnectorManagerInterface(this);
        vehicleConfigInterface = new VehicleConfigInterface(this);
        settingFragment = new EventNotifier(this);
        // VehicleLogic event codes 8, 17, 19, 7, 4, 9, 37 and 38 are registered for eventListener;
        // onDestroy removes the listener.
        ServiceLocator.get(VehicleLogic.class).addListener(eventListener, 
                new int[] {8, 17, 19, 7, 4, 9, 37, 38});
        settingFragment.addListener(this, new int[] {5});
        // The list is cached here. refreshCarInfo fetches the current car again on each call, but
        // fetches the list again only when carList is null.
        carList = ServiceLocator.get(VehicleLogic.class).getCarList();
        currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        // Must run before refreshCarInfo. refreshCarInfo dereferences the row and text views that
        // bindViews looks up, so swapping the two calls would throw a NullPointerException.
        setupViews();
        refreshCarInfo();
        // Built after refreshCarInfo has configured carTitleName. The title only gets this
        // activity as click listener when there are two or more cars.
        carWindow = new CarWindow(context, carTitleName, carTitleName);
        carWindow.setCarSelectedListener(this);
    }

    /**
     * Passes the screen title, the layout and two title-bar icons to initView, then binds the
     * views from that layout.
     */
    private void setupViews() {
        initView(R.string.vehicle_setting, R.layout.vehicle_main_setting, new int[] {
                R.drawable.titlebar_delete_icon, R.drawable.titlebar_add_icon});
        bindViews();
    }

    /**
     * A logged-out user is sent to LoginActivity. For a logged-in user, id 0 opens the delete
     * confirmation and any other id opens VehicleAddNewCarsActivity.
     */
    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        if (!ServiceLocator.get(UserLogic.class).isLogin()) {// 跳转到登录界面
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            if (id == 0) {
                showDeleteDialog();
            } else {
                startActivity(new Intent(this, VehicleAddNewCarsActivity.class));
            }
        }
    }

    /** 初始化界面 */
    private void bindViews() {
        // layout_car comes from BaseActivity and is made visible before the rows are looked up.
        layout_car.setVisibility(View.VISIBLE);
        // Each row gets this activity as its click listener, so every row tap reaches onClick,
        // where the switch on the view id chooses the action.
        layoutCarPicture = (RelativeLayout) findViewById(R.id.layout_car_picture);
        layoutCarPicture.setOnClickListener(this);
        carImage = (ImageView) findViewById(R.id.car_image);
        layoutCarPlate = (RelativeLayout) findViewById(R.id.layout_car_plate);
        layoutCarPlate.setOnClickListener(this);
        carPlate = (TextView) findViewById(R.id.car_plate);
        layoutCarConfiguration = (RelativeLayout) findViewById(R.id.layout_car_configuration);
        layoutCarConfiguration.setOnClickListener(this);
        layoutGoloBox = (RelativeLayout) findViewById(R.id.layout_golo_box);
        layoutGoloBox.setOnClickListener(this);
        layoutBuyArchive = (RelativeLayout) findViewById(R.id.layout_buy_archive);
        layoutBuyArchive.setOnClickListener(this);
        layoutAlarm = (RelativeLayout) findViewById(R.id.layout_alarm);
        layoutAlarm.setOnClickListener(this);
        layoutTrip = (RelativeLayout) findViewById(R.id.layout_trip);
        layoutTrip.setOnClickListener(this);
        layoutEnclosure = (RelativeLayout) findViewById(R.id.layout_enclosure);
        layoutEnclosure.setOnClickListener(this);
        layoutEmergency = (RelativeLayout) findViewById(R.id.layout_emergency); // 紧急联系人
        layoutEmergency.setOnClickListener(this);
        layoutMessage = (RelativeLayout) findViewById(R.id.layout_meeeage); // 消息提醒
        layoutMessage.setOnClickListener(this);
        layoutControl = (RelativeLayout) findViewById(R.id.layout_control);
        layoutControl.setOnClickListener(this);
        layoutBindingEnterprises = (RelativeLayout) findViewById(R.id.layout_binding_enterprises);
        layoutBindingEnterprises.setOnClickListener(this);
        layoutShareFriends = (RelativeLayout) findViewById(R.id.layout_share_friends);
        layoutShareFriends.setOnClickListener(this);
        carImage = (ImageView) findViewById(R.id.car_image);
        configurationImage = (ImageView) findViewById(R.id.configuration_image);
        goloBoxImage = (ImageView) findViewById(R.id.golo_box_image);
        carPlate = (TextView) findViewById(R.id.car_plate);
        carBrandText = (TextView) findViewById(R.id.car_brand);
        goloSerialNo = (TextView) findViewById(R.id.golo_serialno);
        bindingEnterprises = (TextView) findViewById(R.id.binding_enterprises);
        // carDefault gets no listener here. refreshCarInfo sets it, because whether the button is
        // clickable depends on the car.
        carDefault = (Button) findViewById(R.id.car_default);
    }

    /**
     * 通信成功后用来刷新车辆信息
     */
    final void refreshCarInfo() {
        // Reads the current car from VehicleLogic on every call, which replaces any car that
        // onCarSelected stored. When VehicleLogic has no current car, no view is changed.
        currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        if (currentCar != null) {
            // 共享车的不能操作车辆的一些设置
            if (ServiceLocator.get(VehicleLogic.class).isSharedCar()) {
                // For a shared car the alarm, trip, fence, emergency and message rows are hidden.
                // The else branch shows them again, because the same screen can switch from a
                // shared car to an owned one.
                layoutAlarm.setVisibility(View.GONE);
                layoutTrip.setVisibility(View.GONE);
                layoutEnclosure.setVisibility(View.GONE);
                layoutEmergency.setVisibility(View.GONE);
                layoutMessage.setVisibility(View.GONE);
            } else {
                layoutAlarm.setVisibility(View.VISIBLE);
                layoutTrip.setVisibility(View.VISIBLE);
                layoutEnclosure.setVisibility(View.VISIBLE);
                layoutEmergency.setVisibility(View.VISIBLE);
                layoutMessage.setVisibility(View.VISIBLE);
            }
            // 去掉主车控制功能
            layoutControl.setVisibility(View.GONE);
            // 获取belong字段值
            if (!StringUtils2.isEmpty(currentCar.getBelong())) {
                // Only a non-empty belong replaces the field. For example, showing a car with
                // belong "0" and then a car with an empty belong leaves "0" in carBelong.
                carBelong = currentCar.getBelong();
            }
            // Clears any background drawable before the image is set.
            carImage.setBackgroundDrawable(null);
            if (!StringUtils2.isEmpty(currentCar.getMine_car_image_url())) {
                // A picture URL is loaded through FinalBitmap; without one the default car
                // drawable is shown.
                finalBitmap.display(carImage, currentCar.getMine_car_image_url());
            } else {
                carImage.setImageResource(R.drawable.vehicle_car_default);
            }
            carPlate.setText(currentCar.getMine_car_plate_num());
            // Shows the sub-type name when there is one and falls back to the series name. An
            // empty sub-type name shows the series name instead.
            if (!StringUtils2.isEmpty(currentCar.getCar_sub_type_name())) {
                carBrandText.setText(currentCar.getCar_sub_type_name());
            } else {
                carBrandText.setText(currentCar.getCar_series_name());
            }
            // Both indicator images are hidden on every refresh.
            goloBoxImage.setVisibility(View.GONE);
            configurationImage.setVisibility(View.GONE);
            // With a serial number, it stores and shows the number and starts two queries. Without
            // one, it shows the activation prompt and resets serialNo to "".
            if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                serialNo = currentCar.getSerial_no();
                String serial_no = currentCar.getSerial_no();
                String auto_code = currentCar.getAuto_code();
                goloSerialNo.setText(serial_no);
                // 读取USB盒子版本号
                connectorManager.getConnectorVersion(serial_no,new ConnectorVersionCallback(this));
                // Sends the serial number, the car's auto code and the current network type from
                // NetworkUtils.
                vehicleConfigInterface.queryConfigVersion(serial_no, auto_code, NetworkUtils.getNetworkType(),
                        new ConfigVersionCallback(this));
            } else {
                goloSerialNo.setText(getString(R.string.activate_golo_box));
                serialNo = "";
            }
            // Sets empty text when there is no pub_name, so the name shown for a previous car is
            // cleared.
            if (!StringUtils2.isEmpty(currentCar.getPub_name())) {
                bindingEnterprises.setText(currentCar.getPub_name());
            } else {
                bindingEnterprises.setText("");
            }
            // Fetches the car list from VehicleLogic again when none is held.
            if(carList==null || carList.size()<0){
                carList = ServiceLocator.get(VehicleLogic.class).getCarList();
            }
            // With no cars, the title is blanked and loses its arrow and click handling.
            if (carList == null || carList.size() <=0) {
                carTitleName.setText("");
                carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                carTitleName.setOnClickListener(null);
                carTitleName.setClickable(false);
            }  else {
                // With exactly one car, the title shows its plate but nothing can be picked, so
                // there is no arrow and no listener.
                if(carList!=null && carList.size()==1){
                    carTitleName.setText(currentCar.getMine_car_plate_num());
                    carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    carTitleName.setOnClickListener(null);
                    carTitleName.setClickable(false);
                }else{
                    // With two or more cars, the title shows the plate with the pull_down arrow,
                    // and its taps go to onClick, where the title case opens the car window.
                    carTitleName.setText(currentCar.getMine_car_plate_num());
                    carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources()
                            .getDrawable(R.drawable.pull_down), null);
                    carTitleName.setOnClickListener(this);
                    carTitleName.setClickable(true);
                }
            }
            // 如果不是默认车辆，显示绿色按钮，点击设为默认车辆
            if (!StringUtils2.isEmpty(currentCar.getIs_default()) && currentCar.getIs_default().equals("1")
                    && "0".equals(currentCar.getBelong())) {
                carDefault.setBackgroundResource(R.drawable.cance_seletor);
                carDefault.setOnClickListener(null);
                carDefault.setClickable(false);
            } else {
                carDefault.setBackgroundResource(R.drawable.green_btn_bg);
                carDefault.setOnClickListener(this);
                carDefault.setClickable(true);
            }
        }
    }

    @Override
    public void onResume() {
        // Refreshes each time the screen resumes, which includes returning from the sub-screens
        // this activity opens.
        super.onResume();
        finalBitmap.onResume();
        refreshCarInfo();
    }

    @Override
    public void onClick(View v) {
        // Records the click for tracing before any handling.
        NBSEventTrace.onClickEvent(v);
        // The login check comes before every row. A logged-out tap opens LoginActivity and no row
        // action runs.
        if (!ServiceLocator.get(UserLogic.class).isLogin()) {// 跳转到登录界面
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            // Fetches the current car if none is cached. If VehicleLogic has none either, the tap
            // is ignored.
            if (currentCar == null) {
                currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
            }
            if (currentCar != null) {
                switch (v.getId()) {
                // 标题切换车辆
                case R.id.title_car:
                    // Opens the car picker with an empty int array; the pick returns through
                    // onCarSelected.
                    carWindow.showPopup(new int[0]);// 显示更多车辆
                    break;
                // 如果车辆已绑定服务商则不能操作车辆信息
                case R.id.layout_trip:// 行程报告
                    // Most rows act only when CarBindUtils.isBoundToBusiness returns false for
                    // carBelong. Rows that need a box show CarBindUtils.showNoBoxTip when the
                    // serial number is empty.
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            Intent intent = new Intent(this, TripReportSettingsActivity.class);
                            intent.putExtra("serialNo", currentCar.getSerial_no());
                            // Flag 0 is passed with the serial number and car id.
                            intent.putExtra("flag", 0);// 行程报告
                            intent.putExtra("mineCarId", currentCar.getMine_car_id());
                            startActivity(intent);
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_car_picture:// 车辆图片
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        // The picked image returns under requestPhoto, where onActivityResult
                        // reads an ImgThumbBean from the "imgPath" extra.
                        ImagePicker.pickImage(this, requestPhoto, 1, 1);
                    }
                    break;
                case R.id.layout_car_plate:// 车牌号码
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        // The new plate returns under requestPlate in the "plateName" extra.
                        startActivityForResult(new Intent(this, ModifyCarPlateNumberActivity.class), requestPlate);
                    }
                    break;
                case R.id.layout_car_configuration:// 车辆配置
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        // With a box, the choice is made as follows. If the config is incomplete
                        // and belong is "0", the edit screen opens with isIncomplete. Otherwise,
                        // if both VIN and producing year are empty, the edit screen opens with
                        // isIncomplete. Otherwise the config manager opens. Without a box, the
                        // edit screen opens without the flag.
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            // 判断车辆是否为非服务商车辆，如果为非服务商车辆，需要判断车辆车型VIN是否为空，如果为空则需要进入车辆配置编辑界面
                            if (VehicleLogic.isConfigIncomplete(currentCar) && !StringUtils2.isEmpty(currentCar.getBelong())
                                    && "0".equals(currentCar.getBelong())) {
                                Intent intent = new Intent(this, VehicleConfigInfoModifyActivity.class);
                                intent.putExtra("isIncomplete", true);// 非服务商车辆切信息不全
                                startActivity(intent);
                            }
                            // 绑定了USB盒子，判断车辆信息是否完整
                            else if (StringUtils2.isEmpty(currentCar.getCar_brand_vin())
                                    && StringUtils2.isEmpty(currentCar.getCar_producing_year())) {
                                Intent intent = new Intent(this, VehicleConfigInfoModifyActivity.class);
                                intent.putExtra("isIncomplete", true);// 信息不全
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, VehicleConfigManagerActivity.class);
                                // The version, versionDate and hasNewVersion extras are added only
                                // when hasNewVersion is true; otherwise the manager receives none
                                // of them.
                                if (hasNewVersion) {
                                    intent.putExtra("version", version);
                                    intent.putExtra("versionDate", versionDate);
                                    intent.putExtra("hasNewVersion", hasNewVersion);
                                }
                                startActivity(intent);
                            }
                        } else {// 未绑盒子，进入车辆信息修改界面
                            startActivity(new Intent(this, VehicleConfigInfoModifyActivity.class));
                        }
                    }
                    break;
                case R.id.layout_control: // 车辆控制
                    // Passes three true flags. This row is not gated by isBoundToBusiness, and
                    // refreshCarInfo keeps it hidden.
                    settingFragment.checkVehicleControl(true, true, true);
                    break;
                case R.id.layout_buy_archive: // 购买档案
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        // The edited purchase data returns under requestPurchase.
                        startActivityForResult(new Intent(this, PurchaseRecordActivity.class), requestPurchase);
                    }
                    break;
                case R.id.layout_golo_box:// USB盒子管理
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            Intent intent = new Intent(this, ConnectorManagerActivity.class);
                            // Passes the connectorVersion field as it is at tap time; it is null
                            // until something assigns it.
                            intent.putExtra("connector_version", connectorVersion);
                            startActivity(intent);
                        } else {// 未绑盒子，进入激活界面
                            // A car without a box goes to the activation screen instead of box
                            // management.
                            startActivity(new Intent(this, ConnectorActivateActivity.class));
                        }
                    }
                    break;
                case R.id.layout_alarm: // 告警设置
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            Intent intent = new Intent(this, AlarmSettingActivity.class);
                            intent.putExtra("serialNo", currentCar.getSerial_no());
                            intent.putExtra("mineCarId", currentCar.getMine_car_id());
                            startActivity(intent);
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_enclosure: // 电子围栏
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong)) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            Intent intent = new Intent(this, EfenceDetailActivity.class);
                            intent.putExtra("serialNo", currentCar.getSerial_no());
                            startActivity(intent);
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_emergency: // 紧急联系人
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            Intent intent = new Intent(this, VehicleEmergencySetActivity.class);
                            // This screen reads snake_case keys, while the alarm and trip screens
                            // get camelCase serialNo and mineCarId; each receiver must read the
                            // exact key used here.
                            intent.putExtra("mine_car_id", currentCar.getMine_car_id());
                            intent.putExtra("serial_no", currentCar.getSerial_no());
                            startActivity(intent);
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_meeeage: // 消息提醒
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            // 判断联系人是否为空，如果为空，则显示添加联系人对话框，否则跳转到VehicleMessageRemindActivity
                            if (StringUtils2.isEmpty(ServiceLocator.get(UserLogic.class).getEmergencyContact())) {
                                remindDialog = new ConfirmDialog3(context, new EmergencyRemindClickListener(this));
                            } else {
                                Intent intent = new Intent(this, VehicleMessageRemindActivity.class);
                                intent.putExtra("mine_car_id", currentCar.getMine_car_id());
                                intent.putExtra("serial_no", currentCar.getSerial_no());
                                startActivity(intent);
                            }
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_binding_enterprises:// 绑定企业or预约服务
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong)) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            // A non-empty pub_id opens the bound-business screen; otherwise the
                            // attention screen opens. Both receive the serial number under the key
                            // "searila_no" as spelled here.
                            if (!StringUtils2.isEmpty(currentCar.getPub_id())) {
                                Intent intent = new Intent(this, MyBoundBusinessmanActivity.class);
                                intent.putExtra("pub_id", currentCar.getPub_id());
                                intent.putExtra("mine_car_id", currentCar.getMine_car_id());
                                intent.putExtra("searila_no", currentCar.getSerial_no());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(this, AttentionBusinessmanActivity.class);
                                intent.putExtra("mine_car_id", currentCar.getMine_car_id());
                                intent.putExtra("searila_no", currentCar.getSerial_no());
                                startActivity(intent);
                            }
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.layout_share_friends:// 分享好友
                    if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                        if (!StringUtils2.isEmpty(currentCar.getSerial_no())) {
                            // A shared car shows showSharedCarTip instead. The share list is cast
                            // to Serializable for putExtra, and that cast throws
                            // ClassCastException if the list class is not Serializable.
                            if (!ServiceLocator.get(VehicleLogic.class).isSharedCar()) {// 非共享车
                                Intent intent = new Intent(this, ShareFriendsActivity.class);
                                intent.putExtra("mine_car_id", currentCar.getMine_car_id());
                                intent.putExtra("mine_car_plate_num", currentCar.getMine_car_plate_num());
                                intent.putExtra("serial_no", currentCar.getSerial_no());
                                intent.putExtra("sharer_data", (Serializable) currentCar.getShareDataList());
                            startActivity(intent);
                        } else {
                                CarBindUtils.showSharedCarTip(this);
                            }
                        } else {
                            CarBindUtils.showNoBoxTip(this);
                        }
                    }
                    break;
                case R.id.car_default:// 设为默认车辆
                    // Repeats the login check that runs at the top of onClick.
                    if (!ServiceLocator.get(UserLogic.class).isLogin()) {// 跳转到登录界面
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        if (!CarBindUtils.isBoundToBusiness(this, carBelong) ) {
                            // The loading dialog is shown before the asynchronous setDefaultCar
                            // request; this method does not dismiss it.
                            LoadingDialog.showLoading(this, getString(R.string.string_sending));
                            ServiceLocator.get(VehicleLogic.class).setDefaultCar(currentCar.getMine_car_id());
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    @Override
    public void onMessageReceive(Object who, int what, Object... obj) {
        // Only EventNotifier messages are handled. Event 5 opens VehicleControlActivity with the
        // current car's id, plate and serial number; other codes are ignored.
        if (who instanceof EventNotifier) {
            switch (what) {
            case 5:
                Intent vehicle = new Intent(this, VehicleControlActivity.class);
                vehicle.putExtra("mine_car_id", currentCar.getMine_car_id());
                vehicle.putExtra("mine_car_plate_num", currentCar.getMine_car_plate_num());
                vehicle.putExtra("serial_no", currentCar.getSerial_no());
                startActivity(vehicle);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled screen leaves the fields and the car
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Clears the result fields, copies each brand extra that is present, and sends a
            // CarCord with the car id plus the series and sub-type fields. A missing extra is sent
            // as null.
            case requestBrand:// 车辆品牌
                LoadingDialog.showLoading(this, getString(R.string.string_sending));
                clearResultFields();
                if (data.hasExtra("brand")) {
                    carBrand = data.getStringExtra("brand");// 车型
                }
                if (data.hasExtra("auto_id")) {
                    seriesId = data.getStringExtra("auto_id");
                }
                if (data.hasExtra("auto_code")) {
                    autoCode = data.getStringExtra("auto_code");
                }
                if (data.hasExtra("sub_id")) {
                    subId = data.getStringExtra("sub_id");// 车辆型号id
                }
                if (data.hasExtra("sub_name")) {
                    subName = data.getStringExtra("sub_name");// 车辆型号名称
                }
                // The CarCord is partial: it carries mine_car_id to identify the car plus only the
                // fields this result changes.
                CarCord car = new CarCord();
                car.setMine_car_id(currentCar.getMine_car_id());
                // 车型
                car.setCar_series_id(seriesId);
                car.setCar_series_name(carBrand);
                

                car.setAuto_code(autoCode);
                // 车辆型号
                car.setCar_sub_type_id(subId); 
                car.setCar_sub_type_name(subName);
                ServiceLocator.get(VehicleLogic.class).updateCar(car);
                break;
            case requestPlate:
                clearResultFields();
                // The loading dialog and the update happen only when the plateName extra is
                // present; otherwise nothing is sent.
                if (data.hasExtra("plateName")) {
                    LoadingDialog.showLoading(this, getString(R.string.string_sending));
                    plateName = data.getStringExtra("plateName");
                    CarCord car3 = new CarCord();
                    car3.setMine_car_id(currentCar.getMine_car_id());
                    car3.setMine_car_plate_num(plateName);
                    ServiceLocator.get(VehicleLogic.class).updateCar(car3);
                }
                break;
            case requestInsurance:// 添加保险信息
                LoadingDialog.showLoading(this, getString(R.string.string_sending));
                clearResultFields();
                // Each insurance setter runs only when its extra is present, so a missing extra
                // leaves that CarCord field unset.
                CarCord car2 = new CarCord();
                car2.setMine_car_id(currentCar.getMine_car_id());
                if (data.hasExtra("insurance_id")) {
                    insuranceId = data.getStringExtra("insurance_id");// 保险ID
                    car2.setInsurance_id(insuranceId);
                }
                if (data.hasExtra("insurance_name")) {
                    insuranceName = data.getStringExtra("insurance_name");// 保险名称
                    car2.setInsurance_name(insuranceName);
                }
                if (data.hasExtra("insurance_phone")) {
                    insurancePhone = data.getStringExtra("insurance_phone");// 保险联系电话
                    car2.setInsurance_phone(insurancePhone);
                }
                ServiceLocator.get(VehicleLogic.class).updateCar(car2);
                break;
            case requestPhoto:// 照片选择
                LoadingDialog.showLoading(this, getString(R.string.string_sending));
                // The picked image comes back as an ImgThumbBean under "imgPath", and its getImg
                // value is what gets uploaded.
                ImgThumbBean imgBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                ServiceLocator.get(VehicleLogic.class).uploadCarImage(imgBean.getImg());
                break;
            case requestPurchase:// 购买档案
                LoadingDialog.showLoading(this, getString(R.string.string_sending));
                clearResultFields();
                // The purchase keys start with a capital letter, such as Buy_time, and must match
                // the extras PurchaseRecordActivity returns.
                CarCord car6 = new CarCord();
                car6.setMine_car_id(currentCar.getMine_car_id());
                if (data.hasExtra("Buy_time")) {
                    // 购车时间
                    buyTime = data.getStringExtra("Buy_time");
                    car6.setBuy_time(buyTime);
                }
                if (data.hasExtra("Buy_amount")) {
                    // 购车款
                    buyAmount = data.getStringExtra("Buy_amount");
                    car6.setBuy_amount(buyAmount);
                }
                if (data.hasExtra("Buy_unit")) {
                    // 购车单位
                    buyUnit = data.getStringExtra("Buy_unit");
                    car6.setBuy_unit(buyUnit);
                }
                if (data.hasExtra("Buy_unit_phone")) {
                    // 车商电话
                    buyUnitPhone = data.getStringExtra("Buy_unit_phone");
                    car6.setBuy_unit_phone(buyUnitPhone);
                }
                ServiceLocator.get(VehicleLogic.class).updateCar(car6);
                break;
            default:
                break;
            }
        }
    }

    // 清除返回来的数据
    private void clearResultFields() {
        // Resets every result field so that a value from an earlier result cannot fill a field the
        // current result lacks. For example, after a brand result with sub_id "12", a later brand
        // result without sub_id sends null, not "12".
        plateName = null;
        autoCode = null; 
        seriesId = null;
        carBrand = null;// 车型
        subId = null; // 车辆型号id
        subName = null; // 车辆型号名称
        // 保险信息
        insuranceId = null;// 保险公司信息ID
        insuranceName = null;// 保险公司名称
        insurancePhone = null;// 保险公司联系电话
        // 购买档案
        buyTime = null;// 购车时间
        buyAmount = null;// 购车款
        buyUnit = null;// 购车单位
        buyUnitPhone = null;// 车商电话
    }

    /** 显示删除车辆提示界面 */
    private void showDeleteDialog() {
        // 避免车辆界面重复显示
        if (deleteDialog != null && deleteDialog.isShowing()) {
            // Dismisses a dialog that is still showing before the new one is built, so two are
            // never stacked.
            deleteDialog.dismiss();
        }
        // 如果客户端没有拿到belong字段，统一显示第二种提示语
        String msg = "";
        // belong "0" gets delete_car_note. An empty, null or any other belong gets
        // delete_car_note_two.
        if (!StringUtils2.isEmpty(currentCar.getBelong()) && currentCar.getBelong().equals("0")) {
            msg = getString(R.string.delete_car_note);
        } else {
            msg = getString(R.string.delete_car_note_two);
        }
        deleteDialog =
                new ConfirmDialog2(this, null, msg, getString(R.string.confirm), getString(R.string.gre_cancel));
        // Puts the warning icon on the left side of the dialog message.
        deleteDialog.getMessageView().setCompoundDrawablesWithIntrinsicBounds(
                context.getResources().getDrawable(R.drawable.vehicle_warning), null, null, null);
        // Deletion runs in DeleteCarClickListener, which is built with a reference to this
        // activity.
        deleteDialog.setConfirmListener(new DeleteCarClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses FinalBitmap together with the activity; onResume resumes it.
        finalBitmap.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners so that VehicleLogic and EventNotifier no longer call into this
        // destroyed activity.
        ServiceLocator.get(VehicleLogic.class).removeListener(eventListener);
        settingFragment.removeListener(this);
        // The null check guards the release. After onDestroy, exitTasksEarly(true) is called and
        // the reference is dropped.
        if (finalBitmap != null) {
            finalBitmap.onDestroy();
            finalBitmap.exitTasksEarly(true);
            finalBitmap = null;
        }
    }

    @Override
    public void onCarSelected(CarCord car, int index) {
        // Stores the picked car, but isConfigIncomplete is checked on VehicleLogic's current car,
        // while belong is read from the picked car. refreshCarInfo then replaces currentCar with
        // VehicleLogic's current car.
        this.currentCar = car;
        // 判断车辆是否为非服务商车辆，如果为非服务商车辆，需要判断车辆车型VIN是否为空，如果为空则需要进入车辆配置编辑界面
        if (VehicleLogic.isConfigIncomplete(ServiceLocator.get(VehicleLogic.class).getCurrentCar())
                && !StringUtils2.isEmpty(currentCar.getBelong()) && "0".equals(currentCar.getBelong())) {
            Intent intent = new Intent(this, VehicleConfigInfoModifyActivity.class);
            intent.putExtra("isIncomplete", true);// 非服务商车辆切信息不全
            startActivity(intent);
        }
        refreshCarInfo();
    }
}
