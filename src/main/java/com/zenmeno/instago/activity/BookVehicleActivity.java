/*
 * Shows the details of one rental vehicle and runs the checks that lead to placing an order for
 * it. initData builds a default rental window and splits the vehId extra into two ids: getData
 * loads car info by the second id and fills the views, while the rent-time check and the order use
 * the first. The book button starts a chain of requests. checkGoloUser stores the returned user id
 * and token; it then opens the service agreement, opens the phone-binding dialog on error code
 * "13", or calls getQueryAuthenticationData, whose status "2" leads to judgmentRentTime and then
 * SubmitOrderActivity. The loading indicator shown in checkGoloUser stays up across the chained
 * requests and is hidden at each end point.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.VehiclePictureAdapter;
import com.zenmeno.instago.authentication.DriverLicenseCertificationActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.JudgmentRentTimeRequest;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.AuthenticationData;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.net.result.judgmentRentTimeData;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.AlertDialogView;
import com.zenmeno.instago.view.CarTipsDialog;
import com.zenmeno.instago.view.ConfirmDialog;
import com.zenmeno.instago.view.TipDialog;
import com.velneria.activity.map.EfenceListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * initView and initData override BaseActivity hooks. mNetManager, handler, loadingShow,
 * loadingHide and the startActivity overloads that take a class, a bundle or a request code are
 * not declared here, so they come from BaseActivity as well.
 */
