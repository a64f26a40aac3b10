/*
 * Shows a seller a client's car record and the car's SIM data usage, and lets permitted users edit
 * car fields or start a top-up. onCreateView reads the car, serial and client ids from the
 * arguments, binds the views, then asks ClientInterface for the car record; showCarInfo fills the
 * rows from the first record returned. The refresh icon queries SIM traffic through
 * ConnectorManagerInterface, and showTrafficData turns the raw counts into KB/M labels. Edited
 * values arrive from input dialogs, date pickers or activity results and are sent one field at a
 * time through uploadCarField. In the shop app, restricted users get no edit arrows or pay button,
 * and onClick ignores their taps on editable rows.
 */
package com.renvenix.golo3.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.client.SellerCarInfoGearBox;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.car.connector.model.SIMCardTrafficData;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.vin.VINActivity;
import com.renvenix.golo3.vin.VINInputActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户车辆信息
 */
public class SellerClientMineCarInfoFragment extends ViewPagerFragment implements View.OnClickListener {

    /**
     * Rows filled by showCarInfo and showTrafficData; refreshText is hidden and underlined in
     * initViews.
     */
    private TextView carNameText, carTypeText, carVinText, gearboxTypeText, currentDataStreamText, historyDataStreamText, nationalRemainDataText, localRemainDataText, seriesNoText, attributeToText, refreshText;
    TextView displacementText, carYearText, engineText, oilTankVolumeText, currentRemainDataStreamText, yearlyCheckDueText, maintExpireText, driverLicenceText, clientBirthdayText, monthUseDataStreamText;
    TextView dataStreamUseText;
    private LinearLayout vinLayout, currentDataStreamLayout, historyDataStreamLayout;
    private ImageView yearlyCheckImage, vinEnterImage;
    ImageView refreshImage;
    Context context;

    /**
     * Pay button; in onClick it starts loadSimChannel rather than opening a screen directly.
     */
    private Button submitButton;
    /**
     * carVin holds the VIN from the loaded record and is what the VIN screen receives. The other
     * four come from the fragment arguments and stay null when no arguments are given.
     */
    private String carVin, mineCarId, serialNo, clientUserId, totalMileage;
    String simChannel;
    private Animation loadingAnimation;
    private ClientInterface clientInterface;
    /**
     * Created in loadCarInfo and reused by refreshDataStream, which has no null check of its own.
     */
    private ConnectorManagerInterface connectorManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Views are bound by initViews before loadCarInfo sends its request, so every field is set
        // before any data comes back.
        View view = wrapContentView((inflater.inflate(R.layout.seller_client_mine_carinfo_layout, null)), getActivity());

