/*
 * Shows one rental order to either party and moves it through its statuses. Intent extras give the
 * order number, a starting status and the viewer's side: orderIdentityType 1 is the renter, and
 * other values are treated as the owner. getOrderDetails fetches the order, stores the status, the
 * designated-driver flags and the pickup coordinates, then calls hideOrshow to redraw the status
 * text and buttons. Button taps go through setCurrentStatus to a server call, a dialog or another
 * screen, and each success or returning child screen refetches. A CountDownTimer shows the
 * server's auto-trigger countdown, and a location client supplies the navigation start point.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.MapUtil;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.drivingService.CallDrivingServiceActivity;
import com.zenmeno.instago.drivingService.CallDrivingServiceFinishActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CancelOrderRequest;
import com.zenmeno.instago.net.request.CancelOwnerOrderRequest;
import com.zenmeno.instago.net.request.OrderDetailRequest;
import com.zenmeno.instago.net.request.OrderForOwnerHandoverRequest;
import com.zenmeno.instago.net.request.OrderForOwnerReceiptRequest;
import com.zenmeno.instago.net.result.OrderDetails;
import com.zenmeno.instago.net.result.OrderPricesBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CallPopupwindow;
import com.zenmeno.instago.view.OrderDialog;
import com.velneria.activity.map.EfenceListActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements TrackClient.LocationListener {
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Shows the countdown text built in cancleCountDownTime. getOrderDetails hides it whenever the
     * response has no auto-trigger description or the countdown is "0", so the visibility set in
     * hideOrshow is only a first guess.
     */
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.rll_contact_customer_service)
    RelativeLayout rllContactCustomerService;
    @BindView(R.id.facebook_tenant_avatar)
    SimpleDraweeView facebookTenantAvatar;

    @BindView(R.id.user_type)
    TextView userType;
    @BindView(R.id.tv_tenant_name)
    TextView tvTenantName;
    @BindView(R.id.tv_credit_level)
    TextView tvCreditLevel;
    @BindView(R.id.tv_drive_level)
    TextView tvDriveLevel;
    @BindView(R.id.ll_condition)
    LinearLayout llCondition;
    @BindView(R.id.layout_car_num)
    LinearLayout layoutCarNum;
    @BindView(R.id.tv_tenant_phone_number)
    TextView tvTenantPhoneNumber;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.order_car_logo)
    SimpleDraweeView orderCarLogo;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_brands)
    TextView tvCarBrands;
    @BindView(R.id.tv_car_seat_number)
    TextView tvCarSeatNumber;
    @BindView(R.id.tv_oil_type)
    TextView tvOilType;
    @BindView(R.id.tv_box_model)
    TextView tvBoxModel;
    @BindView(R.id.tv_lease_time)
    TextView tvLeaseTime;
    @BindView(R.id.tv_time_total)
    TextView tvTimeTotal;
    @BindView(R.id.enclosure_range)
    TextView enclosureRange;
    @BindView(R.id.guide_navigation)
    TextView guideNavigation;
    @BindView(R.id.tv_take_car_address_title)
    TextView tvTakeCarAddressTitle;
    @BindView(R.id.tv_take_car_address)
    TextView tvTakeCarAddress;
    @BindView(R.id.tv_car_limit_range)
    TextView tvCarLimitRange;
    @BindView(R.id.tv_if_only_friend_share)
    TextView tvIfOnlyFriendShare;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_price_show)
    TextView tvOrderPriceShow;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.driving_service)
    RelativeLayout drivingService;
    @BindView(R.id.tv_order_fee_details)
    TextView tvOrderFeeDetails;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * The label and visibility depend on status and side and are set in hideOrshow. A tap calls
     * setCurrentStatus with true, so what it does is also chosen by the status and side at the
     * moment of the tap.
     */
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(cn.udesk.R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.ll_boom)
    LinearLayout llBoom;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.catalog)
    TextView catalog;
    @BindView(R.id.order_scroll)
    ScrollView orderScroll;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;

    /**
     * The text shown here is also the number that is dialled. The tv_call_us_phone click reads it
     * back, trims it and strips dashes before storing it in consumerPhone.
     */
    @BindView(R.id.tv_call_us_phone)
    TextView tvCallUsPhone;
    /**
     * Filled only when a response contains a price entry with expensesType "1" and priceTimeType
     * "2"; otherwise it keeps whatever text the layout or an earlier response gave it.
     */
    @BindView(R.id.tv_rental_price)
    TextView tvRentalPrice;

    /**
     * Label of the designated-driving row, switched by hideOrshow between the plain service text
     * and the to-be-paid text in status 10.
     */
    @BindView(R.id.driving_status)
    TextView drivingStatus;

    /**
     * Status code of the order. It starts from the intent (0 when the extra is missing) and is
     * replaced by every successful details response. hideOrshow, setCurrentStatus, selectDriving,
     * the cancel requests and the timer's onFinish all read it, so they act on the last fetched
     * value.
     */
    private int status;
    /**
     * Order number from the intent. It keys the details request and every owner action request,
     * and it is passed on to the pay, driving and cost screens.
     */
    private String orderNo;
    private TrackClient trackClient;
    /**
     * Device position used as the navigation start. It is first loaded from the cached preferences
     * in initSPLocation and then replaced by the first non-zero fix in onLocationListener. It
     * stays 0.0 until one of the two supplies a value.
     */
    private double mLatitude, mLongitude;
    private LatLng mStartLatlng;
    /**
     * Built from the same cached or live device position as mLatitude and mLongitude, and handed
     * to the in-app navigation screen as destinationPoint.
     */
    private LatLng mEndLatLng;
    /**
     * Pickup coordinates as strings, copied from each response even when null. guide_navigation
     * only opens the map chooser when both are non-empty, and the map launchers parse them as
     * doubles.
     */
    private String pickupLatitude, pickupLongitude;
    /**
     * Vehicle device id from the response. A non-empty value shows the fence range link, and it is
     * passed as "sn" to EfenceListActivity.
     */
    private String deviceId;
    /**
     * Unmasked phone number of the other party, kept apart from the masked text on screen so that
     * call() can dial it when consumerHotline is false.
     */
    private String mobileNumber = "";
    /**
     * Order id from the intent. The cancel requests send it through String.valueOf, so a missing
     * extra arrives at the server as the text "null".
     */
    private String orderID;
    /**
     * Which side the viewer is on. 1 selects the renter branches everywhere; the fence link needs
     * exactly 2; dialogOrderCancel refuses to send anything when it is 0, the default when the
     * extra is absent.
     */
    private int orderIdentityType = 0;

    /**
     * Customer service number captured when the service row is tapped; dialled only while
     * consumerHotline is true.
     */
    private String consumerPhone;

    /**
     * "1" means the order uses a designated driver. It is replaced from each response before
     * hideOrshow runs, and it decides whether the driving row is shown and whether confirm taps
     * open selectDriving.
     */
    private String isDesignatedSelect = "0";
    /**
     * Count of unpaid driving charges as a string. Only "0" counts as nothing owed; any other
     * value, such as "2", makes status 10 show the to-be-paid label and sets unPay.
     */
    private String unPayCount = "0";
    /**
     * Set only in the status 10 renter branch of hideOrshow, and passed to
     * CallDrivingServiceFinishActivity so that screen knows whether a payment is still open.
     */
    private boolean unPay = false;

    /**
     * True when the screen was opened from a message; initData then takes the user id and token
     * from the intent.
     */
    private boolean ifMessagecome = false;
    /**
     * Chooses which number call() dials. The service row sets it to true and the phone row sets it
     * to false just before each opens the popup.
     */
    private boolean consumerHotline = false;

    /**
     * Milliseconds left on the countdown, updated on every tick. It stays 0 until the first tick
     * and is handed to the pay screen for status 2.
     */
    private long CountDownTime = 0;

    /**
     * Last successful details response. It is null until the first one arrives. The fee-details
     * and route taps check for null first; the confirm actions read it directly.
     */
    private OrderDetails orderDetailsData;
    /**
     * Daily rent taken from the first matching price entry, shown with a "/天" suffix.
     */
    private String rental_price;
    /**
     * The call popup currently open. MyOnClickListener dismisses it after any click inside.
     */
    private CallPopupwindow menuWindow;
    /**
     * Set to true by hideOrshow for statuses 6 to 9 and to false for 1 to 5 and 11 to 15; status
     * 10 leaves it unchanged. selectDriving turns true into designatedType "2" and false into "1".
     */
    protected boolean ISDRIVINGSERVICE = false;

    /**
     * Set to true in the status 10 branch and never set back in this class. Once true, the
     * call-driver item in selectDriving opens the finish screen instead of the request screen.
     */
    private boolean isDown = false;

    /**
     * Sets up the layout and the toolbar, then starts location tracking and reads the cached
     * position. The cache gives navigation a start point from an earlier session until the first
     * live fix arrives in onLocationListener.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_order_details));
        setToolbarBackground(getResources().getColor(R.color.white));

        // One tracking client serves this screen. onLocationListener stops it after a usable fix,
        // location() restarts it after a bad one, and onDestroy stops it when the screen closes.
        trackClient = new TrackClient();
        trackClient.setLocationListener(this);
        trackClient.StartTrack(true);
        initSPLocation();

    }

    /**
     * 先从本地SP里面存取上一次定位的信息
     */
    private void initSPLocation() {
        // Both values are stored as strings under "map_lat" and "map_lng". Parsing happens only
        // when both are non-empty; otherwise mLatitude, mLongitude and mEndLatLng keep their
        // previous values.
        String lat = (String) SharedPreferencesUtils.get(mContext, "map_lat", "");
        String lon = (String) SharedPreferencesUtils.get(mContext, "map_lng", "");
        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
            mLatitude = Double.parseDouble(lat);
            mLongitude = Double.parseDouble(lon);
            mEndLatLng = new LatLng(mLatitude, mLongitude);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Refetches on every return to the foreground, so changes made in other screens, such as a
     * payment or a pickup, show here without any extra signal.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetails();
    }

    /**
     * Reads the intent extras, draws a first layout from the intent's status and then requests the
     * live order. A status of 0 matches no case in hideOrshow, so in that case nothing changes
     * until the response arrives.
     */
    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        status = getIntent().getIntExtra("status", 0);
        orderID = getIntent().getStringExtra("orderID");
        orderIdentityType = getIntent().getIntExtra("orderIdentityType", 0);
        ifMessagecome = getIntent().getBooleanExtra("ifMessagecome", false);

        // Side 1 hides the credit, driving-score and plate rows and labels the other party as
        // owner. Any other side shows the credit requirement and labels the other party as renter,
        // so the header always describes the counterpart.
        if (orderIdentityType == 1) {
            llCondition.setVisibility(View.GONE);
            tvCreditLevel.setVisibility(View.GONE);
            layoutCarNum.setVisibility(View.GONE);
            tvDriveLevel.setVisibility(View.GONE);
            userType.setText("车主");
        } else {
            llCondition.setVisibility(View.VISIBLE);
            tvDriveLevel.setVisibility(View.GONE);
            tvCreditLevel.setVisibility(View.VISIBLE);
            userType.setText("租客");
        }
        // A launch from a message carries its own session. The user id and token overwrite the
        // global ServerApi values used by every request here, and each non-empty value is also
        // saved to preferences.
        if (ifMessagecome) {
            ServerApi.USER_ID = getIntent().getStringExtra("userId");
            ServerApi.TOKEN = getIntent().getStringExtra("token");
            if (ServerApi.USER_ID != null && !ServerApi.USER_ID.isEmpty()) {
                SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
            }
            if (ServerApi.TOKEN != null && !ServerApi.TOKEN.isEmpty()) {
                SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
            }
        }
        Log.d("mira", "orderIdentityType == " + orderIdentityType);

        hideOrshow();
        getOrderDetails();

    }

    /**
     * Every result triggers a refetch, whatever its request code or result code. This covers the
     * pay and take/return screens (code 1) and the route screen (code 10), any of which may have
     * changed the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getOrderDetails();
    }

    /**
     * 界面隐藏以及显示数据
     */
    private void hideOrshow() {
        // Each case sets the status text, the service row, the bottom bar and the buttons for the
        // viewer's side. Statuses outside 1 to 15 change nothing, and a view a case does not touch
        // keeps the state an earlier pass gave it. For example, case 3 leaves the bottom bar as it
        // was.
        switch (status) {
            case 1:

                //待接单
                rllContactCustomerService.setVisibility(View.GONE);
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_1));
                //底部button区域
                llBoom.setVisibility(View.VISIBLE);
                // While the order waits for acceptance, the renter only gets the cancel button;
                // the owner gets accept and cancel and also sees the renter's credit requirement.
                if (orderIdentityType == 1) {
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.wc_bt_nocancle));
                    llCondition.setVisibility(View.GONE);
                    tvCreditLevel.setVisibility(View.GONE);
                    layoutCarNum.setVisibility(View.GONE);
                    tvDriveLevel.setVisibility(View.GONE);
                } else {
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setText(getResources().getString(R.string.accept_order));
                    btnCancel.setText(getResources().getString(R.string.wc_bt_nocancle));
                    llCondition.setVisibility(View.VISIBLE);
                    tvDriveLevel.setVisibility(View.GONE);
                    tvCreditLevel.setVisibility(View.VISIBLE);
                }

                drivingService.setVisibility(View.GONE);

                break;
            case 2:
                //待付款
                rllContactCustomerService.setVisibility(View.GONE);
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_2));
                //底部button区域
                llBoom.setVisibility(View.VISIBLE);

                Log.d("mira", "orderIdentityType == " + orderIdentityType);
                // Status 2 gives the renter a pay button. The owner can only cancel, since
                // setCurrentStatus does nothing for an owner confirm at this status.
                if (orderIdentityType == 1) {
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText("付款");
                    btnCancel.setText(getResources().getString(R.string.wc_bt_nocancle));

                } else {
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText("取消");
                }

                drivingService.setVisibility(View.GONE);
                break;
            case 3:
                //待交车
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_3));
                rllContactCustomerService.setVisibility(View.VISIBLE);

                // Only the renter gets an action here, a pick-up button that opens the take-car
                // screen; the owner sees no bottom buttons.
                if (orderIdentityType == 1) {
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnConfirm.setText("取车");
                } else {
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                }
                break;
            case 4:
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_4));
                //底部button区域
                llBoom.setVisibility(View.VISIBLE);
                rllContactCustomerService.setVisibility(View.VISIBLE);
                if (orderIdentityType == 1) {
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    drivingService.setVisibility(View.GONE);
                } else {
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("确认交车");
                    btnCancel.setText("取消");
                    // The owner sees the designated-driving row only when the order uses a
                    // designated driver. Tapping it goes through the ISCANJUMP refetch in
                    // getOrderDetails.
                    if (isDesignatedSelect.equals("1")) {
                        drivingService.setVisibility(View.VISIBLE);
                        drivingStatus.setText(getResources().getString(R.string.driver_service));
                    } else {
                        drivingService.setVisibility(View.GONE);
                    }

                }

                break;
            case 5:
                //车主待取车
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_5));
                //底部button区域
                llBoom.setVisibility(View.VISIBLE);
                rllContactCustomerService.setVisibility(View.VISIBLE);
                // At status 5 the renter again gets the pick-up button and a visible countdown,
                // while the owner only sees the driving row when a driver is designated.
                if (orderIdentityType == 1) {
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("取车");

                    drivingService.setVisibility(View.GONE);
                } else {
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    btnCancel.setText("取消");
                    //指定代驾
                    if (isDesignatedSelect.equals("1")) {
                        drivingService.setVisibility(View.VISIBLE);
                        drivingStatus.setText(getResources().getString(R.string.driver_service));
                    } else {
                        drivingService.setVisibility(View.GONE);
                    }

                }

                break;
            case 6:
                //待还车
                ISDRIVINGSERVICE = true;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_6));
                if (orderIdentityType == 1) {
                    llBoom.setVisibility(View.VISIBLE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("还车");
                    //指定代驾
                    if (isDesignatedSelect.equals("1")) {
                        drivingService.setVisibility(View.VISIBLE);
                        drivingStatus.setText(getResources().getString(R.string.driver_service));
                    } else {
                        drivingService.setVisibility(View.GONE);
                    }
                } else {
                    llBoom.setVisibility(View.GONE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                }

                // The trip link appears in statuses 6 to 10. It shows as the toolbar's right text,
                // whose click opens RouteDetailActivity.
                setToolbarRightTv("查看行程", R.color.master_color);
                break;
            case 7:
                //待确认还车
                ISDRIVINGSERVICE = true;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_7));
                if (orderIdentityType == 1) {
                    llBoom.setVisibility(View.GONE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    if (isDesignatedSelect.equals("1")) {
                        drivingService.setVisibility(View.VISIBLE);
                        drivingStatus.setText(getResources().getString(R.string.driver_service));
                    } else {
                        drivingService.setVisibility(View.GONE);
                    }

                } else {
                    // At status 7 only the owner acts: a confirm-return button with the countdown,
                    // and the countdown's onFinish refetches instead of cancelling.
                    llBoom.setVisibility(View.VISIBLE);
                    tvCancelTime.setVisibility(View.VISIBLE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("确认还车");

                    drivingService.setVisibility(View.GONE);
                }

                setToolbarRightTv("查看行程", R.color.master_color);
                break;
            case 8:
                //待退还押金
                ISDRIVINGSERVICE = true;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_8));
                if (orderIdentityType == 1) {
                    llBoom.setVisibility(View.GONE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    // Statuses 8 and 9 give the owner a refund button. Both call
                    // OrderForOwnerRefund from setCurrentStatus.
                    llBoom.setVisibility(View.VISIBLE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("退还押金");
                }
                setToolbarRightTv("查看行程", R.color.master_color);
                break;
            case 9:
                //押金已冻结
                ISDRIVINGSERVICE = true;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_9));
                if (orderIdentityType == 1) {
                    llBoom.setVisibility(View.GONE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    llBoom.setVisibility(View.VISIBLE);
                    tvCancelTime.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    btnConfirm.setText("退还押金");
                    btnCancel.setText("冻结押金");
                }
                setToolbarRightTv("查看行程", R.color.master_color);
                break;
            // Status 10 sets isDown so that later driving taps open the finish screen. The
            // renter's driving label and unPay both come from unPayCount. For example, "0" gives
            // the service label and unPay false, and "1" gives the to-be-paid label and unPay
            // true.
            case 10:
                isDown = true;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_10));
                llBoom.setVisibility(View.GONE);
                setToolbarRightTv("查看行程", R.color.master_color);
                if (orderIdentityType == 1) {
                    //指定代驾时显示代驾服务状态
                    if (isDesignatedSelect.equals("1")) {
                        drivingService.setVisibility(View.VISIBLE);
                        if (unPayCount.equals("0")) {
                            drivingStatus.setText(getResources().getString(R.string.driver_service));
                            unPay = false;
                        } else {
                            drivingStatus.setText(getResources().getString(R.string.to_be_paid));
                            unPay = true;
                        }
                    } else {
                        drivingService.setVisibility(View.GONE);
                    }

                } else {
                    drivingService.setVisibility(View.GONE);
                }
                break;
            case 11:
                //租客订单取消
                rllContactCustomerService.setVisibility(View.GONE);
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_11));
                llBoom.setVisibility(View.GONE);
                break;
            case 12:
                //车主订单取消
                rllContactCustomerService.setVisibility(View.VISIBLE);
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_12));
                llBoom.setVisibility(View.GONE);
                break;
            case 13:
                //"逾期订单"
                ISDRIVINGSERVICE = false;
                tvOrderStatus.setText(getResources().getString(R.string.status_13));
                llBoom.setVisibility(View.GONE);
                break;
            case 14:
                //租客申请退款中
                ISDRIVINGSERVICE = false;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_14));
                llBoom.setVisibility(View.GONE);
                break;
            case 15:
                //车主申请退款中
                ISDRIVINGSERVICE = false;
                rllContactCustomerService.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(getResources().getString(R.string.status_15));
                llBoom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * All bound clicks arrive here after the base class has handled them. The two bottom buttons
     * share setCurrentStatus and differ only in its confirm flag.
     */
    @OnClick({cn.udesk.R.id.btn_cancel, R.id.btn_confirm, R.id.tv_phone, R.id.enclosure_range, R.id.tv_order_fee_details,
            R.id.tv_call_us_phone, R.id.driving_service, R.id.guide_navigation,R.id.tv_right})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case cn.udesk.R.id.btn_cancel:
                //取消
                setCurrentStatus(status, false);
                break;
            case R.id.btn_confirm:
                //确定
                setCurrentStatus(status, true);
                break;
            case R.id.tv_phone:
                //拨打租客电话
                consumerHotline = false;
                // The popup's call button leads through MyOnClickListener to checkPermission. With
                // consumerHotline false, the number dialled is the stored mobileNumber.
                menuWindow = new CallPopupwindow(OrderDetailActivity.this, new MyOnClickListener(), "立刻拨打");
                menuWindow.showAtLocation((View) OrderDetailActivity.this.findViewById(R.id.ll_boom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.enclosure_range:
                //查看限行范围(仅车主可见)
                if (2 == orderIdentityType) {
                    if (deviceId != null && !TextUtils.equals("", deviceId)) {
                        Intent intent = new Intent();
                        intent.setClass(this, EfenceListActivity.class);
                        intent.putExtra("sn", deviceId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_order_fee_details:
                //进入费用详情
                if (orderDetailsData == null) {
                    break;
                }
                // The fee screen gets the order number and a freeze flag that is true only for
                // status 8. The renter and the owner open different cost screens.
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderDetailsData.getOrderNo());
                if (orderDetailsData.getStatus() == 8) {
                    bundle.putBoolean("freeze", true);
                } else {
                    bundle.putBoolean("freeze", false);
                }
                //租客
                if (orderIdentityType == 1) {
                    startActivity(TenantCostDetailsActivity.class, bundle);
                } else {
                    //车主
                    startActivity(OwnerCostDetailsActivity.class, bundle);
                }

                break;
            case R.id.tv_call_us_phone:
                // The number is the on-screen text with spaces trimmed and every dash removed; for
                // example "400-123-456" becomes "400123456".
                consumerHotline = true;
                consumerPhone = tvCallUsPhone.getText().toString().trim().replace("-", "");
                menuWindow = new CallPopupwindow(OrderDetailActivity.this, new MyOnClickListener(), "立刻拨打");
                menuWindow.showAtLocation((View) OrderDetailActivity.this.findViewById(R.id.ll_boom), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.driving_service:
                // Does not open a driving screen itself. It sets ISCANJUMP and refetches, so
                // getOrderDetails picks the target screen and designatedType from the fresh
                // status.
                ISCANJUMP = true;
                getOrderDetails();
                break;
            case R.id.guide_navigation:
                // The map chooser opens only when both pickup coordinates arrived non-empty;
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(pickupLatitude) && !TextUtils.isEmpty(pickupLongitude)) {
                    selectMaps(pickupLatitude, pickupLongitude); //启动地图导航
                }
                break;
            case R.id.tv_right:
                // Requires a loaded order. isCarOwner is false only for side 1, and request code
                // 10 makes onActivityResult refetch when the route screen returns.
                if(orderDetailsData != null && orderDetailsData.getOrderNo() != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("OrderNo", orderDetailsData.getOrderNo());
                    if (orderIdentityType == 1) {
                        bundle1.putBoolean("isCarOwner", false);
                    } else {
                        bundle1.putBoolean("isCarOwner", true);
                    }
                    startActivityForResult(RouteDetailActivity.class, bundle1, 10);
                }
                break;

        }

    }


    /**
     * 如果手机上装有三方地图，则叫起地图导航应用达到带路的功能
     */
    private void selectMaps(String pickupLatitude, String pickupLongitude) {
        // Lists only the installed map apps, AMap first. Because of this, a position does not fix
        // an app, and the click handler checks again which apps are installed.
        ArrayList<String> itemList = new ArrayList<>();
        if (MapUtil.isInstallAMap()) {
            itemList.add("高德地图");
        }
        if (MapUtil.isInstallBaiduMap()) {
            itemList.add("百度地图");
        }

        // With neither app installed a toast asks the user to install one, and no dialog is shown.
        if (itemList.size() == 0) {
            ToastUtils.showToast(mContext, "请先安装高德或者百度地图");
        } else {
            String[] contents = new String[itemList.size()];
            final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents), null);
            dialog.title("请选择导航种类").lvBgColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.color_text_content))
                    .itemTextColor(getResources().getColor(R.color.color_text_important))
                    .titleBgColor(getResources().getColor(R.color.white))
                    .cancelText(getResources().getColor(R.color.color_text_important))
                    .titleTextSize_SP(16)
                    .layoutAnimation(null)
                    .cancelText("取消")
                    .show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With both apps installed, 0 opens AMap and 1 opens Baidu Map. With only
                    // Baidu Map installed, the list has one item, and position 0 falls through to
                    // baiduDirect.
                    switch (position) {
                        case 0:
                            if (MapUtil.isInstallAMap()) {
                                guideAMap();
                            } else if (MapUtil.isInstallBaiduMap()) {
                                baiduDirect(mMode);
                            } else {
                                locateMap();
                            }
                            dialog.superDismiss();
                            break;
                        case 1:
                            dialog.superDismiss();
                            if (MapUtil.isInstallBaiduMap()) {
                                baiduDirect(mMode);
                            } else {
                                locateMap();
                            }
                            break;
                        case 2:
                            dialog.superDismiss();
                            locateMap();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * 打开本地导航
     */
    private void locateMap() {
        // Opens the in-app navigation screen, with the device position as the start and the parsed
        // pickup coordinates as the end. The pickup strings must hold numbers, and mMode is passed
        // on as the route mode.
        Bundle mBundle = new Bundle();
        mBundle.putDouble("mStartLat", mLatitude);
        mBundle.putDouble("mStartLng", mLongitude);
        mBundle.putDouble("mEndLat", Double.parseDouble(pickupLatitude));
        mBundle.putDouble("mEndLng", Double.parseDouble(pickupLongitude));
        mBundle.putInt("mode", mMode);
        LogUtils.d("----POI--mStartLat>" + (mLatitude) + "---" + (mLongitude));
        LogUtils.d("----POI--mEndLat>" + (pickupLatitude) + "---" + (pickupLongitude));
        mBundle.putParcelable("mStartLatlng", mStartLatlng);
        mBundle.putParcelable("destinationPoint", mEndLatLng);
        startActivity(GPSNavActivity.class, mBundle);
    }

    /**
     * Route mode read by locateMap, baiduDirect and guideAMap. baiduDirect treats 0 as driving and
     * 1 as walking.
     */
    private int mMode = 1;//默认在地图上打开是步行导航
    /**
     * Passed to MapUtil.routeAMap next to the start coordinates.
     */
    private String mAddress = "";

    /**
     * 调用打开百度地图
     *
     * @param mode 开车0 步行1
     */
    private void baiduDirect(int mode) {
        //百度地图进行坐标转换
        double[] bd_lat_lon1 = MapUtil.gdToBd(Double.parseDouble(""+mLatitude), Double.parseDouble(""+mLongitude));
        // Both points go through MapUtil.gdToBd before launch. The double-to-string-to-double step
        // on the device position keeps its exact value. Index 0 of each result is used as latitude
        // and index 1 as longitude.
        double[] bd_lat_lon = MapUtil.gdToBd(Double.parseDouble(""+pickupLatitude), Double.parseDouble(""+pickupLongitude));
        String mMode;
        // Only modes 0 and 1 open Baidu Map; for any other mode the points are converted and
        // nothing is launched.
        switch (mode) {
            case 0:
                mMode = "driving";
                MapUtil.routeBaiduMap(this, bd_lat_lon1[0]+"", bd_lat_lon1[1] + "", bd_lat_lon[0] + "", bd_lat_lon[1] + "", mMode);
                break;
            case 1:
                mMode = "walking";
                MapUtil.routeBaiduMap(this, bd_lat_lon1[0]+"", bd_lat_lon1[1] + "", bd_lat_lon[0] + "", bd_lat_lon[1] + "", mMode);
                break;
        }

    }


    /**
     * 调用打开高德地图
     */
    private void guideAMap() {
        // Sends the app name, the device position as start, mAddress, the pickup as destination,
        // an empty string and a mode code. The mode code is 2 when mMode is 0 and 4 otherwise, so
        // the default mMode 1 sends 4.
        MapUtil.routeAMap(this, getResources().getString(cn.udesk.R.string.app_name), mLatitude + "", mLongitude + "", mAddress, pickupLatitude + "", pickupLongitude + "", "", ((mMode == 0 ? 2 : 4) + ""));
    }

    /**
     * 根据状态来处理不同的事件
     *
     * @param status  订单状态
     * @param ISCLICK true是确认 false 是取消
     */
    private void setCurrentStatus(int status, boolean ISCLICK) {

        // The confirm path acts on the status and side; in each empty branch hideOrshow has
        // already hidden the confirm button for that side. The cancel path opens the cancel dialog
        // for statuses 1 to 5 and freezes the deposit for the owner at 9; other statuses ignore
        // the tap.
        if (ISCLICK) {
            switch (status) {
                case 1:
                    //接单
                    if (orderIdentityType == 1) {
                        //租客
                    } else {
                        //车主
                        OrderForOwnerReceipt();
                    }
                    break;
                case 2:
                    if (orderIdentityType == 1) {
                        //租客
                        Bundle rechargeBundle = new Bundle();
                        // The pay screen gets the order number, the milliseconds left on the
                        // countdown and the real cost; orderDetailsData must already be loaded.
                        // Request code 1 brings a refetch when it returns.
                        rechargeBundle.putString("orderNo", orderNo);
                        rechargeBundle.putLong("CountDownTime", CountDownTime);
                        rechargeBundle.putString("money", orderDetailsData.getOrderRealCost());
                        startActivityForResult(RechargePayActivity.class, rechargeBundle, 1);
                    } else {
                        //车主
                    }
                    break;
                case 3:
                    //交车,取车
                    if (orderIdentityType == 1) {
                        //租客
                        Bundle takeBundle = new Bundle();
                        // The take-car screen gets the vehicle id as a string, the "takeCar" mode,
                        // the order number and the fetched status; the same bundle is built again
                        // for status 5.
                        takeBundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                        takeBundle.putString("takeOrReturn", "takeCar");
                        takeBundle.putString("orderNo", orderDetailsData.getOrderNo());
                        takeBundle.putInt("orderStatus", orderDetailsData.getStatus());
                        startActivityForResult(TakeAndReturnCarActivity.class, takeBundle, 1);
                    } else {
                        //车主
                    }
                    break;
                case 4:
                    if (orderIdentityType == 1) {
                        //租客
                        ToastUtils.showToast(OrderDetailActivity.this, "身份获取失败 orderIdentityType " + orderIdentityType);
                    } else {
                        //车主
                        showDeliveryCarConfirmation(orderDetailsData.getRenterUserName(), orderDetailsData.getDriverLicenseNo());
                    }
                    break;
                case 5:
                    if (orderIdentityType == 1) {
                        //租客
                        Bundle paramBundle = new Bundle();
                        paramBundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                        paramBundle.putString("takeOrReturn", "takeCar");
                        paramBundle.putString("orderNo", orderDetailsData.getOrderNo());
                        paramBundle.putInt("orderStatus", orderDetailsData.getStatus());
                        startActivityForResult(TakeAndReturnCarActivity.class, paramBundle, 1);
                    } else {
                        //车主

                    }
                    break;
                case 6:
                    if (orderIdentityType == 1) {
                        //租客
                        if (isDesignatedSelect.equals("1")) {
                            //选择代驾
                            selectDriving(getResources().getString(R.string.car_tenant_delivery_service));
                        } else {
                            //预定后个人还车
                            Bundle returnBundle = new Bundle();
                            returnBundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                            returnBundle.putString("takeOrReturn", "returnCar");
                            returnBundle.putString("orderNo", orderDetailsData.getOrderNo());
                            returnBundle.putInt("orderStatus", orderDetailsData.getStatus());
                            startActivityForResult(TakeAndReturnCarActivity.class, returnBundle, 1);
                        }
                    } else {
                        //车主
                    }
                    break;
                case 7:
                    //还车
                    if (orderIdentityType == 1) {
                        //租客
                    } else {
                        //车主
                        OrderforOwnerReturnVehicle();
                    }
                    break;
                case 8:
                    //退还押金
                    if (orderIdentityType == 1) {
                        //租客

                    } else {
                        //车主
                        OrderForOwnerRefund();
                    }
                    break;
                case 9:
                    //退还押金
                    if (orderIdentityType == 1) {
                        //租客

                    } else {
                        //车主
                        OrderForOwnerRefund();
                    }
                    break;
            }
        } else {
            switch (status) {
                case 1:
                    //取消
                    dialogOrderCancel();
                    break;
                case 2:
                    //取消
                    dialogOrderCancel();
                    break;
                case 3:
                    //取消
                    dialogOrderCancel();
                    break;
                case 4:
                    //车主取消
                    dialogOrderCancel();
                    break;
                case 5:
                    //租客取消
                    dialogOrderCancel();
                    break;
                case 9:
                    //冻结押金
                    if (orderIdentityType == 1) {
                        //租客

                    } else {
                        //车主
                        OrderForOwnerFrozen();
                    }
                    break;
            }
        }

    }

    /**
     * 车主交车确认
     */
    private void OrderForOwnerHandover() {
        // Posts the handover with the session user id in both id slots and the order number.
        // onSuccess leaves the spinner to getOrderDetails, which shows it again and hides it when
        // the details arrive. The other callbacks post to the main handler before they touch the
        // UI.
        showLoading();
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNER_HANDOVER, orderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                getOrderDetails();
                ToastUtils.showToast(OrderDetailActivity.this, "交车成功");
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
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                    }
                });
            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // Only message code "1" is shown to the user; any other code just closes
                        // the spinner.
                        if (erroCode.equals("1")) {
                            ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * 车主还车进行确认
     */
    private void OrderforOwnerReturnVehicle() {
        // Uses the same request body as the handover but a different endpoint. On login expiry
        // only a toast is shown and the spinner closed; the stored login is kept.
        showLoading();
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNERRETURN_VEHICLE, orderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                getOrderDetails();
                ToastUtils.showToast(OrderDetailActivity.this, "还车成功");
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
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
            }

            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                }
            }
        });
    }

    /**
     * 冻结押金
     */
    private void OrderForOwnerFrozen() {
        // Same request body again, this time for the freeze endpoint. On login expiry the stored
        // login is also cleared, but the screen stays open.
        showLoading();
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ORDER_FOROWNER_FROZEN, orderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                getOrderDetails();
                ToastUtils.showToast(OrderDetailActivity.this, "冻结押金成功");

            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);

            }

            @Override
            public void onMessage(String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                }
            }
        });
    }


    /**
     * 退还押金
     */
    private void OrderForOwnerRefund() {
        // Refund request for statuses 8 and 9. On login expiry the stored login is cleared, this
        // activity class is closed and LoginActivity is opened.
        showLoading();
        OrderForOwnerHandoverRequest orderForOwnerHandoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.update_OrderFor_OwnerRe_fund, orderForOwnerHandoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {

                getOrderDetails();
                ToastUtils.showToast(OrderDetailActivity.this, "退还押金成功");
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
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
            }

            @Override
            public void onMessage(String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                }
            }
        });
    }

    /**
     * 车主接单方法
     */
    private void OrderForOwnerReceipt() {
        // On success the auto-cancel timer is cancelled before the refetch, so it cannot fire
        // cancelOrderOwner on an order that was just accepted; the refetch then starts a timer for
        // the new status if needed.
        showLoading();
        OrderForOwnerReceiptRequest orderForOwnerReceiptRequest = new OrderForOwnerReceiptRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ORDER_FOROWNER_RECEIPT, orderForOwnerReceiptRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                if (timer != null) {
                    timer.cancel();
                }
                getOrderDetails();
                ToastUtils.showToast(OrderDetailActivity.this, "接单成功");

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
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);

            }

            @Override
            public void onMessage(String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
                hideLoading();
                if (erroCode.equals("1")) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                }
            }
        });
    }


    /**
     * 取消订单提示
     */
    private void dialogOrderCancel() {
        // The dialog is shown before its window content is replaced with the custom layout,
        // because the default AlertDialog content is installed when the dialog is first shown.
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(inflate);
        TextView tv_message = (TextView) inflate.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) inflate.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) inflate.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText("您确定要取消订单吗？");
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the cancel tap through CommonUtils.UmengMap before any request is sent.
                CommonUtils.UmengMap(OrderDetailActivity.this, "order_cancle", "tag", "orderdetails");
                //确定按钮
                if (orderIdentityType != 0) {
                    //orderIdentityType租客
                    if (orderIdentityType == 1) {
                        // Passing false keeps the screen open: no spinner is shown, and success
                        // only refetches so the cancelled status appears.
                        cancelOrder(false);
                    } else {
                        //orderIdentityType车主
                        cancelOrderOwner(false);
                    }
                } else {
                    ToastUtils.showToast(OrderDetailActivity.this, "取消订单失败");
                }

                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 取消订单 租客取消
     */
    private void cancelOrder(final boolean ISACTIVE) {
        // With ISACTIVE true, a spinner shows, and on success the screen broadcasts a home
        // refresh, clears the booking flag and order number in preferences and closes. With false,
        // success only refetches.
        if (ISACTIVE) {
            showLoading();
        }
        // The arguments are the user id twice, the token, the current status and orderID as
        // strings, the order number and the user id again. The status sent is whatever the last
        // response stored.
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(status), String.valueOf(orderID), orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.UPDATE_ORDERFOR_TENANT_CANCEL, cancelOrderRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                if (ISACTIVE) {
                    hideLoading();
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("if_book_car", false);
                    edit.putString("order_number", "");
                    EditorUtils.fastCommit(edit);
                    ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.this);
                } else {
                    getOrderDetails();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (LoadingUtils.isShow){
                loadingHide();}
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                getOrderDetails();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        if (LoadingUtils.isShow){
                            loadingHide();}
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onMessage(String erroCode, final String erroMessage) {
                // The server message is shown only for an active cancel; the spinner closes either
                // way.
                super.onMessage(erroCode, erroMessage);
                if (ISACTIVE) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                }
                if (LoadingUtils.isShow){
                    loadingHide();}
            }
        });
    }

    /**
     * 取消订单 车主取消
     */
    private void cancelOrderOwner(final boolean ISACTIVITE) {
        // Same flow as cancelOrder for the owner, through a different request type and endpoint.
        // Here errors are shown and the loader stopped only when ISACTIVITE is true, and no
        // refetch follows.
        if (ISACTIVITE) {
            showLoading();
        }
        CancelOwnerOrderRequest cancelOwnerOrderRequest = new CancelOwnerOrderRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(status), String.valueOf(orderID), orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.UPDATE_ORDERFOR_OWNER_CANCEL, cancelOwnerOrderRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                if (ISACTIVITE) {
                    hideLoading();
                    ToastUtils.showToast(OrderDetailActivity.this, "取消成功");
                    //通知首页刷新
                    Intent intent = new Intent();
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("if_book_car", false);
                    edit.putString("order_number", "");
                    EditorUtils.fastCommit(edit);

                    ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.this);
                } else {
                    getOrderDetails();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (LoadingUtils.isShow) {
                    hideLoading();
                }
                if (ISACTIVITE) {
                    ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
                    LoadingUtils.getInstance().stopLoading(OrderDetailActivity.this);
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
            public void onMessage(String erroCode, final String erroMessage) {
                super.onMessage(erroCode, erroMessage);
            }
        });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetails() {
        // Central refresh: it shows the spinner, fetches by orderNo and on success rewrites the
        // fields and views from the response. Order matters in the callback. status is stored
        // before the countdown and the jump logic, and unPayCount and isDesignatedSelect are
        // stored before hideOrshow, which reads all three.
        showLoading();
        OrderDetailRequest orderDetailRequest = new OrderDetailRequest(ServerApi.USER_ID, ServerApi.USER_ID, orderNo, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICLE_ORDER_INFO, orderDetailRequest, new JsonCallback<OrderDetails>(OrderDetails.class) {
            @Override
            public void onSuccess(OrderDetails orderDetails, Call call, Response response) {
                hideLoading();
                if (orderDetails != null) {
                    // The name row shows the other party: the owner's name for side 1 and the
                    // renter's name otherwise.
                    if (orderIdentityType == 1) {
                        //租客
                        if (orderDetails.getOwnerUserName() != null && orderDetails.getOwnerUserName().length() > 1) {
                            // A two-character name keeps its first character, so "AB" becomes
                            // "A*". Longer names keep the first and last characters around a
                            // single star, so "ABCD" becomes "A*D". A one-character name is shown
                            // unmasked.
                            if (orderDetails.getOwnerUserName().length() == 2) {
                                StringBuilder stringBuilder = new StringBuilder(orderDetails.getOwnerUserName());
                                tvTenantName.setText("" + stringBuilder.replace(1, 2, "*"));
                            } else {
                                StringBuilder stringBuilder = new StringBuilder(orderDetails.getOwnerUserName());
                                tvTenantName.setText("" + stringBuilder.replace(1, stringBuilder.length() - 1, "*"));
                            }
                        } else {
                            tvTenantName.setText("" + orderDetails.getOwnerUserName());
                        }
                    } else {
                        //车主
                        if (orderDetails.getRenterUserName() != null && orderDetails.getRenterUserName().length() > 1) {
                            if (orderDetails.getRenterUserName().length() == 2) {
                                StringBuilder stringBuilder = new StringBuilder(orderDetails.getRenterUserName());
                                tvTenantName.setText("" + stringBuilder.replace(1, 2, "*"));
                            } else {
                                StringBuilder stringBuilder = new StringBuilder(orderDetails.getRenterUserName());
                                tvTenantName.setText("" + stringBuilder.replace(1, stringBuilder.length() - 1, "*"));
                            }
                        } else {
                            tvTenantName.setText("" + orderDetails.getRenterUserName());
                        }

                    }

                    // From here on status holds the server's value, which replaces the one from
                    // the intent or the previous fetch.
                    status = orderDetails.getStatus();

                    //自动倒计时
                    String orderAutoCountDown = orderDetails.getOrderAutoCountDown();
                    // The countdown runs only when a trigger description exists and the countdown
                    // is not "0". For example, a value of "90" starts a 90-second timer. Otherwise
                    // the text is hidden and any running timer is cancelled, so a status change
                    // stops an old countdown.
                    if (orderDetails.getOrderAutoTriggerDesc() != null && !TextUtils.equals("0", orderAutoCountDown)) {
                            tvCancelTime.setVisibility(View.VISIBLE);
                            cancleCountDownTime(orderAutoCountDown, status);
                    } else {
                        tvCancelTime.setVisibility(View.GONE);
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                    orderDetailsData = orderDetails;
                    deviceId = orderDetails.getVehDeviceId();
                    if (null != deviceId && !TextUtils.equals("", deviceId)) {
                        enclosureRange.setText("限行范围");
                        enclosureRange.setVisibility(View.VISIBLE);
                    } else {
                        enclosureRange.setVisibility(View.GONE);
                    }
                    //是否可以跳转
                    if (ISCANJUMP) {

                        Bundle bundle = new Bundle();
                        if (status == 10) {
                            bundle.putString("orderNo", orderNo);
                            bundle.putBoolean("unPay", unPay);
                            startActivity(CallDrivingServiceFinishActivity.class, bundle);
                            ISCANJUMP = false;
                        }else {
                            if (status == 4 || status == 5) {
                                bundle.putString("designatedType", "1");
                            }else if (status == 6 || status == 7|| status == 8|| status == 9) {
                                bundle.putString("designatedType", "2");
                            }
                            bundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                            bundle.putInt("orderStatus", orderDetailsData.getStatus());
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderIdentityType", orderIdentityType);
                            startActivity(CallDrivingServiceActivity.class, bundle);
                            ISCANJUMP = false;
                        }
                    }

                    // A null field keeps the previous value rather than resetting it to "0"; both
                    // values must be stored before hideOrshow reads them.
                    if (orderDetails.getUnPayCount() != null) {
                        //是否需要代驾支付
                        unPayCount = orderDetails.getUnPayCount();
                    }
                    if (orderDetails.getIsDesignatedSelect() != null) {
                        //订单是否指定代驾
                        isDesignatedSelect = orderDetails.getIsDesignatedSelect();
                    }
                    hideOrshow();
                    if (orderIdentityType == 1) {
                        if (orderDetails.getOwnerMobileAccount() != null) {
                            mobileNumber = orderDetails.getOwnerMobileAccount();
                            String phone = orderDetails.getOwnerMobileAccount();
                            // Masks the middle four digits, so "12345678901" shows as
                            // "123****8901". The number needs at least 11 characters; the unmasked
                            // value stays in mobileNumber for dialling.
                            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                            tvTenantPhoneNumber.setText(phone);
                        }
                        if (orderDetails.getVehNo() != null) {
                            // The renter sees the full plate only after status 2. Before that the
                            // middle is replaced, so "AB12345" becomes "AB***45", keeping two
                            // characters at each end.
                            if (status > 2 && orderIdentityType == 1) {
                                tvCarNumber.setText("" + orderDetails.getVehNo());
                            } else {
                                StringBuilder stringBuilder = new StringBuilder(orderDetails.getVehNo());
                                stringBuilder.replace(2, stringBuilder.length() - 2, "***");
                                tvCarNumber.setText(stringBuilder);
                            }

                        }
                    } else {
                        //车主
                        if (orderDetails.getMobileAccount() != null) {
                            // The owner's branch stores and masks the renter's number the same
                            // way, but shows the plate in full at every status.
                            mobileNumber = orderDetails.getMobileAccount();
                            String phone = orderDetails.getMobileAccount();
                            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                            tvTenantPhoneNumber.setText(phone);
                        }
                        if (orderDetails.getVehNo() != null) {
                            tvCarNumber.setText(orderDetails.getVehNo());

                        }
                    }

                    // A null picture URL shows the bundled small car image; otherwise the image
                    // view loads the URL.
                    if (orderDetails.getVehPic() == null) {
                        orderCarLogo.setImageResource(R.mipmap.bg_car_image_small);
                    } else {
                        if (null == orderDetails.getVehPic()) {
                        } else {
                            orderCarLogo.setImageURI(orderDetails.getVehPic());
                        }
                    }

                    String carnumber = orderDetails.getVehicleBrand() + " " + orderDetails.getVehicleModel();
                    if (carnumber != null) {
                        tvCarBrands.setText(carnumber);
                    }
                    if (orderDetails.getVehicleSeatNum() != null) {
                        // A seat count of "1" is shown as an unspecified count; any other value
                        // gets the seat suffix, so "5" shows "5座". A null value shows an unknown
                        // seat count.
                        if (TextUtils.equals("1", orderDetails.getVehicleSeatNum())) {
                            tvCarSeatNumber.setText("其它座位数");
                        } else {
                            tvCarSeatNumber.setText(orderDetails.getVehicleSeatNum() + "座");
                        }

                    } else {
                        tvCarSeatNumber.setText("座位数未知");
                    }

                    //燃油类型
                    if (orderDetails.getVehicleGasolineModel() != null) {
                        // Fuel codes "1" to "5" map to the fixed labels; any other code and null
                        // both show "未知".
                        switch (orderDetails.getVehicleGasolineModel()) {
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

                    //变速箱模式
                    if (orderDetails.getVehicleGearboxModel() != null) {
                        // Gearbox "1" is automatic and "2" manual; anything else, including null,
                        // shows "未知".
                        switch (orderDetails.getVehicleGearboxModel()) {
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
                    // The lease period is shown only when getOrderZkydTime is non-null, and it is
                    // built from the separate begin and end times through TimeUtils.
                    if (orderDetails.getOrderZkydTime() != null) {
                        tvLeaseTime.setText(TimeUtils.getDateTimeToString(orderDetails.getOrderZkydycBeginTime()) + "  至  " + TimeUtils.getDateTimeToString(orderDetails.getOrderZkydycEndTime()));
                    }
                    if (orderDetails.getOrderTimeLengthDesc() != null) {
                        tvTimeTotal.setText(orderDetails.getOrderTimeLengthDesc());

                    }
                    if (orderDetails.getPickupAddress() != null) {
                        String carAddress = orderDetails.getPickupAddress();
                        // The first comma-separated part becomes the title, and each later part
                        // overwrites the address line, so "A,B,C" shows title "A" and address "C".
                        // An address without a comma leaves the address line untouched.
                        String[] split = carAddress.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                tvTakeCarAddressTitle.setText(split[i]);
                            } else {
                                tvTakeCarAddress.setText(split[i]);
                            }

                        }
                    }
                    pickupLongitude = orderDetails.getPickupLongitude();
                    pickupLatitude = orderDetails.getPickupLatitude();
                    // A missing credit or driving requirement is shown as 1 point.
                    if (orderDetails.getCreditRequire() != null) {
                        tvCreditLevel.setText("信用分:" + orderDetails.getCreditRequire() + "分");
                    } else {
                        tvCreditLevel.setText("信用分:" + "1分");
                    }
                    if (orderDetails.getDrivingRequire() != null) {
                        tvDriveLevel.setText("驾驶分:" + orderDetails.getDrivingRequire() + "分");
                    } else {
                        tvDriveLevel.setText("驾驶分:" + "1分");
                    }

                    if (orderDetails.getIsShareFriendOnly() != null) {
                        // Joining with an empty string lets the check work whether the field holds
                        // a number or a string; only "1" means shared with friends only.
                        if (("" + orderDetails.getIsShareFriendOnly()).equals("1")) {
                            tvIfOnlyFriendShare.setText("仅好友共享");
                        } else {
                            tvIfOnlyFriendShare.setText("开放共享");
                        }
                    }

                    if (orderDetails.getOrderBeginTime() != null) {
                        tvOrderTime.setText(orderDetails.getOrderBeginTime());
                    }

                    if (orderDetails.getOrderNo() != null) {
                        tvOrderNumber.setText(orderDetails.getOrderNo());
                    }
                    if (null != orderDetails.getOrderRealCost()) {
                        // The real cost is shown with a currency sign after
                        // StringUtil.subZeroAndDot. getOrderPrices is read only inside this block.
                        tvOrderPrice.setText("¥" + StringUtil.subZeroAndDot(orderDetails.getOrderRealCost()));

                        //算出每天的租金
                        List<OrderPricesBean> orderPrices = orderDetails.getOrderPrices();
                        // The first entry with expensesType "1" and priceTimeType "2" becomes the
                        // daily rent. return then ends onSuccess, so any later entries are never
                        // read.
                        for (int i = 0; i < orderPrices.size(); i++) {
                            switch (orderPrices.get(i).getExpensesType()) {
                                case "1":
                                    //判断是否是租金，并且判断计价方式
                                    if (orderPrices.get(i).getPriceTimeType().equals("2")) {
                                        rental_price = orderPrices.get(i).getPriceUnit();
                                        tvRentalPrice.setText("¥" + StringUtil.subZeroAndDot(rental_price) + "/天");
                                        return;
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                    }


                }

            }

            @Override
            public void loginOutDate() {
                // An expired login here only shows a parameter-authentication toast and closes the
                // loader; the stored login and the screen stay as they are.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "参数认证失败");
                        loadingHide();
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                ToastUtils.showToast(OrderDetailActivity.this, erroMessage);
            }
        });
    }

    /**
     * At most one countdown runs at a time. cancleCountDownTime cancels the old timer before
     * starting a new one, and getOrderDetails, accepting an order and onDestroy also cancel it.
     */
    private CountDownTimer timer;

    /**
     * The suffix text is chosen by side and by status 1, 2 or 7. The input must be a whole number
     * of seconds written in decimal, because Long.valueOf throws NumberFormatException on anything
     * else.
     */
    private void cancleCountDownTime(String orderAutoTriggerDesc, int orderStatus) {
        String finalCancleString = null;
        if (orderIdentityType == 1) {
            if (orderStatus == 1) {
                finalCancleString = "后车主未确认接单则自动取消订单";
            } else if (orderStatus == 2) {
                finalCancleString = "后未付款则自动取消订单";
            } else if (orderStatus == 7) {
                finalCancleString = "后车主未确认还车则自动确认";
            }

        } else {
            if (orderStatus == 1) {
                finalCancleString = "后未确认接单则自动取消订单";
            } else if (orderStatus == 2) {
                finalCancleString = "后租客未付款则自动取消订单";
            } else if (orderStatus == 7) {
                finalCancleString = "后未确认还车则自动确认";
            }
        }
        long total = Long.valueOf(orderAutoTriggerDesc);
        final String finalCancleString1 = finalCancleString;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Runs for total seconds converted to milliseconds and ticks once per second; the timer's
        // onTick and onFinish callbacks run on the thread that started it.
        timer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                CountDownTime = millisUntilFinished;
                // Above 60 minutes the text shows hours, minutes and seconds, so 3725 s becomes
                // "1时2分5秒". From 1 to 60 minutes it shows minutes and seconds, so 125 s becomes
                // "2分5秒". Under a minute only seconds are shown.
                if (millisUntilFinished / 1000 / 60 > 0) {
                    if (millisUntilFinished / 1000 / 60 > 60) {
                        tvCancelTime.setText("" + ((millisUntilFinished / 1000 / 60) / 60) + "时" + (millisUntilFinished / 1000 / 60) % 60 + "分" + (millisUntilFinished / 1000) % 60 + "秒" + finalCancleString1);
                    } else {
                        tvCancelTime.setText("" + (millisUntilFinished / 1000 / 60) + "分" + (millisUntilFinished / 1000) % 60 + "秒" + finalCancleString1);
                    }

                } else {
                    tvCancelTime.setText("" + (millisUntilFinished / 1000) % 60 + "秒" + finalCancleString1);
                }

            }

            @Override
            public void onFinish() {
                // Status 7 only refetches to show what the server did. Any other status cancels
                // quietly through the side's cancel request with false, and that success refetches
                // in turn.
                if(status == 7) {
                    getOrderDetails();
                } else {
                    // Side 0 sends nothing when the countdown ends.
                    if (orderIdentityType != 0) {
                        //orderIdentityType租客
                        if (orderIdentityType == 1) {
                            cancelOrder(false);
                        } else {
                            //orderIdentityType车主
                            cancelOrderOwner(false);
                        }
                    }
                }
            }
        }.

                start();
    }

    /**
     * Stops tracking and the timer so that no location update or onFinish runs after the screen is
     * gone; onFinish could otherwise still send a cancel request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trackClient != null) {
            trackClient.stopTrack();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //定位的回调
    @Override
    public void onLocationListener(BDLocation location) {
        // One usable fix is enough, so tracking stops on the first callback and only restarts
        // through location() when the fix is unusable.
        trackClient.stopTrack();
        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // A longitude or latitude of exactly 0 is treated as no fix. Tracking restarts, and
            // the cached or earlier position stays in place.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                mLongitude = location.getLongitude();
                mLatitude = location.getLatitude();
                mEndLatLng = new LatLng(mLatitude, mLongitude);
                L.e("tovan", "附近商家列表定位>>>>>>  longitude=" + mLongitude + " latitude=" + mLatitude + "城市=" + (location.getCity() == null ? "null" : location.getCity()));
            } else {
                location();
            }
        } else {
            location();
        }
    }

    /**
     * Restarts tracking after a null or zero fix; the next callback goes through the same checks
     * again.
     */
    private void location() {
        trackClient.StartTrack(true);
    }

    /**
     * 拨打电话,需要识别是否是客服还是租客电话
     */
    private void call() {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission, which
        // checkPermission makes sure of before calling this.
        if (consumerHotline) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + consumerPhone));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumber));
            startActivity(intent);
        }

    }

    /**
     * 拨打电话前检查权限
     */
    private void checkPermission() {
        // Dials at once if CALL_PHONE is already granted; otherwise it asks with request code 0,
        // and the result arrives in onPermissionsGranted or onPermissionsDenied.
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission),
                    0, perms);
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        call();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Passes the denied list and the explanation on; the settings dialog appears only for a
        // permanent denial.
        deniedDialog(list, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    public void deniedDialog(List<String> perms, String details) {
        // For a denial that is not permanent, nothing is shown. The negative button only closes
        // the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).build().show();
        }
    }

    /**
     * Set by a driving-row tap and read in the next successful details callback, which clears it
     * once it has opened a driving screen.
     */
    private boolean ISCANJUMP = false;

    /**
     * 选择是否需要代驾服务的dialog
     */
    private void selectDriving(String title) {
        // The first item reads as confirm handover at status 4 and as confirm return otherwise.
        // Only statuses 4 and 6 act on it: 4 sends the handover and 6 opens the return screen, and
        // any other status just closes the sheet.
        ArrayList<String> itemList = new ArrayList<>();
        if (status == 4) {
            itemList.add("确认交车");
        } else {
            itemList.add("确认还车");
        }

        itemList.add("呼叫代驾");

        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents), null);
        dialog.title(title).lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.text_gray))
                .titleTextSize_SP(12)
                .itemTextColor(getResources().getColor(R.color.text_hint_color))
                .itemTextSize(15)
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .layoutAnimation(null).cancelText("关闭").show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                switch (position) {
                    case 0:
                        if (status == 4) {
                            OrderForOwnerHandover();
                        }
                        if (status == 6) {
                            Bundle returnBundle = new Bundle();
                            returnBundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                            returnBundle.putString("takeOrReturn", "returnCar");
                            returnBundle.putString("orderNo", orderDetailsData.getOrderNo());
                            returnBundle.putInt("orderStatus", orderDetailsData.getStatus());
                            startActivityForResult(TakeAndReturnCarActivity.class, returnBundle, 1);
                        }
                        dialog.superDismiss();
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        // After status 10 has been shown, this opens the finish screen with unPay.
                        // Otherwise it opens the request screen with designatedType "2" when
                        // ISDRIVINGSERVICE is true and "1" when it is false.
                        if (isDown) {
                            //付款
                            bundle.putString("orderNo", orderNo);
                            bundle.putBoolean("unPay", unPay);
                            startActivity(CallDrivingServiceFinishActivity.class, bundle);
                        } else {
                            if (ISDRIVINGSERVICE) {
                                bundle.putString("designatedType", "2");
                            } else {
                                bundle.putString("designatedType", "1");
                            }
                            bundle.putString("vehId", String.valueOf(orderDetailsData.getVehId()));
                            bundle.putInt("orderStatus", orderDetailsData.getStatus());
                            bundle.putString("orderNo", orderNo);
                            bundle.putInt("orderIdentityType", orderIdentityType);
                            startActivity(CallDrivingServiceActivity.class, bundle);
                        }
                        dialog.superDismiss();
                        break;
                }
            }

        });
    }
    /**
     * Skips the loader when the activity is finishing. The work is posted with runOnUiThread, so
     * network callbacks can call this from any thread.
     */
    private void showLoading() {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().showLoading(OrderDetailActivity.this);
                }
            });
        }
    }

    /**
     * Also posted to the UI thread, but unlike showLoading it runs even while the activity is
     * finishing, so a pending loader is still stopped.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    private OrderDialog orderDialog;

    /**
     * 当车主交车的时候先确认租客和租客绑定的驾驶证信息一不一致
     * @param name
     * @param driverlicense
     */
    private void showDeliveryCarConfirmation(String name,String driverlicense) {
        // The dialog shows the renter's name and licence number for the owner to compare before
        // the car is handed over.
        orderDialog = new OrderDialog(mContext, "提示", name, driverlicense, 0.3f);
        orderDialog.setCanceledOnTouchOutside(true);
        orderDialog.setCancelable(true);
        orderDialog.show();

        orderDialog.setClicklistener(new OrderDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                orderDialog.dismiss();
                // A match continues the handover: the driving sheet when a driver is designated,
                // otherwise the handover request directly.
                if (isDesignatedSelect.equals("1")) {
                    //选择代驾
                    selectDriving(getResources().getString(R.string.car_owner_delivery_service));
                } else {
                    //交车流程
                    OrderForOwnerHandover();
                }
            }

            @Override
            public void doCancel() {
                // A mismatch closes the dialog with a toast, and no request is sent.
                orderDialog.dismiss();
                ToastUtil.showToast(mContext,getString(R.string.driver_license_information_is_inconsistent));
            }
        });

    }

    /**
     * Handles clicks inside the call popup. Only call_no leads to dialling, and any click,
     * including call_no, dismisses the popup.
     */
    private class MyOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.call_no:
                    checkPermission();
                    break;
                default:
                    break;
            }
            menuWindow.dismiss();

        }
    }
}