public class BookVehicleActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    TextView tvRight;
    @BindView(R.id.btn_book_car_save)
    Button btnBookCarSave;
    private Context mContext;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;//车牌号
    @BindView(R.id.tv_box_model)
    TextView tvBoxModel;//变速箱模式
    @BindView(R.id.tv_oil_type)
    TextView tvOilType;//油品

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;//选择起止时间
    @BindView(R.id.tv_take_car_address_title)
    TextView tvTakeCarAddressTitle;//取车地址简称
    @BindView(R.id.tv_take_car_address)
    TextView tvTakeCarAddress;//取车地址

    @BindView(R.id.tv_rent_car_price)
    TextView tvRentCarPrice;  //租车价格
    @BindView(R.id.tv_rent_time_total)
    TextView tvRentTimeTotal; //租车总天数
    @BindView(R.id.tv_rent_car_hour_price)
    TextView tvRentCarHourPrice; //租车小时价格

    @BindView(R.id.tv_deposit_price)
    TextView tvDepositPrice;//押金价格
    @BindView(R.id.tv_insurance_price)
    TextView tvInsurancePrice;
    @BindView(R.id.tv_drive_level)
    TextView tvDriveLevel;//驾驶分
    @BindView(R.id.tv_credit_level)
    TextView tvCreditLevel;//信用分
    @BindView(R.id.enclosure_range)
    TextView enclosureRange;//是否限行
    @BindView(R.id.tv_automatic_order)
    TextView tvAutomaticOrder;
    @BindView(R.id.tv_if_only_friend_share)
    TextView tvIfOnlyFriendShare;
    @BindView(R.id.tv_driver_pickup_address)
    TextView tvDriverPickupAddress;
    @BindView(R.id.tv_driver_return_address)
    TextView tvDriverReturnAddress;
    @BindView(R.id.swbtn_if_need_drive)
    SwitchButton swbtnIfNeedDrive;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_car_image)
    SimpleDraweeView ivCarImage;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_car_name)
    TextView tvCarName; //车辆品牌型号
    @BindView(R.id.tv_car_seat_number)
    TextView tvCarSeatNumber;//车辆座位数
    @BindView(R.id.lly_car_address)
    RelativeLayout llyCarAddress;
    @BindView(R.id.tv_car_location)
    TextView tvCarLocation;

    @BindView(R.id.ll_car_tips)
    LinearLayout llCarTips;
    @BindView(R.id.tv_car_control)
    TextView tvCarControl; //远程解锁熄火功能
    @BindView(R.id.tv_auto_receipt)
    TextView tvAutoReceipt; //自动接单功能
    @BindView(R.id.tv_rent_time_date)
    TextView tvRentTimeDate;

    @BindView(R.id.vehicle_picture_pages)
    ViewPager vehiclePicturePages;
    @BindView(R.id.ci_splash)
    CircleIndicator ciSplash;//轮播图原点
    @BindView(R.id.tv_car_mileageInterval)
    TextView tvCarMileageInterval;
    @BindView(R.id.tv_car_producing_year)
    TextView tvCarProducingYear;
    @BindView(R.id.layout_car_num)
    LinearLayout layoutCarNum;
    @BindView(R.id.lly_mileageInterval_producing_year)
    LinearLayout llyMileageIntervalProducingYear;
    @BindView(R.id.lly_platform_guarantee_fee)
    LinearLayout llyPlatformGuaranteeFee;
    @BindView(R.id.tv_platform_guarantee_fee)
    TextView tvPlatformGuaranteeFee;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.lly_show_need_driver_address)
    LinearLayout llyShowNeedDriverAddress;

    @BindView(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @BindView(R.id.lly_rent_time)
    RelativeLayout llyRentTime;
    /**
     * Picture URLs handed to LookPictureActivity. getData appends the single vehPic to this list
     * rather than replacing it, and a click on a pager page replaces the whole list with every car
     * picture path.
     */
    private ArrayList<String> urlList = new ArrayList<String>();
    /**
     * Time of the last accepted tap. The 3-second throttle on the book button and the 5-second
     * throttle on sending a code both read and write it, so a tap on one can hold back the other.
     */
    private long currentTime = 0;

    private LayoutInflater inflater;

    /**
     * Phone number the last code was requested for. doSubmit accepts a code only when the number
     * typed at submit time still equals this one.
     */
    private String sendCodePhone;
    /**
     * Phone-binding dialog, created in dialogSetAddress and dismissed again by bindGoloUserToShare
     * once binding succeeds.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Popup asking for identity or licence verification. It is rebuilt on every showPopWindow
     * call.
     */
    private PopupWindow popupWindow;
    private TextView tvCode;//二次验证的点击重新发送;
    /**
     * Countdown for the resend link. It is created in dialogSetAddress, so it stays null until the
     * binding dialog has been opened once.
     */
    private TimeCount time;
    /**
     * Set from getData. It decides whether the remote-control label shows, and which explanation
     * tv_tips opens.
     */
    private boolean iscarContorl = false;
    /**
     * Only ever set to true, by getData when the owner auto-receipt flag is "1"; nothing in this
     * class resets it to false.
     */
    private boolean isAutoReceipt = false;
    private CarTipsDialog tipDialog;
    /**
     * Verification status from the last getQueryAuthenticationData response.
     */
    private String status;
    private UserInfoManager userInfoManager;
    /**
     * First item of the comma-separated vehId extra. It is passed to the time picker, the
     * rent-time check and the order bundle.
     */
    private String vehId;
    private String spreadCode;
    /**
     * Latest car info from getData. It is null until that request succeeds, but the address click
     * and the order bundle read it.
     */
    private CarInfoData carInfoData;
    /**
     * Both flags are set together in getData and decide whether the shared mileage/model-year row
     * is shown.
     */
    private boolean ifShowmileageInterval = false;
    private boolean ifShowProducingYear = false;
    /**
     * Phone number last read from the binding dialog, in either doSendCode or doSubmit.
     */
    private String phoneNumber;
    private String deviceId;
    /**
     * Rental window kept as "year-month-day HH:mm" without seconds. ":00" is appended wherever
     * TimeUtils or the server receives it.
     */
    private String startTime;
    private String endTime;
    /**
     * Date parts of the default start time, filled only when no startTime extra was given.
     */
    private int Currentyear;
    private int Currentmonth;
    private int Currentday;
    private int Currenthour;
    private int Currentminute;
    /**
     * Request code that ties the time picker result in onActivityResult back to the lly_rent_time
     * click.
     */
    private final int TimeSelectCode = 100;

    /**
     * User id from UserInfoManager. It is refreshed on each accepted book tap and sent with the
     * auth, verification-status and binding requests.
     */
    private String goloUserID;
    /**
     * Id that getData sends to the car-info request, taken from the items after the first in the
     * vehId extra.
     */
    private String goloVehId;
    /**
     * Fee detail text copied from car info in getData.
     */
    private String platformGuaranteeFeeDetail = "";

    /**
     * One ImageView per displayed car picture. It is cleared before each rebuild, so reloading car
     * info does not stack pages.
     */
    private List<ImageView> pageViews = new ArrayList<>(); //轮播图片集合
    /**
     * Set to true by every branch of showPopWindow and read by the popup's button.
     */
    private boolean isClickable = false;

    /**
     * Binds the views and sets up the window. The status-bar changes require API 21, which the
     * version check guards.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_book_vehicle);
        // Must run after setContentView so the @BindView fields find their views. Every later use
        // of those fields depends on this call.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the layout draw under the status bar. Together with the transparent colour
            // below, the toolbar area shows through it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Routes these views to onClick as well; @OnClick also covers them.
        llBack.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        llyPlatformGuaranteeFee.setOnClickListener(this);
        llyRentTime.setOnClickListener(this);
        // Kept for the anonymous callbacks, which need this activity as a Context.
        mContext = this;
        tvTitle.setText("车辆详情");
        // Records a page-start event with the statistics library.
        StatService.onPageStart(this, "发现界面");
    }

    /**
     * Reads the extras, fills in a default rental window where times are missing, shows the range
     * and its length, then starts the car-info request.
     */
    @Override
    protected void initData() {
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
        String carId = getIntent().getStringExtra("vehId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        // 16,200,000 ms is four and a half hours, which matches the comment below even though the
        // variable name says four.
        long fourHours = 16200000L;
        long fourHoursLaterTime = System.currentTimeMillis() + fourHours;
        //当前时间 + 四个半小时做开始时间
        if (TextUtils.isEmpty(startTime)) {
            // Calendar.MONTH is zero-based, hence the +1 below; the other fields are used as read.
            Calendar CurrentTime = Calendar.getInstance();
            CurrentTime.setTime(new Date(fourHoursLaterTime));
            Currentyear = CurrentTime.get(CurrentTime.YEAR);
            Currentmonth = CurrentTime.get(CurrentTime.MONTH) + 1;
            Currentday = CurrentTime.get(CurrentTime.DAY_OF_MONTH);
            Currenthour = CurrentTime.get(CurrentTime.HOUR_OF_DAY);
            Currentminute = CurrentTime.get(CurrentTime.MINUTE);

            // Only hour and minute are zero-padded, month and day are not. For example, month 3,
            // day 5, hour 8 and minute 7 give "-3-5 08:07", and hour 14 with minute 30 gives
            // "14:30".
            if (Currenthour <= 9 && Currentminute <= 9) {
                startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + "0" + Currenthour + ":" + "0" + Currentminute;
            } else if (Currenthour > 9 && Currentminute <= 9) {
                startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + Currenthour + ":" + "0" + Currentminute;
            } else if (Currenthour <= 9 && Currentminute > 9) {
                startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + "0" + Currenthour + ":" + Currentminute;
            } else {
                startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + Currenthour + ":" + Currentminute;
            }
        }

        // The default end is filled independently of the start. If only startTime came in the
        // intent, the end is still now plus 52.5 hours, not start plus 48 hours.
        if (TextUtils.isEmpty(endTime)) {
            int twodayyear;
            int twodaymonth;
            int twodayday;
            int twodayhour;
            int twodayminute;
            // 当前时间 + 四个半小时 + 48个小时 做为结束时间
            long twoDayHours = 2 * 24 * 3600 * 1000;
            Calendar towdayTime = Calendar.getInstance();
            // 2*24*3600*1000 = 172,800,000 ms still fits in an int. This reads the clock again, so
            // the end can land a few milliseconds after exactly start plus 48 hours.
            long twodayLaterTime = System.currentTimeMillis() + fourHours + twoDayHours;
            towdayTime.setTime(new Date(twodayLaterTime));
            twodayyear = towdayTime.get(towdayTime.YEAR);
            twodaymonth = towdayTime.get(towdayTime.MONTH) + 1;
            twodayday = towdayTime.get(towdayTime.DAY_OF_MONTH);
            twodayhour = towdayTime.get(towdayTime.HOUR_OF_DAY);
            twodayminute = towdayTime.get(towdayTime.MINUTE);

            if (twodayhour <= 9 && twodayminute <= 9) {
                endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + "0" + twodayhour + ":" + "0" + twodayminute;
            } else if (twodayhour > 9 && twodayminute <= 9) {
                endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + twodayhour + ":" + "0" + twodayminute;
            } else if (twodayhour <= 9 && twodayminute > 9) {
                endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + "0" + twodayhour + ":" + twodayminute;
            } else {
                endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + twodayhour + ":" + twodayminute;
            }
        }


        // substring(5) drops the four-digit year and its dash, then dashes become slashes: "-3-5
        // 08:07" preceded by the year becomes "3/5 08:07". Start and end are joined with a single
        // "-".
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String time = startTime.substring(5, startTime.length()).replace("-", "/") + "-" + endTime.substring(5, endTime.length()).replace("-", "/");
            tvRentTimeDate.setText(time);
        }

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Seconds are appended so both strings reach TimeUtils as "…HH:mm:00"; the result is
            // shown as the rental length.
            String LengthTime = TimeUtils.getTimeDistance(startTime + ":00", endTime + ":00");
            tvRentTimeTotal.setText(LengthTime);
        }

        // spreadCode stays null when the extra is absent, and the order bundle only includes it
        // when set.
        if (getIntent().getStringExtra("spreadCode") != null) {
            spreadCode = getIntent().getStringExtra("spreadCode");
        }

        // The vehId extra must be present, since split is called on it directly. For "a,b", vehId
        // becomes a and goloVehId becomes b. For "a" alone, goloVehId stays null. With more items
        // the last one wins.
        String[] carID = carId.split(",");
        if (carID.length != 0) {
            for (int i = 0; i < carID.length; i++) {
                if (i == 0) {
                    vehId = carID[i];
                } else {
                    goloVehId = carID[i];
                }
            }
        }

        LogUtils.e("vehId : " + vehId);

        // Car info is requested by goloVehId, not by vehId.
        getData(goloVehId);
    }

    /**
     * Handles the time picker result. resultCode is not checked, so any return that carries data
     * replaces both times.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TimeSelectCode:
                if (data != null) {
                    startTime = data.getStringExtra("startTime");
                    endTime = data.getStringExtra("endTime");
                    //计算时间段,赋值给页面
                    String time = startTime.substring(5, startTime.length()).replace("-", "/") + "--" + endTime.substring(5, endTime.length()).replace("-", "/");
                    // Same year-stripping as initData, but joined with "--" here instead of "-".
                    // Both texts are then recomputed from the returned strings.
                    tvRentTimeDate.setText(time);
                    String LengthTime = TimeUtils.getTimeDistance(startTime + ":00", endTime + ":00");
                    tvRentTimeTotal.setText(LengthTime);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single handler for the bound views, dispatched by view id.
     */
    @Override
    @OnClick({R.id.iv_car_image, R.id.tv_tips, R.id.enclosure_range, R.id.ll_back,
            R.id.tv_credit_level, R.id.tv_drive_level, R.id.btn_book_car_save,
            R.id.lly_rent_time, R.id.lly_car_address, R.id.lly_platform_guarantee_fee, R.id.ll_image_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_car_image:
                // Opens the viewer only when at least one URL exists, passing position value 1
                // with urlList.
                if (urlList.size() != 0) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt(getString(R.string.bundle_key_look_picture_which), 1);
                    bundle1.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                    startActivity(LookPictureActivity.class, bundle1);
                }
                break;
            case R.id.tv_tips:
                // The title and text resources depend on which of the two car features is on.
                // llCarTips, which holds tv_tips, is hidden when both flags are false, so one of
                // these branches normally assigns tipDialog.
                if (iscarContorl && !isAutoReceipt) {//远程解锁熄火功能
                    tipDialog = new CarTipsDialog(mContext, getResources().getString(R.string.remote_control_instructions), getResources().getString(R.string.control_instructions), 0.25f);
                } else if (!iscarContorl && isAutoReceipt) {//自动接单
                    tipDialog = new CarTipsDialog(mContext, getResources().getString(R.string.automatic_order), getResources().getString(R.string.automatic_order_description), 0.2f);
                } else if (iscarContorl && isAutoReceipt) {//远程解锁熄火功能和自动接单
                    tipDialog = new CarTipsDialog(mContext, getResources().getString(R.string.automatic_order_1), getResources().getString(R.string.automatic_order_description), getResources().getString(R.string.control_instructions_2), getResources().getString(R.string.control_instructions), 0.35f);
                }
                // The tip can be closed by tapping outside, by back, or by either dialog button.
                tipDialog.setCanceledOnTouchOutside(true);
                tipDialog.setCancelable(true);
                tipDialog.show();
                tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        tipDialog.dismiss();
                    }
                });
                break;
            case R.id.lly_rent_time:
                // Passes the current window and vehId to the picker. The result returns through
                // TimeSelectCode to onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("vehId", vehId);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                bundle.putBoolean("timejudge", true);
                startActivityForResult(UseCarListTimeSelectActivity.class, bundle, TimeSelectCode);
                break;
            case R.id.lly_car_address:
                Bundle bundle2 = new Bundle();
                // Reads pickup coordinates from carInfoData, which is only available after getData
                // has succeeded.
                bundle2.putString("endLat", carInfoData.getPickupLatitude());
                bundle2.putString("endLng", carInfoData.getPickupLongitude());
                bundle2.putBoolean("ShowNavigationWay", false);
                startActivity(RoutePoiActivity.class, bundle2);
                break;
            case R.id.lly_platform_guarantee_fee:
                // Opens the fee explanation page in WebViewActivity through startTo, with
                // question_mask set to true.
                String url = "https://rental.example/test2/api//api/pub/freePage/apiConfigPage.do?configKey=app_gxqc_order_platform_guarantee_gfee_detail";
                startTo(url, "平台保障费说明", true);
                break;
            case R.id.tv_drive_level://点击驾驶分的提示
                AlertDialogView.showAlertDialog(mContext, getResources().getString(R.string.driver_score), getResources().getString(R.string.driver_description));
                break;
            case R.id.tv_credit_level://点击信用分的提示
                AlertDialogView.showAlertDialog(mContext, getResources().getString(R.string.credit_score), getResources().getString(R.string.credit_description));
                break;
            case R.id.enclosure_range://点击电子围栏
                // The fence list needs the device serial. Without one, getData labels the field as
                // unrestricted and the click does nothing.
                if (deviceId != null && !TextUtils.equals("", deviceId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, EfenceListActivity.class);
                    intent.putExtra("sn", deviceId);
                    startActivity(intent);
                }
                break;
            case R.id.btn_book_car_save:
                // Taps within 3000 ms of the last accepted one are ignored. Taps at 0 ms and 2500
                // ms run once; a third tap at 3100 ms runs again.
                if ((System.currentTimeMillis() - currentTime) >= 3000) {
                    currentTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        // A logged-in user goes through checkGoloUser. Without a user id, the
                        // login screen is opened instead and booking stops here.
                        if (userInfoManager.getUserId() != null) {
                            goloUserID = userInfoManager.getUserId();
                            checkGoloUser();
                        } else {
                            LoginToGolo();
                        }
                    } else {
                        ToastUtil.showToast(mContext, getString(R.string.please_select_rental_time));
                    }
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows the loading indicator and requests car info with the user id and token currently held
     * in ServerApi. The success callback fills every detail view.
     */
    private void getData(String id) {
        loadingShow(mContext);
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, id, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GETCARALLINFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                loadingHide();
                // The field is assigned before the null check, so a null response also clears any
                // earlier car info.
                BookVehicleActivity.this.carInfoData = carInfoData;
                if (carInfoData != null) {
                    deviceId = carInfoData.getVehDeviceId();
                    // A non-empty device id marks the car as range-limited. The same id later
                    // enables the fence click and sets ifSupportDriving in the order bundle.
                    if (deviceId != null && !TextUtils.equals("", deviceId)) {
                        enclosureRange.setText("限行范围");
                    } else {
                        enclosureRange.setText("不限范围");
                    }

                    // Appended, not replaced, so each successful reload adds vehPic again.
                    if (carInfoData.getVehPic() != null) {
                        urlList.add(carInfoData.getVehPic());
                        ivCarImage.setImageURI(carInfoData.getVehPic());
                    }

                    // Brand and model are joined with a space, so this string is never empty even
                    // when both parts are null.
                    String carnumber = carInfoData.getVehicleBrand() + " " + carInfoData.getVehicleModel();
                    if (carnumber != null && !carnumber.isEmpty()) {
                        tvCarName.setText(carnumber);
                    }
                    if (carInfoData.getCarIMG() != null) {
                        //重新赋值前先清空之前的list
                        pageViews.clear();
                        // A present but empty picture list falls back to the single image, the
                        // same as a missing list.
                        if (carInfoData.getCarIMG().size() == 0) {
                            ivCarImage.setVisibility(View.VISIBLE);
                            vehiclePicturePages.setVisibility(View.GONE);
                            ciSplash.setVisibility(View.GONE);
                        } else {
                            ivCarImage.setVisibility(View.GONE);
                            vehiclePicturePages.setVisibility(View.VISIBLE);
                            ciSplash.setVisibility(View.VISIBLE);
                            //设置图片
                            for (int i = 0; i < carInfoData.getCarIMG().size(); i ++) {
                                // Pictures with sort number 6 get no page here. The click handler
                                // and the adapter still receive the full picture list.
                                if (carInfoData.getCarIMG().get(i).getSortNo() != 6) {
                                    ImageView imageView = new ImageView(mContext);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setBackground(getResources().getDrawable(R.mipmap.vehicle_details_default_picture));
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Clicking any page rebuilds urlList from every
                                            // picture path and opens the viewer with position
                                            // value 0.
                                            urlList.clear();
                                            for (int j = 0; j < carInfoData.getCarIMG().size(); j ++) {
                                                urlList.add(carInfoData.getCarIMG().get(j).getPicPath());
                                            }
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                                            startActivity(LookPictureActivity.class, bundle);
                                        }
                                    });
                                    pageViews.add(imageView);
                                }
                            }

                            // The indicator is attached after the adapter is set, so it draws one
                            // dot per page.
                            final VehiclePictureAdapter adapter = new VehiclePictureAdapter(pageViews, carInfoData.getCarIMG(), mContext);
                            vehiclePicturePages.setAdapter(adapter);
                            ciSplash.setViewPager(vehiclePicturePages);
                        }
                    } else {
                        ivCarImage.setVisibility(View.VISIBLE);
                        vehiclePicturePages.setVisibility(View.GONE);
                        ciSplash.setVisibility(View.GONE);
                    }
                    // Mileage is shown with its unit only when non-empty. The flag feeds the
                    // shared row visibility below.
                    if (carInfoData.getCurrentMileage() != null && !TextUtils.isEmpty(carInfoData.getCurrentMileage())) {
                        tvCarMileageInterval.setText(carInfoData.getCurrentMileage() + "公里");
                        tvCarMileageInterval.setVisibility(View.VISIBLE);
                        ifShowmileageInterval = true;
                    } else {
                        tvCarMileageInterval.setVisibility(View.GONE);
                        ifShowmileageInterval = false;
                    }
                    // The fee goes through subZeroAndDot before the per-day unit is added.
                    if (carInfoData.getPlatformGuaranteeFee() != null) {
                        tvPlatformGuaranteeFee.setText(StringUtil.subZeroAndDot(carInfoData.getPlatformGuaranteeFee()) + "元/天");
                    }
                    platformGuaranteeFeeDetail = carInfoData.getPlatformGuaranteeFeeDetail();
                    if (carInfoData.getCarProducingYear() != null && !TextUtils.isEmpty(carInfoData.getCarProducingYear())) {
                        tvCarProducingYear.setText(carInfoData.getCarProducingYear() + "年款");
                        tvCarProducingYear.setVisibility(View.VISIBLE);
                        ifShowProducingYear = true;
                    } else {
                        tvCarProducingYear.setVisibility(View.GONE);
                        ifShowProducingYear = false;
                    }
                    // The row is hidden only when both mileage and model year are hidden.
                    if (ifShowmileageInterval || ifShowProducingYear) {
                        llyMileageIntervalProducingYear.setVisibility(View.VISIBLE);
                    } else {
                        llyMileageIntervalProducingYear.setVisibility(View.GONE);
                    }
                    // Only the value "1" shows the remote-control label and sets iscarContorl.
                    if (carInfoData.getIsControlSupport() == null && TextUtils.isEmpty(carInfoData.getIsControlSupport())) {
                        iscarContorl = false;
                        tvCarControl.setVisibility(View.GONE);
                    } else {
                        if (carInfoData.getIsControlSupport().equals("1")) {
                            tvCarControl.setVisibility(View.VISIBLE);
                            iscarContorl = true;
                        } else {
                            tvCarControl.setVisibility(View.GONE);
                            iscarContorl = false;
                        }
                    }
                    // A value other than "1" hides the label but leaves isAutoReceipt as it was.
                    if (carInfoData.getIsOwnerAutoReceipt() != null) {
                        if (carInfoData.getIsOwnerAutoReceipt().equals("1")) {
                            isAutoReceipt = true;
                            tvAutomaticOrder.setVisibility(View.VISIBLE);
                        } else {
                            tvAutomaticOrder.setVisibility(View.GONE);
                        }
                    } else {
                        tvAutomaticOrder.setVisibility(View.GONE);
                    }


                    // The tips row, and so the tv_tips click, appears when at least one feature is
                    // on.
                    if (!iscarContorl && !isAutoReceipt) {
                        llCarTips.setVisibility(View.GONE);
                    } else {
                        llCarTips.setVisibility(View.VISIBLE);
                    }
                    if (carInfoData.getVehNo() != null) {
                        // The plate is shown through carNumberEncryptionDisplay rather than as
                        // received.
                        tvCarNumber.setText(StringUtil.carNumberEncryptionDisplay(carInfoData.getVehNo()));
                    }
                    if (carInfoData.getDeposit() != null) {
                        tvDepositPrice.setText("押金:" + carInfoData.getDeposit() + "元");
                    }
                    if (carInfoData.getInsurance() != null) {
                        tvInsurancePrice.setText("¥" + StringUtil.subZeroAndDot(carInfoData.getInsurance()) + "/天");
                    }

                    // setCostTotal makes the leading "¥" small and the rest large.
                    if (carInfoData.getLeasePrice() != null) {
                        String leasePrice = "¥ " + StringUtil.subZeroAndDot(carInfoData.getLeasePrice()) + "/天";
                        setCostTotal(leasePrice, tvRentCarPrice);
                    }
                    if (carInfoData.getLeaseHourPriceUnit() != null) {
                        String LeaseHourPric = "¥ " + StringUtil.subZeroAndDot(carInfoData.getLeaseHourPriceUnit()) + "/小时";
                        setCostTotal(LeaseHourPric, tvRentCarHourPrice);
                    }
                    // A missing requirement is shown as 1 point, for both the driving and the
                    // credit score.
                    if (carInfoData.getDrivingRequire() != null) {
                        tvDriveLevel.setText("驾驶分: " + carInfoData.getDrivingRequire() + "分");
                    } else {
                        tvDriveLevel.setText("驾驶分: " + "1分");
                    }
                    if (carInfoData.getCreditRequire() != null) {
                        tvCreditLevel.setText("信用分: " + carInfoData.getCreditRequire() + "分");
                    } else {
                        tvCreditLevel.setText("信用分:  " + "1分");
                    }
                    // The first comma part becomes the short title. Later parts overwrite the
                    // full-address view one after another, so for "A,B,C" the view shows "C".
                    if (carInfoData.getPickupAddress() != null) {
                        String[] carAddress = carInfoData.getPickupAddress().split(",");
                        for (int i = 0; i < carAddress.length; i++) {
                            if (i == 0) {
                                tvTakeCarAddressTitle.setText(carAddress[i]);
                            } else {
                                tvTakeCarAddress.setText(carAddress[i]);
                            }
                        }
                    }
                    //0-所有人，1-好友
                    if (carInfoData.getIsShareFriendOnly() != null) {
                        // Prefixing "" turns the value into a string whatever its type, so only a
                        // value printing as "1" means friends-only.
                        if (("" + carInfoData.getIsShareFriendOnly()).equals("1")) {
                            tvIfOnlyFriendShare.setText("仅好友共享");
                        } else {
                            tvIfOnlyFriendShare.setText("开放共享");
                        }
                    }

                    // Fuel codes "1" to "5" map to fixed labels. Any other code, or a missing one,
                    // shows unknown.
                    if (carInfoData.getVehicleGasolineModel() != null) {
                        switch (carInfoData.getVehicleGasolineModel()) {
                            case "1":
                                tvOilType.setText("92(93)号汽油");
                                break;
                            case "2":
                                tvOilType.setText("95(97)号汽油");
                                break;
                            case "3":
                                tvOilType.setText("98号汽油");
                                break;
                            case "4":
                                tvOilType.setText("柴油");
                                break;
                            case "5":
                                tvOilType.setText("纯电动");
                                break;
                            default:
                                tvOilType.setText("未知");
                                break;
                        }
                    } else {
                        tvOilType.setText("未知");
                    }
                    // "1" shows automatic and "2" manual; anything else, or null, shows unknown.
                    if (carInfoData.getVehicleGearboxModel() != null) {
                        switch (carInfoData.getVehicleGearboxModel()) {
                            case "1":
                                tvBoxModel.setText("自动挡");
                                break;
                            case "2":
                                tvBoxModel.setText("手动挡");
                                break;
                            default:
                                tvBoxModel.setText("未知");
                                break;
                        }

                    } else {
                        tvBoxModel.setText("未知");
                    }
                    // "1" shows the "other seat count" text. Any other value is shown as that
                    // number of seats, so "5" becomes "5座".
                    if (carInfoData.getVehicleSeatNum() != null) {
                        switch (carInfoData.getVehicleSeatNum()) {
                            case "1":
                                tvCarSeatNumber.setText("其它座位数");
                                break;
                            default:
                                tvCarSeatNumber.setText(carInfoData.getVehicleSeatNum() + "座");
                                break;
                        }
                    } else {
                        tvCarSeatNumber.setText("其它座位数");
                    }

                } else {
                    // A null body only toasts; the views keep their layout defaults.
                    ToastUtils.showToast(mContext, "车辆信息为空");
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the handler before touching the UI. It clears the stored login, closes
                // activities of this class and opens LoginActivity.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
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
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                loadingHide();
            }
        });
    }

    /**
     * Hands off to the external login screen. Nothing here waits for its result, so the user has
     * to tap book again afterwards.
     */
    private void LoginToGolo() {
        GoloIntentManager.startLoginActivity(this);
    }

    /**
     * Shows the indicator and posts the user id and bound mobile through a new local NetManager.
     * This local one hides the inherited mNetManager inside this method only.
     */
    private void checkGoloUser() {
        loadingShow(mContext);
        final String is_bind_mobile = userInfoManager.getBindMobile();
        NetManager mNetManager = new NetManager(mContext);
        GoloAuthUserRequest request = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {

                if (goloUserToInstalGoData != null) {
                    // The returned id and token replace the static values used by every later
                    // request and are saved to preferences. This happens before isSignAgreement is
                    // checked.
                    ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                    ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                    SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {
                        // "0" opens the agreement page with its button shown and ends the chain.
                        // "1" continues to the verification check. Anything else, or null, only
                        // hides the indicator.
                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            case "0":
                                loadingHide();
                                String url = "https://rental.example/test2/api/views/static/userAgreement.jsp";
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showBut", true);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;
                            // The indicator is left showing; getQueryAuthenticationData or
                            // judgmentRentTime hides it.
                            case "1":

                                //查询实名认证状态
                                getQueryAuthenticationData();
                                break;
                            default:
                                loadingHide();
                                break;
                        }
                    } else {
                        loadingHide();
                    }
                } else {
                    loadingHide();
                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                loadingHide();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "13" opens the phone-binding dialog instead of a toast. The
                        // error callback is moved onto the UI thread first.
                        if (erroCode.equals("13")) {
                            dialogSetAddress(mContext);
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });
            }

            // An expired login only hides the indicator here.
            @Override
            public void loginOutDate() {
                loadingHide();
            }
        });
    }

    /**
     * Drives the "resend" link in the binding dialog; each tick writes to tvCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the link text, clickability and colour. bindGoloUserToShare calls this
            // directly after cancel to reset the link at once.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvCode.setClickable(false);
            // Integer division drops the fraction, so 59999 ms left and 59000 ms left both show
            // "59s".
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    //验证码发送
    public void sendCode(String mobile, String codeType) {
        // Requests a code for the given number with the static user id and token. The response
        // value is kept for doSubmit to compare against.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The body is expected to be a String. If the cast throws, the catch swallows
                    // it, so neither the countdown nor the success toast happens.
                    Constant.VERTIFICATION_CODE = (String) object;
                    // Requires time to have been created by dialogSetAddress, which is the only
                    // place that calls sendCode.
                    time.start();//验证码发送成功,执行倒数计时
                    ToastUtils.showToast(mContext, "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                // On failure the link becomes clickable again right away so the user can retry.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        tvCode.setClickable(true);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * 弹窗验证并绑定手机号
     */
    private void dialogSetAddress(final Context activity) {
        // 60,000 ms total with 1,000 ms ticks gives one update per second, from "59s" down to the
        // reset text.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        confirmDialog = new ConfirmDialog(mContext, getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);
        // tvCode is the dialog's resend link. TimeCount and the dismiss listener both act on it.
        tvCode = confirmDialog.getCodeView();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                // The number is checked before sending. An invalid number shows a toast and leaves
                // the link clickable.
                phoneNumber = confirmDialog.getInputText();
                if (!StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.error_phonenumber));
                    return;
                }
                // The 5000 ms window shares currentTime with the book button. A send attempt less
                // than 5 s after an accepted book tap is silently skipped.
                if ((System.currentTimeMillis() - currentTime) >= 5000) {
                    currentTime = System.currentTimeMillis();
                    tvCode.setClickable(false);
                    // Remembered so doSubmit can refuse a code when the number was edited after
                    // sending.
                    sendCodePhone = phoneNumber;
                    sendCode(phoneNumber, "4");
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSubmit() {
                // Needs both fields filled, a code already sent, the same number as the one sent
                // to, and an MD5 hex of the typed code equal to the value stored by sendCode.
                // Binding starts only when all of these hold.
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, getString(R.string.please_enter_information_completely));
                } else {
                    if (sendCodePhone != null) {
                        if (sendCodePhone.equals(phoneNumber)) {
                            if (DigestUtils.md5Hex(code).equals(Constant.VERTIFICATION_CODE)) {
                                bindGoloUserToShare(phoneNumber);
                            } else {
                                ToastUtils.showToast(mContext, getString(R.string.str_inputagain));
                            }
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.the_phone_number_entered_twice_inconsistent));
                        }
                    } else {
                        ToastUtils.showToast(mContext, getString(R.string.no_verification_code_sent));
                    }

                }
            }
        });

        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog in any way stops the countdown and frees the link for the
                // next time it opens.
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    /**
     * Binds the views here too; initView also binds them after setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Posts the user id and the verified number. On success it replaces the stored id and token
     * and closes the dialog.
     */
    private void bindGoloUserToShare(String phoneNUmber) {
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        new NetManager(mContext).getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // Stops the countdown and calls onFinish directly, because cancel alone does not
                // run it, so the link resets at once.
                time.cancel();
                time.onFinish();

                if (bindGoloUserToShareData != null) {
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();
                    SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
                    ToastUtils.showToast(mContext, "绑定成功");
                    confirmDialog.dismiss();
                    // Only "0" opens the agreement page. For any other value the chain stops, and
                    // the user books again to continue.
                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {
                        switch (bindGoloUserToShareData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://rental.example/test2/api/views/static/userAgreement.jsp";
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("showBut", true);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        // Errors also reset the link so a new code can be requested.
                        time.cancel();
                        time.onFinish();
                    }
                });
            }

            @Override
            public void loginOutDate() {
            }
        });
    }

    /**
     * 查询验证状态信息
     */
    private void getQueryAuthenticationData() {
        // Asks for the user's verification status. It runs while the indicator from checkGoloUser
        // is still showing.
        OcrIdCardRequest request = new OcrIdCardRequest(goloUserID);
        NetManager mNetManager = new NetManager(mContext);
        mNetManager.getData(ServerApi.Api.QUERYAUTHENTICATION, request, new JsonCallback<AuthenticationData>(AuthenticationData.class) {
            @Override
            public void onSuccess(AuthenticationData authenticationData, Call call, Response response) {
                if (authenticationData != null) {
                    if (authenticationData.getStatus() != null) {
                        status = authenticationData.getStatus();
                        if (status != null) {
                            // "0" asks for identity verification and "1" for licence verification
                            // through the popup. "2" moves on to the rent-time check. Any other
                            // value only hides the indicator.
                            switch (status) {
                                case "0":
                                    loadingHide();
                                    showPopWindow("0");
                                    break;
                                case "1":
                                    loadingHide();
                                    showPopWindow("1");
                                    break;
                                // The indicator stays up until judgmentRentTime's callbacks hide
                                // it.
                                case "2":
                                    //实名，驾驶认证都通过后，判断租车日期
                                    judgmentRentTime();
                                    break;
                                default:
                                    loadingHide();
                                    break;
                            }
                        }
                    } else {
                        loadingHide();
                    }
                } else {
                    loadingHide();
                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        loadingHide();
                    }
                });

            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * Builds and shows the verification popup for the given code; "0" and "1" lead to their
     * certification screens.
     */
    private void showPopWindow(String mErroCode) {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verified_popwindow, null);
        // Full width and content height, shown at the bottom of the window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so outside touches and back dismiss it.
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        // The book button only supplies the window token; Gravity.BOTTOM places the popup at the
        // bottom of that window.
        popupWindow.showAtLocation((View) findViewById(R.id.btn_book_car_save), Gravity.BOTTOM, 0, 0);

        TextView tv_verified = (TextView) view.findViewById(R.id.tv_verified);
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        // "0" and "1" set both the button and the type text. "100003" and "100004" set only the
        // button, so the type text keeps its layout value.
        if (mErroCode.equals("0")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_type.setText("实名认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable(R.drawable.blue_round_background));
        } else if (mErroCode.equals("1")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_type.setText("驾照认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable(R.drawable.blue_round_background));
        } else if (mErroCode.equals("100003")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable(R.drawable.blue_round_background));
        } else if (mErroCode.equals("100004")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable(R.drawable.blue_round_background));
            // "100004" also shows a blacklist toast.
            ToastUtils.showToast(mContext, "您是黑名单用户,不能租车");
        }


        tv_verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every code dismisses the popup. Only "0" and "1" then open a certification
                // screen; the other codes just close it.
                if (isClickable) {
                    popupWindow.dismiss();
                    switch (mErroCode) {
                        case "0":
                            startActivity(new Intent(mContext, IDCardCertificationActivity.class));
                            break;
                        case "1":
                            startActivity(new Intent(mContext, DriverLicenseCertificationActivity.class));
                            break;
                    }
                }
            }
        });


        // Dismissal only logs; the booking chain is not resumed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");

            }
        });
    }

    /**
     * 判断是否在租车日期期间，并根据判断结果进入提交订单
     */
    private void judgmentRentTime() {
        // Checks whether the car is free for the chosen window. It sends vehId with seconds
        // appended to both times through the inherited mNetManager.
        Log.d("dandan", "startTime == " + startTime + ":00");
        Log.d("dandan", "endTime == " + endTime + ":00");
        JudgmentRentTimeRequest request = new JudgmentRentTimeRequest(vehId, startTime + ":00", endTime + ":00");
        mNetManager.getPostData(ServerApi.Api.GETVERIFY_FORUSE_DATE, request, new JsonCallback<judgmentRentTimeData>(judgmentRentTimeData.class) {
            @Override
            public void onSuccess(judgmentRentTimeData data, Call call, Response response) {
                loadingHide();
                if (data != null) {
                    // An empty list means no booked dates overlap the window, so the order screen
                    // opens. Any entry means the window is taken. The bundle reads carInfoData, so
                    // getData must have succeeded.
                    if (data.getData().size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vehId", vehId);
                        bundle.putString("carNumber", carInfoData.getVehNo());
                        bundle.putString("seatNumber", carInfoData.getVehicleSeatNum());
                        bundle.putString("oilType", carInfoData.getVehicleGasolineModel());
                        bundle.putString("boxModel", carInfoData.getVehicleGearboxModel());
                        bundle.putString("takeCarAddress", carInfoData.getPickupAddress());
                        bundle.putString("takeCarAddressLon", carInfoData.getPickupLongitude());
                        bundle.putString("takeCarAddressLat", carInfoData.getPickupLatitude());
                        if (spreadCode != null) {
                            bundle.putString("spreadCode", spreadCode);
                        }

                        // A car with a device id gets ifSupportDriving false, and one without gets
                        // true.
                        if (carInfoData.getVehDeviceId() != null && !TextUtils.isEmpty(carInfoData.getVehDeviceId())) {
                            bundle.putBoolean("ifSupportDriving", false);
                            Log.d("dandan", "ifSupportDriving == false");
                        } else {
                            bundle.putBoolean("ifSupportDriving", true);
                            Log.d("dandan", "ifSupportDriving == true");
                        }
                        Log.d("dandan", "getVehDeviceId == " + carInfoData.getVehDeviceId());
                        // The order screen receives the full "…HH:mm:00" form, unlike the picker,
                        // which receives the times without seconds.
                        bundle.putString("startTime", startTime + ":00");
                        bundle.putString("endTime", endTime + ":00");
                        startActivity(SubmitOrderActivity.class, bundle);
                    } else {//租车日期有占用
                        ToastUtils.showToast(mContext, getResources().getString(R.string.no_rent_date));
                    }
                } else {
                    ToastUtils.showToast(mContext, "获取数据失败");
                }
            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        // Server messages are shown only for code "1", but the indicator is hidden
                        // for every code.
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(mContext, erroMessage);
                        }

                    }
                });
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike getData's handler, this clears the login and opens LoginActivity
                        // without closing this activity.
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        startActivity(LoginActivity.class);
                    }
                });
            }
        });
    }

    /**
     * Styles a price string: the first character at 10dp and the rest at 18dp. For "¥ 200/天", "¥"
     * is small and " 200/天" is large.
     */
    private void setCostTotal(String money, TextView textView) {
        Spannable sp = new SpannableString(money);
        sp.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//界面上字体的大小
        // The second span starts at index 1, so the string must be at least one character long.
        // Callers always pass a string that starts with "¥ ".
        sp.setSpan(new AbsoluteSizeSpan(18, true), 1, money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(sp);
    }

    private void startTo(String url, String title, boolean question_mask) {
        // Opens WebViewActivity with the page's own button hidden; question_mask is passed through
        // as given.
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("question_mask", question_mask);
        intent.putExtra("showBut", false);
        intent.putExtra("title", title);
        startActivity(intent);
    }

}
