/*
 * Loads one vehicle's rental settings, lets the owner edit them, and submits them after a
 * server-side eligibility check. initData reads the vehicle ids from the intent and calls getData.
 * getData fills the form and then calls getVehicleAdvisePrice, which supplies the guide price and
 * the min/max bounds that the keyboard-hide handlers clamp the rental price to. When the car has
 * no saved pickup address, TrackClient location fixes are reverse-geocoded into one. Saving runs
 * checkVehicleState, then SendRentalManagement, then a start/pause dialog that calls
 * startStopRentSrtting. The string fields are shared state: pickers, switches, activity results
 * and callbacks write them, and the lease request reads them.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.authentication.DriverLicenseCertificationActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carInfo.BoundCarHousekeeperActivity;
import com.zenmeno.instago.carInfo.RentalSuccessEvent;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BeforeCheckReleaseRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.RentalManagementRequest;
import com.zenmeno.instago.net.request.StartStopRentCarSettingRequest;
import com.zenmeno.instago.net.request.VehicleAdvisePriceRequest;
import com.zenmeno.instago.net.result.AuthenticationData;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.net.result.VehicleAdvisePriceData;
import com.zenmeno.instago.utils.CashierInputFilter;
import com.zenmeno.instago.utils.KeyboardChangeListener;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CarTipsDialog;
import com.zenmeno.instago.view.TipDialog;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;
import com.velneria.activity.map.EfenceListActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the keyboard listener in onCreate and as the TrackClient location listener in
 * initLocation, so onKeyboardChange and onLocationListener are called back from outside this
 * class.
 */
