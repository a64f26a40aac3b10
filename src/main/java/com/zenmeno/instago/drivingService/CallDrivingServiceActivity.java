/*
 * Shows one designated-driver order and lets the user request a driver, cancel, phone the assigned
 * driver, or confirm the car's handover or return. onCreate builds a CallDringPresenter and asks
 * it for the order. setPager reads the returned state string and picks one of the setStatus
 * methods. Those methods toggle view visibility and set the flags CLICKABLE, ISCALLDRIVIER and
 * CANCLEABLE, which onViewClicked and onKeyDown check before acting. Price estimates, driver
 * details, cancellation and handover results come back through the CallDrivingView callbacks, and
 * in state 2 a Timer re-queries the order after ten seconds until onDestroy cancels it.
 */
package com.zenmeno.instago.drivingService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.TakeCarAddressActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CallDringInfoResponse;
import com.zenmeno.instago.net.result.CallDrivingResponse;
import com.zenmeno.instago.net.result.DriverResponse;
import com.zenmeno.instago.net.result.EstimatePriceResponse;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.view.AlertDialogView;
import com.zenmeno.instago.view.CallPopupwindow;
import com.zenmeno.instago.view.CircleImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * View side of CallDrivingContract; the fields below are filled by ButterKnife.bind in onCreate
 * and must not be used before that call.
 */
