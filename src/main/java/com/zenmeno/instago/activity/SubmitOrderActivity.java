/*
 * Shows the order confirmation screen for renting one vehicle. It reads the car details and rental
 * period from the launching intent, fills the summary, and asks the server for a price estimate.
 * That response fills shared decimal-string fields: lease cost, order total, coupon amount and
 * support-service fee. The support-service switch and the coupon screen's result later recompute
 * the payable total from those fields with BigDecimal. Booking asks for confirmation and sends a
 * request carrying the driver-service, coupon and support choices; authentication-related error
 * codes open a bottom popup that can query the certification status and move on to a certification
 * screen.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.authentication.DriverLicenseCertificationActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.coupon.AllCouponsActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BookVehicleScheduleRequest;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.VerifyForVehicleScheduleRequest;
import com.zenmeno.instago.net.result.AuthenticationData;
import com.zenmeno.instago.net.result.OrderPriceData;
import com.zenmeno.instago.net.result.OrderPricesBean;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.view.TipDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Order confirmation activity. mContext, sp, mNetManager and the
 * startActivity/startActivityForResult class-based helpers are not declared here, so they are
 * inherited from the base activity, whose onClick is extended below.
 */
public class SubmitOrderActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_seat_number)
    TextView tvCarSeatNumber;
    @BindView(R.id.tv_oil_type)
    TextView tvOilType;
    @BindView(R.id.tv_box_model)
    TextView tvBoxModel;
    @BindView(R.id.tv_take_car_address_title)
    TextView tvTakeCarAddressTitle;
    @BindView(R.id.tv_take_car_address)
    TextView tvTakeCarAddress;
    TextView tvDriverPickupAddress, tvDriverReturnAddress;
    LinearLayout llyShowNeedDriverAddress;
    RelativeLayout llyCarAddress;
    @BindView(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindView(R.id.rrl_hour_price)
    RelativeLayout rrlHourPrice;
    @BindView(R.id.btn_book_car_save)
    Button btnBookCarSave;
    @BindView(R.id.tv_instead_driving_amount)
    TextView tvInsteadDrivingAmount;
    @BindView(R.id.tv_if_need_driving_service)
    TextView tvIfNeedDrivingService;
    @BindView(R.id.tv_insurance_total)
    TextView tvInsuranceTotal;
    @BindView(R.id.tv_rent_price)
    TextView tvRentPrice;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.tv_date_rent)
    TextView tvDateRent;
    @BindView(R.id.tv_rent_total)
    TextView tvRentTotal;
    @BindView(R.id.tv_insurance_date)
    TextView tvInsuranceDate;
    @BindView(R.id.tv_insurance_hour)
    TextView tvInsuranceHour;
    @BindView(R.id.tv_insurance_hour_total)
    TextView tvInsuranceHourTotal;
    @BindView(R.id.tv_deposit_date)
    TextView tvDepositDate;
    @BindView(R.id.tv_deposit_total)
    TextView tvDepositTotal;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    @BindView(R.id.rll_day_rent)
    RelativeLayout rllDayRent;
    @BindView(R.id.rll_insurance)
    RelativeLayout rllInsurance;
    @BindView(R.id.rll_need_driving)
    RelativeLayout rllNeedDriving;
    @BindView(R.id.img_need_driving_service)
    ImageView imgNeedDrivingService;
    @BindView(R.id.tv_coupon_elected)
    TextView tvCouponElected;
    @BindView(R.id.tv_total_cost_before_discount)
    TextView tvTotalCostBeforeDiscount;
    @BindView(R.id.tv_comprehensive_support_service)
    TextView tvComprehensiveSupportService;
    @BindView(R.id.tv_comprehensive_support_service_description)
    TextView tvComprehensiveSupportServiceDescription;
    @BindView(R.id.swbtn_comprehensive_support_service)
    SwitchButton swbtnComprehensiveSupportService;
    @BindView(R.id.tv_coupon_description)
    TextView tvCouponDescription;
    @BindView(R.id.tv_platform_support_fee)
    TextView tvPlatformSupportFee;
    @BindView(R.id.tv_platform_support_fee_description)
    TextView tvPlatformSupportFeeDescription;
    /**
     * Created in initView, so runnables posted from network callbacks run on the thread that built
     * the view, where UI calls are allowed.
     */
    private Handler handler;
    private LayoutInflater inflater;
    //popWindow
    private PopupWindow popupWindow;
    /**
     * Vehicle id sent in both the price request and the booking request; the fields below hold the
     * vehicle summary passed in as intent extras.
     */
    private String vehId = "";
    private String carNumber = "";
    private String seatNumber = "";
    private String oilType = "";
    private String boxModel = "";
    /**
     * Comma-separated pick-up location text; initData splits it into a title and an address line,
     * and it is forwarded to the driver-service screen together with its coordinates.
     */
    private String takeCarAddress = "";
    private String takeCarAddressLat = "";
    private String takeCarAddressLon = "";
    /**
     * Whether this vehicle offers a driver service; when false, tapping the driver row only shows
     * a toast.
     */
    private boolean ifSupportDriving;
    /**
     * Rental start and end strings, passed unchanged to the price and booking requests and
     * formatted for the lease-time label.
     */
    private String startTime = "";
    private String endTime = "";
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat sfdate = new SimpleDateFormat("HH:mm");
    private String status;
    private String hourrent = "";
    private String dayrent = "";
    private String needDriver = "2";
    /**
     * Error code and message from the booking response, stored here so the runnables posted from
     * convertSuccess can read them.
     */
    private String mErroCode;
    private String mMessage;
    private TipDialog dialog;
    private UserInfo mUserInfo;
    private final int pickupAddressCode = 100;
    private final int returnAddressDode = 101;
    /**
     * Driver pick-up and return addresses with coordinates returned by DriverServiceActivity;
     * while pickupAddress is empty, onClick seeds both from the saved map location instead.
     */
    private String pickupAddress = "";
    private String returnAddress = "";
    private String pickupAddressLAT = "";
    private String pickupAddressLON = "";
    private String returnAddressLAT = "";
    private String returnAddressLON = "";
    /**
     * Request code for the driver-service screen, matched in onActivityResult.
     */
    private final int DriverServiceActivityCode = 1;
    /**
     * Time of the last accepted tap on the book button or the driver row; both share it, so a tap
     * on one blocks the other for 2000 ms.
     */
    private long currentTime = 0;
    /**
     * Selects which booking request is built: with addresses and flag "1", or with empty strings
     * and flag "2".
     */
    private boolean ifNeedDriver = false;
    /**
     * Promotion code from the intent; initData turns a missing extra into "" so the booking
     * request never gets null here.
     */
    private String spreadCode = "";
    /**
     * Request code for the coupon list, matched in onActivityResult.
     */
    private final int CouponCode = 2;
    /**
     * Decimal string of the chosen coupon's value; the coupon result sets it to "0" when none
     * comes back, so BigDecimal can still parse it.
     */
    private String couponAmount;//可用优惠券金额
    /**
     * Lease part of the order. The discount is capped at this amount: when a coupon is larger, the
     * lease itself is subtracted instead.
     */
    private String orderCostLease;//订单租赁费
    private String platformGuaranteeFee;//平台保障费
    private int UseCouponCount = 0;//可用优惠券
    private int couponCount = 0;//优惠券总数
    private String couponMineId;//可用优惠券id
    private String ComprehensiveSupportServicedescription = "";//全面保障服务说明
    private String platformGuaranteeFeeDetail = "";//平台保障服务说明
    /**
     * Payable total as a decimal string. It is rebuilt from OrderCostTotal after a price or coupon
     * result and shifted by the support fee when the switch changes.
     */
    private String totalPayment;//订单总价
    /**
     * Server total before any coupon and without the support-service fee; every recomputation
     * starts from it, so repeated coupon changes do not pile up.
     */
    private String OrderCostTotal;//优惠前订单总价
    private TipDialog ComprehensiveSupportServiceDialog;//全面保障服务弹框
    /**
     * Support-service fee as a decimal string; it is added to both totals while the switch is on.
     */
    private String ComprehensiveSupportService;//全面保障服务费
    private boolean couponselect = false;
    /**
     * Sent as the last booking argument. It starts at "1", matching the price code that always
     * adds the fee, and the switch listener sets it to "1" or "2".
     */
    private String IsSelectSupportService = "1";// 是否购买全面保障服务  1  是   2   否
    private String coupontitle = "";
    private List<OrderPricesBean> orderPrices;
    private boolean IFComprehensiveSupportServiceChecked = true;//默认全面保障服务
    /**
     * Gate read by the popup button: true for the codes whose button leads to certification, false
     * while the review is pending.
     */
    private boolean isClickable = false; // 允许点击

    /**
     * Sets the layout, binds the annotated views and routes clicks from back, book, driver row,
     * coupon and both description links to onClick.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        handler = new Handler();
        tvTitle.setText(getResources().getString(R.string.order_detail));
        llImageBack.setOnClickListener(this);
        btnBookCarSave.setOnClickListener(this);
        rllNeedDriving.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvPlatformSupportFeeDescription.setOnClickListener(this);
        tvComprehensiveSupportServiceDescription.setOnClickListener(this);
        // Draws the pre-discount total struck through, so it reads as the old price beside the
        // payable total.
        tvTotalCostBeforeDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * Fills the screen from intent extras, starts the price request and installs the
     * support-service switch listener; the listener depends on fields the price response fills.
     */
    @Override
    protected void initData() {
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        // The extras are read without defaults; takeCarAddress must be present because split is
        // called on it below.
        vehId = getIntent().getStringExtra("vehId");
        carNumber = getIntent().getStringExtra("carNumber");
        seatNumber = getIntent().getStringExtra("seatNumber");
        oilType = getIntent().getStringExtra("oilType");
        boxModel = getIntent().getStringExtra("boxModel");
        takeCarAddress = getIntent().getStringExtra("takeCarAddress");
        takeCarAddressLat = getIntent().getStringExtra("takeCarAddressLat");
        takeCarAddressLon = getIntent().getStringExtra("takeCarAddressLon");
        ifSupportDriving = getIntent().getBooleanExtra("ifSupportDriving", false);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        if (getIntent().getStringExtra("spreadCode") != null) {
            spreadCode = getIntent().getStringExtra("spreadCode");
        } else {
            spreadCode = "";
        }
        tvCarNumber.setText(StringUtil.carNumberEncryptionDisplay(carNumber));

        // Seat code "1" and an empty value both show the generic other-seats label; any other
        // value gets the seat suffix, so "5" becomes "5座".
        if (!TextUtils.isEmpty(seatNumber)) {
            if (seatNumber.equals("1")) {
                tvCarSeatNumber.setText("其它座位数");
            } else {
                tvCarSeatNumber.setText(seatNumber + "座");
            }
        } else {
            tvCarSeatNumber.setText("其它座位数");
        }

        //取车地址
        String[] carAddress = takeCarAddress.split(",");
        // The first comma piece becomes the title and each later piece overwrites the address
        // view. For "A,B,C" the title is A and the address is C; with no comma the address view
        // keeps its layout text.
        for (int i = 0; i < carAddress.length; i++) {
            if (i == 0) {
                tvTakeCarAddressTitle.setText(carAddress[i]);
            } else {
                tvTakeCarAddress.setText(carAddress[i]);
            }
        }

        // Fuel codes "1" to "5" map to fixed labels and anything else shows the unknown label; a
        // null code leaves the layout's text.
        if (oilType != null) {
            switch (oilType) {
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
        }

        // Gearbox code "1" is automatic and "2" is manual; other codes show the unknown label and
        // null leaves the view untouched.
        if (boxModel != null) {
            switch (boxModel) {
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

        }

        // Both ends of the period go through TimeUtils for display; the raw strings stay in
        // startTime and endTime for the requests.
        tvLeaseTime.setText(TimeUtils.getDateTimeToString(startTime) + "  至  " + TimeUtils.getDateTimeToString(endTime));
        // The price request is asynchronous. The listener installed next does arithmetic on
        // totalPayment, OrderCostTotal and ComprehensiveSupportService, so it needs the response
        // to have filled them first.
        getgetOrderPrices();
        swbtnComprehensiveSupportService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the service on adds the fee to the current payable amount and shows
                // OrderCostTotal plus the fee as the struck price. Example: payable 180 and fee 20
                // give 200; a total of 200 shows 220 struck through.
                if (isChecked) {
                    IsSelectSupportService = "1";
                    BigDecimal total = new BigDecimal(totalPayment);
                    total = total.add(new BigDecimal(ComprehensiveSupportService));
                    totalPayment = total.toString();
                    String money = "¥ " + totalPayment;
                    setOrderCostTotal(money);

                    BigDecimal shuopay = new BigDecimal(OrderCostTotal);
                    shuopay = shuopay.add(new BigDecimal(ComprehensiveSupportService));
                    tvTotalCostBeforeDiscount.setText("¥ " + shuopay.toString());

                } else {
                    // Turning it off marks "2", opens the keep-or-drop dialog and subtracts the
                    // fee, so 200 becomes 180. If the user keeps it, the dialog re-checks the
                    // switch, which runs the branch above and adds the fee back.
                    IsSelectSupportService = "2";
                    showComprehensiveSupportServiceDialog();
                    BigDecimal total = new BigDecimal(totalPayment);
                    total = total.subtract(new BigDecimal(ComprehensiveSupportService));
                    totalPayment = total.toString();
                    String money = "¥ " + totalPayment;
                    setOrderCostTotal(money);
                    // OrderCostTotal never contains the fee, so it is shown as-is for the
                    // pre-discount price when the service is off.
                    tvTotalCostBeforeDiscount.setText("¥ " + OrderCostTotal);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then this switch handles this screen's own views by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_book_car_save:
                // The 2000 ms check drops repeated taps, so rapid clicks cannot open several
                // confirmation dialogs or send duplicate bookings.
                if (System.currentTimeMillis() - currentTime >= 2000) {
                    currentTime = System.currentTimeMillis();
                    dialogBookCar();
                }
                break;
            case R.id.rll_need_driving:
                if (System.currentTimeMillis() - currentTime >= 2000) {
                    currentTime = System.currentTimeMillis();
                    // The driver screen gets the vehicle's pick-up point and the current choice,
                    // so it can show what was picked before.
                    if (ifSupportDriving) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takeCarAddress", takeCarAddress);
                        bundle.putString("takeCarAddressLat", takeCarAddressLat);
                        bundle.putString("takeCarAddressLon", takeCarAddressLon);
                        bundle.putBoolean("ifNeedDriver", ifNeedDriver);
                        // On the first visit no address was chosen yet, so the last map location
                        // saved in shared preferences seeds both pick-up and return, with the same
                        // coordinates for both.
                        if (pickupAddress.isEmpty()) {
                            String address = sp.getString("map_location", "");
                            String lat = sp.getString("map_lat", "");
                            String lon = sp.getString("map_lng", "");
                            bundle.putString("pickupAddress", address.toString());
                            bundle.putString("returnAddress", address.toString());
                            bundle.putString("pickupAddressLAT", lat);
                            bundle.putString("pickupAddressLON", lon);
                            bundle.putString("returnAddressLAT", lat);
                            bundle.putString("returnAddressLON", lon);
                        } else {
                            bundle.putString("pickupAddress", pickupAddress);
                            bundle.putString("returnAddress", returnAddress);
                            bundle.putString("pickupAddressLAT", pickupAddressLAT);
                            bundle.putString("pickupAddressLON", pickupAddressLON);
                            bundle.putString("returnAddressLAT", returnAddressLAT);
                            bundle.putString("returnAddressLON", returnAddressLON);
                        }
                        startActivityForResult(DriverServiceActivity.class, bundle, DriverServiceActivityCode);
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.no_driving));
                    }
                }
                break;
            // Both description links open fixed configuration pages in the in-app web view with
            // the question mark shown.
            case R.id.tv_platform_support_fee_description: //平台保障费说明
                String url = "https://rental.example/test2/api//api/pub/freePage/apiConfigPage.do?configKey=app_gxqc_order_platform_guarantee_gfee_detail";
                startTo(url, "平台保障费说明", true);
                break;
            case R.id.tv_comprehensive_support_service_description://全面保障服务说明
                String url1 = "https://rental.example/test2/api//api/pub/freePage/apiConfigPage.do?configKey=app_gxqc_order_all_guarantee_service_detail";
                startTo(url1, "全面保障服务说明", true);
                break;
            // The coupon list gets the lease cost, so it can weigh coupons against it, and the
            // current coupon id, so it can mark the one in use.
            case R.id.tv_coupon: //优惠卷
                Bundle bundle = new Bundle();
                bundle.putString("renterAmount", orderCostLease);
                bundle.putString("couponMineId", couponMineId);
                startActivityForResult(AllCouponsActivity.class, bundle, CouponCode);
                break;
        }
    }

    /**
     * Results are told apart only by request code; resultCode is ignored, so whether data is
     * non-null decides what changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DriverServiceActivityCode:
                if (data != null) {
                    // When the driver screen says a driver is needed, the returned addresses
                    // replace the stored ones and the row shows as selected. Otherwise the row
                    // resets and the old addresses stay but are not sent, because booking then
                    // uses empty strings.
                    ifNeedDriver = data.getBooleanExtra("ifNeedDriver", false);
                    if (ifNeedDriver) {
                        pickupAddress = data.getStringExtra("pickupAddress");
                        returnAddress = data.getStringExtra("returnAddress");
                        pickupAddressLAT = data.getStringExtra("pickupAddressLAT");
                        pickupAddressLON = data.getStringExtra("pickupAddressLON");
                        returnAddressLAT = data.getStringExtra("returnAddressLAT");
                        returnAddressLON = data.getStringExtra("returnAddressLON");


                        tvIfNeedDrivingService.setText("已选择");
                        tvIfNeedDrivingService.setTextColor(getResources().getColor(R.color.text_hint_color));
                        imgNeedDrivingService.setImageResource(R.mipmap.check_true);
                    } else {
                        tvIfNeedDrivingService.setText("未选择");
                        tvIfNeedDrivingService.setTextColor(getResources().getColor(R.color.text_gray));
                        imgNeedDrivingService.setImageResource(R.mipmap.to_right);
                    }
                } else {
                    // With no data, as when the driver screen closes without setting a result, the
                    // service is cleared so booking uses the no-driver request.
                    ifNeedDriver = false;
                    tvIfNeedDrivingService.setText("未选择");
                    tvIfNeedDrivingService.setTextColor(getResources().getColor(R.color.text_gray));
                    imgNeedDrivingService.setImageResource(R.mipmap.to_right);
                }
                break;
            case CouponCode:
                if (data != null) {
                    couponMineId = data.getStringExtra("couponMineId");
                    couponselect = data.getBooleanExtra("couponselect", false);
                    coupontitle = data.getStringExtra("coupontitle");

                    // An empty or missing amount becomes "0", so the calculation below subtracts
                    // nothing.
                    if (!TextUtils.isEmpty(data.getStringExtra("couponAmount"))) {
                        couponAmount = data.getStringExtra("couponAmount");
                    } else {
                        couponAmount = "0";
                    }

                    // The payable amount is rebuilt from OrderCostTotal, not from the old
                    // totalPayment, with the discount capped at the lease. Example with the switch
                    // on and fee 20: lease 150, total 200, coupon 30 gives 200-30+20=190; a coupon
                    // of 180 gives 200-150+20=70.
                    if (swbtnComprehensiveSupportService.isChecked()) {

                        BigDecimal cost = new BigDecimal(orderCostLease);
                        if ((cost.subtract(new BigDecimal(couponAmount)).doubleValue()) < 0) {
                            BigDecimal shuodepay = new BigDecimal(OrderCostTotal);
                            shuodepay = shuodepay.subtract(new BigDecimal(orderCostLease));
                            totalPayment = shuodepay.add(new BigDecimal(ComprehensiveSupportService)).toString();
                        } else {
                            BigDecimal shuodepay = new BigDecimal(OrderCostTotal);
                            shuodepay = shuodepay.subtract(new BigDecimal(couponAmount));
                            totalPayment = shuodepay.add(new BigDecimal(ComprehensiveSupportService)).toString();
                        }
                    } else {
                        // Same capping without the fee because the switch is off: total 200, lease
                        // 150, coupon 30 gives 170; a coupon of 180 gives 50.
                        BigDecimal cost = new BigDecimal(orderCostLease);
                        if ((cost.subtract(new BigDecimal(couponAmount)).doubleValue()) < 0) {
                            BigDecimal shuopay = new BigDecimal(OrderCostTotal);
                            totalPayment = shuopay.subtract(new BigDecimal(orderCostLease)).toString();
                        } else {
                            BigDecimal shuopay = new BigDecimal(OrderCostTotal);
                            totalPayment = shuopay.subtract(new BigDecimal(couponAmount)).toString();
                        }
                    }


                    String money = "¥ " + totalPayment;
                    setOrderCostTotal(money);

                    // A chosen coupon shows its title. Otherwise the label shows the usable count,
                    // or the total count with the none-available hint when no coupon is usable.
                    if (couponselect) {
                        tvCoupon.setText(coupontitle);
                        tvCouponElected.setText("");
                    } else {
                        if (UseCouponCount > 0) {
                            tvCouponElected.setText("未选择");
                            tvCoupon.setText(UseCouponCount + "张");
                        } else {
                            tvCouponElected.setText("暂无可用");
                            tvCoupon.setText(couponCount + "张");
                        }
                    }

                }
                break;
        }
    }

    //获取订单预估价格
    private void getgetOrderPrices() {
        // Fetches the price estimate for this vehicle and period. The response fills the fee views
        // and seeds orderCostLease, OrderCostTotal, couponAmount, ComprehensiveSupportService and
        // totalPayment for later recomputation.
        showLoading();
        // The user id and both level arguments are fixed constants from ServerApi; only the
        // vehicle and times vary.
        VerifyForVehicleScheduleRequest request = new VerifyForVehicleScheduleRequest(ServerApi.USER_ID, vehId, ServerApi.CREDIT_LEVEL_USER, ServerApi.DRIVE_LEVEL_USER, startTime, endTime);
        mNetManager.getData(ServerApi.Api.GETORDERPRICES_FORVEHICLE_SCHEDULE, request, new JsonCallback<OrderPriceData>(OrderPriceData.class) {
            @Override
            public void onSuccess(OrderPriceData data, Call call, Response response) {
                hideLoading();
                // A null body only hides the loading indicator, which leaves the totals and
                // breakdown as in the layout.
                if (data != null) {

                    if (data.getOrderCostDeposit() != null) {
                        tvDepositDate.setText("¥" + data.getOrderCostDeposit() + " (车辆押金)");
                        tvDepositTotal.setText(data.getOrderCostDeposit());
                    }
                    ComprehensiveSupportServicedescription = data.getAllGuaranteeServiceDetail();//全面保障服务说明
                    platformGuaranteeFeeDetail = data.getPlatformGuaranteeFeeDetail();//平台保障服务说明
                    if (data.getOrderCostInsurance() != null) {
                        tvInsuranceTotal.setText(StringUtil.subZeroAndDot(data.getOrderCostInsurance()) + "元");
                    }
                    // The lease is stored only when non-empty; later BigDecimal steps parse
                    // orderCostLease, so they depend on this field being filled.
                    if (!TextUtils.isEmpty(data.getOrderCostLease())) {
                        tvRentPrice.setText(data.getOrderCostLease() + "元");
                        orderCostLease = data.getOrderCostLease();
                    }
                    if (!TextUtils.isEmpty(data.getPlatformGuaranteeFee())) {
                        tvPlatformSupportFee.setText(data.getPlatformGuaranteeFee() + "元");
                        platformGuaranteeFee = data.getPlatformGuaranteeFee();
                    }
                    // The fee is stored for the switch listener and for every total below, which
                    // all add it.
                    if (data.getAllGuaranteeService() != null && !TextUtils.isEmpty(data.getAllGuaranteeService())) {
                        tvComprehensiveSupportService.setText(data.getAllGuaranteeService() + "元");
                        ComprehensiveSupportService = data.getAllGuaranteeService();
                    }

                    if (data.getCouponName() != null) {
                        tvCoupon.setText(data.getCouponName());
                    }
                    // A missing usable count leaves UseCouponCount at 0 and shows the total coupon
                    // count with the none-available hint; the branch further down repeats that
                    // label.
                    if (data.getUseCouponCount() != null && !TextUtils.isEmpty(data.getUseCouponCount())) {
                        UseCouponCount = Integer.parseInt(data.getUseCouponCount());//可用优惠券
                    } else {
                        tvCouponElected.setText("暂无可用");
                        tvCoupon.setText(data.getCouponCount() + "张");
                    }

                    // The total coupon count is kept for the coupon result, which shows it when
                    // none is usable.
                    if (!TextUtils.isEmpty(data.getCouponCount())) {
                        couponCount = Integer.parseInt(data.getCouponCount());//优惠券总数
                    }
                    if (data.getOrderCostTotal() != null && !TextUtils.isEmpty(data.getOrderCostTotal())) {
                        OrderCostTotal = data.getOrderCostTotal();

                    }

                    // With a usable coupon the server's suggested one is applied, capped at the
                    // lease, and the fee is always added, matching the initial "1" of
                    // IsSelectSupportService. Example: total 300, lease 240, coupon 50, fee 25
                    // gives 275.
                    if (UseCouponCount > 0) {
                        if (!TextUtils.isEmpty(data.getCouponAmount())) {
                            couponAmount = data.getCouponAmount();
                        }
                        BigDecimal bigDecimal = new BigDecimal(orderCostLease);
                        if ((bigDecimal.subtract(new BigDecimal(couponAmount)).doubleValue()) < 0) {
                            BigDecimal CostTotal1 = new BigDecimal(OrderCostTotal);
                            CostTotal1 = CostTotal1.subtract(new BigDecimal(orderCostLease));
                            CostTotal1 = CostTotal1.add(new BigDecimal(ComprehensiveSupportService));
                            totalPayment = CostTotal1.toString();
                        } else {
                            BigDecimal CostTotal = new BigDecimal(OrderCostTotal);
                            CostTotal = CostTotal.subtract(new BigDecimal(couponAmount));
                            CostTotal = CostTotal.add(new BigDecimal(ComprehensiveSupportService));
                            totalPayment = CostTotal.toString();
                        }


                        // The suggested coupon's id is kept, so booking sends it unless the coupon
                        // screen returns another.
                        couponMineId = data.getCouponMineId();//可用优惠券id
                        setOrderCostTotal("¥ " + totalPayment);
                        tvCoupon.setText(data.getCouponTitle());

                    } else {
                        // Without a usable coupon the payable amount is the total plus the fee:
                        // 300 and 25 give 275. When the total is empty, totalPayment keeps its
                        // earlier value.
                        Log.d("orderdebug", "tvRentTotal == " + data.getOrderCostTotal());
                        if (!TextUtils.isEmpty(data.getOrderCostTotal())) {
                            BigDecimal bigDecimal = new BigDecimal(OrderCostTotal);
                            bigDecimal = bigDecimal.add(new BigDecimal(ComprehensiveSupportService));
                            totalPayment = bigDecimal.toString();
                        }
                        tvCouponElected.setText("暂无可用");
                        tvCoupon.setText(data.getCouponCount() + "张");
                        setOrderCostTotal("¥ " + totalPayment);
                    }

                    // The struck pre-discount price is the server total plus the fee, matching the
                    // switch's initial on state.
                    if (data.getOrderCostTotal() != null) {
                        BigDecimal BeforeDiscount = new BigDecimal(OrderCostTotal);
                        BeforeDiscount = BeforeDiscount.add(new BigDecimal(ComprehensiveSupportService));
                        tvTotalCostBeforeDiscount.setText("¥ " + BeforeDiscount.toString());
                    }
                    // Walks the itemised prices to fill the rent and insurance rows; item lengths
                    // arrive as strings and are parsed as numbers.
                    if (data.getOrderPrices() != null) {

                        orderPrices = data.getOrderPrices();

                        StringBuffer carrentcost = new StringBuffer();
                        StringBuffer carInsurancecost = new StringBuffer();
                        String dayrentcost = "";
                        String hourrentcost = "";
                        String dayInsuranrent = "";
                        String dayInsurancecost = "";
                        boolean isHourRent = false;
                        boolean isDayRent = false;

                        for (int i = 0; i < orderPrices.size(); i++) {
                            // Type "1" is rent. Time type "1" is hourly and "2" is daily, and each
                            // is shown only when its length parses above zero. Example: unit 20
                            // and length 3 give "¥20/小时 (租金) * 3小时" and make the hourly row
                            // visible.
                            switch (orderPrices.get(i).getExpensesType()) {
                                case "1"://租金
                                    if (orderPrices.get(i).getPriceTimeType().equals("1")) {
                                        if (orderPrices.get(i).getPriceTimeLength() != null) {
                                            int hours = Integer.parseInt(orderPrices.get(i).getPriceTimeLength());
                                            if (hours > 0) {
                                                hourrent = orderPrices.get(i).getPriceTimeLength();
                                                hourrentcost = "¥" + orderPrices.get(i).getPriceUnit() + "/小时 (租金) * " + hourrent + "小时";
                                                carrentcost.append(hourrentcost + " + ");
                                                isHourRent = true;

                                                rrlHourPrice.setVisibility(View.VISIBLE);
                                                tvInsuranceHour.setText(hourrentcost);
                                                tvInsuranceHourTotal.setText(StringUtil.subZeroAndDot(orderPrices.get(i).getPriceTotal()) + "元");

                                            }
                                        }
                                    } else if (orderPrices.get(i).getPriceTimeType().equals("2")) {
                                        if (orderPrices.get(i).getPriceTimeLength() != null) {
                                            int day = Integer.parseInt(orderPrices.get(i).getPriceTimeLength());
                                            if (day > 0) {
                                                dayrent = orderPrices.get(i).getPriceTimeLength();
                                                dayrentcost = "¥" + orderPrices.get(i).getPriceUnit() + "/天 (租金) * " + dayrent + "天";
                                                carrentcost.append(dayrentcost);
                                                isDayRent = true;
                                                Log.d("orderdebug", "isDayRent == " + isDayRent);
                                                rllDayRent.setVisibility(View.VISIBLE);
                                                tvDateRent.setText(dayrentcost);
                                                tvRentTotal.setText(StringUtil.subZeroAndDot(orderPrices.get(i).getPriceTotal()) + "元");
                                            }
                                        }
                                    }
                                    break;
                                // Type "23" is a per-day insurance item. replace keeps only the
                                // latest item's text, and the insurance row is hidden whenever
                                // such an item is present.
                                case "23": //规定时间内的保险费
                                    if (orderPrices.get(i).getPriceTimeType().equals("2") && orderPrices.get(i).getPriceTimeLength() != null) {

                                        if (Double.parseDouble(orderPrices.get(i).getPriceTimeLength()) > 0) {

                                            dayInsuranrent = orderPrices.get(i).getPriceTimeLength();
                                            dayInsurancecost = "¥" + orderPrices.get(i).getPriceUnit() + "/天  (保险) * " + dayInsuranrent;

                                        }
                                    }
                                    carInsurancecost.replace(0, carInsurancecost.length(), dayInsurancecost);
                                    rllInsurance.setVisibility(View.GONE);
                                    tvInsuranceDate.setText(carInsurancecost.toString());
                                    break;
                            }
                        }
                        // The rental length label joins whichever parts exist. Example: 2 days and
                        // 3 hours show "2天3小时", and hours alone show "3小时".
                        if (isHourRent && isDayRent) {
                            carrentcost.append(hourrentcost + " + ");
                            carrentcost.append(dayrentcost);
                            tvTimeTotal.setText(dayrent + "天" + hourrent + "小时");
                        } else if (isHourRent && !isDayRent) {
                            carrentcost.append(hourrentcost);
                            tvTimeTotal.setText(hourrent + "小时");
                        } else if (!isHourRent && isDayRent) {
                            tvTimeTotal.setText(dayrent + "天");
                            carrentcost.append(dayrentcost);

                        }

                    }
                }
            }

            @Override
            public void loginOutDate() {

            }

            // The failure toast is posted through handler so it runs where the view was built;
            // loading is hidden directly because hideLoading already switches to the UI thread.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(SubmitOrderActivity.this, e.toString());
                    }
                });
                hideLoading();
            }
        });
    }

    //弹出对话框进行预定
    private void dialogBookCar() {
        // Asks for confirmation before booking. Confirm sends the booking and dismisses; cancel
        // and outside touches only close the dialog.
        dialog = new TipDialog(mContext, "是否预订", "", "确定", "取消", 0.2f);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                BookCar();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    //Book the car返回数据
    private void BookCar() {
        // Sends the booking with the current driver, coupon and support choices. The result
        // arrives in convertSuccess, which reads the raw JSON itself.
        showLoading();
        BookVehicleScheduleRequest request;
        // With a driver, the request carries both addresses with coordinates and flag "1"; without
        // one, the address slots are empty strings and the flag is "2".
        if (ifNeedDriver) {
            request = new BookVehicleScheduleRequest(ServerApi.USER_ID, vehId, ServerApi.CREDIT_LEVEL_USER, ServerApi.DRIVE_LEVEL_USER, startTime, endTime, pickupAddress, pickupAddressLON, pickupAddressLAT, returnAddress, returnAddressLON, returnAddressLAT, "1", spreadCode, couponMineId, IsSelectSupportService);
        } else {
            request = new BookVehicleScheduleRequest(ServerApi.USER_ID, vehId, ServerApi.CREDIT_LEVEL_USER, ServerApi.DRIVE_LEVEL_USER, startTime, endTime, "", "", "", "", "", "", "2", spreadCode, couponMineId, IsSelectSupportService);
        }
        mNetManager.getData(ServerApi.Api.SAVE_ORDER_FOR_VEHICLE_SCHEDULE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {

            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                hideLoading();
                String json = response.body().string();
                JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
                try {
                    mErroCode = asJsonObject.get("errcode").getAsString();
                    mMessage = asJsonObject.get("message").getAsString();
                    if (asJsonObject.get("message") != null) {
                        mMessage = asJsonObject.get("message").getAsString();
                    }
                    // Code "0" closes this screen and the vehicle booking screen, then opens the
                    // new-order screen with a success toast.
                    if (mErroCode.equals("0")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                ActivityManagerUtils.getInstance().killActivity(SubmitOrderActivity.class);
                                ActivityManagerUtils.getInstance().killActivity(BookVehicleActivity.class);
                                startActivity(NewOrderActivity.class);
                                ToastUtils.showToast(SubmitOrderActivity.this, "预订成功");

                            }
                        });

                    } else if (mErroCode.equals("100001")) {  //未认证
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showPopWindow(mErroCode);
                            }
                        });

                    } else if (mErroCode.equals("100002")) {  //审核中
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showPopWindow(mErroCode);

                            }
                        });

                    } else if (mErroCode.equals("100003")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showPopWindow(mErroCode);
                            }
                        });
                    } else if (mErroCode.equals("100004")) {  //您是黑名单用户
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                showPopWindow(mErroCode);
                            }
                        });
                    } else {
                        // Any other code shows the server's message as a toast.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(SubmitOrderActivity.this, mMessage);
                            }
                        });
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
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
                ToastUtils.showToast(SubmitOrderActivity.this, "查询失败，请检查网络连接");
                hideLoading();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });
            }
        });
    }

    //显示Popwindow
    private void showPopWindow(String mErroCode) {
        // Inflates the certification popup full width at the bottom of the screen. It is focusable
        // and has a semi-transparent background drawable, so a touch outside or back dismisses it.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.verified_popwindow, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        //从底部出现
        popupWindow.showAtLocation((View) findViewById(R.id.btn_book_car_save), Gravity.BOTTOM, 0, 0);

        TextView tv_verified = (TextView) view.findViewById(R.id.tv_verified);
        // Codes 100001, 100003 and 100004 show an active blue button that leads to certification.
        // 100002 shows a plain, transparent under-review label and disables the click through
        // isClickable.
        if (mErroCode.equals("100001")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable((R.drawable.blue_round_background)));
        } else if (mErroCode.equals("100002")) {
            isClickable = false;
            tv_verified.setText("审核中");
            tv_verified.setTextColor(getResources().getColor(R.color.black));
            tv_verified.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (mErroCode.equals("100003")) {
            isClickable = true;

            tv_verified.setText("去认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable((R.drawable.blue_round_background)));
        } else if (mErroCode.equals("100004")) {
            isClickable = true;
            tv_verified.setText("去认证");
            tv_verified.setTextColor(getResources().getColor(R.color.white));
            tv_verified.setBackground(getResources().getDrawable((R.drawable.blue_round_background)));
            // The blacklisted code also shows a toast saying the user cannot rent, on top of the
            // same active button.
            ToastUtils.showToast(this, "您是黑名单用户,不能租车");
        }

        // An active button queries the current certification status before dismissing, so the next
        // screen depends on the server's answer rather than on the booking code.
        tv_verified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickable) {
                    getQueryAuthenticationData();
                    popupWindow.dismiss();
                }

            }
        });
        // Dismissal only writes a log line to standard output.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    /**
     * Wrapped in runOnUiThread so network callbacks can call it from any thread.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(SubmitOrderActivity.this);
            }
        });
    }

    /**
     * Same thread hop as showLoading; stops the shared loading indicator.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Calls the base creation first, then binds the annotated fields against whatever content view
     * is set at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /*查询实名认证或驾驶证认证状态*/
    private void getQueryAuthenticationData() {
        // Queries the certification status for the logged-in user, so mUserInfo from initData must
        // be non-null. Status "0" opens ID card certification, "1" opens driver licence
        // certification, "2" shows a done toast, and other values do nothing.
        loadingShow(mContext);
        OcrIdCardRequest request = new OcrIdCardRequest(mUserInfo.user_id);
        mNetManager.getData(ServerApi.Api.QUERYAUTHENTICATION, request, new JsonCallback<AuthenticationData>(AuthenticationData.class) {
            @Override
            public void onSuccess(AuthenticationData authenticationData, okhttp3.Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                if (authenticationData != null && authenticationData.getStatus() != null) {
                    status = authenticationData.getStatus();
                    if (status != null) {
                        switch (status) {
                            case "0": //未认证
                                startActivity(new Intent(mContext, IDCardCertificationActivity.class));
                                break;
                            case "1": //已认证
                                startActivity(new Intent(mContext, DriverLicenseCertificationActivity.class));
                                break;
                            case "2": //全部认证
                                ToastUtils.showToast(mContext, "已完成认证");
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

    //修改总价
    private void setOrderCostTotal(String money) {
        // Expects money in the form "¥ amount". The symbol at index 0 gets 12dp and everything
        // from index 2 gets 24dp, while the space at index 1 keeps the view's size. Example: "¥
        // 275" shows a small ¥ and a large 275; a string shorter than two characters would make
        // setSpan throw.
        Spannable SpanString = new SpannableString(money);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(12, true);
        SpanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(24, true);
        SpanString.setSpan(span2, 2, money.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTotalCost.setText(SpanString);
    }

    //全面保障服务弹框
    private void showComprehensiveSupportServiceDialog() {
        // Asks whether to keep the support service after the switch is turned off. Keep re-checks
        // the switch, and the listener adds the fee back; drop sets it unchecked, which it already
        // is.
        ComprehensiveSupportServiceDialog = new TipDialog(mContext, "提示", getResources().getString(R.string.comprehensive_support_service_dialog), "保留", "不需要", 0.33f);
        ComprehensiveSupportServiceDialog.show();
        ComprehensiveSupportServiceDialog.setCancelable(true);
        ComprehensiveSupportServiceDialog.setCanceledOnTouchOutside(true);
        ComprehensiveSupportServiceDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                swbtnComprehensiveSupportService.setChecked(true);
                ComprehensiveSupportServiceDialog.dismiss();
            }

            @Override
            public void doCancel() {
                swbtnComprehensiveSupportService.setChecked(false);
                ComprehensiveSupportServiceDialog.dismiss();
            }
        });
    }

    /**
     * Opens the in-app web view with the given page and title; question_mask controls the
     * question-mark icon, and showBut is always false here.
     */
    private void startTo(String url, String title, boolean question_mask) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("question_mask", question_mask); //控制问号是否显示
        intent.putExtra("showBut", false);
        intent.putExtra("title", title);
        startActivity(intent);
    }

}
