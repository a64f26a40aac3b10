/*
 * Shows one car's record and the state of its config file, lets the user edit the oil tank volume
 * and current mileage, and starts a config download, update or change. onCreate reads the version
 * extras and picks the car by serial number or takes the current car. initViews then binds the
 * widgets and hides every version row and action button, and showVehicleInfo fills the rows and
 * reveals the buttons that fit the config file state and the stored version info. An edit in
 * either field sets shouldSaveCar, so onDestroy saves the car locally, while the title bar confirm
 * in rightClick sends both values to the server. A broadcast receiver is registered in onCreate
 * and removed in onDestroy, and it reports finished config downloads to onDownloadFinish.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.callback.DialogHolder;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.NameValuePairView;
import com.renvenix.golo3.vin.VINActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 车辆配置管理主界面
 */
public class VehicleConfigManagerActivity extends BaseActivity implements View.OnClickListener ,ConfigFileDownloadFinishReceiver.ConfigDownloadListener {
    
    /**
     * Whether a newer config version exists, taken from the launching intent. Only when it is true
     * do the new version rows and the update button appear, and onDownloadFinish clears it.
     */
    private boolean hasNewVersion;
    /**
     * Label of the newer version, from the intent, shown as given in newVersionView.
     */
    private String version;
    /**
     * Publish date of the newer version, from the intent, shown as given in newPublishedDateView.
     */
    private String versionDate;
    VehicleConfigInterface vehicleConfigInterface;
    /**
     * The car shown and edited. It comes from the serial_no extra or is the current car, and
     * showVehicleInfo fills nothing when it is null.
     */
    CarCord carCord;
    
    private Button downloadButton;
    private Button updateButton;
    private Button changeButton;
    
    private TextView brandText;
    private TextView modelText;
    private TextView vinText;
    private TextView gearboxText;
    private TextView displacementText;
    private TextView producedYearText;
    private TextView engineTypeText;
    private TextView changeHintText;
    
    private LinearLayout modelLayout;
    private LinearLayout vinLayout;
    private LinearLayout gearboxLayout;
    private LinearLayout displacementLayout;
    private LinearLayout producedYearLayout;
    private LinearLayout engineTypeLayout;
    private View engineTypeDivider;
    private LinearLayout versionInfoLayout;
    
    private NameValuePairView currVersionView;
    private NameValuePairView currPublishedDateView;
    private NameValuePairView newVersionView;
    private NameValuePairView newPublishedDateView;
    
    /**
     * Rebuilt on each showPromptDialog call, and the previous one is dismissed first if it is
     * still showing.
     */
    ConfirmDialog2 promptDialog;
    
    /**
     * Keeps its own registered flag, so onDestroy unregisters only what onCreate registered.
     */
    private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
    
    private ChatInterface chatInterface;
    private CarArchivesInterface carArchivesInterface;
    
    EditText oilTankVolumeEdit;
    EditText currentMileageEdit;
    
    /**
     * 是否需要立即更新车型
     */
    public static boolean updatingPromptly = false;
    /**
     * Set by either text watcher on any text change, including setText calls from code. onDestroy
     * then saves carCord through VehicleLogic.
     */
    boolean shouldSaveCar;
    /**
     * True while an oil tank update request is pending. The oil tank watcher ignores text changes
     * then, so they neither touch carCord nor mark it for saving. Both request callbacks clear it.
     */
    boolean oilTankRequesting;
    /**
     * Mileage counterpart of oilTankRequesting, used in the same way by the mileage watcher and
     * the updateCarInfo callbacks.
     */
    boolean mileageRequesting;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // The title bar gets one right icon, and a click on it arrives in rightClick.
        initView(R.string.car_configuration, R.layout.activity_vehicle_config_manager, new int[]{R.drawable.titlebar_sure_icon});
        
        Intent intent = getIntent();
        // Each extra is read only if present, so a missing extra leaves the default of false or
        // null.
        if(intent.hasExtra("hasNewVersion"))
            hasNewVersion = intent.getBooleanExtra("hasNewVersion", false);
        
