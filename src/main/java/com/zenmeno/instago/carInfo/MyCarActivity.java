/*
 * Shows the signed-in owner's cars in a pull-to-refresh list and routes each button on a car card
 * to another screen, a server call or a short message, based on that car's status.
 * getCarListByCarOwner loads the whole list, stores it in carListDataByCarOwnerList and hands it
 * to the adapter. The click handler then reads rows from that same list by position, and
 * ISCANCLICK blocks clicks until a load has succeeded. Starting or stopping rental first checks
 * the vehicle state on the server and then sends the setting. Vehicle control first fetches full
 * car info. Each of these paths, and each return from a screen started for result, reloads the
 * list. An expired login on most requests clears the login and opens the login screen.
 */
package com.zenmeno.instago.carInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.AddNewCarActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.RentalManagementActivity;
import com.zenmeno.instago.adapter.CarOwnerListAdapterNew;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CheckVehicleStateRequest;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.GetCarListByCarOwnerRequest;
import com.zenmeno.instago.net.request.ShareCarRequest;
import com.zenmeno.instago.net.request.StartStopRentCarSettingRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.net.result.MapDataCarListDataByCarOwner;
import com.zenmeno.instago.net.result.ShareAppBean;
import com.zenmeno.instago.net.result.UserCarListResponse;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the car-list contract view, but the list shown here is fetched directly through
 * mNetManager rather than through the presenter field.
 */
