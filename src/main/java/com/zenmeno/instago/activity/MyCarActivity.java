/*
 * Shows the signed-in owner's cars in a pull-to-refresh list and routes each row's buttons
 * according to the car's status. initData and onActivityResult call mRvList.refresh(), and both
 * the refresh and load-more listeners call getCarListByCarOwner, which replaces the whole adapter
 * data with each response and switches between the list and the empty-state views. Row actions
 * index carListDataByCarOwnerList by the tapped position, so that list must stay in step with what
 * the adapter shows. Starting or pausing rental first asks the server for the vehicle state, then
 * either opens rental management or sends the rent setting, which reloads the list on success.
 * Sharing fetches share info and opens a ShareDiag dialog; in each request, an expired session
 * clears the login and moves to the login screen.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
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
import com.zenmeno.instago.adapter.CarOwnerListAdapterNew;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.carInfo.ConsummateCarInfoActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CheckVehicleStateRequest;
import com.zenmeno.instago.net.request.GetCarListByCarOwnerRequest;
import com.zenmeno.instago.net.request.ShareCarRequest;
import com.zenmeno.instago.net.request.StartStopRentCarSettingRequest;
import com.zenmeno.instago.net.result.CheckVeicleStateData;
import com.zenmeno.instago.net.result.MapDataCarListDataByCarOwner;
import com.zenmeno.instago.net.result.ShareAppBean;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的车辆
 */