        if(intent.hasExtra("version"))
            version = intent.getStringExtra("version");
        
        if(intent.hasExtra("versionDate"))
            versionDate = intent.getStringExtra("versionDate");
        
        chatInterface = new ChatInterface(this);
        carArchivesInterface = new CarArchivesInterface(this);
        
        // Falls back to a new VehicleLogic when the locator has none, as onDestroy does. The
        // request callbacks still look it up through ServiceLocator.
        VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
        if (vehicleLogic == null) {
            vehicleLogic = new VehicleLogic();
        }
        // A serial_no extra selects that specific car; without it the screen shows the current
        // car.
        if(intent.hasExtra("serial_no")){
            carCord = vehicleLogic.getCarBySerialNo(intent.getStringExtra("serial_no"));
        }else{
            carCord = vehicleLogic.getCurrentCar();
        }
        
        // initViews must run first, because showVehicleInfo writes into the views it binds.
        initViews();
        showVehicleInfo();
        
        // The receiver is given this activity as its ConfigDownloadListener, so a finished
        // download ends up in onDownloadFinish.
        downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(this);
        if(!downloadFinishReceiver.isRegistered()){
            // The overload that takes a flag exists from API 33 on. RECEIVER_NOT_EXPORTED lets
            // only broadcasts from this app reach the receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(downloadFinishReceiver, new IntentFilter("configfile_download_finish"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(downloadFinishReceiver, new IntentFilter("configfile_download_finish"));
            }
            // Records the registration so onDestroy knows to unregister. Unregistering a receiver
            // that is not registered throws IllegalArgumentException.
            downloadFinishReceiver.setRegistered(true);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(downloadFinishReceiver.isRegistered()){
            unregisterReceiver(downloadFinishReceiver);
            downloadFinishReceiver.setRegistered(false);
        }
        // Saves the field edits locally whether or not a server update ran or succeeded.
        if (shouldSaveCar) {
            VehicleLogic vehicleLogic = ServiceLocator.get(VehicleLogic.class);
            if (vehicleLogic == null) {
                vehicleLogic = new VehicleLogic();
            }
            vehicleLogic.saveCar(carCord);
        }
        // DialogHolder.dialog is a static shared slot. It is dismissed and set to null here so it
        // no longer holds a dialog after this screen closes.
        if (DialogHolder.dialog != null) {
            DialogHolder.dialog.dismiss();
            DialogHolder.dialog = null;
        }
    }
    
    /**
     * 初始化视图
     */
    private void initViews(){
        brandText = (TextView)findViewById(R.id.txtVehicleBrand);
        modelText = (TextView)findViewById(R.id.txtVehicleModel);
        vinText = (TextView)findViewById(R.id.txtVehicleVINCode);
        gearboxText = (TextView)findViewById(R.id.txtGearboxType);
        displacementText = (TextView)findViewById(R.id.txtVehicleDisplacement);
        producedYearText = (TextView)findViewById(R.id.txtProducedYear);
        oilTankVolumeEdit = (EditText)findViewById(R.id.editOilTankVolume);
        // Each change copies the text into carCord and marks the car to save. The setText call in
        // showVehicleInfo also lands here, because oilTankRequesting is still false at that point.
        oilTankVolumeEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips changes made while an oil tank request is pending.
                if (oilTankRequesting) {
                    return;
                }
                shouldSaveCar = true;
                carCord.setCar_oil_tank_volume(s.toString());
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
         currentMileageEdit = (EditText)findViewById(R.id.editCurrentMileage);
         // Same pattern for mileage: each change goes into carCord's current mileage and sets
         // shouldSaveCar, unless mileageRequesting is set.
         currentMileageEdit.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mileageRequesting) {
                    return;
                }
                shouldSaveCar = true;
                carCord.setCurrent_mileage(s.toString());
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        engineTypeText = (TextView)findViewById(R.id.txtEngineType);
        
        modelLayout = (LinearLayout)findViewById(R.id.llVehicleModel);
        gearboxLayout = (LinearLayout)findViewById(R.id.llGearboxType);
        displacementLayout = (LinearLayout)findViewById(R.id.llVehicleDisplacement);
        producedYearLayout = (LinearLayout)findViewById(R.id.llProducedYear);
        vinLayout = (LinearLayout)findViewById(R.id.llVehicleVINCode);
        engineTypeLayout = (LinearLayout)findViewById(R.id.llEngineType);
        engineTypeDivider = findViewById(R.id.engineTypeDiv);
        versionInfoLayout = (LinearLayout)findViewById(R.id.llVehicleConfigVersionInfo);
        
        currVersionView = (NameValuePairView)findViewById(R.id.nvpvVehicleConfigCurrVersion);
        currPublishedDateView = (NameValuePairView)findViewById(R.id.nvpvVehicleConfigCurrPublishedDate);
        newVersionView = (NameValuePairView)findViewById(R.id.nvpvVehicleConfigNewVersion);
        newPublishedDateView = (NameValuePairView)findViewById(R.id.nvpvVehicleConfigNewPublishedDate);
        
        downloadButton = (Button)findViewById(R.id.btnDownloadVehicleConfig);
        updateButton = (Button)findViewById(R.id.btnVehicleConfigUpdatePromptly);
        changeButton = (Button)findViewById(R.id.btnChangeVehicleConfig);
        changeHintText = (TextView)findViewById(R.id.txtVehicleConfigChangeHint);
        
        // Every version row and action button starts hidden, and showVehicleInfo reveals only
        // those that apply.
        versionInfoLayout.setVisibility(View.GONE);
        currVersionView.setVisibility(View.GONE);
        currPublishedDateView.setVisibility(View.GONE);
        newVersionView.setVisibility(View.GONE);
        newPublishedDateView.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        changeButton.setVisibility(View.GONE);
        changeHintText.setVisibility(View.GONE);
        
        // The VIN row and the three buttons all route to onClick, which switches on the view id.
        vinLayout.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        
        // Colors the first three characters of the hint yellow and the rest gray. The hint text
        // must have at least three characters, or setSpan throws.
        String changeHintString = changeHintText.getText().toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(changeHintString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_normal));
        ForegroundColorSpan grenSpan = new ForegroundColorSpan(Color.GRAY);
        // The exclusive span does not grow over text inserted at its edges, while the inclusive
        // gray span does.
        ssb.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(grenSpan, 3, changeHintString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        changeHintText.setText(ssb);
    }

    @Override
    protected void rightClick(int which) {
        super.rightClick(which);
        // A non-empty volume must lie within 10 to 1000, with both ends allowed. For example, "5"
        // or "1200" clears the field, shows an error and returns, so neither request is sent.
        // Clearing the field also fires the watcher, which stores "" in carCord.
        if (!StringUtils.isEmpty(oilTankVolumeEdit.getText().toString()) && (Float.parseFloat(oilTankVolumeEdit.getText().toString()
        .toString()) < 10
        || Float.parseFloat(oilTankVolumeEdit.getText().toString()
                .toString()) > 1000)) {
            oilTankVolumeEdit.setText("");
            Toast.makeText(this, R.string.car_oil_tank_volume_input_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        
        // The oil tank volume is sent even when the field is empty, as "". Without a network
        // connection only a toast is shown, and the mileage step below still runs.
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true);
            // Set before the request starts, so edits made while it is pending bypass carCord.
            oilTankRequesting = true;
            String oilTank = oilTankVolumeEdit.getText().toString();
            if (StringUtils.isEmpty(oilTank)) {
                oilTank = "";
            }
            chatInterface.updateOilTankVolume(oilTank, carCord.getMine_car_id(),
                    null, new RequestHandler<String>() {
                        
                        @Override
                        public void onSuccess(String result) {
                            oilTankRequesting = false;
                            setLoadViewVisibleOrGone(false);
                            
                            // On success the field text is stored in carCord and the car is saved
                            // locally.
                            carCord.setCar_oil_tank_volume(oilTankVolumeEdit
                                    .getText().toString());
                            ServiceLocator.get(VehicleLogic.class)
                                    .saveCar(carCord);
                        }
                        
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            oilTankRequesting = false;
                            setLoadViewVisibleOrGone(false);
                            // The toast is the error code followed by the failure string, e.g.
                            // code 500 gives "500" plus that text. finish then closes the screen,
                            // and onDestroy saves the car if shouldSaveCar is set.
                            Toast.makeText(
                                    VehicleConfigManagerActivity.this,
                                    errorCode
                                            + getString(R.string.string_failed),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
                    .show();
        }
        // Mileage is sent only when the field is non-empty, through a new CarCord that carries
        // just the car id and the mileage. Both requests can be pending at once and share one
        // loading view, which is hidden by whichever callback runs first.
        if (!StringUtils.isEmpty(currentMileageEdit.getText().toString())) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                setLoadViewVisibleOrGone(true);
                mileageRequesting = true;
                CarCord carUpdate = new CarCord();
                carUpdate.setMine_car_id(carCord.getMine_car_id());
                carUpdate.setCurrent_mileage(currentMileageEdit.getText()
                        .toString());
                carArchivesInterface.updateCarInfo(carUpdate,
                        new RequestHandler<String>() {
                            
                            @Override
                            public void onSuccess(String result) {
                                mileageRequesting = false;
                                setLoadViewVisibleOrGone(false);
                                // Copies the confirmed mileage into carCord and saves the car
                                // locally.
                                carCord.setCurrent_mileage(currentMileageEdit
                                        .getText().toString());
                                ServiceLocator.get(VehicleLogic.class)
                                        .saveCar(carCord);
                            }
                            
                            @Override
                            public void onFailure(int errorCode, String msg) {
                                mileageRequesting = false;
                                setLoadViewVisibleOrGone(false);
                                // Same failure handling as the oil tank request: the error code
                                // and failure text are shown, then the screen closes.
                                Toast.makeText(
                                        VehicleConfigManagerActivity.this,
                                        errorCode
                                                + getString(R.string.string_failed),
                                        Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
            } else {
                Toast.makeText(this, R.string.no_network_info,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示车辆信息
     */
    final void showVehicleInfo(){
        // With a null car every row stays as laid out and no button is revealed.
        if(carCord != null) {
            String brand = carCord.getCar_sub_type_name();
            // The brand row shows the sub type name, or the series name when that is null or
            // empty.
            if(null == brand || brand.equals(""))
                brandText.setText(carCord.getCar_series_name());// 品牌
            else
                brandText.setText(brand);
            
            // The model row shows the car type id and hides itself when the id is empty.
            if(carCord.getCar_type_id() == null || carCord.getCar_type_id().equals("")) {
                modelLayout.setVisibility(View.GONE);// 隐藏型号
            }else{
                modelText.setText(carCord.getCar_type_id());
            }
            
            // The VIN check trims first, so a VIN of spaces only hides the row.
            if(carCord.getCar_brand_vin() == null || carCord.getCar_brand_vin().trim().equals("")) {
                vinLayout.setVisibility(View.GONE);
            }
            else{
                vinLayout.setVisibility(View.VISIBLE);
                vinText.setText(carCord.getCar_brand_vin());
            }
            
            // Gearbox code "0" shows manual and "1" shows automatic. Any other non-empty value is
            // shown as stored, and an empty value hides the row.
            String gearboxType = carCord.getCar_gearbox_type();
            if(gearboxType == null || gearboxType.equals("")){
                gearboxLayout.setVisibility(View.GONE);
            }else{
                if(gearboxType != null && gearboxType.equals("0")){
                    gearboxText.setText(R.string.gear_box_manual);
                }else if(gearboxType != null && gearboxType.equals("1")){
                    gearboxText.setText(R.string.gear_box_automatic);
                }else{
                    gearboxText.setText(carCord.getCar_gearbox_type());
                }
            }
            
            if(carCord.getCar_displacement() == null || carCord.getCar_displacement().equals("")){
                displacementLayout.setVisibility(View.GONE);
            }else{
                displacementText.setText(carCord.getCar_displacement());
            }
            
            if(carCord.getCar_producing_year() == null || carCord.getCar_producing_year().equals("")){
                producedYearLayout.setVisibility(View.GONE);
            }else{
                producedYearText.setText(carCord.getCar_producing_year());
            }
            
            // The engine number is trimmed before the check. When it is blank, both the row and
            // its divider are hidden.
            if(carCord.getCar_engine_num() == null || carCord.getCar_engine_num().trim().equals("")){
                engineTypeLayout.setVisibility(View.GONE);
                engineTypeDivider.setVisibility(View.GONE);
            }else{
                engineTypeText.setText(carCord.getCar_engine_num());
            }
            
            // A stored volume is preferred. Otherwise the server is queried if a network is
            // available, or a toast reports no network.
            if(!StringUtils.isEmpty(carCord.getCar_oil_tank_volume())){
                oilTankVolumeEdit.setText(carCord.getCar_oil_tank_volume());
            }else if(NetworkUtils.isNetworkAvailable(this)){
                setLoadViewVisibleOrGone(true);
                chatInterface.queryOilTankVolume(null, carCord.getMine_car_id(), new RequestHandler<String>() {

                    @Override
                    public void onSuccess(String result) {
                        setLoadViewVisibleOrGone(false);
                        oilTankVolumeEdit.setText(carCord.getCar_oil_tank_volume());
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        setLoadViewVisibleOrGone(false);
                    }
                });
            }else{
                Toast.makeText(this, R.string.no_network_info,Toast.LENGTH_SHORT ).show();
            }
            // Mileage is filled only from the stored value; there is no server query for it.
            if(!StringUtils.isEmpty(carCord.getCurrent_mileage())){
                currentMileageEdit.setText(carCord.getCurrent_mileage());
            }
            
            // Created here, so the download, update and reload calls all depend on showVehicleInfo
            // having run with a non-null car.
            vehicleConfigInterface = new VehicleConfigInterface(this,true);
            // Local version info is looked up only when the config file state is 0. Any other
            // state shows the download button alone.
            if (RemoteDiagHelper.getConfigFileState(carCord.getSerial_no()) == 0) {
                downloadButton.setVisibility(View.GONE);
                String versionInfo = ConfigLoader.getVersionInfo(carCord.getSerial_no());
                if(versionInfo != null){
                    // versionInfo is split on commas and needs at least two parts. For example,
                    // "12,D" shows V12 as the current version and D as its date.
                    String[] info = versionInfo.split(",");
                    versionInfoLayout.setVisibility(View.VISIBLE);
                    currVersionView.setVisibility(View.VISIBLE);
                    currPublishedDateView.setVisibility(View.VISIBLE);
                    
                    currVersionView.setPairValue(String.format("V%s", info[0]));
                    currPublishedDateView.setPairValue(info[1]);
                    
                    // With a newer version, its rows and the update button appear, and the change
                    // button turns yellow.
                    if(hasNewVersion){
                        
                        newVersionView.setVisibility(View.VISIBLE);
                        newPublishedDateView.setVisibility(View.VISIBLE);
                        
                        newVersionView.setPairValue(version);
                        newPublishedDateView.setPairValue(versionDate);
                        
                        updateButton.setVisibility(View.VISIBLE);
                        changeButton.setBackgroundResource(R.drawable.yellow_btn_bg);
                    }else{
                        // Without a newer version, those rows and the update button stay hidden,
                        // the change button turns green and a toast says the config is newest.
                        newVersionView.setVisibility(View.GONE);
                        newPublishedDateView.setVisibility(View.GONE);
                        
                        updateButton.setVisibility(View.GONE);
                        changeButton.setBackgroundResource(R.drawable.green_btn_bg);
                        Toast.makeText(this, R.string.txt_is_newest_version_hint, Toast.LENGTH_LONG).show();
                    }
                    
                    // The change button and its hint show only when is_change is 0.
                    if(carCord.getIs_change() == 0){
                        changeButton.setVisibility(View.VISIBLE);
                        changeHintText.setVisibility(View.VISIBLE);
                    }
                }else{
                    // No stored version info, so the only action offered is a download.
                    downloadButton.setVisibility(View.VISIBLE);
                }
            }else{
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 显示提示对话框
     */
    private void showPromptDialog(){
        // Dismisses an old dialog that is still showing before a new one replaces the reference.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = new ConfirmDialog2(context, null,
                context.getString(R.string.will_promptly_exam),
                context.getString(R.string.exam_soon),
                context.getString(R.string.exam_promptly));
        promptDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Back clears the static updatingPromptly flag. Returning false leaves the
                // dialog's normal back handling in place.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    updatingPromptly = false;
                }
                return false;
            }
        });
        promptDialog.setConfirmDialogListener(new ConfirmDialog2.ConfirmDialogListener() {
            
            @Override
            public void onDialogDoNegative(View v) {
                // The negative button only cancels the dialog.
                promptDialog.cancel();
            }
            
            @Override
            public void onDialogDoPositive(View v) {
                // The positive button opens VehicleConfigDownloadActivity and leaves this screen
                // on the stack.
                Intent intent = new Intent(VehicleConfigManagerActivity.this,
                        VehicleConfigDownloadActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 下载车型配置文件
     */
    private void downloadConfig(){
        // The network type is sent with the serial number, and ConfigDownloadRequestHandler
        // handles the response. onClick shows the loading dialog before this call.
        vehicleConfigInterface.downloadConfigFile(carCord.getSerial_no(),
                NetworkUtils.getNetworkType(), new ConfigDownloadRequestHandler(this));
    }
    
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Every click clears the static flag, and only the update button sets it again before
        // calling updateConfig.
        updatingPromptly = false;
        switch (v.getId()){
        case R.id.llVehicleVINCode:
            // The VIN row opens VINActivity, passing the current VIN in the "vin" extra.
            Intent intent = new Intent(this, VINActivity.class);
            intent.putExtra("vin", carCord.getCar_brand_vin());
            startActivity(intent);
            break;
        case R.id.btnDownloadVehicleConfig:
            LoadingDialog.show(this, R.string.string_loading);
            downloadConfig();
            break;
        case R.id.btnVehicleConfigUpdatePromptly:
            LoadingDialog.show(this, R.string.string_loading);
            updatingPromptly = true;
            // Hands the config interface and the whole car to ConfigLoader for the update.
            ConfigLoader.updateConfig(vehicleConfigInterface, carCord);
            break;
        case R.id.btnChangeVehicleConfig:
            // Opens the modify screen in change mode, then asks AppManager to finish the
            // activities it tracks.
            intent = new Intent(this, VehicleConfigInfoModifyActivity.class);
            intent.putExtra("changeVehicleConfig", true);
            startActivity(intent);
            AppManager.getInstance().finishActivities();
            break;
        default:
            // Ids not handled here go to the base class.
            super.onClick(v);
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with request code 0 reloads the config, by serial number and auto code,
        // behind a loading dialog. Other results are ignored.
        if(resultCode == RESULT_OK){
            switch(requestCode){
            case 0:
                LoadingDialog.show(this, R.string.string_loading);
                ConfigLoader.loadConfig(vehicleConfigInterface, carCord.getSerial_no(),carCord.getAuto_code());
                break;
            }
        }
    }
    
    @Override
    public void onDownloadFinish() {
        // Runs when the receiver reports a finished download. It rebuilds the prompt dialog and
        // clears hasNewVersion, so a later showVehicleInfo treats the config as the newest.
        showPromptDialog();
        hasNewVersion = false;
    }
}