public class MyCarActivity extends BaseActivity implements MyCarsContract.View {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_space)
    View lineSpace;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    /**
     * The one list shared by the network callback, which replaces it on each successful load, and
     * the click handler, which indexes it by adapter position. It is null until the first
     * successful response and is cleared in onResume.
     */
    List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> carListDataByCarOwnerList;
    @BindView(R.id.lv_car_owner_list)
    LRecyclerView mRvList;
    @BindView(R.id.tv_no_car_hint)
    ImageView tvNoCarHint;
    /**
     * Filled from the latest share-info response and passed straight into the share dialog.
     */
    private String mShareUrl, mShareTitle, mShareDescription;
    /**
     * Created in initView, so runnables posted to it run on the thread that built the views.
     * Callbacks use it for UI work.
     */
    private Handler handler;
    private MyCarsPresenter presenter;
    private VehicleLogic vehicleLogic;
    private CarOwnerListAdapterNew carOwnerListAdapter;
    /**
     * Time in milliseconds of the last share click that was acted on. For example, a click at 5000
     * is accepted, one at 5600 is ignored because 600 < 1000, and one at 6100 is accepted again.
     */
    private long currentTime = 0; /*防止重复点击*/
    /**
     * Set to true only in the list-load success callback, so card clicks before the first
     * successful load are silently ignored.
     */
    private boolean ISCANCLICK = false;//是否可以点击
    /**
     * Keeps the last non-null icon from a share response. While it is empty, a fixed fallback logo
     * is used.
     */
    private String mShareIco = "";


    /**
     * Builds the toolbar and the list. Both pull-to-refresh and load-more call the same full-list
     * fetch, because the request carries no page or offset.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_car);
        ButterKnife.bind(this);
        // The Handler is bound to the current thread's looper, which is the UI thread during
        // setup, so later posts land there.
        handler = new Handler();
        llImageBack.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.my_car));
        // The add-car button is hidden, yet its text and click listener are still set, so making
        // it visible is enough to enable it.
        tvRight.setVisibility(View.GONE);
        tvRight.setText(getResources().getString(R.string.add_new_car));
        tvRight.setOnClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        carOwnerListAdapter = new CarOwnerListAdapterNew(this);
        // Wraps the item adapter so LRecyclerView can add its refresh header and load-more footer
        // around the rows.
        LRecyclerViewAdapter mRcyclerViewAdapter = new LRecyclerViewAdapter(carOwnerListAdapter);
        mRvList.setAdapter(mRcyclerViewAdapter);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 px on every side of every item, so two neighbouring cards end up 20 px
                // apart.
                outRect.set(10, 10, 10, 10);
            }
        });
        mRvList.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarListByCarOwner();
            }
        });
        // Load-more re-fetches the entire list. setNoMore(true) in the success callback normally
        // stops this from firing after the first load.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCarListByCarOwner();
            }
        });


        // Gives the header and footer the same hint colours on the list background. The footer
        // texts cover loading, end of list and load failure.
        mRvList.setHeaderViewColor(R.color.text_hint_color, R.color.text_hint_color, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.text_hint_color, R.color.text_hint_color, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));


        // Must run after the adapter is created above, because the listener is attached to
        // carOwnerListAdapter.
        setlistener();
    }


    /**
     * Dispatches a card click by the id of the tapped view. Every branch reads the car's fields
     * from carListDataByCarOwnerList at the clicked position.
     */
    private void setlistener() {
        carOwnerListAdapter.setOnItemClickListener(new CarOwnerListAdapterNew.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, Map<String, String> mapData) {

                // Nothing happens until a list load has succeeded and set this flag.
                if (ISCANCLICK) {
                    Bundle bundle = new Bundle();
                    LogUtils.d("onClick, position:" + position + ", viewID:" + viewID);
                    String isBindDevice = carListDataByCarOwnerList.get(position).getIsBindDevice();
                    MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean.CarStatu carStatu = carListDataByCarOwnerList.get(position).getCarStatu();
                    String carnumber = carListDataByCarOwnerList.get(position).getVehNo();
                    String goloVehId = carListDataByCarOwnerList.get(position).getGoloVehId();
                    String vehId = carListDataByCarOwnerList.get(position).getVehId();
                    String autoCode = carListDataByCarOwnerList.get(position).getAutoCode();
                    // Common extras (car id, goloVehId, auto_code) used by the add-device screen
                    // opened from several branches below.
                    bundle.putString(Constant.CARID, vehId);
                    bundle.putString("goloVehId", goloVehId);
                    bundle.putString("auto_code", autoCode);
                    switch (viewID) {
                        //车控类型
                        case R.id.tv_car_controller:
                            // A car without a vehId goes to the add-device screen. Otherwise only
                            // ReadyToRent and SUSPEND go on to getData, which may open vehicle
                            // control. UnKnown also goes to add-device, and every other status
                            // shows a toast naming the status.
                            if (vehId == null) {
                                startActivity(AddCarGBOXActivity.class, bundle);
                            } else {
                                switch (carStatu) {
                                    case CarStatu_BeenRent:
                                        ToastUtils.showToast(mContext, "车辆已出租，不支持车辆控制");
                                        break;
                                    case CarStatu_ReadyToRent:
                                        //跳转到车控界面
                                        getData(goloVehId, carnumber);
                                        break;
                                    case CarStatu_StopPub:
                                        ToastUtils.showToast(mContext, "停止发布");
                                        break;
                                    case CarStatu_NotBind:
                                        ToastUtils.showToast(mContext, "未绑定设备");
                                        break;
                                    case CarStatu_WaittingPubByAdmin:
                                        ToastUtils.showToast(mContext, "车辆未发布");
                                        break;
                                    case CarStatu_SELL:
                                        ToastUtils.showToast(mContext, "出售报废");
                                        break;
                                    case CarStatu_REPAR:
                                        ToastUtils.showToast(mContext, "维修保养");
                                        break;
                                    case CarStatu_SUSPEND:
                                        //暂停出租状态也跳转车控
                                        getData(goloVehId, carnumber);
                                        break;
                                    case CarStatu_UnKnown:
                                        startActivity(AddCarGBOXActivity.class, bundle);
                                        break;
                                }
                            }
                            break;
                        case R.id.tv_share_my_car:
                            // Throttles the share button to at most one request per second (see
                            // currentTime).
                            if (System.currentTimeMillis() - currentTime >= 1000) {//大于1秒响应点击
                                currentTime = System.currentTimeMillis();
                                // Concatenating with an empty string turns the did value into the
                                // String that ShareCar expects.
                                ShareCar(carListDataByCarOwnerList.get(position).getDid() + "");
                            }
                            break;
                        case R.id.car_location:
                            // Only BeenRent blocks the location view. For any other status, an
                            // isBindDevice value of exactly "0" opens real-time tracking, and any
                            // other value, including null, opens the add-device screen.
                            switch (carStatu) {
                                case CarStatu_BeenRent:
                                    ToastUtils.showToast(mContext, "车辆已出租，不支持查看");
                                    break;
                                default:
                                    // TextUtils.equals compares nulls without throwing, so a
                                    // missing isBindDevice simply falls to the else branch.
                                    if (TextUtils.equals("0", isBindDevice)) {
                                        Intent intent = new Intent();
                                        intent.setClass(MyCarActivity.this, RealTrackActivity.class);
                                        startActivity(intent);
                                    } else {
                                        MyCarActivity.this.startActivity(AddCarGBOXActivity.class, bundle);
                                    }
                                    break;
                            }
                            break;
                        // Rental management uses its own bundle. A car without a vehId goes to the
                        // complete-info screen. Only SUSPEND opens RentalManagementActivity,
                        // ReadyToRent asks the user to pause rental first, UnKnown does nothing,
                        // and the remaining statuses show a toast.
                        case R.id.tv_car_rental_management:
                            Bundle bundle1 = new Bundle();
                            if (carListDataByCarOwnerList.get(position).getVehId() == null) {
                                bundle1.putString(Constant.CARID, carListDataByCarOwnerList.get(position).getVehId());
                                bundle1.putString("goloVehId", carListDataByCarOwnerList.get(position).getGoloVehId());
                                startActivity(ConsummateCarInfoActivity.class, bundle1);
                            } else {
                                switch (carStatu) {
                                    case CarStatu_BeenRent:
                                        ToastUtils.showToast(mContext, "车辆已出租，不支持此设置");
                                        break;
                                    case CarStatu_ReadyToRent:
                                        ToastUtils.showToast(mContext, "请先暂停出租");
                                        break;
                                    case CarStatu_StopPub:
                                        ToastUtils.showToast(mContext, "停止发布");
                                        break;
                                    case CarStatu_NotBind:
                                        ToastUtils.showToast(mContext, "未绑定设备");
                                        break;
                                    case CarStatu_WaittingPubByAdmin:
                                        ToastUtils.showToast(mContext, "车辆未发布");
                                        break;
                                    case CarStatu_SELL:
                                        ToastUtils.showToast(mContext, "出售报废");
                                        break;
                                    case CarStatu_REPAR:
                                        ToastUtils.showToast(mContext, "维修保养");
                                        break;
                                    case CarStatu_SUSPEND:
                                        bundle1.putString("deviceId", carListDataByCarOwnerList.get(position).getVehDeviceId());
                                        bundle1.putString("vehId", carListDataByCarOwnerList.get(position).getVehId());
                                        bundle1.putString("goloVehId", carListDataByCarOwnerList.get(position).getGoloVehId());
                                        // Started for result so that onActivityResult reloads the
                                        // list when the user comes back.
                                        MyCarActivity.this.startActivityForResult(RentalManagementActivity.class, bundle1, Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                        break;
                                }
                            }

                            break;
                        // Start/stop rent: a car without a vehId goes to the complete-info screen.
                        // ReadyToRent checks state with value 1 and SUSPEND with value 2.
                        // checkVehicleState uses that value to pick its branch and may pass it on
                        // to the server.
                        case R.id.tv_start_stop_rent:
                            String goloVehIds = carListDataByCarOwnerList.get(position).getGoloVehId();
                            String deviceId = carListDataByCarOwnerList.get(position).getVehDeviceId();
                            Bundle bundles = new Bundle();
                            bundles.putString(Constant.CARID, carListDataByCarOwnerList.get(position).getVehId());
                            bundles.putString("goloVehId", goloVehIds);
                            if (carListDataByCarOwnerList.get(position).getVehId() == null) {
                                startActivity(ConsummateCarInfoActivity.class, bundles);
                            } else {
                                switch (carStatu) {
                                    case CarStatu_BeenRent:
                                        ToastUtils.showToast(mContext, "车辆已出租，不支持此设置");
                                        break;
                                    case CarStatu_ReadyToRent:
                                        //设置暂停/出租状态，并提示已设置
                                        checkVehicleState(carListDataByCarOwnerList.get(position).getVehId(), 1, goloVehIds, deviceId);
                                        break;
                                    case CarStatu_StopPub:
                                        ToastUtils.showToast(mContext, "停止发布");
                                        break;
                                    case CarStatu_NotBind:
                                        ToastUtils.showToast(mContext, "未绑定设备");
                                        break;
                                    case CarStatu_WaittingPubByAdmin:
                                        ToastUtils.showToast(mContext, "车辆未发布");
                                        break;
                                    case CarStatu_SELL:
                                        ToastUtils.showToast(mContext, "出售报废");
                                        break;
                                    case CarStatu_REPAR:
                                        ToastUtils.showToast(mContext, "维修保养");
                                        break;
                                    case CarStatu_SUSPEND:

                                        checkVehicleState(carListDataByCarOwnerList.get(position).getVehId(), 2, goloVehIds, deviceId);

                                        break;
                                }
                            }
                            break;

                    }

                }

            }
        });
    }

    /**
     * The toolbar back button returns MY_CAR_RESULTCODE to the caller before finishing. The right
     * button opens the add-car screen for result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                setResult(Constant.MY_CAR_RESULTCODE);
                finish();
                break;
            case R.id.tv_right:
                startActivityForResult(AddNewCarActivity.class, Constant.REQUEST_CODE_PICK_ADD_NEW_CAR);
                break;
        }
    }

    /**
     * Starts the refresh cycle set up in initView, whose listener fetches the car list.
     */
    @Override
    protected void initData() {
        mRvList.refresh();
    }

    /**
     * Any returning screen reloads the list, whatever its request or result code, so status
     * changes made elsewhere appear here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRvList.refresh();
    }


    /**
     * Fetches all cars of the current user in one request, built from ServerApi.USER_ID (passed
     * twice) and ServerApi.TOKEN. On success it enables clicks, replaces the shared list, turns a
     * null payload into an empty list, updates the adapter and toggles the empty-state image. On
     * error it shows a toast and the empty image.
     */
    private void getCarListByCarOwner() {
        GetCarListByCarOwnerRequest request = new GetCarListByCarOwnerRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getPostData(ServerApi.Api.GETCARLIST, request, new JsonCallback<MapDataCarListDataByCarOwner>(MapDataCarListDataByCarOwner.class) {
            @Override
            public void onSuccess(MapDataCarListDataByCarOwner mapDataCarListDataByCarOwner, Call call, Response response) {


                LogUtils.e("获取车主添加的车辆列表数据成功");
                hideLoading();
                // Ends the refresh or load-more indicator. Both the success and error paths must
                // do this, or the header keeps spinning.
                mRvList.refreshComplete(10);
                // Enabled before the list is assigned. Both happen in this same callback, so a
                // click handled afterwards sees the new list.
                ISCANCLICK = true;
                if (null != mapDataCarListDataByCarOwner) {
                    carListDataByCarOwnerList = mapDataCarListDataByCarOwner.getData();
                    if (carListDataByCarOwnerList == null) {
                        carListDataByCarOwnerList = new ArrayList<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean>();
                    }
                    LogUtils.e("获取车主添加的车辆列表数据成功:" + carListDataByCarOwnerList.size());
                    // The whole list arrives at once, so the footer is put into its end state and
                    // further load-more has nothing to add.
                    mRvList.setNoMore(true);
                    carOwnerListAdapter.setData(carListDataByCarOwnerList);

                    // An empty list shows the placeholder image. A non-empty list restores list
                    // visibility, which an earlier empty or failed load may have hidden.
                    if (carListDataByCarOwnerList.size() == 0) {
                        showNoCarsPic();
                    } else {
                        tvNoCarHint.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                    }

                } else {
                    showNoCarsPic();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                mRvList.refreshComplete(10);
                ToastUtils.showToast(MyCarActivity.this, "车主车辆列表获取失败");
                showNoCarsPic();
            }

            @Override
            public void loginOutDate() {
                // Login expiry: the UI steps run through the handler. The login is cleared, this
                // activity is closed and the login screen is opened.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRvList.refreshComplete(10);
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(MyCarActivity.this);
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
            }
        });
    }

    /**
     * Swaps the list for the no-car image. The swap is posted through the handler, so the work
     * lands on the handler's looper whichever thread calls this.
     */
    private void showNoCarsPic() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tvNoCarHint.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }
        });

    }


    //设置暂停/出租状态前需要先检测状态
    private void checkVehicleState(String vehId, final int value, String goloIds, String sn) {
        // Asks the server for the vehicle's binding state before a rent setting is changed. The
        // loading overlay shown here is hidden first thing in both the success and error
        // callbacks.
        showLoading();
        CheckVehicleStateRequest request = new CheckVehicleStateRequest(ServerApi.USER_ID, ServerApi.TOKEN, vehId);
        mNetManager.getPostData(ServerApi.Api.CHECK_VEHICLE_STATE, request, new JsonCallback<CheckVeicleStateData>(CheckVeicleStateData.class) {
            @Override
            public void onSuccess(CheckVeicleStateData data, Call call, Response response) {
                hideLoading();
                Log.d("MyCarActivity", "value == " + value);
                if (data != null) {
                    // value 2 (from SUSPEND): state "1" sends the setting directly, while states
                    // "0", "2" and "3" open RentalManagementActivity with vehId, goloVehId and
                    // deviceId. Any other state does nothing beyond hiding the overlay.
                    if (value == 2)
                        switch (data.getState()) {
                            case "0"://0 未绑定设备
                                Bundle bundle = new Bundle();
                                bundle.putString("vehId", vehId);
                                bundle.putString("goloVehId", goloIds);
                                bundle.putString("deviceId", sn);
                                MyCarActivity.this.startActivityForResult(RentalManagementActivity.class, bundle, Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;
                            case "1"://1 设备与车关联
                                // The overlay was already hidden above, and startStopRentSrtting
                                // does not show it again, so the setting request runs without one.
                                startStopRentSrtting(vehId,value);

                                break;
                            case "2"://用户与车关联
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("vehId", vehId);
                                bundle1.putString("goloVehId", goloIds);
                                bundle1.putString("deviceId", sn);
                                MyCarActivity.this.startActivityForResult(RentalManagementActivity.class, bundle1, Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;
                            case "3"://3 用户与车与设备关联
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("vehId", vehId);
                                bundle2.putString("goloVehId", goloIds);
                                bundle2.putString("deviceId", sn);
                                MyCarActivity.this.startActivityForResult(RentalManagementActivity.class, bundle2, Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;

                        }
                    else if (value == 1) {
                        switch (data.getState()) {
                            case "4":
                                mRvList.refresh();
                                ToastUtils.showToast(mContext, "车辆已出租");
                                break;
                            default:
                                startStopRentSrtting(vehId,value);
                                break;
                        }
                    }

                }

            }

            // Shows the server's own error message rather than a fixed text.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(MyCarActivity.this, erroMessage);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        mRvList.refreshComplete(10);
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(MyCarActivity.this);
                        startActivity(LoginActivity.class);
                    }
                });
            }

        });
    }


    /**
     * Sends the chosen value to the server as the car's new rent setting. On success it reloads
     * the list so the card shows the new status. On failure it only shows a toast.
     */
    private void startStopRentSrtting(String carId, final int value) {
        Log.d("MyCarActivity", "value == " + value);
        // The int is sent as text, so value 2 becomes "2". carId is the vehId passed in from
        // checkVehicleState.
        StartStopRentCarSettingRequest request = new StartStopRentCarSettingRequest(ServerApi.USER_ID, carId, ServerApi.TOKEN, String.valueOf(value));
        mNetManager.getData(ServerApi.Api.START_STOP_RENT_SETTING, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                mRvList.refresh();

                ToastUtils.showToast(mContext, "设置成功");
                LogUtils.e("设置开始/暂停出租车辆成功");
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
                        mRvList.refreshComplete(10);
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(MyCarActivity.this);
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
            }
        });
    }

    /**
     * Fetches full car info by goloVehId and decides whether vehicle control can open. A null or
     * empty snId goes to the add-device screen. An isControlSupport of "1" with a device type
     * present opens VehicleControlActivity. Any other isControlSupport value, or a null one, shows
     * a "not supported" dialog. This uses the base class loader (loadingShow/loadingHide), not the
     * LoadingUtils overlay.
     */
    private void getData(String goloid, final String carnumber) {
        loadingShow(mContext);
        GetCarInfoRequset request = new GetCarInfoRequset(ServerApi.USER_ID, goloid, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GETCARALLINFO, request, new JsonCallback<CarInfoData>(CarInfoData.class) {
            @Override
            public void onSuccess(CarInfoData carInfoData, Call call, Response response) {
                loadingHide();
                if (null != carInfoData) {
                    Bundle bundle = new Bundle();
                    // Concatenation turns whatever getVehId returns into a String for the bundle.
                    bundle.putString(Constant.CARID, carInfoData.getVehId() + "");
                    bundle.putString("goloVehId", carInfoData.getGoloVehId());
                    bundle.putString("auto_code", carInfoData.getAuto_code());
                    // A null snId takes the outer else branch and an empty one takes this branch,
                    // and both open the add-device screen.
                    if (carInfoData.getSnId() != null) {
                        if (TextUtils.isEmpty(carInfoData.getSnId())) {
                            startActivity(AddCarGBOXActivity.class, bundle);
                        } else {
                                        /*
                                        * 是否支持车控
                                        * 1---支持  0---不支持
                                        * */
                            if (carInfoData.getIsControlSupport() != null) {
                                switch (carInfoData.getIsControlSupport()) {
                                    case "0":
                                        // The dialog button's listener is empty, so pressing it
                                        // only dismisses the dialog.
                                        new AlertDialog.Builder(MyCarActivity.this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();
                                        break;
                                    case "1":
                                        if (null != carInfoData.getVehDeviceType()) {
                                            Bundle bundle6 = new Bundle();
                                            bundle6.putBoolean("instalgo", true);
                                            // Looks up the local car record whose plate number
                                            // equals the tapped car's plate number. A match is
                                            // attached as "carinfo", and if several match, the
                                            // last one wins. If a matched record has an empty
                                            // serial number, a toast is shown and the return
                                            // leaves the callback without opening vehicle control.
                                            // With no match, the bundle has no "carinfo".
                                            List<CarCord> carcord = vehicleLogic.getCarCords();
                                            CarCord carCordMy = null;
                                            for (CarCord carCord : carcord) {
                                                if (carCord.getMine_car_plate_num().equals(carnumber)) {
                                                    carCordMy = carCord;
                                                    bundle6.putSerializable("carinfo", carCordMy);
                                                    if (TextUtils.isEmpty(carCordMy.getSerial_no())) {
                                                        ToastUtils.showToast(mContext, getResources().getString(R.string.vehicle_control_not_supported));
                                                        return;
                                                    }
                                                }
                                            }
                                            // Device type "0" or "1" sets the GoloOrGtBox extra.
                                            // Any other value leaves it unset, and the control
                                            // screen still opens.
                                            switch (carInfoData.getVehDeviceType()) {
                                                case "0":
                                                    //其他设备
                                                    bundle6.putString("GoloOrGtBox", "golo");
                                                    break;
                                                case "1":
                                                    //GT设备
                                                    bundle6.putString("GoloOrGtBox", "gtbox");
                                                    break;
                                            }
                                            startActivity(VehicleControlActivity.class, bundle6);

                                        }
                                        break;
                                    default:
                                        new AlertDialog.Builder(MyCarActivity.this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                            }
                                        }).show();

                                        break;
                                }

                            } else {
                                // Reached when the server omits isControlSupport entirely, which
                                // is treated the same as "0".
                                new AlertDialog.Builder(MyCarActivity.this).setTitle(getResources().getString(R.string.vehicle_control_not_supported)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).show();
                            }
                        }
                    } else {
                        startActivity(AddCarGBOXActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showToast(mContext, "车辆信息为空");
                }
            }

            // Login expiry on this request gets no handling, unlike the other requests here.
            @Override
            public void loginOutDate() {

            }

            // Server-side error: shows the returned message and hides the loader through the
            // handler.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        loadingHide();
                    }
                });
            }

            // Transport-level failure: after the default handling, only the loader is hidden and
            // no message is shown.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                    }
                });
            }

        });

    }


    /**
     * Both overlay helpers go through runOnUiThread, so any callback thread can call them.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(MyCarActivity.this);
            }
        });
    }


    /**
     * Stops the LoadingUtils overlay. Calls are not counted, so one hide stops the overlay even
     * after several shows.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }



    //分享功能
    private void ShareCar(String vehId) {
        // Requests share info for one vehicle with the fixed code passed below. On success it
        // stores the URL, title and description and shows the share dialog. A null response shows
        // a failure toast instead.
        showLoading();
        ShareCarRequest carRequest = new ShareCarRequest("CL_00001", vehId);
        mNetManager.getData(ServerApi.Api.GET_APP_SHARE_INFO, carRequest, new JsonCallback<ShareAppBean>(ShareAppBean.class) {
            @Override
            public void onSuccess(ShareAppBean responConfig, Call call, Response response) {
                hideLoading();
                if (null != responConfig) {
                    mShareUrl = responConfig.getShareUrl();
                    mShareTitle = responConfig.getShareTitle();
                    mShareDescription = responConfig.getShareDesc();
                    // A null icon leaves the previous value in place, so mShareIco is never null
                    // when isEmpty is called below.
                    if (responConfig.getShareIco() != null) {
                        mShareIco = responConfig.getShareIco();
                    }
                    // The logo is chosen only when a share URL exists. With a URL and an icon
                    // "x.png", the logo is "x.png". With a URL and an empty icon, the fixed
                    // fallback image is used. With no URL, the logo stays "".
                    String imageUrlStr = "";
                    if (mShareUrl != null) {
                        if(!mShareIco.isEmpty()){
                            imageUrlStr = mShareIco;
                        }else{
                            imageUrlStr = "http://203.0.113.10:10000/PiscesAPI-Web/car/images/ic_logo.png";
                        }
                    }
                    // The dialog is built even when the URL, title or description is null. Only a
                    // null response object skips it.
                    new ShareDiag.Builder(MyCarActivity.this)
                            .url(mShareUrl)
                            .title(mShareTitle)
                            .content(mShareDescription)
                            .logoUrl(imageUrlStr)
                            .build()
                            .show();
                } else {
                    ToastUtils.showToast(MyCarActivity.this, "获取分享信息失败");
                }

            }

            // Login expiry during sharing: a toast is shown, the login is cleared, this activity
            // is closed and the login screen is opened.
            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        mRvList.refreshComplete(10);
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(MyCarActivity.this);
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(MyCarActivity.this, erroMessage);
                hideLoading();
            }
        });

    }


    /**
     * Registers with EventBus so RentalSuccessEvent reaches onMessageEvent. This must stay paired
     * with the unregister in onDestroy, or the bus keeps a reference to the destroyed activity.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }


    /**
     * Contract callback that takes no action, because the list shown here comes from
     * getCarListByCarOwner.
     */
    @Override
    public void getCarListSuccess(UserCarListResponse userCarListResponse) {
    }

    /**
     * Contract callback for an expired login. Unlike the request callbacks, it closes activities
     * by the class of mContext rather than this instance.
     */
    @Override
    public void loginOut() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                loadingHide();
                InstagoAppManager.getInstance(MyCarActivity.this).clearLogin();
                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                startActivity(LoginActivity.class);
            }
        });

    }

    /**
     * Hides the overlay and shows the server message on the handler's looper.
     */
    @Override
    public void requestErrors(String erroCode, String erroMessage) {
        hideLoading();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(MyCarActivity.this, erroMessage);
            }
        });

    }

    /**
     * Reloads the list every time the screen returns to the foreground. The old rows are cleared
     * right after the request starts, so the list is empty until the response replaces it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        getCarListByCarOwner();
        // Both checks are needed: the list is null until the first successful load.
        if (null != carOwnerListAdapter && carListDataByCarOwnerList != null) {
            carListDataByCarOwnerList.clear();
            carOwnerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unregisters from EventBus to match the registration in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After a successful rental, shows the privacy notice at most once per user. The flag key is
     * the constant plus "_" plus the user id, so user 42 gets its own key ending in "_42". A
     * missing flag defaults to true and is written false right after the dialog is shown.
     */
    @Subscribe
    public void onMessageEvent(RentalSuccessEvent event) {
        if (event.getISRENTAL()) {
            Boolean firstSetByUser = (Boolean) SharedPreferencesUtils.get(this, Constant.KEY_IS_FIRST_SETTING_RENT_MANAGER + "_" + ApplicationConfig.getUserId(), true);
            if (firstSetByUser) {
                new AlertDialog.Builder(this).setMessage(R.string.privacy).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
                SharedPreferencesUtils.put(this, Constant.KEY_IS_FIRST_SETTING_RENT_MANAGER + "_" + ApplicationConfig.getUserId(), false);
            }
        }
    }

    /**
     * Unlike the toolbar back button, the system back key returns no MY_CAR_RESULTCODE result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