        // Without arguments the ids stay null and are passed unchanged to getMineCarInfo and the
        // traffic queries.
        if (null != getArguments()) {
            mineCarId = getArguments().getString("mine_car_id");
            serialNo = getArguments().getString("serial_no");
            clientUserId = getArguments().getString("client_user_id");
            totalMileage = getArguments().getString("seller_total_mile");
        }
        initViews(view);// 设置view
        loadCarInfo();
        return view;
    }

    /**
     * 加载车信息
     */
    private void loadCarInfo() {
        // Both interfaces are created only once, so a retry through onReload reuses the same
        // instances.
        if (null == clientInterface) {
            clientInterface = new ClientInterface(getActivity());
        }
        if (null == connectorManager) {
            connectorManager = new ConnectorManagerInterface(getActivity());
        }
        // The loading view stays up and the content stays hidden until the request is answered.
        showLoadView(true, getString(R.string.string_loading));
        setContentVisibility(View.GONE);
        clientInterface.getMineCarInfo(mineCarId, serialNo, clientUserId,
                new MineCarInfoCallback(this));
    }

    /**
     * 刷新数据流
     */
    final void refreshDataStream() {
        // The rotation animation is loaded on the first refresh and reused afterwards; the linear
        // interpolator keeps the spinner turning at a constant speed rather than easing in and
        // out.
        if (null == loadingAnimation) {
            loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.loading_totate_anim);
            loadingAnimation.setInterpolator(new LinearInterpolator());
        }
        dataStreamUseText.setText(getResources().getString(R.string.seller_loading_data_stream));
        refreshImage.startAnimation(loadingAnimation);
        // Relies on connectorManager having been created by loadCarInfo, which onCreateView always
        // runs first.
        connectorManager.getSimCardTraffic(serialNo, new TrafficDataCallback(this));
    }

    /**
     * 显示流量信息
     *
     * @param trafficData 流量信息
     */
    void showTrafficData(SIMCardTrafficData trafficData) {
        monthUseDataStreamText.setText(formatFlow(trafficData.getUsedFlow()));//月使用数据流量
        // Remaining flow is "0M" when both the national and the local values are empty. When
        // countryOver is "1" the two values are added before formatting. Otherwise only the
        // national value (flowOver) is shown.
        if (StringUtils2.isEmpty(trafficData.getFlowOver()) && StringUtils2.isEmpty(trafficData.getProvinceOver())) {
            currentRemainDataStreamText.setText("0M");
        } else if (!StringUtils2.isEmpty(trafficData.getCountryOver()) && "1".equals(trafficData.getCountryOver())) {
            //获取流量为累加值
            currentRemainDataStreamText.setText(formatCombinedFlow(trafficData.getFlowOver(), trafficData.getProvinceOver()));
        } else {
            currentRemainDataStreamText.setText(formatFlow(trafficData.getFlowOver()));
        }
        // The national and local lines are formatted separately; an empty value shows as "0M"
        // rather than being parsed.
        if (!StringUtils2.isEmpty(trafficData.getFlowOver())) {
            nationalRemainDataText.setText(String.format(getString(R.string.seller_notional_data_stream), formatFlow(trafficData.getFlowOver())));
        } else {
            nationalRemainDataText.setText(String.format(getString(R.string.seller_notional_data_stream), "0M"));
        }
        localRemainDataText.setText("");
        if (!StringUtils2.isEmpty(trafficData.getProvinceOver())) {
            localRemainDataText.setText(String.format(getString(R.string.seller_local_data_stream), formatFlow(trafficData.getProvinceOver())));
        } else {
            localRemainDataText.setText(String.format(getString(R.string.seller_local_data_stream), "0M"));
        }
    }

    /**
     * 数据流量转换
     *
     * @param data_flow 数据流量
     * @return 转化后的数据
     */
    private String formatFlow(String data_flow) {
        // The raw value is parsed to a float, rounded to a whole number by DecimalFormat("0"), and
        // treated as bytes. One division by 1024 gives KB, used while that is under 1024;
        // otherwise it is divided again for M, with integer division throughout. Example: 500000
        // gives 488, so "488KB". 5000000 gives 4882, which is at least 1024, so 4882/1024 = "4M".
        // Any nonzero value under 1024 shows as "0KB".
        long isG = Long.parseLong(new DecimalFormat("0").format(NetworkUtils.parse(data_flow, Float.class)));
        String flow;
        // Zero is reported as "0M" rather than "0KB".
        if (isG != 0) {
            if (isG / 1024 < 1024) {
                flow = String.format("%sKB", isG / 1024);
            } else {
                flow = String.format("%sM", isG / 1024 / 1024);
            }
        } else {
            flow = String.format("%sM", 0);
        }
        return flow;
    }

    /**
     * 多流量条目总流量转换
     *
     * @param data_flow data_flow
     * @param province_flow province_flow
     * @return 流量转化后的大小字符串 单位M KB
     */
    private String formatCombinedFlow(String data_flow, String province_flow) {
        // Each value is rounded separately, the two are summed, and the total goes through the
        // same thresholds as formatFlow. Example: 3000000 + 2500000 = 5500000; 5500000/1024 =
        // 5371, which is not under 1024, so 5371/1024 = "5M".
        long total = Long.parseLong(new DecimalFormat("0").format(NetworkUtils.parse(data_flow, Float.class))) + Long.parseLong(new DecimalFormat("0").format(NetworkUtils.parse(province_flow, Float.class)));
        String flow;
        if (total != 0) {
            if (total / 1024 < 1024) {
                flow = String.format("%sKB", total / 1024);
            } else {
                flow = String.format("%sM", total / 1024 / 1024);
            }
        } else {
            flow = String.format("%sM", 0);
        }
        return flow;
    }

    /**
     * 显示车辆信息到控件上
     *
     * @param carCords 车辆信息
     */
    void showCarInfo(List<CarCord> carCords) {
        // Only the first record is used. An empty list throws IndexOutOfBoundsException here, so
        // callers must pass at least one element.
        CarCord car = carCords.get(0);
        if (null != car) {
            // Kept so that a tap on the VIN row can hand the stored VIN to VINActivity.
            carVin = car.getCar_brand_vin();
            seriesNoText.setText(car.getSerial_no() != null ? car.getSerial_no() : "");
            attributeToText.setText(car.getBelong_company() != null ? car.getBelong_company() : "");
            // Falls back to the series name when the sub-type name is missing.
            carNameText.setText(car.getCar_sub_type_name() != null ? car.getCar_sub_type_name() : car.getCar_series_name());
            carTypeText.setText(car.getCar_type_id() != null ? car.getCar_type_id() : "");
            carVinText.setText(car.getCar_brand_vin() != null ? car.getCar_brand_vin() : "");
            // A gearbox code of "1" means automatic and any other non-null code means manual; a
            // null code leaves the row blank. onActivityResult uses the same mapping.
            gearboxTypeText.setText(car.getCar_gearbox_type() != null ? "1".equals(car.getCar_gearbox_type()) ? getString(R.string.gear_box_automatic) : getString(R.string.gear_box_manual) : "");
            displacementText.setText(car.getCar_displacement() != null ? car.getCar_displacement() : "");
            carYearText.setText(car.getCar_producing_year() != null ? car.getCar_producing_year() : "");
            engineText.setText(car.getCar_engine_num() != null ? car.getCar_engine_num() : "");
            LogUtils.e("tag", "tank_volume = " + car.getCar_oil_tank_volume());
            // The litre suffix is added only when a volume is present, so a missing value shows as
            // blank rather than "L".
            oilTankVolumeText.setText(car.getCar_oil_tank_volume() != null ? car.getCar_oil_tank_volume() + "L" : "");
            yearlyCheckDueText.setText(car.getYear_examinate_date() != null ? car.getYear_examinate_date() : "");
            // These three values are passed to the views without the null fallback used for the
            // other rows.
            maintExpireText.setText(car.getBaoxianExpire());
            driverLicenceText.setText(car.getDriveLicenceExpire());
            clientBirthdayText.setText(car.getClientBirthday());
        }
    }

    /**
     * 初始控件
     *
     * @param view View层
     */
    private void initViews(View view) {
        attributeToText = (TextView) view.findViewById(R.id.tv_attribute_to);
        carNameText = (TextView) view.findViewById(R.id.tv_car_name);
        carTypeText = (TextView) view.findViewById(R.id.tv_car_type);
        carVinText = (TextView) view.findViewById(R.id.tv_car_vin);
        gearboxTypeText = (TextView) view.findViewById(R.id.tv_gearbox_type);
        displacementText = (TextView) view.findViewById(R.id.tv_car_displacement);
        carYearText = (TextView) view.findViewById(R.id.tv_car_year);
        engineText = (TextView) view.findViewById(R.id.tv_car_engine);
        oilTankVolumeText = (TextView) view.findViewById(R.id.tv_car_oil_tank_volume);
        vinEnterImage = (ImageView) view.findViewById(R.id.vin_img_enter_vin);
        seriesNoText = (TextView) view.findViewById(R.id.tv_series_no);
        currentDataStreamText = (TextView) view.findViewById(R.id.tv_current_data_stream);
        historyDataStreamText = (TextView) view.findViewById(R.id.tv_data_stream_history);
        dataStreamUseText = (TextView) view.findViewById(R.id.tv_data_stream_use);
        monthUseDataStreamText = (TextView) view.findViewById(R.id.tv_month_use_data_stream);
        currentRemainDataStreamText = (TextView) view.findViewById(R.id.tv_current_remainend_data_stream);
        nationalRemainDataText = (TextView) view.findViewById(R.id.tv_national_remaind_data_stream);
        localRemainDataText = (TextView) view.findViewById(R.id.tv_local_remaind_data_stream);

        vinLayout = (LinearLayout) view.findViewById(R.id.ll_vin);
        currentDataStreamLayout = (LinearLayout) view.findViewById(R.id.ll_current_data_stream);
        historyDataStreamLayout = (LinearLayout) view.findViewById(R.id.ll_history_data_stream);

        yearlyCheckDueText = (TextView) view.findViewById(R.id.seller_yearly_check_due);
        yearlyCheckImage = (ImageView) view.findViewById(R.id.seller_yearly_check_image);
        maintExpireText = (TextView) view.findViewById(R.id.seller_maint_expire_id);
        driverLicenceText = (TextView) view.findViewById(R.id.seller_driver_licence_id);
        clientBirthdayText = (TextView) view.findViewById(R.id.seller_client_birthday_id);
        maintExpireText.setOnClickListener(this);
        driverLicenceText.setOnClickListener(this);
        clientBirthdayText.setOnClickListener(this);

        refreshImage = (ImageView) view.findViewById(R.id.iv_fresh);
        refreshText = (TextView) view.findViewById(R.id.tv_fresh);
        submitButton = (Button) view.findViewById(R.id.btn_pay);
        // Underlines the refresh link; it starts hidden.
        refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        refreshText.setVisibility(View.GONE);
        refreshText.setOnClickListener(this);
        vinLayout.setOnClickListener(this);
        currentDataStreamLayout.setOnClickListener(this);
        historyDataStreamLayout.setOnClickListener(this);
        refreshImage.setOnClickListener(this);
        yearlyCheckDueText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // These rows open editors in onClick; their arrow icons are hidden below for restricted
        // shop users.
        view.findViewById(R.id.ll_gearbox).setOnClickListener(this);
        view.findViewById(R.id.ll_engine).setOnClickListener(this);
        view.findViewById(R.id.ll_car_displace).setOnClickListener(this);
        view.findViewById(R.id.ll_car_year).setOnClickListener(this);
        view.findViewById(R.id.ll_car_oil_tank).setOnClickListener(this);

        // The two shop-app checks split users. Unrestricted shop users lose the "belongs to" row.
        // Restricted shop users lose every edit arrow and the pay button. In any other app type
        // neither block runs.
        if (AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) && !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
            view.findViewById(R.id.ll_attribute_to).setVisibility(View.GONE);
        }
        if (AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) && ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
            view.findViewById(R.id.vin_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.gearbox_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.engine_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.displacement_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.car_year_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.car_oil_tank_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.seller_yearly_check_image).setVisibility(View.GONE);
            view.findViewById(R.id.maint_expire_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.driver_licence_img_enter_vin).setVisibility(View.GONE);
            view.findViewById(R.id.client_birth_img_enter_vin).setVisibility(View.GONE);

            // Hiding the pay button matches the guard on btn_pay in onClick.
            view.findViewById(R.id.btn_pay).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clientInterface is destroyed here; the connector interfaces are left as they are.
        if (null != clientInterface) {
            clientInterface.destroy();
        }
    }

    @Override
    protected void onReload(TextView v) {
        // A retry runs the full car-info load again, including the loading view.
        loadCarInfo();
    }

    @Override
    public void onClick(View v) {
        // The NBSEventTrace call comes before the switch, so every click is traced, including taps
        // that the permission guards then ignore.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ll_vin:
                // Each editable case uses the same guard as initViews: it runs unless the app is
                // the shop app and the user is restricted.
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // The choice depends on the VIN text shown on screen. When it is blank the
                    // user is sent to enter a VIN (request 1, handled in onActivityResult).
                    // Otherwise the stored carVin and the mileage argument go to the VIN screen.
                    if ("".equals(carVinText.getText().toString().trim())) {
                        startActivityForResult(new Intent(getActivity(), VINInputActivity.class), 1);
                    } else {
                        Intent intent = new Intent(getActivity(), VINActivity.class);
                        intent.putExtra("vin", carVin);
                        intent.putExtra("gls", totalMileage);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_gearbox:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // Request code 2; the chosen gearbox comes back through onActivityResult.
                    startActivityForResult(new Intent(context,
                            SellerCarInfoGearBox.class), 2);
                }
                break;
            case R.id.ll_engine:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // The engine, displacement and tank volume rows use edit dialog indexes 1, 2
                    // and 3.
                    showEditDialog(1);
                }
                break;
            case R.id.ll_car_displace:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    showEditDialog(2);
                }
                break;
            case R.id.ll_car_year:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // The production year uses its own picker listener; the "month&day" argument
                    // is passed through to DatePickerDialog unchanged.
                    new DatePickerDialog(getActivity(),
                            new ProducingYearPickListener(this), "month&day").show();
                }
                break;
            case R.id.ll_car_oil_tank:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    showEditDialog(3);
                }
                break;
            case R.id.seller_yearly_check_due:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // Picker types 1 to 4 map to yearly check, insurance expiry, driving licence
                    // expiry and client birthday, in that order.
                    showPickerDialog(1);
                }
                break;
            case R.id.seller_maint_expire_id:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    showPickerDialog(2);
                }
                break;
            case R.id.seller_driver_licence_id:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    showPickerDialog(3);
                }
                break;
            case R.id.seller_client_birthday_id:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    showPickerDialog(4);
                }
                break;
            case R.id.iv_fresh:
                // The refresh icon has no permission guard, so any user can reload the traffic
                // figures.
                refreshDataStream();
                break;
            case R.id.btn_pay:
                if (!AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_SHOP) || !ServiceLocator.get(ShopLogic.class).isRestrictedUser()) {
                    // The pay screen opens once the SIM channel has come back (SimChannelCallback).
                    loadSimChannel();
                }
                break;
        }

    }

    /**
     * Holds the most recently opened edit dialog; each call to showEditDialog replaces it.
     */
    com.renvenix.golo3.diag.InputDialog inputDialog;

    /**
     * 编辑框
     *
     * @param index 类型
     */
    private void showEditDialog(final int index) {
        // The index goes to CarFieldInputListener as well as choosing the dialog setup below. The
        // setters run after show().
        inputDialog = new com.renvenix.golo3.diag.InputDialog(getActivity(), new CarFieldInputListener(this, index));
        inputDialog.show();
        switch (index) {
            // Index 1, engine number: free text, no decimals.
            case 1:
                inputDialog.setTitle(context.getResources().getString(R.string.pl_violation_car_engine));
                inputDialog.setNumericOnly(false);
                inputDialog.setDecimalEnabled(false);
                break;
            // Index 2, displacement: numbers with decimals, unit "T".
            case 2:
                inputDialog.setTitle(context.getResources().getString(R.string.car_pl_disp));
                inputDialog.setUnit("T");
                inputDialog.setDecimalEnabled(true);
                inputDialog.setNumericOnly(true);
                break;
            // Index 3, tank volume: whole numbers only, unit "L".
            case 3:
                inputDialog.setTitle(context.getResources().getString(R.string.input_oil_volume_hint));
                inputDialog.setUnit("L");
                inputDialog.setDecimalEnabled(false);
                inputDialog.setNumericOnly(true);
                break;
        }

    }

    /**
     * 显示选择框
     *
     * @param type 类型
     */
    private void showPickerDialog(final int type) {
        // The picker type is passed only to DatePickListener; the dialog looks the same for all
        // four types.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickListener(this, type));
        datePickerDialog.show();
    }

    /**
     * 跟新服务器上的数据
     *
     * @param type  type
     * @param value 数值
     */
    void uploadCarField(final int type, final String value) {
        // A new map is built for each call. The field code goes in under both "setType" and
        // "type", and value goes in as "data"; this class sends code 5 for the VIN and 6 for the
        // gearbox.
        Map<String, String> param = new HashMap<String, String>();
        param.put("setType", String.valueOf(type));
        param.put("user_id", clientUserId);
        param.put("mine_car_id", mineCarId);
        param.put("type", String.valueOf(type));
        param.put("data", value);
        // The type and value also go to the callback, so the result can be tied to the field that
        // was sent.
        clientInterface.setCarInfo(param, new CarFieldUpdateCallback(this, type, value));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A yearly-check date comes back with RESULT_OK and the "check_end_year" extra; a null
        // value shows as "—".
        if (resultCode == Activity.RESULT_OK && data.hasExtra("check_end_year")) {
            yearlyCheckDueText.setText(data.getStringExtra("check_end_year") != null ? data.getStringExtra("check_end_year") : "—");

        }

        // 输入VIN码
        if (requestCode == 1 && resultCode == 1) {
            String vin = data.getStringExtra("vin");
            uploadCarField(5, vin);
            carVinText.setText(vin);
        }
        // 设置变速方式
        if (requestCode == 2 && resultCode == 2) {
            uploadCarField(6, data.getStringExtra("gearbox"));
            gearboxTypeText.setText("1".equals(data.getStringExtra("gearbox")) ? getString(R.string.gear_box_automatic) : getString(R.string.gear_box_manual));
        }

    }

    //续费
    public void loadSimChannel() {

        // Makes a new connector interface on each call instead of using connectorManager. It sends
        // the same traffic query as refreshDataStream, but with a different callback and without
        // the spinner.
        ConnectorManagerInterface[] connectorManagerInterfaces = {new ConnectorManagerInterface(getActivity())};
        connectorManagerInterfaces[0].getSimCardTraffic(serialNo,
                new SimChannelCallback(this));


    }
}
