/*
 * Shows one of the user's shared cars and sends taps on it to the rental, vehicle-control and
 * verification screens. initView sets the static ifCanModify flag from the login's authentication
 * value. initData reads the car id from the intent and asks the presenter for details, and
 * onResume asks again each time the screen comes back. getCarDetailSuccess caches the rent status,
 * verify state and ids in fields and paints the status badge and start/stop button, and the click
 * handlers branch on those cached fields, so most taps only act once a load has finished.
 * Start/stop taps go through checkVehicleState, then checkStateSuccess, then a start/stop request
 * whose success reloads details; an EventBus subscription shows a one-time dialog per user.
 */
package com.velneria.activity.mineCar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carInfo.AddCarGBOXActivity;
import com.zenmeno.instago.carInfo.NewConsummateProgressActivity;
import com.zenmeno.instago.carInfo.RentalSuccessEvent;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.utils.ScreenUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.velneria.activity.car.VehicleControlActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的共享车辆详情
 */

public class MineShareCarActivity extends BaseActivity implements MineShareCarContract.View {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_car_controller)
    TextView tvCarController;
    @BindView(R.id.car_location)
    TextView carLocation;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.iv_car_image_small)
    ImageView ivCarImageSmall;
    @BindView(R.id.iv_car_number)
    TextView ivCarNumber;
    @BindView(R.id.img_car_status)
    ImageView imgCarStatus;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_car_rental_management)
    TextView tvCarRentalManagement;
    @BindView(R.id.tv_start_stop_rent)
    TextView mTVStartStopRent;
    @BindView(R.id.rl_share_car)
    RelativeLayout rlShareCar;
    @BindView(R.id.share_info)
    TextView shareInfo;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Car id passed in as the "mine_car_id" intent extra; it is the key for every details reload,
     * and onResume reloads only once it is non-null.
     */
    private String mine_car_id;
    private MineShareCarPresenter presenter;
    /**
     * Rent status from the latest details or full-info result; it is null until the first result
     * arrives, and the click handlers and carCtrontroller switch on it.
     */
    private CarInfoData.CarStatu carStatu;
    private String deviceId;
    private String vehRentStatus;
    /**
     * Integer rather than int so it can stay null before any id is cached; string building such as
     * vehId + "" then yields the text "null".
     */
    private Integer vehId;
    private String goloVehId;
    private String auto_code;
    private String vehNo;
    private VehicleLogic vehicleLogic;
    private String isControlSupport;
    /**
     * Static, so the value outlives this instance; when is_authentication is null, initView leaves
     * whatever an earlier instance set, with false as the starting value. When false, the
     * rent-management and start/stop taps open the authentication prompt instead of acting.
     */
    public static boolean ifCanModify = false;
    /**
     * Verify state text from the details: "1" or empty counts as nothing pending, "2" blocks the
     * rent buttons with a toast, "4" asks for resubmission, and "3" lets carStatu decide what a
     * tap does.
     */
    private String vehVerifyState;
    /**
     * 限制点击间隔
     */
    private long currentTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_share_car_layout);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RentalSuccessEvent reaches
        // onMessageEvent only while this activity exists.
        EventBus.getDefault().register(this);
        tvTitle.setText(cn.udesk.R.string.share_car);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.sharing_car);

    }

    @Override
    protected void initView() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Any value other than "0" enables changes, including codes not listed here; for example
        // "2" falls to the last branch and sets true, just like "1".
        if (userInfo.getIs_authentication() != null) {
            if (userInfo.getIs_authentication().equals("0")) {//未认证
                ifCanModify = false;
            } else if (userInfo.getIs_authentication().equals("1")) {//已经认证
                ifCanModify = true;
            } else {
                ifCanModify = true;

            }
        }
    }

    @Override
    protected void initData() {
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // The presenter must exist before the getCarDetail call below, and onResume checks it for
        // null before reloading.
        presenter = new MineShareCarPresenter(MineShareCarActivity.this, this, mNetManager);
        // If the extra is missing, mine_car_id stays null and is still passed to getCarDetail
        // here, while onResume then skips its reload.
        mine_car_id = getIntent().getStringExtra("mine_car_id");
        presenter.getCarDetail(mine_car_id);
    }

    @Override
    public void getCarDetailSuccess(CarInfoData carInfoData) {
        // Hides the spinner that onResume shows right after it starts a details request.
        loadingHide();
        // Status and verify state are stored first because the badge and button below, and later
        // taps, all read them.
        carStatu = carInfoData.getVehRentStatus();
        vehVerifyState = carInfoData.getVehVerifyState();
        // "1" or empty means nothing is pending. For "2", "3" and "4" shareInfo is shown with its
        // message; otherwise it stays GONE.
        if (!TextUtils.isEmpty(vehVerifyState) && !TextUtils.equals("1", vehVerifyState)) {
            if (TextUtils.equals("2", vehVerifyState)) {
                shareInfo.setVisibility(View.VISIBLE);
                shareInfo.setText("审核中，无法查看");
            } else if (TextUtils.equals("3", vehVerifyState) || TextUtils.equals("4", vehVerifyState)) {
                shareInfo.setVisibility(View.VISIBLE);
                shareInfo.setText("点击可查看或修改共享车资料");
            }

        } else {
            shareInfo.setVisibility(View.GONE);
        }

        // Each status sets the badge image and the start/stop button's style: ReadyToRent and
        // BeenRent get the grey stop style, while the others get the blue style with "开始出租".
        // CarStatu_NotBind has no case, so for it the views keep whatever an earlier load set.
        switch (carStatu) {
            case CarStatu_ReadyToRent:
                // vehId is assigned only after this switch, so on the first load it is still null
                // here and the else branch runs, leaving the button text from the layout; on
                // reloads it holds the previous result's id.
                if (vehId != null) {
                    mTVStartStopRent.setText("暂停出租");
                } else {
                    imgCarStatus.setVisibility(View.VISIBLE);
                }
                imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.renting));
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_stop_to_rent));
                break;
            case CarStatu_StopPub:
                if (vehId != null) {
                    mTVStartStopRent.setText("暂停出租");
                } else {
                    imgCarStatus.setVisibility(View.VISIBLE);
                }
                imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_pub));
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
            case CarStatu_BeenRent:

                mTVStartStopRent.setText("暂停出租");
                imgCarStatus.setVisibility(View.VISIBLE);
                imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.renting));
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.text_hint_color));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_stop_to_rent));
                break;
            case CarStatu_SELL:
                // For the stopped statuses, verify state "3" picks the un_public badge and any
                // other value the stoping badge; the button text is the same either way.
                if (TextUtils.equals("3", vehVerifyState)) {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_public));
                } else {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
                }
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
            case CarStatu_REPAR:
                if (TextUtils.equals("3", vehVerifyState)) {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_public));
                } else {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
                }
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
            case CarStatu_WaittingPubByAdmin:
                if (TextUtils.equals("3", vehVerifyState)) {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_public));
                } else {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
                }
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
            case CarStatu_SUSPEND:
                if (TextUtils.equals("3", vehVerifyState)) {
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_public));
                } else {
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
                }
                mTVStartStopRent.setText("开始出租");
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
            case CarStatu_UnKnown:
                if (TextUtils.equals("3", vehVerifyState)) {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.un_public));
                } else {
                    mTVStartStopRent.setText("开始出租");
                    imgCarStatus.setVisibility(View.VISIBLE);
                    imgCarStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.stoping));
                }
                mTVStartStopRent.setTextColor(mContext.getResources().getColor(R.color.white));
                mTVStartStopRent.setBackground(mContext.getResources().getDrawable(R.drawable.tv_start_stop_blue));
                break;
        }
        // Ids are cached for the click handlers, carCtrontroller and checkVehicleState; a null in
        // the result replaces the cached value with null.
        vehNo = carInfoData.getVehNo();
        goloVehId = carInfoData.getGoloVehId();
        vehId = carInfoData.getVehId();
        auto_code = carInfoData.getAuto_code();
        isControlSupport = carInfoData.getIsControlSupport();
        deviceId = carInfoData.getVehDeviceId();
        carType.setText(carInfoData.getVehicleBrand() + " " + carInfoData.getVehicleModel());
        // A null plate number shows as the text "null" because of the string concatenation.
        ivCarNumber.setText(vehNo + "");
        // Both branches load into the view, so each load replaces the image: a null or empty
        // picture URL falls back to the bundled small car image.
        if (carInfoData.getVehPic() != null && !TextUtils.equals("", carInfoData.getVehPic())) {
            Glide.with(getApplicationContext()).load(carInfoData.getVehPic()).asBitmap().centerCrop().into(ivCarImageSmall);
        } else {
            Glide.with(getApplicationContext()).load(R.mipmap.bg_car_image_small).asBitmap().centerCrop().into(ivCarImageSmall);
        }

    }

    @Override
    public void getCarAllInfoSuccess(CarInfoData carInfoData) {
        if (carInfoData != null) {
            carStatu = carInfoData.getVehRentStatus();
            deviceId = carInfoData.getVehDeviceId();
            vehNo = carInfoData.getVehNo();
            goloVehId = carInfoData.getGoloVehId();
            vehId = carInfoData.getVehId();
            auto_code = carInfoData.getAuto_code();
            isControlSupport = carInfoData.getIsControlSupport();
            deviceId = carInfoData.getVehDeviceId();
            // vehId goes in as a string, so a null id arrives as "null" in the device-binding
            // screen.
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CARID, carInfoData.getVehId() + "");
            bundle.putString("goloVehId", carInfoData.getGoloVehId());
            bundle.putString("auto_code", carInfoData.getAuto_code());
            // Decision order: a null or empty snId opens AddCarGBOXActivity with the ids bundle.
            // Otherwise isControlSupport "1" may open vehicle control, while "0", any other value
            // or null only shows the not-supported dialog.
            if (carInfoData.getSnId() != null) {
                if (TextUtils.isEmpty(carInfoData.getSnId())) {
                    startActivity(AddCarGBOXActivity.class, bundle);
                } else if (carInfoData.getIsControlSupport() != null) {
                    switch (carInfoData.getIsControlSupport()) {
                        case "0":
                            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                            break;
                        case "1":
                            // With isControlSupport "1" but a null device type, nothing happens:
                            // no dialog, no toast and no screen.
                            if (carInfoData.getVehDeviceType() != null) {

                                Bundle bundle2 = new Bundle();
                                bundle2.putBoolean("instalgo", true);
                                List<CarCord> carCordList = vehicleLogic.getCarCords();
                                // 匹配到的车辆没有序列号时不进入控车页面
                                boolean supported = true;
                                // Scans the locally cached car list for this plate number, and
                                // each match is stored under "carinfo", so with duplicate plates
                                // the last match checked wins. A match without a serial number
                                // shows a toast and ends the scan with supported false. With no
                                // match at all, supported stays true and control opens without
                                // "carinfo".
                                for (CarCord carCord : carCordList) {
                                    if (carCord.getMine_car_plate_num().equals(vehNo)) {
                                        CarCord carCordMy = carCord;
                                        bundle2.putSerializable("carinfo", carCordMy);
                                        if (TextUtils.isEmpty(carCordMy.getSerial_no())) {
                                            ToastUtils.showToast(mContext, getResources().getString(R.string.vehicle_control_not_supported));
                                            supported = false;
                                            break;
                                        }
                                    }
                                }
                                if (supported) {
                                    // Device type "0" maps to golo and "1" to gtbox; any other
                                    // value adds no GoloOrGtBox key, but the control screen still
                                    // opens.
                                    switch (carInfoData.getVehDeviceType()) {
                                        case "0":
                                            bundle2.putString("GoloOrGtBox", "golo");
                                            break;
                                        case "1":
                                            bundle2.putString("GoloOrGtBox", "gtbox");
                                            break;
                                    }
                                    startActivity(VehicleControlActivity.class, bundle2);
                                }

                            }
                            break;
                        default:
                            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                            break;
                    }
                } else {
                    new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                }
            } else {
                startActivity(AddCarGBOXActivity.class, bundle);
            }
        } else {
            // A null result only toasts, and the cached fields keep their previous values.
            ToastUtils.showToast(mContext, "车辆信息为空");
        }
    }

    @Override
    public void requestError(String erroCode, String erroMessage) {
        loadingHide();
        // loadingHide runs at once, while the toast is queued on handler and shows when that
        // runnable is run, using erroMessage as it came.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), erroMessage);
            }
        });
    }

    @Override
    public void checkStateSuccess(CheckVeicleStateData stateData, int value) {
        // value is the mode given to checkVehicleState: 1 comes from a ReadyToRent car, and 2 from
        // WaittingPubByAdmin or SUSPEND. For 2, state "1" goes straight to the start/stop request;
        // "0", "2" or "3" open rental management with request code 121; any other state does
        // nothing.
        if (value == 2) {
            switch (stateData.getState()) {
                case "0":
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("vehId", String.valueOf(vehId));
                    bundle1.putString("goloVehId", goloVehId);
                    bundle1.putString("deviceId", deviceId);
                    startActivityForResult(RentalManagementActivity.class, bundle1, 121);
                    break;
                case "1":
                    startStopRentSrtting(vehId, value);
                    break;
                case "2":

                    Bundle bundle2 = new Bundle();
                    bundle2.putString("vehId", String.valueOf(vehId));
                    bundle2.putString("goloVehId", goloVehId);
                    bundle2.putString("deviceId", deviceId);
                    startActivityForResult(RentalManagementActivity.class, bundle2, 121);

                    break;
                case "3":
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("vehId", String.valueOf(vehId));
                    bundle3.putString("goloVehId", goloVehId);
                    bundle3.putString("deviceId", deviceId);
                    startActivityForResult(RentalManagementActivity.class, bundle3, 121);
                    break;
            }
        } else if (value == 1) {
            switch (stateData.getState()) {
                case "4":
                    ToastUtils.showToast(mContext, "车辆已出租");
                    break;
                default:
                    startStopRentSrtting(vehId, value);
                    break;
            }
        }


    }

    @Override
    public void startStopRentSuccess() {
        ToastUtils.showToast(mContext, "设置成功");
        LogUtils.e("设置开始/暂停出租车辆成功");
        // Reloading details after success repaints the badge and button text from the new status.
        presenter.getCarDetail(mine_car_id);
    }

    @Override
    public void logout() {

    }

    /**
     * String.valueOf on a null Integer gives "null", so a request sent before an id is cached
     * carries that text as the id.
     */
    private void startStopRentSrtting(Integer vehId, int value) {
        presenter.startStopRentSrtting(String.valueOf(vehId), value);
    }


    @OnClick({R.id.ll_image_back, R.id.tv_car_controller, R.id.img_car_status, R.id.car_location, R.id.tv_car_rental_management, R.id.tv_right, R.id.tv_start_stop_rent, R.id.banner, R.id.rl_share_car, R.id.share_info})
    public void onViewClicked(View view) {
        // One bundle with the cached ids is built for every tap before any branch runs, so a tap
        // before details load carries "null" as CARID and null golo and auto codes.
        Bundle bundle = new Bundle();
        bundle.putString(Constant.CARID, vehId + "");
        bundle.putString("goloVehId", goloVehId);
        bundle.putString("auto_code", auto_code);
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(NewOrderActivity.class);
                break;
            case R.id.tv_car_controller:
                LogUtils.e("tv_car_controller  :111111111111111 ");
                // Routing depends on vehId and carStatu; see carCtrontroller.
                carCtrontroller(bundle);
                break;
            case R.id.img_car_status:
                // Taps on the status badge are bound but do nothing.
                break;
            case R.id.car_location:
                // Reads carStatu, so the tap is ignored until details have loaded. The rent
                // management and start/stop branches need carStatu in the same way once
                // vehVerifyState is "3".
                if (carStatu == null) {
                    break;
                }
                switch (carStatu) {
                    case CarStatu_BeenRent:
                        ToastUtils.showToast(mContext, "车辆已出租，不支持查看");
                        break;

                }
                break;
            case R.id.tv_car_rental_management:
                // Users who cannot modify get the prompt popup showing this button's label,
                // whatever the verify state.
                if (ifCanModify) {
                    if (TextUtils.equals("2", vehVerifyState)) {
                        // Click callbacks already run on the UI thread, so runOnUiThread runs this
                        // toast at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(MineShareCarActivity.this, "资料审核中，无法查看");

                            }
                        });
                    } else if (TextUtils.equals("4", vehVerifyState)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(MineShareCarActivity.this, "审核不通过，重新提交");

                            }
                        });

                    } else if (!TextUtils.isEmpty(vehVerifyState) && !TextUtils.equals("1", vehVerifyState)) {
                        // Non-empty states other than "1", "2" and "4" reach this branch, but only
                        // "3" acts. For "3", carStatu decides, and only WaittingPubByAdmin and
                        // SUSPEND open rental management with request code 121; the other statuses
                        // toast, and any status without a case does nothing.
                        if (TextUtils.equals("3", vehVerifyState)) {
                            switch (carStatu) {
                                case CarStatu_ReadyToRent:
                                    ToastUtils.showToast(mContext, "请先暂停出租");
                                    break;
                                case CarStatu_StopPub:
                                    ToastUtils.showToast(mContext, "停止发布");
                                    break;
                                case CarStatu_BeenRent:
                                    ToastUtils.showToast(mContext, "车辆已出租，不支持此设置");
                                    break;
                                case CarStatu_SELL:
                                    ToastUtils.showToast(mContext, "出售报废");
                                    break;
                                case CarStatu_REPAR:
                                    ToastUtils.showToast(mContext, "维修保养");
                                    break;
                                case CarStatu_WaittingPubByAdmin:
                                    // currentTime is shared by every throttled tap on this screen:
                                    // a tap at 10000 ms stores it, a second throttled tap at 12000
                                    // ms on any button is dropped because 2000 < 3000, and one at
                                    // 13000 ms goes through.
                                    if (System.currentTimeMillis() - currentTime >= 3000) {
                                        currentTime = System.currentTimeMillis();
                                        //参数
                                        bundle.putString("deviceId", deviceId);
                                        bundle.putString("vehId", String.valueOf(vehId));
                                        bundle.putString("goloVehId", goloVehId);
                                        startActivityForResult(RentalManagementActivity.class, bundle, 121);
                                    }
                                    break;
                                case CarStatu_SUSPEND:
                                    if (System.currentTimeMillis() - currentTime >= 3000) {
                                        currentTime = System.currentTimeMillis();
                                        //参数
                                        bundle.putString("deviceId", deviceId);
                                        bundle.putString("vehId", String.valueOf(vehId));
                                        bundle.putString("goloVehId", goloVehId);
                                        startActivityForResult(RentalManagementActivity.class, bundle, 121);
                                    }
                                    break;
                                case CarStatu_NotBind:
                                    ToastUtils.showToast(mContext, "未绑定设备");
                                    break;
                            }
                        }
                    } else {
                        // Empty or "1" verify state opens the progress screen for filling in the
                        // car's data, with the same 3000 ms throttle.
                        if (System.currentTimeMillis() - currentTime >= 3000) {
                            currentTime = System.currentTimeMillis();
                            startActivity(NewConsummateProgressActivity.class, bundle);
                        }
                    }


                } else {
                    // The popup shows this button's current label and offers identity
                    // certification.
                    modifyPopupwindow(tvCarRentalManagement.getText().toString());
                }
                break;
            case R.id.tv_start_stop_rent:
                // Same verify-state gate as rent management; the bundles built below are not read
                // by any branch.
                if (ifCanModify) {
                    Bundle bundles = new Bundle();    //参数
                    bundles.putString(Constant.CARID, vehId + "");
                    bundles.putString("goloVehId", goloVehId);
                    if (TextUtils.equals("2", vehVerifyState)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(MineShareCarActivity.this, "资料审核中，无法查看");

                            }
                        });
                    } else if (TextUtils.equals("4", vehVerifyState)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ToastUtil.showToast(MineShareCarActivity.this, "审核不通过，重新提交");

                            }
                        });

                    } else if (!TextUtils.isEmpty(vehVerifyState) && !TextUtils.equals("1", vehVerifyState)) {
                        if (TextUtils.equals("3", vehVerifyState)) {
                            // With verify state "3", ReadyToRent checks state in mode 1 and
                            // WaittingPubByAdmin or SUSPEND in mode 2; checkStateSuccess branches
                            // on that same 1 or 2 to decide whether to send the start/stop
                            // request.
                            switch (carStatu) {
                                case CarStatu_ReadyToRent:
                                    if (System.currentTimeMillis() - currentTime >= 3000) {
                                        currentTime = System.currentTimeMillis();
                                        checkVehicleState(String.valueOf(vehId), 1, goloVehId, deviceId);
                                    }
                                    break;
                                case CarStatu_StopPub:
                                    ToastUtils.showToast(mContext, "停止发布");
                                    break;
                                case CarStatu_BeenRent:
                                    ToastUtils.showToast(mContext, "车辆已出租，不支持此设置");
                                    break;
                                case CarStatu_SELL:
                                    ToastUtils.showToast(mContext, "出售报废");
                                    break;
                                case CarStatu_REPAR:
                                    ToastUtils.showToast(mContext, "维修保养");
                                    break;
                                case CarStatu_WaittingPubByAdmin:
                                    if (System.currentTimeMillis() - currentTime >= 3000) {
                                        currentTime = System.currentTimeMillis();
                                        checkVehicleState(String.valueOf(vehId), 2, goloVehId, deviceId);
                                    }
                                    break;
                                case CarStatu_SUSPEND:
                                    if (System.currentTimeMillis() - currentTime >= 3000) {
                                        currentTime = System.currentTimeMillis();
                                        checkVehicleState(String.valueOf(vehId), 2, goloVehId, deviceId);
                                    }
                                    break;
                                case CarStatu_NotBind:
                                    ToastUtils.showToast(mContext, "未绑定设备");
                                    break;
                            }
                        }
                    } else {
                        // Empty or "1" verify state sends the user to the progress screen rather
                        // than changing the rent status.
                        if (System.currentTimeMillis() - currentTime >= 3000) {
                            currentTime = System.currentTimeMillis();
                            startActivity(NewConsummateProgressActivity.class, bundle);
                        }
                    }
                } else {
                    modifyPopupwindow(mTVStartStopRent.getText().toString());
                }
                break;
            case R.id.banner:
                // The guide screen uses the shared throttle, so a banner tap also holds back other
                // throttled taps for 3000 ms.
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    showActivity(ShareCarGuideActivity.class);
                }
                break;
            case R.id.rl_share_car:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    // null, "3" or "4" pass this check, but an empty string does not, since it is
                    // neither null nor "3" or "4". The button label then decides: "暂停出租" is set
                    // for BeenRent, and for ReadyToRent or StopPub once an id is cached; that
                    // label shows the stop popup instead of the progress screen.
                    if (vehVerifyState == null || TextUtils.equals("3", vehVerifyState) || TextUtils.equals("4", vehVerifyState)) {
                        if (TextUtils.equals("暂停出租", mTVStartStopRent.getText().toString())) {
                            initStopPopwindow();
                        } else {
                            startActivity(NewConsummateProgressActivity.class, bundle);
                        }
                    }
                }
                break;
            case R.id.share_info:
                if (System.currentTimeMillis() - currentTime >= 3000) {
                    currentTime = System.currentTimeMillis();
                    // Acts only in the two verify states where getCarDetailSuccess makes shareInfo
                    // visible with its tappable message.
                    if (TextUtils.equals("3", vehVerifyState) || TextUtils.equals("4", vehVerifyState)) {

                        startActivity(NewConsummateProgressActivity.class, bundle);
                    }
                }
                break;
        }
    }

    /**
     * 出租车辆设置<br/>
     * 暂停出租弹窗
     */
    private void initStopPopwindow() {
        // The popup is built fresh on each call, and the focusable flag in the constructor lets it
        // take input while shown.
        View contentView = LayoutInflater.from(MineShareCarActivity.this).inflate(R.layout.pop_stop_layout, null);
        // 设置PopupWindow的宽度和高度
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        // 设置PopupWindow的背景
        ScreenUtils.backgroundAlpha(0.5f, MineShareCarActivity.this);
        // The activity is dimmed to 0.5 alpha while the popup is up, and the dismiss listener
        // below sets it back to 1, so any dismiss() undoes the dim.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 在窗口中央显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, MineShareCarActivity.this);
            }
        });
        TextView textConfirm = (TextView) contentView.findViewById(R.id.text_confirm);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        TextView what = (TextView) contentView.findViewById(R.id.what);
        // Both the confirm and close buttons only dismiss the popup; no rent setting is changed
        // here.
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 未认证时的提示弹窗，确认后进入身份认证
     */
    private void modifyPopupwindow(String textWhat) {
        View contentView = LayoutInflater.from(MineShareCarActivity.this).inflate(R.layout.pop_modify_layout, null);
        // 设置PopupWindow的宽度和高度
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        // 设置PopupWindow的背景
        ScreenUtils.backgroundAlpha(0.5f, MineShareCarActivity.this);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 在窗口中央显示PopupWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, MineShareCarActivity.this);
            }
        });
        TextView textConfirm = (TextView) contentView.findViewById(R.id.text_confirm);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        TextView what = (TextView) contentView.findViewById(R.id.what);

        // Prefixing "" turns a null label into the text "null" instead of passing null to setText.
        what.setText("" + textWhat);
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens identity certification with IfRentalManagement true, then
                // dismisses, which restores the background alpha through the listener.
                Bundle bundle = new Bundle();
                bundle.putBoolean("IfRentalManagement", true);
                startActivity(IDCardCertificationActivity.class, bundle);
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void checkVehicleState(String vehId, int state, String goloVehId, String deviceId) {
        // Only vehId and the mode reach the presenter; the mode is the 1 or 2 that
        // checkStateSuccess later branches on.
        presenter.checkVehicleState(vehId, state);
    }

    private void carCtrontroller(Bundle bundle) {
        // With no cached vehId, the device-binding screen opens with the shared bundle. Otherwise
        // ReadyToRent and SUSPEND ask the presenter for full info by goloVehId, and
        // getCarAllInfoSuccess is the view callback that turns such a result into the control
        // screen. UnKnown also opens device binding, and the other statuses only toast.
        if (vehId == null) {
            startActivity(AddCarGBOXActivity.class, bundle);
        } else {
            switch (carStatu) {
                case CarStatu_ReadyToRent:
                    presenter.getCarAllInfo(goloVehId);
                    break;
                case CarStatu_StopPub:
                    ToastUtils.showToast(mContext, "停止发布");
                    break;
                case CarStatu_BeenRent:
                    ToastUtils.showToast(mContext, "车辆已出租，不支持车辆控制");
                    break;
                case CarStatu_SELL:
                    ToastUtils.showToast(mContext, "出售报废");
                    break;
                case CarStatu_REPAR:
                    ToastUtils.showToast(mContext, "维修保养");
                    break;
                case CarStatu_WaittingPubByAdmin:
                    ToastUtils.showToast(mContext, "车辆未发布");
                    break;
                case CarStatu_SUSPEND:
                    presenter.getCarAllInfo(goloVehId);
                    break;
                case CarStatu_UnKnown:
                    startActivity(AddCarGBOXActivity.class,bundle);
                    break;
                case CarStatu_NotBind:
                    ToastUtils.showToast(mContext, "未绑定设备");
                    break;
            }
        }

    }

    @Subscribe
    public void onMessageEvent(RentalSuccessEvent event) {
        if (event.getISRENTAL()) {
            // The key ends in "_" plus the user id, so each account sees the dialog at most once.
            // The default true means nothing has been stored yet, and false is written right after
            // the dialog is shown.
            boolean isNoSettingBoolean = (boolean) SharedPreferencesUtils.get(this, Constant.KEY_IS_FIRST_SETTING_RENT_MANAGER + "_" + ApplicationConfig.getUserId(), true);
            if (isNoSettingBoolean) {
                new AlertDialog.Builder(this).setMessage(R.string.privacy).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
                SharedPreferencesUtils.put(this, Constant.KEY_IS_FIRST_SETTING_RENT_MANAGER + "_" + ApplicationConfig.getUserId(), false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, for example after RentalManagementActivity
        // (request 121) or the progress screen, so the badge follows any change made there. The
        // guard skips the reload until initData has created the presenter and read a non-null
        // mine_car_id.
        if (presenter != null && mine_car_id != null) {
            presenter.getCarDetail(mine_car_id);
            // The spinner shown here is hidden by getCarDetailSuccess or requestError.
            loadingShow(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