public class CallDrivingServiceActivity extends BaseActivity implements CallDrivingContract.CallDrivingView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.start_location_title)
    TextView startLocationTitle;
    @BindView(R.id.start_location)
    TextView startLocation;
    @BindView(R.id.end_location_title)
    TextView endLocationTitle;
    @BindView(R.id.end_location)
    TextView endLocation;
    @BindView(R.id.numbers)
    TextView numbers;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.button_first)
    Button buttonFirst;
    @BindView(R.id.button_second)
    Button buttonSecond;
    @BindView(R.id.two_button)
    LinearLayout twoButton;
    @BindView(R.id.common)
    Button common;
    @BindView(R.id.fm_driving)
    FrameLayout fmDriving;
    @BindView(R.id.remind)
    TextView remind;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.image_description)
    ImageView imageDescription;
    @BindView(R.id.call_layout)
    LinearLayout callLayout;
    @BindView(R.id.call)
    ImageView call;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.no_driver)
    LinearLayout noDriver;
    @BindView(R.id.driving_icon)
    CircleImageView drivingIcon;
    @BindView(R.id.driving_name)
    TextView drivingName;
    @BindView(R.id.star)
    ImageView star;
    @BindView(R.id.star_score)
    TextView starScore;
    @BindView(R.id.car_number)
    TextView carNumber;
    @BindView(R.id.driving_age)
    TextView drivingAge;
    @BindView(R.id.error)
    CircleImageView error;
    @BindView(R.id.ll_calling)
    LinearLayout llCalling;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.start_location_text)
    TextView startLocationText;
    @BindView(R.id.end_location_text)
    TextView endLocationText;
    @BindView(cn.udesk.R.id.line1)
    View line1;

    CallDrivingContract.Presenter mpresenter;
    private String designatedOrderNo;
    private int orderIdentityType;
    private int orderStatus;
    private String designatedType;
    private String orderNo;
    /**
     * Built in onCreate from this view and mNetManager; every request in this class goes through
     * this instance, including the one sent from the Timer thread, and none through mpresenter.
     */
    private CallDringPresenter presenter;
    /**
     * Latched true in onCreate when the incoming orderStatus is 5 or 7; for server states 3 to 5
     * it chooses setStatusThree over setStatusUnPut, so the two-button handover row appears only
     * while it stays false.
     */
    private boolean PUTOK = false;
    private String startLongitude;
    private String startLatitude;
    private String endLongitude;
    private String endLatitude;
    /**
     * Full start address with its comma, as sent to callService; replaced by the picker result in
     * onActivityResult.
     */
    private String startLocaiton;
    private String endAddress;
    /**
     * Request code for TakeCarAddressActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private int pickupAddressCode = 100;
    /**
     * Stays null until getEstimatePriceSuccess stores a fee, and is passed as it stands to
     * callService, so a call placed before the estimate arrives sends that null.
     */
    private String totalFee;
    /**
     * True only after setPager sees state 2; while set, both the toolbar back button and the
     * hardware back key show the cancel dialog instead of finishing.
     */
    private boolean CANCLEABLE = false;
    /**
     * Decides what the common button does: true places a driver call, false cancels
     * designatedOrderNo. setStatusOne and setStatusSix set it true; the other state handlers and
     * setPager's state 2 set it false.
     */
    private boolean ISCALLDRIVIER = false;
    private boolean ISCANTRUNCAR = false;
    private boolean ISCANCANCLE = false;
    private CallPopupwindow menuWindow;
    private String orderstaus;
    /**
     * One Timer serves every state-2 refresh; setPager cancels it in states 3 to 5, and onDestroy
     * cancels it and sets it to null.
     */
    Timer timer = new Timer();
    /**
     * Filled by getDrivierInfoSuccess and read by call() when the user dials from the popup.
     */
    private String driverPhone;
    /**
     * Gates editing of the start address; only setStatusOne and setStatusSix set it true, and
     * callDriverSucccess turns it off once a driver is requested.
     */
    private boolean CLICKABLE = false;
    private String vehId;


    @Override
    protected void initView() {

    }

    /**
     * Reads the order keys from the launching intent. The int extras default to 0, which matches
     * neither identity type 1 or 2 nor order state 5 or 7 tested in onCreate.
     */
    @Override
    protected void initData() {
        designatedType = getIntent().getStringExtra("designatedType");
        LogUtils.e("designatedType   :   " + designatedType);
        orderNo = getIntent().getStringExtra("orderNo");
        orderIdentityType = getIntent().getIntExtra("orderIdentityType", 0);
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        vehId = getIntent().getStringExtra("vehId");
    }

    @Override
    public void setPresenter(@NonNull CallDrivingContract.Presenter presenter) {
        mpresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_service);
        ButterKnife.bind(this);
        // The presenter must exist before the request below and before any click, since every
        // handler calls it without a null check.
        presenter = new CallDringPresenter(this, mNetManager);
        // Only identity types 1 and 2 set a reminder text; any other value keeps the layout's
        // default text.
        if (orderIdentityType == 1) {
            remind.setText(R.string.return_service_remind);
        } else if (orderIdentityType == 2) {
            remind.setText(R.string.driving_service_remind);
        }
        tvTitle.setText(R.string.call_driving_server);

        // Requests the order by orderNo and designatedType; no setStatus layout is applied until
        // setPager receives the order info, so until then the layout shows its defaults.
        presenter.getDesignatedOrderInfo(orderNo, designatedType);
        // States 5 and 7 mean the order can no longer take a driver. PUTOK is latched true and
        // setStatusFour hides every action button, leaving only the driver frame and the call row.
        if (orderStatus == 5 || orderStatus == 7) {
            //已经不能接单了
            PUTOK = true;
            setStatusFour();
        }
    }

    /**
     * Both start-location views open the address picker, and only while CLICKABLE is set; they
     * share one request code, so a single onActivityResult branch handles either.
     */
    @OnClick({R.id.start_location_title, R.id.start_location, R.id.image_description, R.id.common, R.id.button_first, R.id.button_second, R.id.ll_image_back, R.id.call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_location_title://修改起点
                if (CLICKABLE){
                    startActivityForResult(TakeCarAddressActivity.class, pickupAddressCode);
                }

                break;
            case R.id.start_location:
                if (CLICKABLE){
                    startActivityForResult(TakeCarAddressActivity.class, pickupAddressCode);
                }

                break;
            case R.id.image_description://费用组成
                AlertDialogView.showAlertDialog(mContext, "提示", getResources().getString(R.string.driver_service_fee));
                break;
            case R.id.common:
                // Example: with coordinates "0","0","0","0" nothing happens and no loader is
                // shown. If any one of the four differs from "0", the call is placed with the
                // current addresses and totalFee.
                if (ISCALLDRIVIER) {
                    //可以打车
                    if (TextUtils.equals("0", startLongitude) && TextUtils.equals("0", startLatitude) && TextUtils.equals("0", endLongitude) && TextUtils.equals("0", endLatitude)) {
                        //坐标无效，不呼叫
                    } else {
                        showLoading();
                        presenter.callService(orderNo, designatedType, startLocaiton, endAddress, startLongitude, startLatitude, endLongitude, endLatitude, totalFee);
                    }
                } else {
                    //取消代驾
                    showLoading();
                    // When ISCALLDRIVIER is false the same button cancels, using designatedOrderNo
                    // from the last setPager; the grey cancel styling set by the state handlers
                    // matches this branch.
                    presenter.cancleOrder(designatedOrderNo);
                }
                break;
            case R.id.button_first://取消代驾
                showLoading();
                presenter.cancleOrder(designatedOrderNo);
                break;
            case R.id.button_second://确认交还车辆
                // designatedType "2" confirms a tenant return and "1" an owner handover; any other
                // value does nothing. No loader is shown here, and both success callbacks finish
                // the activity.
                if (TextUtils.equals("2",designatedType)){
                    presenter.OrderForTenantReturnOutline(orderNo);
                } else if (TextUtils.equals("1",designatedType)){
                    presenter.OrderForOwnerHandover(orderNo);

                }
                break;
            case R.id.ll_image_back://退出
                // Same rule as onKeyDown: it asks before leaving only while CANCLEABLE is set.
                if (CANCLEABLE) {
                    //原生弹框，是否取消订单
                    showCancleDialog();
                } else {
                    finish();
                }
                break;
            // The popup is anchored at the bottom centre of fmDriving; its clicks go to
            // MyOnClickListener, which dials only for the call_no button.
            case R.id.call:
                // 实例化CallPopupwindow
                menuWindow = new CallPopupwindow(CallDrivingServiceActivity.this, new MyOnClickListener(), "立刻拨打");
                // 显示窗口
                menuWindow.showAtLocation((View) CallDrivingServiceActivity.this.findViewById(R.id.fm_driving),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }
    }

    /**
     * 检查拨号权限后拨打电话
     */
    private void makeACall() {
        // Dials at once when CALL_PHONE is already granted. Otherwise EasyPermissions asks with
        // request code 0, and the answer comes back through onPermissionsGranted or
        // onPermissionsDenied.
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            call();
        } else {
            // 没有权限，进行权限请求
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission),
                    0, perms);
        }
    }

    @SuppressLint("MissingPermission")
    private void call() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call without a dialer confirmation step, which is why it needs
        // CALL_PHONE.
        Uri data = Uri.parse("tel:" + driverPhone);
        intent.setData(data);
        // Checked again because call() is also reached from onPermissionsGranted; without the
        // grant it returns silently and nothing is dialled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for a permanent denial. A plain denial ends here
        // silently, and tapping call again asks for the permission again.
        deniedDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    /**
     * 弹框
     */
    public void deniedDialog(List<String> perms, String details) {
        // AppSettingsDialog's positive button leads to the app's system settings; the negative
        // listener is empty, so cancelling just closes the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
            return;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // CALL_PHONE is the only permission this class requests, so a grant goes straight to
        // call() without checking the request code.
        call();
    }

    /**
     * 右键取消框
     */
    private void showCancleDialog() {
        // The dialog cannot be dismissed by tapping outside, so the user must choose. Confirming
        // calls cancleOrder without showLoading, unlike the button paths, and the screen closes
        // later in cancleSuccess.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示").setMessage("是否取消代驾订单").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //调取消接口
                presenter.cancleOrder(designatedOrderNo);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    @Override
    public void requestError(final String erroCode, final String erroMessage) {
        // Hides the loader and shows the server's message through handler.post; the screen state
        // is left unchanged, so the user can retry the same action.
        hideLoading();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CallDrivingServiceActivity.this, erroMessage);
            }
        });

    }

    /**
     * Stores the order number, state, addresses and coordinates, then lays out the screen for the
     * state, and in every case requests a price estimate for the stored coordinates.
     */
    @Override
    public void setPager(CallDringInfoResponse callDringInfoResponse) {
        designatedOrderNo = callDringInfoResponse.getDesignatedOrderNo();
        orderstaus = callDringInfoResponse.getOrderState();
        endAddress = callDringInfoResponse.getEndAdress();
        // An address like "Station,Gate 3" shows "Station" as the title and "Gate 3" below it.
        // Without a comma the title is hidden and the whole text goes in the lower line. Any part
        // after a second comma is not shown.
        if (callDringInfoResponse.getStartAdress().contains(",")) {
            String[] split = callDringInfoResponse.getStartAdress().split(",");
            startLocationTitle.setVisibility(View.VISIBLE);
            startLocationTitle.setText("" + split[0]);
            startLocation.setText("" + split[1]);
            startLocaiton = callDringInfoResponse.getStartAdress();
        } else {
            startLocationTitle.setVisibility(View.GONE);
            startLocation.setText("" + callDringInfoResponse.getStartAdress());
            startLocaiton = callDringInfoResponse.getStartAdress();
        }
        if (callDringInfoResponse.getEndAdress().contains(",")) {
            String[] split = callDringInfoResponse.getEndAdress().split(",");
            endLocationTitle.setVisibility(View.VISIBLE);
            endLocationTitle.setText("" + split[0]);
            endLocation.setText("" + split[1]);
        } else {
            endLocationTitle.setVisibility(View.GONE);
            endLocation.setText("" + callDringInfoResponse.getEndAdress());
        }

        // These four strings feed both getEstimatePrice and the all-"0" check in onViewClicked.
        startLongitude = callDringInfoResponse.getStartLongitude();
        startLatitude = callDringInfoResponse.getStartLatitude();
        endLongitude = callDringInfoResponse.getEndLongitude();
        endLatitude = callDringInfoResponse.getEndLatitude();
        // From the inline notes: 1 waiting for acceptance, 2 order taken, 3 driver took the order,
        // 4 driver arrived, 5 driver boarded, 6 order complete. Any other value changes no layout
        // and no flag.
        switch (orderstaus) {
            case "1"://待接单
                setStatusOne();
                CANCLEABLE = false;
                break;
            case "2"://接单
                setStatusTwo();
                ISCALLDRIVIER = false;
                CANCLEABLE = true;
                // One-shot refresh after 10000 ms, run on the Timer's own thread; cancel() inside
                // run ends only this task. If the refreshed order reaches setPager in state 2
                // again, a new task is scheduled, so the query repeats every ten seconds.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtils.e("十秒钟过去了。。。。。。。。。。");
                        presenter.getDesignatedOrderInfo("1", orderNo, designatedType);
                        cancel();
                    }
                }, 10000);


                break;
            case "3"://司机接单
                // Cancelling the timer drops any pending state-2 refresh. States 3, 4 and 5 then
                // all fetch the driver and choose the same layout.
                timer.cancel();
                showLoading();
                presenter.getDriverInfo(designatedOrderNo);
                // PUTOK chooses between the grey cancel button (setStatusThree) and the
                // cancel-plus-confirm pair (setStatusUnPut).
                if (PUTOK) {
                    //司机已经取车
                    setStatusThree();
                } else {
                    setStatusUnPut();
                }
                CANCLEABLE = false;
                break;
            case "4"://司机已到达
                timer.cancel();
                showLoading();
                presenter.getDriverInfo(designatedOrderNo);
                if (PUTOK) {
                    //司机已经取车
                    setStatusThree();
                } else {
                    setStatusUnPut();
                }
                CANCLEABLE = false;
                break;
            case "5"://司机上车
                timer.cancel();
                /**获取司机信息*/
                showLoading();
                presenter.getDriverInfo(designatedOrderNo);
                if (PUTOK) {
                    //司机已经取车
                    setStatusThree();
                } else {
                    setStatusUnPut();
                }
                CANCLEABLE = false;

                break;
            case "6"://订单完成
                // State 6 resets the screen so that a new driver can be requested.
                setStatusSix();
                CANCLEABLE = false;
                break;
            default:
                break;
        }
        // Also called from onActivityResult whenever the start point changes, so the shown price
        // follows the current coordinates.
        presenter.getEstimatePrice(startLongitude, startLatitude, endLongitude, endLatitude);//价格

    }

    /**
     * 司机已经开走，但是未设置已经取车
     */
    private void setStatusUnPut() {
        // Unlike setStatusThree, this shows the two-button row, so the user can either cancel or
        // confirm the handover or return. The label of buttonSecond follows designatedType and is
        // left as it was for any other value.
        CLICKABLE = false;
        ISCANTRUNCAR = true;
        ISCALLDRIVIER = false;
        rlLocation.setVisibility(View.GONE);
        callLayout.setVisibility(View.VISIBLE);
        common.setVisibility(View.GONE);
        llCalling.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        twoButton.setVisibility(View.VISIBLE);
        fmDriving.setVisibility(View.VISIBLE);
        if (TextUtils.equals("1",designatedType)){
            buttonSecond.setText("确定交车");
        } else if (TextUtils.equals("2",designatedType)){
            buttonSecond.setText("确定还车");

        }
        buttonFirst.setText("取消代驾");
    }

    /**
     * Called only from onCreate for order states 5 and 7. It also restyles common as a grey cancel
     * button while hiding it.
     */
    private void setStatusFour() {
        CLICKABLE = false;
        ISCANTRUNCAR = false;
        fmDriving.setVisibility(View.VISIBLE);
        remind.setVisibility(View.GONE);
        ISCALLDRIVIER = false;
        rlCall.setVisibility(View.VISIBLE);
        llCalling.setVisibility(View.GONE);
        rlLocation.setVisibility(View.GONE);
        twoButton.setVisibility(View.GONE);
        common.setVisibility(View.GONE);
        common.setText(ResourceUtils.getString(this, R.string.cancle_driver));
        common.setBackgroundResource(R.drawable.button_grey);
        common.setTextColor(ResourceUtils.getColor(this, R.color.black));
    }


    /**
     * 待接单
     */
    private void setStatusOne() {
        // Request-driver layout: the start address is editable, the reminder is shown, common is
        // the blue call button, and ISCALLDRIVIER is true so a click places the call.
        // checkStatusTimeOut falls back to this layout.
        CLICKABLE = true;
        remind.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.VISIBLE);
        llCalling.setVisibility(View.GONE);
        common.setVisibility(View.VISIBLE);
        common.setText(ResourceUtils.getString(this, R.string.call_driving_service));
        common.setBackgroundResource(R.drawable.button_blue);
        common.setTextColor(ResourceUtils.getColor(this, R.color.white));
        twoButton.setVisibility(View.GONE);
        fmDriving.setVisibility(View.GONE);
        ISCALLDRIVIER = true;


    }

    /**
     * 打车取消
     */
    private void setStatusTwo() {
        // Waiting layout with the calling indicator shown. It leaves ISCALLDRIVIER to setPager,
        // which sets it false right after, so a click on common cancels.
        rlCall.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.VISIBLE);
        llCalling.setVisibility(View.VISIBLE);
        common.setVisibility(View.VISIBLE);
        twoButton.setVisibility(View.GONE);
        fmDriving.setVisibility(View.GONE);
        common.setText(ResourceUtils.getString(this, R.string.cancle_driver));
        common.setBackgroundResource(R.drawable.button_grey);
        common.setTextColor(ResourceUtils.getColor(this, R.color.black));
        ISCANCANCLE = true;
        ISCANTRUNCAR = false;

        //司机已接单，取消订单

        CLICKABLE = false;

    }

    /**
     * 司机开走：
     */
    private void setStatusThree() {
        // Driver-has-the-car layout: the route and the two-button row are hidden and common is the
        // grey cancel button. Because ISCALLDRIVIER is false, a click cancels. The buttonSecond
        // label is set even though its row is hidden here.
        CLICKABLE = false;
        ISCANTRUNCAR = true;
        ISCALLDRIVIER = false;
        rlLocation.setVisibility(View.GONE);
        callLayout.setVisibility(View.VISIBLE);
        common.setVisibility(View.VISIBLE);
        common.setText(ResourceUtils.getString(this, R.string.cancle_driver));
        common.setBackgroundResource(R.drawable.button_grey);
        common.setTextColor(ResourceUtils.getColor(this, R.color.black));
        llCalling.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        twoButton.setVisibility(View.GONE);
        fmDriving.setVisibility(View.VISIBLE);
        if (TextUtils.equals("1",designatedType)){
            buttonSecond.setText("确定交车");
        } else if (TextUtils.equals("2",designatedType)){
            buttonSecond.setText("确定还车");
        }

        buttonFirst.setText("取消代驾");
    }

    /**
     * 司机已经上车，这顺位为0的时候
     */
    private void setStatusFive() {
        // Shows the driver frame and hides the call row and reminder, and blocks address editing
        // and driver calls; every other view keeps what the previous state left.
        CLICKABLE = false;
        ISCANTRUNCAR = false;
        fmDriving.setVisibility(View.VISIBLE);
        remind.setVisibility(View.GONE);
        rlCall.setVisibility(View.GONE);
        ISCALLDRIVIER = false;
    }

    /**
     * 获取价格返回结果
     */
    @Override
    public void getEstimatePriceSuccess(EstimatePriceResponse estimatePriceResponse) {
        hideLoading();
        // A null response or fee leaves both the price label and totalFee as they were, so an
        // earlier estimate is kept.
        if (estimatePriceResponse != null && estimatePriceResponse.getTotalFee() != null) {
            price.setText("¥ " + estimatePriceResponse.getTotalFee());
            totalFee = estimatePriceResponse.getTotalFee();
        }
    }

    /**
     * 打车成功返回结果
     */
    @Override
    public void callDriverSucccess(CallDrivingResponse callDrivingResponse) {
        // Turns common into the grey cancel button and stops address edits, then requests the
        // order again so setPager can move to the server's new state. ISCALLDRIVIER is not changed
        // here.
        hideLoading();
        llCalling.setVisibility(View.VISIBLE);
        common.setText(ResourceUtils.getString(this, R.string.cancle_driver));
        common.setBackgroundResource(R.drawable.button_grey);
        common.setTextColor(ResourceUtils.getColor(this, R.color.black));
        CLICKABLE = false;

        presenter.getDesignatedOrderInfo("1", orderNo, designatedType);
    }

    /**
     * 取消代驾
     */
    @Override
    public void cancleSuccess() {
        // Both hideLoading and the Runnable go through runOnUiThread, so the loader is stopped
        // before the toast and finish run on the UI thread.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), "取消代驾成功");
                finish();
            }
        });
    }

    /**
     * Both handover callbacks only close the screen; they show no toast and do not touch the
     * loader.
     */
    @Override
    public void OrderForOwnerHandoverSuccess() {
        finish();
    }
    @Override
    public void rOwneForOrderHandoverSuccess() {
        finish();
    }


    /**
     * 获取司机成功
     */
    @Override
    public void getDrivierInfoSuccess(DriverResponse driverResponse) {
        // The calling indicator is hidden whether or not a driver came back; a null response
        // leaves the driver card untouched.
        llCalling.setVisibility(View.GONE);
        if (driverResponse != null) {
            // A null picture loads the bundled icon instead; skipMemoryCache keeps that default
            // out of Glide's memory cache.
            if (driverResponse.getPictureSmall() != null) {
                Glide.with(this).load(driverResponse.getPictureSmall()).into(drivingIcon);
            } else {
                //加载一个默认图片
                Glide.with(this).load(R.mipmap.drvier_icon).skipMemoryCache(true).into(drivingIcon);
            }

            drivingName.setText("" + driverResponse.getName());
            starScore.setText("" + driverResponse.getDriverLevel());
            carNumber.setText("工号 ： " + driverResponse.getDriverId());
            drivingAge.setText("驾龄 ： " + driverResponse.getYear() + "年");
            // Stored for call(), which dials this number when the user confirms in the call popup.
            driverPhone = driverResponse.getDriverPhone();

        }
    }

    @Override
    public void loginOut() {
        // Posted through the handler: it hides the loader, clears the saved login, kills
        // activities of mContext's class and opens LoginActivity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                loadingHide();
                InstagoAppManager.getInstance(CallDrivingServiceActivity.this).clearLogin();
                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                startActivity(LoginActivity.class);
            }
        });

    }

    @Override
    public void checkStatusTimeOut(final String erroCode, final String erroMessage) {
        // After a status timeout the screen falls back to the request-driver layout of
        // setStatusOne, so the user can place the call again.
        hideLoading();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(CallDrivingServiceActivity.this, erroMessage);
                setStatusOne();

            }
        });
    }

    @Override
    public void driverNull() {
        // Reached when no driver is available. The dialog can be closed only with its button, and
        // that button finishes the activity.
        hideLoading();
        //司机为0
        showNODriverDialog();
    }

    /**
     * 司机未开启订单提示框
     */
    private void showNODriverDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示").setMessage("司机未开启订单，请重新进入代驾服务呼叫代驾").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create().show();


    }

    /**
     * 顺位为0时
     */
    private void setStatusSix() {
        // Same as setStatusOne, but it also shows the call row. CLICKABLE and ISCALLDRIVIER are
        // turned on again, so the start can be edited and a new driver called.
        CLICKABLE = true;
        ISCALLDRIVIER = true;
        rlCall.setVisibility(View.VISIBLE);
        rlLocation.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.VISIBLE);
        common.setVisibility(View.VISIBLE);
        common.setText(ResourceUtils.getString(this, R.string.call_driving_service));
        common.setTextColor(ResourceUtils.getColor(this, R.color.white));
        common.setBackgroundResource(R.drawable.button_blue);
        fmDriving.setVisibility(View.GONE);
        twoButton.setVisibility(View.GONE);
        llCalling.setVisibility(View.GONE);
        remind.setVisibility(View.VISIBLE);

    }


    /**
     * 加载dialog
     */
    private void showLoading() {
        // runOnUiThread runs the Runnable at once when already on the UI thread and posts it
        // otherwise, so both loader helpers can be called from network and timer callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(CallDrivingServiceActivity.this);
            }
        });
    }

    /**
     * 关闭加载dialog
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any non-null data returned under this request code updates
        // the start point, while a null intent leaves everything as it was.
        if (requestCode == pickupAddressCode) {
            if (data != null) {
                String pickupAddress = data.getExtras().getString("address");

                startLocaiton = pickupAddress;
                // Expects an "address" extra shaped as title,detail: part 0 becomes the title and
                // part 1 the line below, as in setPager.
                String[] carAddress = pickupAddress.split(",");
                startLocationTitle.setText(carAddress[0]);
                startLocation.setText(carAddress[1]);
                startLongitude = data.getStringExtra("lon");
                startLatitude = data.getStringExtra("lat");
                // Re-estimates with the new start and the unchanged end coordinates; the result
                // replaces totalFee for the next call.
                presenter.getEstimatePrice(startLongitude, startLatitude, endLongitude, endLatitude);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a repeated call. Timer.cancel ends the timer thread once any
        // running task is done, and nulling drops the reference.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Every click closes the popup; only the call_no button goes on to the permission check and
     * the dial.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.call_no:
                    makeACall();
                    break;
            }
            menuWindow.dismiss();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //未取车时，取消代驾，回到代驾列表
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // setPager sets CANCLEABLE only in state 2, so back offers the cancel dialog only in
            // that state.
            if (CANCLEABLE) {
                showCancleDialog();
            } else {
                finish();
            }

            return true;
        }
        // Only back is consumed; it mirrors the toolbar back button: it asks to cancel only while
        // CANCLEABLE is set. Every other key reaches the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