public class MyCarActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.tv_right)
    TextView  tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.line_space)
    View           lineSpace;
    @BindView(R.id.lv_car_owner_list)
    LRecyclerView  mRvList;
    @BindView(R.id.tv_no_car_hint)
    ImageView      tvNoCarHint;
    @BindView(R.id.btn_to_car)
    Button         btnToCar;
    /**
     * Time in milliseconds of the last accepted share tap. It starts at 0, so the first tap always
     * passes the one-second check, and it is updated only when a tap is accepted.
     */
    private long currentTime = 0L;
    /*获取车辆列表的数据*/
    List<MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean> carListDataByCarOwnerList;

    /**
     * Item adapter wrapped by an LRecyclerViewAdapter in initView; each successful fetch hands it
     * the full list through setData.
     */
    private CarOwnerListAdapterNew carOwnerListAdapter;;
    /**
     * Created in initView on the main thread; the loginOutDate callbacks post their UI work and
     * navigation to it.
     */
    private Handler  handler;
    /**
     * Share URL, title and description are overwritten by every successful share response,
     * including with null values.
     */
    private String mShareUrl;
    private String mShareTitle;
    private String mShareDescription;
    /**
     * Starts empty and is replaced only when a response has a non-null icon, so a later response
     * without an icon reuses the previous one.
     */
    private String mShareIco = "";
    /**
     * Set each time showPopWindow runs; a new popup replaces the previous reference.
     */
    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    /**
     * Loads the layout, binds the views, sets up the toolbar and configures the list's refresh,
     * load-more and footer behaviour, then registers the row handlers.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_car);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        handler = new Handler();
        llImageBack.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.my_car));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.add_new_car));
        tvRight.setOnClickListener(this);
        btnToCar.setOnClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here because setlistener at the end of this method registers the
        // row click callback on it.
        carOwnerListAdapter = new CarOwnerListAdapterNew(this);
        LRecyclerViewAdapter mRcyclerViewAdapter = new LRecyclerViewAdapter(carOwnerListAdapter);
        mRvList.setAdapter(mRcyclerViewAdapter);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Puts 10 pixels of space on every side of each row; Rect offsets are raw pixels,
                // not density-independent units.
                outRect.set(10, 10, 10, 10);
            }
        });
        mRvList.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Pull-to-refresh fetches the complete car list again instead of a page.
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarListByCarOwner();
            }
        });
        // Load-more runs the same full fetch; because each successful fetch calls setNoMore(true),
        // the footer normally shows the end-of-list state.
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCarListByCarOwner();
            }
        });
        //设置头部加载颜色
        mRvList.setHeaderViewColor(R.color.text_hint_color, R.color.text_hint_color, R.color.lrv_background);
        //设置底部加载颜色
        mRvList.setFooterViewColor(R.color.text_hint_color, R.color.text_hint_color, R.color.lrv_background);
        //设置底部加载文字提示
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        setlistener();
    }

    /**
     * Dispatches row button taps. The callback's position indexes carListDataByCarOwnerList, and
     * viewID names the button tapped in that row.
     */
    private void setlistener() {
        carOwnerListAdapter.setOnItemClickListener(new CarOwnerListAdapterNew.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewID, Map<String, String> mapData) {
                LogUtils.d("onClick, position:" + position + ", viewID:" + viewID);
                // The car's status is read once here and drives the status switches below; it is
                // read even for the location and share buttons, which do not use it.
                MapDataCarListDataByCarOwner.CarListDataByCarOwnerBean.CarStatu carStatu = carListDataByCarOwnerList.get(position).getCarStatu();
                switch (viewID) {
                    case R.id.tv_car_location:
                        // Opens the location map without passing the car's id.
                        startActivity(CarLocationMapsActivity.class);
                        break;
                    case R.id.tv_car_controller:
                        // Only ReadyToRent and SUSPEND open the controller screen, with the car's
                        // vehId under Constant.CARID and request code 10; every other status shows
                        // a toast.
                        Bundle bundle = new Bundle();
                        bundle.putString(Constant.CARID,carListDataByCarOwnerList.get(position).getVehId());
                        switch (carStatu) {
                            case CarStatu_NotBind:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_WaittingPubByAdmin:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_StopPub:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_ReadyToRent:
                                /*准备出租*/
                                startActivityForResult(CarOwerControllerActivity.class, bundle, 10);
                                break;
                            case CarStatu_BeenRent:
                                /*出租中*/
                                ToastUtils.showToast(mContext,"车辆已出租，不支持此设置");
                                break;
                            case CarStatu_SUSPEND:
                                /*暂停出租*/
                                startActivityForResult(CarOwerControllerActivity.class, bundle, 10);
                                break;
                            case CarStatu_SELL:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_REPAR:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            default:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                        }
                        break;
                    case R.id.tv_share_my_car:
                        // ignore repeated taps within one second
                        if (System.currentTimeMillis()-currentTime>=1000){
                            currentTime = System.currentTimeMillis();
                            // Passes the car's did value, turned into text, to the share request.
                            ShareCar(carListDataByCarOwnerList.get(position).getDid()+"");
                        }
                        break;
                    // Only a paused (SUSPEND) car opens rental management, with its vehId under
                    // the key "vehId" and request code 1; a car ready to rent gets a toast asking
                    // the owner to pause renting first.
                    case R.id.tv_car_rental_management:
                        Bundle bundle1 = new Bundle();
                        switch (carStatu) {
                            case CarStatu_NotBind:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_WaittingPubByAdmin:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_StopPub:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_ReadyToRent:
                                /*准备出租*/
                                ToastUtils.showToast(mContext,"请先暂停出租");
                                break;
                            case CarStatu_BeenRent:
                                /*出租中*/
                                ToastUtils.showToast(mContext,"车辆已出租，不支持此设置");
                                break;
                            case CarStatu_SUSPEND:
                                /*暂停出租*/
                                bundle1.putString("vehId",carListDataByCarOwnerList.get(position).getVehId());
                                startActivityForResult(RentalManagementActivity.class,bundle1,1);
                                break;
                            case CarStatu_SELL:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_REPAR:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            default:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                        }
                        break;
                    // ReadyToRent passes 1 and SUSPEND passes 2 to checkVehicleState; that number
                    // chooses the branch after the state check and is also the setting sent to the
                    // server.
                    case R.id.tv_start_stop_rent:
                        switch (carStatu) {
                            case CarStatu_NotBind:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_WaittingPubByAdmin:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_StopPub:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_ReadyToRent:
                                // Example: a car ready to rent goes to checkVehicleState(vehId,
                                // 1), and unless the server reports state "4" this sends setting
                                // "1".
                                checkVehicleState(carListDataByCarOwnerList.get(position).getVehId(),1);
                                break;
                            case CarStatu_BeenRent:
                                /*出租中*/
                                ToastUtils.showToast(mContext,"车辆已出租，不支持此设置");
                                break;
                            case CarStatu_SUSPEND:
                                checkVehicleState(carListDataByCarOwnerList.get(position).getVehId(),2);
                                break;
                            case CarStatu_SELL:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            case CarStatu_REPAR:
                                /*审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                            default:
                                /*车辆审核中*/
                                ToastUtils.showToast(mContext,"车辆审核中");
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles the toolbar back button, the toolbar's add text and the empty-state button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // The result code is set before finish so the caller receives
                // Constant.MY_CAR_RESULTCODE when this screen closes.
                setResult(Constant.MY_CAR_RESULTCODE);
                finish();
                break;
            case R.id.tv_right:
                startActivity(ConsummateCarInfoActivity.class);
                break;
            case R.id.btn_to_car:
                // Opened for a result, so returning from adding a car goes through
                // onActivityResult and reloads the list.
                startActivityForResult(AddNewCarActivity.class, Constant.REQUEST_CODE_PICK_ADD_NEW_CAR);
                break;
            default:
                break;
        }
    }

    /**
     * Starting a refresh here fires the list's refresh listener, which makes the first car-list
     * request.
     */
    @Override
    protected void initData() {
        mRvList.refresh();
    }

    /**
     * Reloads the list for every request and result code, so returning from the controller, rental
     * management or add-car screens always shows fresh statuses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRvList.refresh();
    }

    /**
     * 获取车主添加的车辆列表的数据
     */
    private void getCarListByCarOwner () {
        // The request is built from the static ServerApi user id and token, with the user id
        // passed for two parameters.
        GetCarListByCarOwnerRequest request = new GetCarListByCarOwnerRequest(ServerApi.USER_ID,ServerApi.USER_ID,ServerApi.TOKEN);
        mNetManager.getPostData(ServerApi.Api.GETCARLIST, request , new JsonCallback<MapDataCarListDataByCarOwner>(MapDataCarListDataByCarOwner.class) {
            @Override
            public void onSuccess(MapDataCarListDataByCarOwner mapDataCarListDataByCarOwner, Call call, Response response) {
                LogUtils.e("获取车主添加的车辆列表数据成功");
                hideLoading();
                // Ends the header and footer loading state; the success, error and session-expiry
                // paths each call it.
                mRvList.refreshComplete(10);
                if (mapDataCarListDataByCarOwner != null) {
                    // The response's list replaces the previous one completely, because the server
                    // returns all of the owner's cars at once.
                    carListDataByCarOwnerList = mapDataCarListDataByCarOwner.getData();
                    // A null list is treated as empty, so the size check and the adapter always
                    // get a non-null list.
                    if (carListDataByCarOwnerList == null) {
                        carListDataByCarOwnerList = new ArrayList<>();
                    }
                    LogUtils.e("获取车主添加的车辆列表数据成功:" + carListDataByCarOwnerList.size());
                    // No more pages exist because the whole list arrives in one response.
                    mRvList.setNoMore(true);
                    carOwnerListAdapter.setData(carListDataByCarOwnerList);
                    // An empty list hides the list view and shows the hint image and the add-car
                    // button; a non-empty list does the reverse.
                    if (carListDataByCarOwnerList.size() == 0) {
                        tvNoCarHint.setVisibility(View.VISIBLE);
                        btnToCar.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    } else {
                        tvNoCarHint.setVisibility(View.GONE);
                        btnToCar.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null response shows the empty state but leaves the previous list and
                    // adapter data as they were.
                    tvNoCarHint.setVisibility(View.VISIBLE);
                    btnToCar.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                }
            }
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                mRvList.refreshComplete(10);
                // On error the previous list stays on screen; only a toast is shown.
                ToastUtils.showToast(MyCarActivity.this,"车主车辆列表获取失败");
            }
            @Override
            public void loginOutDate() {
                // Runs on the main thread through the handler: it ends the list refresh, hides
                // loading, clears the stored login, removes this activity and opens the login
                // screen, in that order.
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
     * 检查车辆状态
     */

    private void checkVehicleState(final String vehId, final int value) {
        // Shows loading, asks the server for the vehicle state, then acts on it depending on
        // value: 1 for a car ready to rent, 2 for a paused car.
        showLoading();
        CheckVehicleStateRequest request = new CheckVehicleStateRequest(ServerApi.USER_ID,ServerApi.TOKEN,vehId);
        mNetManager.getPostData(ServerApi.Api.CHECK_VEHICLE_STATE, request, new JsonCallback<CheckVeicleStateData>(CheckVeicleStateData.class) {
            @Override
            public void onSuccess(CheckVeicleStateData data, Call call, Response response) {
                hideLoading();

                // Logs the requested action so the chosen branch can be traced.
                Log.d("dandan","value == "+value);
                // A null response only hides loading; nothing else happens.
                if (data != null) {
                    // For a paused car, states "0", "2" and "3" open rental management with
                    // request code Constant.REQUEST_CODE_RENTALMANAGEMENT, state "1" sends setting
                    // 2 straight away, and any other state does nothing.
                    if (value == 2){
                        switch (data.getState()) {
                            case "0":
                                Bundle bundle = new Bundle();
                                bundle.putString("vehId",vehId);
                                startActivityForResult(RentalManagementActivity.class,bundle,Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;
                            case "1":
                                startStopRentSrtting(vehId,value);
                                break;
                            case "2":
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("vehId",vehId);
                                startActivityForResult(RentalManagementActivity.class,bundle2,Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;
                            case "3":
                                Bundle bundle3 = new Bundle();
                                bundle3.putString("vehId",vehId);
                                startActivityForResult(RentalManagementActivity.class,bundle3,Constant.REQUEST_CODE_RENTALMANAGEMENT);
                                break;
                        }
                    }
                    else if (value == 1){
                        // For a car ready to rent, state "4" reloads the list and shows a toast
                        // instead of changing the setting; any other state sends setting 1.
                        switch (data.getState()) {
                            case "4":/*车辆出租中*/
                                mRvList.refresh();
                                ToastUtils.showToast(mContext,"车辆已出租");
                                break;
                                default:
                                    startStopRentSrtting(vehId,value);
                                    break;
                        }
                    }

                }
            }
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base error handling runs first, then loading is hidden and the server's
                // message is shown.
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
     * Sends the start or pause setting for one car, with value turned into the text "1" or "2". On
     * success it reloads the list so the row shows the new status.
     */
    private void startStopRentSrtting(String carId,int value){
        Log.d("dandan","value == "+value);
        StartStopRentCarSettingRequest request = new StartStopRentCarSettingRequest(ServerApi.USER_ID, carId, ServerApi.TOKEN,String.valueOf(value));
        mNetManager.getData(ServerApi.Api.START_STOP_RENT_SETTING, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                hideLoading();
                // The reload makes the row's status, and so the button routing in setlistener,
                // match the new setting.
                mRvList.refresh();
                ToastUtils.showToast(mContext, "设置成功");
                LogUtils.e("设置开始/暂停出租车辆成功");
            }
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                // On failure only a generic toast is shown and the list is not reloaded.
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
                // Defers to JsonCallback's handling of this failure; loading is not hidden and the
                // list is not reloaded here.
                super.onFailed9001(msg);
            }
        });
    }

    /**
     * Binds views again after the base class has run its onCreate, in addition to the binding in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Posts to the UI thread so network callbacks can call it whatever thread they run on.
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
     * Posted to the UI thread like showLoading; the success and error callbacks of each request
     * call it.
     */
    private void hideLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * 分享车辆
     */
    private void ShareCar( String vehId ) {
        // Requests share info for the given id and opens the share dialog with the returned URL,
        // title, description and logo.
        showLoading();
        // The request pairs a fixed code with the id passed in.
        ShareCarRequest request = new ShareCarRequest("CL_00001",vehId);
        mNetManager.getData(ServerApi.Api.GET_APP_SHARE_INFO, request, new JsonCallback<ShareAppBean>(ShareAppBean.class) {
            @Override
            public void onSuccess(ShareAppBean data, Call call, Response response) {
                hideLoading();
                if (data != null){
                    mShareUrl = data.getShareUrl();
                    mShareTitle = data.getShareTitle();
                    mShareDescription = data.getShareDesc();
                    if (data.getShareIco()!=null){
                        mShareIco = data.getShareIco();
                    }
                    // The logo stays empty when the share URL is null; otherwise it is the icon
                    // from this or an earlier response, or else the fixed default logo when no
                    // icon has been received.
                    String url = "";
                    if (mShareUrl != null) {
                        if (!mShareIco.isEmpty()) {
                            url = mShareIco;
                        } else {
                            url = "http://203.0.113.10:10000/PiscesAPI-Web/car/images/ic_logo.png";
                        }
                    }
                    // The dialog is shown whenever the response is non-null, even if the share URL
                    // or title is null.
                    new ShareDiag.Builder(MyCarActivity.this)
                            .url(mShareUrl)
                            .title(mShareTitle)
                            .content(mShareDescription)
                            .logoUrl(url)
                            .build()
                            .show();
                }else {
                    ToastUtils.showToast(MyCarActivity.this,"获取分享信息失败");
                }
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
            public void onErrors(String erroCode, String erroMessage) {
                // Shows the server's error message, then hides loading.
                ToastUtils.showToast(MyCarActivity.this,erroMessage);
                hideLoading();
            }
        });
    }
    /**
     * 分享选择界面
     */
    private void showPopWindow() {
        // Builds a full-width popup from share_popwindow, shows it at the bottom of the window
        // anchored on the list view, and wires its two entries to showShare.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.share_popwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);

        // Listeners are attached after showing; no tap can arrive before this method returns,
        // because it runs on the UI thread.
        popupWindow.showAtLocation((View) findViewById(R.id.lv_car_owner_list), Gravity.BOTTOM, 0, 0);
        // Each entry passes its platform's NAME constant to showShare.
        LinearLayout first = (LinearLayout) view.findViewById(R.id.ll_wechat);
        LinearLayout second = (LinearLayout)view.findViewById(R.id.ll_wechat_moments);
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(Wechat.NAME);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(WechatMoments.NAME);
            }
        });
        // Only logs when the popup closes; the popupWindow field keeps its reference.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    /**
     * Receives the platform name chosen in the share popup, either Wechat.NAME or
     * WechatMoments.NAME.
     */
    public void showShare(String platform) {
    }
}