public class RentalManagementActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener, TrackClient.LocationListener {


    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_rental_price)
    EditText etRentalPrice;
    @BindView(R.id.et_strongInsurance_price)
    EditText etStrongInsurancePrice;
    @BindView(R.id.et_thirdInsurance_price)
    EditText etThirdInsurancePrice;
    @BindView(R.id.et_rental_activityScope)
    EditText etRentalActivityScope;
    @BindView(R.id.tv_credit_rating_requirements)
    TextView tvCreditRatingRequirements;
    @BindView(R.id.tv_driving_level_requirements)
    TextView tvDrivingLevelRequirements;
    @BindView(R.id.tv_no_rental_time)
    TextView tvNoRentalTime;
    @BindView(R.id.btn_car_rent_save)
    Button btnCarRentSave;
    @BindView(R.id.tv_pick_up_car_address)
    TextView tvPickUpCarAddress;
    @BindView(R.id.lly_car_address)
    RelativeLayout llyCarAddress;
    @BindView(R.id.swbtn_automatic_orders)
    SwitchButton swbtnAutomaticOrders;
    @BindView(R.id.swbtn_if_share_friend)
    SwitchButton swbtnIfShareFriend;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.ll_enclosure)
    LinearLayout llEnclosure;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife; its only use here
     * is setting a fixed background.
     */
    private Button btn_if_share_friend;
    @BindView(R.id.tv_credit_description)
    TextView tvCreditDescription;
    @BindView(R.id.tv_drive_description)
    TextView tvDriveDescription;
    @BindView(R.id.tv_recommended_rental_price)
    TextView tvRecommendedRentalPrice;
    @BindView(R.id.tv_recommended_insurance_price)
    TextView tvRecommendedInsurancePrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;

    @BindView(R.id.et_deposit_price)
    EditText etDepositPrice;

    @BindView(R.id.text_min_max)
    TextView textMinMax;
    private TipDialog dialog;
    private Context mContext;
    private CarTipsDialog tipDialog;
    /**
     * Form values copied into the lease request. lon/lat are the pickup coordinates, deviceId
     * gates the fence screen, and status holds the last authentication status received.
     */
    private String strongInsurance, thirdInsurance, activityScope, lon, lat, status, leasePrice, deviceId, deposit;
    private PopupWindow popupWindow;
    /**
     * Credit score requirement as a string from "1" to "10", either loaded from the server or
     * chosen in the picker. An empty value means none is chosen: save refuses to proceed, and the
     * picker opens at 6.
     */
    private String creditRequire = "";
    /**
     * Driving score requirement, kept like creditRequire, but the save checks do not require it.
     */
    private String drivingRequire = "";
    /**
     * Upper bound for the daily rent, filled by getVehicleAdvisePrice only when the guide price is
     * non-empty. While it is null, the upper clamp is skipped.
     */
    private String highDailyRents;
    /**
     * Lower bound for the daily rent, with the same source and null handling as highDailyRents.
     */
    private String minDailyRents;

    /**
     * "1" when the automatic-orders switch is on and "2" when it is off. The switch listener and
     * the loaded car data keep this in step with the switch.
     */
    private String isOwnerAutoReceipt = "1";
    private UserInfo mUserInfo;
    /**
     * Unavailable dates as yyyyMMdd strings, rebuilt from the calendar result each time
     * RentalTimeLimitActivity returns data.
     */
    private List<String> dateList = new ArrayList<>();
    private List<SelectCalendarBean> CalendarBean;
    /**
     * goloVehId comes from the intent and is used only to fetch the car info. vehId also comes
     * from the intent, but getData replaces it with the server's id before it is used for the
     * lease request and for start/pause.
     */
    private String vehId, goloVehId;
    private LayoutInflater inflater;
    private String guideDailyRents;
    /**
     * "1" or "2" from the share-with-friends switch. It starts at "1" and is overwritten by the
     * loaded car data when present.
     */
    private String ifShare = "1";
    private String pickupAddress = "";
    private boolean IfShareFriend = false;
    /**
     * returnLon and returnLat start as empty strings so the save check can test them with isEmpty.
     * The address picker, the loaded pickup coordinates or a location fix fill them.
     */
    private String returnAddress, returnLon = "", returnLat = "";
    private CarInfoData carInfoData;
    /**
     * Request codes that onActivityResult uses to tell the address picker result from the calendar
     * result.
     */
    private int RentalTimeLimitActivityrequestCode = 1, TakeCarAddressActivityrequestCode = 2;
    @BindView(R.id.tv_pick_return_address)
    TextView tvPickReturnAddress;
    @BindView(R.id.tv_pick_return_address_title)
    TextView tvPickReturnAddressTitle;
    private boolean ifCarRelease = false;
    /**
     * Set once the server returns a saved lease price, so the guide price from
     * getVehicleAdvisePrice does not overwrite the owner's price.
     */
    private boolean ISSETPRICE = false;
    private boolean isClickable = false;
    /**
     * Latest text of etRentalPrice, kept current by its TextWatcher. This includes text set in
     * code, because setText also fires onTextChanged. Both clamp handlers read it.
     */
    private String textPrice;
    private TrackClient trackClient;//轨迹

    private KeyboardChangeListener keyboardChangeListener;
    private String salePrice;

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The KeyboardChangeListener reports keyboard visibility to onKeyboardChange, which runs the
     * same price clamp as the global layout listener in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, which getData or location() may have started. trackClient is
        // created in initLocation from initView.
        trackClient.stopTrack();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The layout is set here before binding, because ButterKnife.bind resolves the annotated
        // fields from the views that already exist.
        setContentView(R.layout.activity_rental_management);
        ButterKnife.bind(this);
        mContext = this;
        tvTitle.setText("出租管理");
        btn_if_share_friend = findViewById(R.id.btn_if_share_friend);
        // Leaves the share button on its "true" background image; nothing else in this class
        // changes it.
        btn_if_share_friend.setBackgroundResource(R.mipmap.if_share_friend_true);
        //直接过滤
        InputFilter[] filters = {new CashierInputFilter()};
        // The same CashierInputFilter array restricts the rental, compulsory insurance and deposit
        // fields.
        etRentalPrice.setFilters(filters);
        etStrongInsurancePrice.setFilters(filters);
        etDepositPrice.setFilters(filters);
        // Only onTextChanged does work, mirroring the text into textPrice so the clamp logic can
        // read the price without touching the view.
        etRentalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    textPrice = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }


        });
        // Attaches the switch listeners that translate switch state into the "1"/"2" strings sent
        // with the lease request.
        initListener();
        //监听软键盘高度
        etRentalPrice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断窗口可见区域大小
                Rect r = new Rect();
                // r receives the visible part of the window. Its bottom edge rises by the
                // keyboard's height, so screen height minus r.bottom is the covered height. For
                // example, with a 1920 px root view and r.bottom 1000, 920 is more than 1920/3 =
                // 640, so the keyboard counts as shown. With r.bottom 1920, 0 is covered and the
                // clamp runs.
                RentalManagementActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = RentalManagementActivity.this.getWindow().getDecorView().getRootView().getHeight();
                LogUtils.e(r.bottom + "#" + screenHeight);
                //计算软件盘大小
                int neKeyboardHeight = screenHeight - r.bottom;
                // 软键盘高度超过屏幕高度的1/3时视为显示
                boolean visible = neKeyboardHeight > screenHeight / 3;
                if (visible) {
                    LogUtils.e("软键盘显示");
                } else {
                    // Clamps the typed price to the advised range when the keyboard is hidden.
                    // With min 100 and max 500, 80 becomes 100 and 650 becomes 500. setText fires
                    // onTextChanged, so textPrice holds the clamped value before the second check
                    // runs. Both text and bounds are parsed as decimal numbers.
                    if (textPrice != null && !TextUtils.equals("", textPrice)) {
                        if (minDailyRents != null && Double.parseDouble(textPrice) < Double.parseDouble(minDailyRents)) {
                            ToastUtil.showToast(mContext, "价格不能低于最低价格");
                            etRentalPrice.setText(minDailyRents);
                            etRentalPrice.requestFocus();
                        }
                        if (highDailyRents != null && Double.parseDouble(textPrice) > Double.parseDouble(highDailyRents)) {
                            ToastUtil.showToast(mContext, "价格不能高于最高价格");
                            etRentalPrice.setText(highDailyRents);
                            etRentalPrice.requestFocus();
                        }
                    }
                }
            }
        });

        // Only creates the TrackClient and sets its listener. Tracking starts later, from getData
        // when the car has no pickup address.
        initLocation();
    }

    private void initLocation() {
        trackClient = new TrackClient();
        trackClient.setLocationListener(this);

    }


    @Override
    protected void initData() {
        // mUserInfo is read here and later supplies the user id for the authentication query in
        // getQueryAuthenticationData.
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        vehId = getIntent().getStringExtra("vehId");
        goloVehId = getIntent().getStringExtra("goloVehId");
        LogUtils.e("vehId : " + vehId + " ; goloVehId : " + goloVehId);
        // Starts the car-info request; the whole form and the advised-price request follow from
        // its callback.
        getData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent is applied. The "address" extra is
        // split on commas: the first piece goes to the title view, and each later piece overwrites
        // the detail view, so the last one stays. For "A,B" the title shows A and the detail shows
        // B; for "A,B,C" the detail shows C. Pickup and return take the same address and
        // coordinates.
        if (requestCode == TakeCarAddressActivityrequestCode && data != null) {
            pickupAddress = data.getExtras().getString("address");
            lon = data.getStringExtra("lon");
            lat = data.getStringExtra("lat");
            returnAddress = pickupAddress;
            returnLat = lat;
            returnLon = lon;
            String[] carAddress = pickupAddress.split(",");
            for (int i = 0; i < carAddress.length; i++) {
                if (i == 0) {
                    tvPickReturnAddressTitle.setText(carAddress[i]);
                } else {
                    tvPickReturnAddress.setText(carAddress[i]);
                }
            }
        }
        // dateList is cleared first, so each calendar result replaces the previous selection.
        // Month and day are zero-padded to two digits: month 3 and day 17 give "03" and "17",
        // joined after the year into one yyyyMMdd string.
        if (requestCode == RentalTimeLimitActivityrequestCode && data != null) {
            dateList.clear();
            CalendarBean = (List<SelectCalendarBean>) data.getSerializableExtra("calendar");
            for (int i = 0; i < CalendarBean.size(); i++) {
                String month;
                if (CalendarBean.get(i).getCalendar().getMonth() < 10) {
                    month = "0" + CalendarBean.get(i).getCalendar().getMonth();
                } else {
                    month = CalendarBean.get(i).getCalendar().getMonth() + "";
                }
                String day;
                if (CalendarBean.get(i).getCalendar().getDay() < 10) {
                    day = "0" + CalendarBean.get(i).getCalendar().getDay();
                } else {
                    day = CalendarBean.get(i).getCalendar().getDay() + "";
                }
                String date = CalendarBean.get(i).getCalendar().getYear() + month + day;
                dateList.add(date);
                Log.d("dandan", "year  == " + CalendarBean.get(i).getCalendar().getYear() + "  month  == " + CalendarBean.get(i).getCalendar().getMonth() + "  day  == " + CalendarBean.get(i).getCalendar().getDay());
            }

        }

    }

    private void initListener() {
        // setChecked calls made in getData also reach these listeners, so the strings stay equal
        // to the switch state whichever side changes it.
        swbtnAutomaticOrders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOwnerAutoReceipt = "1";
                } else {
                    isOwnerAutoReceipt = "2";
                }
            }
        });


        swbtnIfShareFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ifShare = "1";
                } else {
                    ifShare = "2";
                }
            }
        });


    }


    @OnClick({R.id.lly_car_address, R.id.ll_image_back, R.id.tv_recommended_rental_price, R.id.tv_recommended_insurance_price, R.id.tv_credit_description, R.id.tv_credit_rating_requirements, R.id.tv_drive_description, R.id.tv_driving_level_requirements, R.id.tv_no_rental_time, R.id.ll_enclosure,
            R.id.btn_car_rent_save})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The address picker opens at the saved pickup coordinates when both are present.
            // Otherwise it opens at the car's current coordinates, or with null coordinates when
            // car data never arrived. The result comes back through onActivityResult.
            case R.id.lly_car_address:
                if (carInfoData != null) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(carInfoData.getPickupLatitude()) && !TextUtils.isEmpty(carInfoData.getPickupLongitude())) {
                        bundle.putString("lon", carInfoData.getPickupLongitude());
                        bundle.putString("lat", carInfoData.getPickupLatitude());
                    } else {
                        bundle.putString("lon", carInfoData.getCurrentLongitude());
                        bundle.putString("lat", carInfoData.getCurrentLatitude());
                    }
                    bundle.putString("address", "");
                    startActivityForResult(TakeCarAddressActivity.class, bundle, TakeCarAddressActivityrequestCode);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lon", null);
                    bundle.putString("lat", null);
                    bundle.putString("address", "");
                    startActivityForResult(TakeCarAddressActivity.class, bundle, TakeCarAddressActivityrequestCode);
                }
                break;
            case R.id.ll_image_back:
                // RESULT_OK is returned even when nothing was saved, so the caller gets OK on a
                // plain back press.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_recommended_rental_price:
                tipDialog(getResources().getString(R.string.recommended_price), getResources().getString(R.string.recommended_price_description));
                break;
            case R.id.tv_recommended_insurance_price:
                tipDialog(getResources().getString(R.string.recommended_price), getResources().getString(R.string.recommended_price_description));
                break;
            case R.id.tv_credit_description:
                tipDialog(getResources().getString(R.string.credit_score), getResources().getString(R.string.credit_description));
                break;
            case R.id.tv_credit_rating_requirements:
                // The flag defaults to true, so the explanation dialog appears the first time
                // only, and the flag is cleared as soon as it is shown. On that first time the
                // picker opens only from the dialog's confirm button.
                boolean firstCreditSetting = (boolean) SharedPreferencesUtils.get(this, Constant.KEY_IS_FIRST_SETTING_CREDIT_LEVEL, true);
                if (firstCreditSetting) {
                    AlertDialog dialog1 = new AlertDialog.Builder(mContext).setTitle(getResources().getString(R.string.credit_score)).setMessage(getResources().getString(R.string.credit_description_rentalmanager)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showCreditSindlePicker();
                        }
                    }).create();
                    dialog1.show();
                    SharedPreferencesUtils.put(this, Constant.KEY_IS_FIRST_SETTING_CREDIT_LEVEL, false);
                } else {
                    showCreditSindlePicker();
                }
                break;
            case R.id.tv_drive_description:
                tipDialog(getResources().getString(R.string.driver_score), getResources().getString(R.string.driver_description));
                break;
            case R.id.tv_driving_level_requirements:
                // Same first-time explanation pattern as the credit picker, with its own
                // preference key.
                boolean firstDriveSetting = (boolean) SharedPreferencesUtils.get(this, Constant.KEY_IS_FIRST_SETTING_DRIVER_LEVEL, true);
                if (firstDriveSetting) {
                    AlertDialog dialog1 = new AlertDialog.Builder(mContext).setTitle(getResources().getString(R.string.driver_score)).setMessage(getResources().getString(R.string.driver_description_rentalmanager)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDriveSindlePicker();
                        }
                    }).create();
                    dialog1.show();
                    SharedPreferencesUtils.put(this, Constant.KEY_IS_FIRST_SETTING_DRIVER_LEVEL, false);
                } else {
                    showDriveSindlePicker();
                }
                break;
            case R.id.tv_no_rental_time:
                // Passes vehId to the calendar screen; the selected dates come back through
                // onActivityResult with RentalTimeLimitActivityrequestCode.
                Bundle bundle1 = new Bundle();
                bundle1.putString("vehId", vehId);
                startActivityForResult(RentalTimeLimitActivity.class, bundle1, RentalTimeLimitActivityrequestCode);
                break;

            case R.id.ll_enclosure:
                // The fence list needs the device id from the car info, passed as "sn". When the
                // id is null or empty, only an informational dialog appears.
                if (deviceId != null && !TextUtils.equals("", deviceId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, EfenceListActivity.class);
                    intent.putExtra("sn", deviceId);
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("使用电子围栏前请先安装车联网设备")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
                break;

            // Checks run in this order: price present, price above zero, pickup address set,
            // return coordinates set, credit requirement chosen. Only when all pass are the price,
            // third insurance, deposit and activity scope copied from the fields and the state check
            // started.
            case R.id.btn_car_rent_save:
                String rentalprice = etRentalPrice.getText().toString().trim();
                if (rentalprice.isEmpty()) {
                    ToastUtils.showToast(mContext, "请填写出租价格");
                } else {
                    if (Double.parseDouble(rentalprice) <= 0) {
                        ToastUtils.showToast(mContext, "请填写出租价格");
                    } else {
                        if (pickupAddress.trim().isEmpty()) {
                            ToastUtils.showToast(mContext, "请填写取车地点");
                        } else if (returnLon.isEmpty() || returnLat.isEmpty()) {
                            ToastUtils.showToast(mContext, "取车经纬度获取失败，请重新设置");
                        } else if (creditRequire != null && !creditRequire.equals("")) {
                            // The price is read again from the field, and thirdInsurance and
                            // deposit may be empty strings. The compulsory insurance field is not
                            // read at this point.
                            leasePrice = etRentalPrice.getText().toString().trim();
                            thirdInsurance = etThirdInsurancePrice.getText().toString().trim();
                            deposit = etDepositPrice.getText().toString().trim();
                            activityScope = etRentalActivityScope.getText().toString().trim();
                            // Shows the loading indicator and hands control to the server check;
                            // the lease request is sent only when the check returns state "1".
                            checkVehicleState();
                        } else {
                            ToastUtils.showToast(mContext, "请选择信用分要求");
                        }
                    }
                }

                break;


            default:
                break;
        }
    }


    /**
     * 信用分设置
     */
    private void showCreditSindlePicker() {
        // Entries are "1分" to "10分", so list index = score − 1. With no choice yet the default "6"
        // selects index 5. Picking index 3 stores "4" and shows "4分". Integer.valueOf needs
        // creditRequire to be numeric.
        ArrayList<String> creditList = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            creditList.add(i + "分");
        }
        String defaultValue = creditRequire;
        if (defaultValue == null || defaultValue.equals("")) {
            defaultValue = "6";
        }
        SinglePicker<String> creditPicker = createrPicker(creditList, Integer.valueOf(defaultValue) - 1);
        creditPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        creditPicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                creditRequire = String.valueOf(index + 1);
                tvCreditRatingRequirements.setText(creditRequire + "分  ");

            }
        });

        creditPicker.show();
    }

    /**
     * 驾驶证等级设置弹窗
     */
    private void showDriveSindlePicker() {
        // Same mapping as the credit picker: index = score − 1, default 6, and the picked index +
        // 1 is stored in drivingRequire.
        ArrayList<String> driveLevelList = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            driveLevelList.add(i + "分");
        }
        String defaultValue = drivingRequire;
        if (defaultValue == null || defaultValue.equals("")) {
            defaultValue = "6";
        }
        //创建选择器并设置数据
        SinglePicker<String> driveLevelPicker = createrPicker(driveLevelList, Integer.valueOf(defaultValue) - 1);
        driveLevelPicker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        driveLevelPicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                drivingRequire = String.valueOf(index + 1);
                tvDrivingLevelRequirements.setText(drivingRequire + "分  ");
            }
        });

        driveLevelPicker.show();
    }

    /**
     * Applies the common wheel style to both score pickers. defaultIndex must fall inside the
     * list, which is 0 to 9 for the score lists.
     */
    private SinglePicker<String> createrPicker(ArrayList<String> list, int defaultIndex) {
        SinglePicker<String> picker = new SinglePicker<>(this, list);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setTextSize(18);
        picker.setSelectedIndex(defaultIndex);
        picker.setWheelModeEnable(false);
        picker.setLabel("");
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF000000);
        picker.setUnSelectedTextColor(0xFFCCCCCC);
        return picker;
    }

    /**
     * 开始出租弹窗
     */
    private void dialogRentalManagement() {
        // Shown after the lease settings are saved. Confirm sends value 2 and cancel sends value 1
        // to startStopRentSrtting. The dialog field is shared with tipDialog, and each call
        // replaces it.
        dialog = new TipDialog(mContext, "是否开始出租?", getString(R.string.protect_tenant_privacy), "是", "否", 0.25f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                startStopRentSrtting(vehId, 2);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                startStopRentSrtting(vehId, 1);
            }
        });
    }

    /**
     * 检验车辆是否符合出租条件
     */
    private void checkVehicleState() {
        // The request passes ServerApi.USER_ID both as the user id and in its last argument.
        // Loading stays visible only on state "1", where SendRentalManagement takes over hiding
        // it. Every other state and a null body hide it here.
        showLoading();
        BeforeCheckReleaseRequest request = new BeforeCheckReleaseRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID);
        mNetManager.getPostData(ServerApi.Api.BEFORE_CHECK_RELEASE, request, new JsonCallback<CheckVeicleStateData>(CheckVeicleStateData.class) {
            @Override
            public void onSuccess(CheckVeicleStateData data, Call call, Response response) {
                // The sticky RentalSuccessEvent is posted on every successful response, before the
                // state is examined, including states that stop the save.
                EventBus.getDefault().postSticky(new RentalSuccessEvent(true));
                if (data != null) {

                    switch (data.getState()) {

                        case "0":

                            hideLoading();

                            break;
                        case "1"://可以
                            SendRentalManagement();

                            break;

                        case "2"://实名未认证
                            hideLoading();
                            // States 2, 3, 5 and 6 each open the bottom popup. showPopWindow sets
                            // texts only for 2, 3 and 5, so 6 shows the layout's default texts.
                            showPopWindow("2");
                            break;
                        case "3"://支付宝未绑定
                            hideLoading();
                            showPopWindow("3");

                            break;

                        case "5"://审核中
                            hideLoading();
                            showPopWindow("5");
                            break;
                        case "6":
                            hideLoading();
                            showPopWindow("6");
                            break;
                        default:
                            hideLoading();
                            break;

                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void loginOutDate() {
                // Session expiry clears the stored login, finishes instances of this activity
                // class through ActivityManagerUtils, and opens LoginActivity. It runs through
                // handler so the UI calls happen on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(mContext, erroMessage);
            }

        });


    }

    /**
     * 发送车主出租设置请求
     */
    private void SendRentalManagement() {
        // Pickup and return address and coordinates are sent separately, but every path in this
        // class sets both pairs to the same values. The deposit sent is read from its field on
        // save.
        RentalManagementRequest request = new RentalManagementRequest(ServerApi.USER_ID, vehId, ServerApi.TOKEN, leasePrice, "", creditRequire, drivingRequire, ifShare, activityScope, pickupAddress, returnAddress, lon, lat, returnLon, returnLat,
                ServerApi.USER_ID, thirdInsurance, deposit, isOwnerAutoReceipt, dateList);
        // On success the start/pause dialog opens. The session-expiry callback in this request
        // only toasts and hides loading; it does not clear the login or open LoginActivity as the
        // other requests do.
        Log.d("dandan", " dateList == " + dateList.size());
        mNetManager.getPostData(ServerApi.Api.UPDATE_VEHICLE_LEASE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                dialogRentalManagement();

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                ToastUtils.showToast(mContext, "设置失败");
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                    }
                });
            }

            @Override
            public void onFailed9001(String msg) {
                // Status 9001 hides loading here, so the spinner does not stay up after the base
                // handling.
                super.onFailed9001(msg);
                hideLoading();
            }
        });

    }


    /**
     * 获取车辆信息
     */
    private void getData() {
        // The loading shown here is hidden by getVehicleAdvisePrice's callbacks or by onError
        // below. onSuccess hides it only when no car data arrives.
        showLoading();
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, goloVehId, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GETCARALLINFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData _carInfoData, Call call, Response response) {
                // carInfoData is stored even when null, which sends the address-picker click into
                // its null-coordinates branch.
                carInfoData = _carInfoData;
                if (_carInfoData != null) {
                    vehId = String.valueOf(_carInfoData.getVehId());
                    deviceId = _carInfoData.getVehDeviceId();
                    LogUtils.e("  deviceId : " + deviceId);

                    // Setting the price text also updates textPrice through the TextWatcher.
                    // ISSETPRICE must be set before getVehicleAdvisePrice is called on the next
                    // line, so the guide price does not replace a saved price.
                    if (_carInfoData.getLeasePrice() != null) {
                        etRentalPrice.setText(_carInfoData.getLeasePrice() + "");
                        leasePrice = _carInfoData.getLeasePrice();
                        ISSETPRICE = true;
                    }
                    // Called only after the null check, because getVehicleAdvisePrice reads
                    // carInfoData without checking it.
                    getVehicleAdvisePrice();
                    if (_carInfoData.getDeposit() != null) {
                        etDepositPrice.setText(_carInfoData.getDeposit() + "");
                        deposit = _carInfoData.getDeposit();
                    }
                    if (_carInfoData.getInsurance() != null) {
                        etStrongInsurancePrice.setText(_carInfoData.getInsurance() + "");
                        strongInsurance = _carInfoData.getInsurance();
                    }

                    if (_carInfoData.getThirdInsurance() != null) {
                        etThirdInsurancePrice.setText(_carInfoData.getThirdInsurance() + "");
                        thirdInsurance = _carInfoData.getThirdInsurance();
                    }

                    if (_carInfoData.getCreditRequire() != null) {
                        creditRequire = _carInfoData.getCreditRequire();
                        tvCreditRatingRequirements.setText(creditRequire + "分  ");
                    }

                    if (_carInfoData.getDrivingRequire() != null) {
                        drivingRequire = _carInfoData.getDrivingRequire();
                        tvDrivingLevelRequirements.setText(drivingRequire + "分  ");
                    }

                    if (_carInfoData.getIsShareFriendOnly() != null) {
                        String share = _carInfoData.getIsShareFriendOnly();
                        ifShare = _carInfoData.getIsShareFriendOnly();
                        if (share.equals("1")) {
                            swbtnIfShareFriend.setChecked(true);
                        } else {
                            swbtnIfShareFriend.setChecked(false);
                        }
                    }

                    if (_carInfoData.getIsOwnerAutoReceipt() != null) {
                        String AutoReceipt = _carInfoData.getIsOwnerAutoReceipt();
                        isOwnerAutoReceipt = _carInfoData.getIsOwnerAutoReceipt();
                        if (AutoReceipt.equals("1")) {
                            swbtnAutomaticOrders.setChecked(true);
                        } else {
                            swbtnAutomaticOrders.setChecked(false);
                        }
                    }

                    // A saved address is split exactly as in onActivityResult. Without one,
                    // location tracking starts, and onLocationListener later fills the address and
                    // both coordinate pairs.
                    if (_carInfoData.getPickupAddress() != null) {
                        pickupAddress = _carInfoData.getPickupAddress();
                        returnAddress = _carInfoData.getPickupAddress();
                        String[] carAddress = pickupAddress.split(",");
                        for (int i = 0; i < carAddress.length; i++) {
                            if (i == 0) {
                                tvPickReturnAddressTitle.setText(carAddress[i]);
                            } else {
                                tvPickReturnAddress.setText(carAddress[i]);
                            }
                        }
                    } else {
                        trackClient.StartTrack(true);
                    }

                    // The saved pickup coordinates fill both the pickup and the return pairs. When
                    // they are absent, returnLon and returnLat stay empty until a location fix
                    // arrives, and save refuses with the coordinate toast.
                    if (_carInfoData.getPickupLongitude() != null) {
                        lon = _carInfoData.getPickupLongitude();
                    }
                    if (_carInfoData.getPickupLatitude() != null) {
                        lat = _carInfoData.getPickupLatitude();
                    }

                    if (_carInfoData.getPickupLatitude() != null) {
                        returnLat = _carInfoData.getPickupLatitude();
                    }

                    if (_carInfoData.getPickupLongitude() != null) {
                        returnLon = _carInfoData.getPickupLongitude();
                    }

                    if (_carInfoData.getActivityScope() != null) {
                        etRentalActivityScope.setText(_carInfoData.getActivityScope() + "");
                        activityScope = _carInfoData.getActivityScope();
                    }
                } else {
                    hideLoading();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only the transport-level onError is overridden here, so server-reported errors
                // go to JsonCallback's default handling.
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();
            }


        });
    }

    /**
     * 开始暂停出租接收网络请求
     *
     * @param carId
     */
    private void startStopRentSrtting(String carId, int value) {
        showLoading();
        // value is sent as a string: 2 from the dialog's confirm button, 1 from its cancel.
        StartStopRentCarSettingRequest request = new StartStopRentCarSettingRequest(ServerApi.USER_ID, carId, ServerApi.TOKEN, String.valueOf(value));
        mNetManager.getData(ServerApi.Api.START_STOP_RENT_SETTING, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object s, Call call, Response response) {
                hideLoading();
                ToastUtils.showToast(RentalManagementActivity.this, "设置成功");
                // On value 2 the activity finishes and opens BoundCarHousekeeperActivity. Any
                // other value returns RESULT_OK to the caller and finishes.
                if (value == 2) {
                    finish();

                    startActivity(BoundCarHousekeeperActivity.class);
                } else {
                    setResult(RESULT_OK);
                    finish();
                    LogUtils.e("设置开始/暂停出租车辆成功");
                }

            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                ToastUtils.showToast(RentalManagementActivity.this, "设置失败");
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
            }
        });
    }

    /**
     * 审核状态判断
     *
     * @param Code
     */
    private void showPopWindow(String Code) {
        // A new PopupWindow and view are built on every call. It is anchored to the bottom of the
        // window through the save button. Being focusable with a background drawable, it takes
        // focus and can be dismissed by touching outside it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verified_popwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000); // 半透明
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);

        popupWindow.showAtLocation((View) findViewById(R.id.btn_car_rent_save), Gravity.BOTTOM, 0, 0);

        final TextView tv_verified = view.findViewById(R.id.tv_verified);
        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // Code "2" offers identity verification with a blue button, "3" offers Alipay binding, and
        // "5" shows a read-only "under review" label.
        if (Code.equals("2")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_type.setText("身份认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable(R.drawable.blue_round_background));
        } else if (Code.equals("3")) {
            isClickable = true;
            tv_title.setText("出租前，请绑定支付宝账号用于收款");
            tv_verified.setText("去绑定");
            tv_type.setText("支付宝未绑定");
            tv_verified.setTextColor(getResources().getColor(R.color.black));
            tv_verified.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (Code.equals("5")) {
            isClickable = false;
            tv_verified.setText("审核中");
            tv_type.setText("身份认证");
            tv_verified.setTextColor(getResources().getColor(R.color.black));
            tv_verified.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        tv_verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action checks Code directly. "2" runs the authentication query and "3" opens
                // AddAccountActivity with type "addAccount"; both close the popup. Any other code
                // ignores the tap.
                if (Code.equals("2")) {
                    getQueryAuthenticationData();
                    popupWindow.dismiss();
                } else if (Code.equals("3")) {
                    ToastUtils.showToast(mContext, "未绑定收款账号");
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "addAccount");
                    startActivity(AddAccountActivity.class, bundle);

                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });

    }


    /**
     * 显示网络请求进度条
     */
    private void showLoading() {
        // runOnUiThread lets network callbacks call this from any thread. On the UI thread it runs
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });

    }

    /**
     * 隐藏网络请求进度条
     */
    private void hideLoading() {
        // Posted to the UI thread for the same reason as showLoading, so it pairs with showLoading
        // from any callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });

    }

    /**
     * 获取用户认证接口
     */
    private void getQueryAuthenticationData() {
        // Loading is shown through the base class's loadingShow, but stopped directly through
        // LoadingUtils in the callbacks below.
        loadingShow(mContext);
        OcrIdCardRequest request = new OcrIdCardRequest(mUserInfo.user_id);
        mNetManager.getData(ServerApi.Api.QUERYAUTHENTICATION, request, new JsonCallback<AuthenticationData>(AuthenticationData.class) {
            @Override
            public void onSuccess(AuthenticationData data, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                if (data != null && data.getStatus() != null) {
                    status = data.getStatus();
                    if (status != null) {
                        // Status "0" opens ID-card certification and "1" opens driver-licence
                        // certification. "2" only toasts that certification is complete, and other
                        // values do nothing.
                        switch (status) {
                            case "0":
                                startActivity(new Intent(mContext, IDCardCertificationActivity.class));
                                break;
                            case "1":
                                startActivity(new Intent(mContext, DriverLicenseCertificationActivity.class));
                                break;

                            case "2":
                                ToastUtils.showToast(mContext, "已完成认证");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        LoadingUtils.getInstance().stopLoading();
                    }
                });
            }

            @Override
            public void loginOutDate() {

            }
        });
    }


    /**
     * 温馨提示弹窗
     *
     * @param title
     * @param message
     */
    private void tipDialog(String title, String message) {

        // Single-button informational dialog, reused for the recommended-price, credit and driving
        // explanations. Both callbacks simply dismiss it.
        dialog = new TipDialog(mContext, title, message, "确定", false, 0.2f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 建议价格接口
     */
    private void getVehicleAdvisePrice() {
        // Needs carInfoData to be non-null. getData calls this only after that check, using the
        // car's id, brand and model.
        VehicleAdvisePriceRequest request = new VehicleAdvisePriceRequest(String.valueOf(carInfoData.getVehId()), carInfoData.getVehicleBrand(), carInfoData.getVehicleModel());
        mNetManager.getData(ServerApi.Api.GETVEHICLEADVISEPRICE, request, new JsonCallback<VehicleAdvisePriceData>(VehicleAdvisePriceData.class) {
            @Override
            public void onSuccess(VehicleAdvisePriceData vehicleAdvisePriceData, Call call, Response response) {
                // This hides the loading shown by getData, which does not hide it when car data
                // arrives.
                hideLoading();
                if (vehicleAdvisePriceData != null) {
                    // The bounds are set only when a guide price exists. Otherwise the price row
                    // is hidden and minDailyRents and highDailyRents stay null, which turns both
                    // clamp checks off. With min 100 and max 500 the label shows both numbers.
                    if (!TextUtils.isEmpty(vehicleAdvisePriceData.getGuideDailyRents())) {
                        minDailyRents = vehicleAdvisePriceData.getMinDailyRents();
                        highDailyRents = vehicleAdvisePriceData.getHighDailyRents();
                        tvRecommendedRentalPrice.setVisibility(View.VISIBLE);
                        tvRecommendedRentalPrice.setText("建议价格 " + vehicleAdvisePriceData.getGuideDailyRents() + "元/天");
                        textMinMax.setText("最低价格 ： " + minDailyRents + "最高价格 ： " + highDailyRents + "");
                        // The guide price fills the field only when the server returned no saved
                        // lease price; this also updates textPrice through the TextWatcher.
                        if (!ISSETPRICE) {
                            etRentalPrice.setText(vehicleAdvisePriceData.getGuideDailyRents() + "");
                        }
                    } else {
                        llPrice.setVisibility(View.GONE);
                        tvRecommendedRentalPrice.setVisibility(View.GONE);
                    }

                    // Each hint view is shown only when its advised value is non-empty and hidden
                    // otherwise. A null response hides all four.
                    if (vehicleAdvisePriceData.getEnsurePrice() != null && !vehicleAdvisePriceData.getEnsurePrice().isEmpty()) {
                        tvRecommendedInsurancePrice.setVisibility(View.VISIBLE);
                        tvRecommendedInsurancePrice.setText("建议价格 " + StringUtil.subZeroAndDot(vehicleAdvisePriceData.getEnsurePrice()) + "元/天");
                    } else {
                        tvRecommendedInsurancePrice.setVisibility(View.GONE);

                    }

                    if (vehicleAdvisePriceData.getCreditScore() != null && !vehicleAdvisePriceData.getCreditScore().isEmpty()) {
                        tvCreditDescription.setVisibility(View.VISIBLE);
                        tvCreditDescription.setText("建议至少" + vehicleAdvisePriceData.getCreditScore() + "分或以上");
                    } else {
                        tvCreditDescription.setVisibility(View.GONE);
                    }

                    if (vehicleAdvisePriceData.getDrivingScore() != null && !vehicleAdvisePriceData.getDrivingScore().isEmpty()) {
                        tvDriveDescription.setVisibility(View.VISIBLE);
                        tvDriveDescription.setText("建议至少" + vehicleAdvisePriceData.getDrivingScore() + "分或以上");
                    } else {
                        tvDriveDescription.setVisibility(View.GONE);
                    }

                } else {
                    tvRecommendedRentalPrice.setVisibility(View.GONE);
                    tvRecommendedInsurancePrice.setVisibility(View.GONE);
                    tvCreditDescription.setVisibility(View.GONE);
                    tvDriveDescription.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        LogUtils.e("软键盘是否隐藏了............" + isShow);
        // Runs only when the keyboard reports hidden and a price exists, and applies the same
        // clamp as the global layout listener. Because setText refreshes textPrice, the second
        // check sees the already-raised value.
        if (!isShow && textPrice != null && !TextUtils.equals("", textPrice)) {
            if (minDailyRents != null && Double.parseDouble(textPrice) < Double.parseDouble(minDailyRents)) {
                ToastUtil.showToast(mContext, "价格不能低于最低价格");
                etRentalPrice.setText(minDailyRents);
                etRentalPrice.requestFocus();
            }
            if (highDailyRents != null && Double.parseDouble(textPrice) > Double.parseDouble(highDailyRents)) {
                ToastUtil.showToast(mContext, "价格不能高于最高价格");
                etRentalPrice.setText(highDailyRents);
                etRentalPrice.requestFocus();
            }
        }
    }

    @Override
    public void onLocationListener(BDLocation location) {
        if (location != null) {
            // A fix with a zero longitude or latitude counts as a failure and restarts tracking
            // through location(). The first usable fix stops tracking, so one fix fills the
            // address.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                trackClient.stopTrack();
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // The fix fills both pickup and return coordinates as decimal strings, which
                // clears the save check on empty return coordinates.
                returnLat = String.valueOf(latitude);
                returnLon = String.valueOf(longitude);
                lon = returnLon;
                lat = returnLat;

                final LatLng mLocation = new LatLng(latitude, longitude);
                final GeoCoder geoCoderSearch = GeoCoder.newInstance();
                geoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {

                        }
                        // The first POI's name and address are joined with a comma, the same
                        // "title,detail" form that getData and onActivityResult split for display.
                        if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                            tvPickReturnAddressTitle.setText("" + reverseGeoCodeResult.getPoiList().get(0).name);
                            tvPickReturnAddress.setText("" + reverseGeoCodeResult.getPoiList().get(0).address);
                            returnAddress = reverseGeoCodeResult.getPoiList().get(0).name + ","
                                    + reverseGeoCodeResult.getPoiList().get(0).address;
                            pickupAddress = returnAddress;

                        }
                    }
                });
                geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mLocation));
                // The coordinates and location text go into sp, but fastCommit runs only inside
                // the province check. The map_lng and map_lat entries are written only when a
                // province other than null or the string "null" is present.
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("map_lng", "" + longitude);
                edit.putString("map_lat", "" + latitude);

                if (location.getProvince() != null && !location.getProvince().equals("null")) {
                    String map_location = location.getProvince() + location.getCity() + ","
                            + location.getStreet() + "";
                    edit.putString("map_location", map_location);
                    EditorUtils.fastCommit(edit);
                }
            } else {
                location();
            }
        } else {
            location();
        }
    }

    /**
     * Restarts tracking after a null or zero fix; onLocationListener stops it once a usable fix
     * arrives.
     */
    private void location() {
        trackClient.StartTrack(true);
    }
}
