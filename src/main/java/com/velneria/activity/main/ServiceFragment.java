/*
 * Runs the service tab: a grid of service entries, a Baidu map with the user's position and nearby
 * cars, and a phone-verification dialog for linking the account to the car-sharing service. A tap
 * on a grid entry is dispatched by its title string. Some entries open screens directly, and
 * others first go through network checks in checkGoloUser or the authorize presenter. Location
 * fixes arrive through MyLocationListener or onLocationListener. Each fix updates latitude and
 * longitude, saves them to preferences and recentres the map. A valid MyLocationListener fix also
 * starts getCarMapData, which redraws the car markers. The shared fields currentTime, time and
 * tvCode link the dialog, the send-code request and the countdown timer.
 */
package com.velneria.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.BaseWithLoadingFragment;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.activity.OwnerWelfareActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.carManager.CarManagerActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.CarForNearRequest;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.sharCar.SharCarActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;
import com.velneria.activity.car.AuthorizeWebViewActivity;
import com.velneria.activity.car.CzbWebViewActivity;
import com.velneria.activity.car.VehicleConsultationActivity;
import com.velneria.activity.carnetworking.CarNetworkingAdapter;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.presenter.authorize.AuthorizeContract;
import com.velneria.presenter.authorize.AuthorizePresenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 服务Fragment
 */
public class ServiceFragment extends BaseWithLoadingFragment implements AuthorizeContract.View,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLoadedCallback, TrackClient.LocationListener {

    @BindView(R.id.gv_service)
    GridView gvService;
    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.img_owner_welfare)
    ImageView imgOwnerWelfare;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;
    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;

    @BindView(R.id.map)
    TextureMapView mMapView;

    /**
     * Map controller, set in initMap. initView calls initMap only while this is still null, so the
     * map and location client are set up once per fragment instance.
     */
    private BaiduMap aMap;
    private LatLng mLocation;
    /**
     * Together with latitude, this stays 0 until a fix arrives; onResume treats both being zero as
     * "no fix yet".
     */
    private double longitude; //定位经度
    private double latitude; //定位纬度
    public LocationClient mLocationClient;

    public NetManager mNetManager;
    private TextView tvCode;
    /**
     * Grid titles, parallel by index to mTitleIcon, for example position 3 gives "车管家" with the
     * car_housekeeper icon. Clicks are dispatched by the title string taken from this array, so
     * renaming an entry also needs the matching case in the item click switch.
     */
    private String[] mTitle = {
            "汽车咨询",
            "加油优惠",
            "道路救援",
            "车管家",
            "二手车评估"
    };
    /**
     * Same entries as mTitle with the last two swapped; it is used, with mTitleIconTest, only when
     * test is true, and each title must stay at the same index as its icon.
     */
    private String[] mTitleTest = {
            "汽车咨询",
            "加油优惠",
            "道路救援",
            "二手车评估",
            "车管家"
    };

    private int[] mTitleIcon = {
            R.mipmap.consultation_service,
            R.drawable.refueling_service,
            R.drawable.car_sos,
            R.mipmap.car_housekeeper,
            R.mipmap.second_hand_car
    };
    private int[] mTitleIconTest = {
            R.mipmap.consultation_service,
            R.drawable.refueling_service,
            R.drawable.car_sos,
            R.mipmap.second_hand_car,
            R.mipmap.car_housekeeper
    };

    private CarNetworkingAdapter adapter;
    protected SharedPreferences sp;
    private ConsultPushFromRoleMsg consultPushFromRoleMsg;
    private VehicleLogic vehicleLogic;
    private UserInfoManager userInfoManager;
    private UserInfo mUserInfo;
    private CarCord curCarCor;
    /**
     * Time of the last accepted tap, shared by the use-car button (1 s window) and the send-code
     * button (5 s window), so a tap on either restarts the window checked by the other.
     */
    private long currentTime = 0;
    private String phoneNumber;

    /**
     * Receives LocationClient fixes; it is registered in initMap before the client starts.
     */
    public BDAbstractLocationListener myListener = new MyLocationListener();

    /**
     * Read once in initView and sent with the auth, bind and nearby-car requests.
     */
    private String goloUserID;
    private boolean isFirstLoc = true; // 是否首次定位
    private ConfirmDialog confirmDialog;
    /**
     * Phone number that the last code was sent to; doSubmit requires the submitted number to equal
     * it.
     */
    private String sendCodePhone;
    /**
     * Countdown for the send-code button, created anew each time dialogSetAddress opens the
     * dialog.
     */
    private TimeCount time;
    private boolean test = false;
    private AuthorizeContract.Presenter authorizeContract;
    private boolean isLoadSuccess = false;
    /**
     * Cars from the last successful nearby-car request; onMapLoaded redraws from this list.
     */
    private List<CarInfoData> carmapList = new ArrayList<>();
    /**
     * Position of the last tapped marker, stored as text by onMarkerClick.
     */
    private String clickLat = "";
    private String clickLng = "";

    /**
     * Markers added by addMarkersCarToMap, removed on each redraw.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private TrackClient trackClient;
    protected BaseActivity superActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter holds this fragment as its view; authorizeSuccesful and notAuthorize below
        // are this view's side of that contract.
        authorizeContract = new AuthorizePresenter(this);
        consultPushFromRoleMsg = Singlton.getInstance(ConsultPushFromRoleMsg.class);
        // Subscribes to event 1 for the consultation badge; onDetach removes the subscription, so
        // the pair follows attach/detach rather than the view lifecycle.
        consultPushFromRoleMsg.addListener(this, 1);

    }


    /**
     * Opens the fuel-discount web page once the authorize status check passes.
     */
    @Override
    public void authorizeSuccesful() {
        CzbWebViewActivity.startSelt(baseActivity);
    }

    @Override
    public void notAuthorize() {
        // Opens the authorization web page when the account is not yet authorized.
        AuthorizeWebViewActivity.startSelf(baseActivity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.service_fragment, container, false);
        // All view binding, listeners and map setup happen in initView, so they run again each
        // time the view is recreated.
        initView(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (consultPushFromRoleMsg != null) {
            consultPushFromRoleMsg.removeListener(this);
        }

    }

    /**
     * Binds views, loads the user and current car, fills the service grid, wires click listeners,
     * refreshes the badge and, on first call, builds the map. ButterKnife must bind first because
     * every later step uses the bound views.
     */
    private void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // The map view must receive onCreate before initMap asks it for its map.
        mMapView.onCreate(getContext(), savedInstanceState);
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
        sp = InstagoAppManager.getInstance(getContext()).getSharePreferences();
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to events 4 and 57, which refresh curCarCor in onMessageReceive; the
        // subscription is removed in onDestroyView.
        vehicleLogic.addListener(this, 4, 57);
        mNetManager = new NetManager(getContext());
        //用户当前的车辆信息
        refreshCurentCorCard();
        // The adapter and the click handler both read test, so the labels shown and the titles
        // dispatched come from the same array.
        if (test) {
            adapter = new CarNetworkingAdapter(mTitleTest, mTitleIconTest, getContext());
        } else {
            adapter = new CarNetworkingAdapter(mTitle, mTitleIcon, getContext());
        }
        gvService.setAdapter(adapter);
        // Disables the overscroll glow and bounce on the grid.
        gvService.setOverScrollMode(gvService.OVER_SCROLL_NEVER);
        adapter.notifyDataSetChanged();
        setListener();
        // The adapter exists by now, so the badge can be set from the current consultation count.
        refreshConsultPushMsg();
        if (aMap == null) {
            initMap();
        }

    }

    /**
     * Turns on the own-location layer with a custom arrow icon. It registers this fragment for
     * map-loaded and marker-click callbacks, then starts LocationClient with the options from
     * initLocation.
     */
    private void initMap() {
        aMap = mMapView.getMap();
        aMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        aMap.setMyLocationEnabled(true);//开启定位图层
        aMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        aMap.setMyLocationEnabled(true);    //开启定位图层
        aMap.setOnMapLoadedCallback(this);
        aMap.setOnMarkerClickListener(this);
        mMapView.showZoomControls(true);//放大缩小按钮可用
        aMap = mMapView.getMap();
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        // NORMAL mode draws the arrow at the reported position without moving the camera; the fix
        // handlers move the camera themselves.
        aMap.setMyLocationConfiguration(new MyLocationConfiguration
                (MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        mLocationClient = new LocationClient(getContext());
        // Options must be set before start so the first request already uses them.
        initLocation();
        // The listener is registered before start so that the first fix is delivered.
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

    }


    /**
     * Asks for high-accuracy, GPS-enabled fixes in bd09ll coordinates, with address and location
     * description. No POI list is requested.
     */
    private void initLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");

        int span = 1000;
        // A 1000 ms span makes the client report repeatedly; MyLocationListener stops it after the
        // first fix that has an address.
        option.setScanSpan(span);

        option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不须要

        option.setOpenGps(true); // 可选，默认false,设置是否使用gps

        option.setLocationNotify(true); // 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true); // 可选，默认false，设置是否须要位置语义化结果，可以在BDLocation

        option.setIsNeedLocationPoiList(false); // 可选，默认false，设置是否须要POI结果，可以在BDLocation

        option.setIgnoreKillProcess(false);

        option.setOpenGps(true); // 可选，默认false，设置是否开启Gps定位

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

    }


    /**
     * The four views route to onClick below; grid items get their own listener because they are
     * told apart by title, not by view id.
     */
    private void setListener() {
        imgOwnerWelfare.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);

        gvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Looks up the title from the same array the adapter was built with, so position
                // and label agree.
                String type = null;
                if (test) {
                    type = mTitleTest[position];
                } else {
                    type = mTitle[position];
                }
                switch (type) {
                    case "汽车咨询":

                        // Opens the consultation screen with no further checks.
                        baseActivity.showActivity(VehicleConsultationActivity.class);


                        break;
                    case "车管家":
                        // Needs the network account check before the car manager screen can open.
                        checkGoloUser();
                        break;
                    case "二手车评估":

                        // Stays empty unless a current car exists and encoding succeeds.
                        String url = "";


                        if (curCarCor != null) {
                            try {
                                // VIN and plate are URL-encoded and the user id is appended raw; a
                                // plate such as "粤B 1" is sent percent-encoded in UTF-8, with the
                                // space as "+".
                                url = "http://valuation.example/index.php?user_id=" + userInfoManager.getUserId() + "&vin=" + URLEncoder.encode(curCarCor.getCar_brand_vin(), "utf-8") + "&plate_num=" + URLEncoder.encode(curCarCor.getMine_car_plate_num(), "utf-8") + "&channel_id=2";
                                showSencondHandActivity(url);
                                Log.d("ServiceFragment", "url == " + url);
                            } catch (Exception e) {
                                // On an encoding failure nothing is opened and no message is
                                // shown.
                                e.printStackTrace();
                            }
                        } else {
                            // Without a current car there is no VIN or plate to send, so only a
                            // message is shown.
                            ToastUtils.showToast(getContext(), getString(R.string.you_have_not_added_any_vehicles));
                        }


                        break;

                    case "道路救援":
                        // Opens the rescue page in a web view with a fixed URL and a title from
                        // resources.
                        GoloIntentManager.startWebView(baseActivity,getString(R.string.cars_sos_one),"https://roadside.example/rescue");
                        break;
                    case "加油优惠":
                        // Records a click event in Baidu Mobile Stats before the bind check, so it
                        // counts taps whether or not the feature opens.
                        StatService.onEvent(getContext(), "300003", "服务-加油点击",300003);
                        String bindMobile = UserInfoManager.getInstance().getBindMobile();
                        // Only the exact string "1" counts as bound; null or any other value leads
                        // to the bind-phone dialog.
                        if (!"1".equals(bindMobile)) {
                            new MaterialDialog.Builder(baseActivity)
                                    .content("此功能需要绑定手机才可以使用")
                                    .negativeText(R.string.Cancel)
                                    .positiveText("立即绑定")
                                    .canceledOnTouchOutside(false)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Sends the user to the phone change screen; the tap
                                            // does not continue to the fuel page afterwards.
                                            baseActivity.showActivity(ChangePhoneNumber.class);
                                        }
                                    }).show();

                        } else {
                            // The outcome arrives through authorizeSuccesful or notAuthorize.
                            authorizeContract.getAuthorizeStatus("1");
                        }
                        break;
                    case "租车":
                        StatService.onEvent(getContext(), "300002", "服务-租车点击",300002);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SharCarActivity.class);
                        // Launches through the host activity, which getActivity must return at
                        // this point.
                        getActivity().startActivity(intent);
                        break;

                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Used only by the use-car branch.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_use_car:

                // Tap debounce: a tap at 10,000 ms is accepted, and one at 10,600 ms is dropped
                // because 600 < 1000.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                // Opens the use-car list in its non-friend mode.
                bundle.putBoolean("friendcarlist", false);
                Intent intent = new Intent(getContext(), UseCarListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.sdv_map_location:

                // Recentres on the last stored fix; before any fix both values are 0, so it
                // centres on (0, 0).
                LatLng mStartLatlng = new LatLng(latitude, longitude);
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mStartLatlng));
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zooms to level 18 while panning, the same zoom the fix handlers use.
                builder.target(mStartLatlng).zoom(18);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            case R.id.img_owner_welfare:
                //车主福利
                startActivity(new Intent(getContext(), OwnerWelfareActivity.class));
                break;
            case R.id.rl_refresh:
                // The icon spin runs on its own timer; it does not wait for the request started by
                // reset.
                startRefreshAnimation();
                reset();
                break;
            default:
                break;
        }
    }

    /**
     * Handles events from the two subscriptions: VehicleLogic events 4 and 57 reload the current
     * car, and ConsultPushFromRoleMsg event 1 redraws the badge. Other senders and ids are
     * ignored.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof VehicleLogic) {
            if (eventID == 4 || eventID == 57) {
                refreshCurentCorCard();
            }
        } else if (sender instanceof ConsultPushFromRoleMsg) {
            switch (eventID) {
                case 1:
                    refreshConsultPushMsg();
                    break;
            }
        }
    }

    /**
     * 红点更新
     */
    void refreshConsultPushMsg() {
        // Events can arrive after onAttach but before initView creates the adapter, so a null
        // adapter is skipped.
        if (adapter != null) {
            int count = consultPushFromRoleMsg.getAllCount();
            //设置角标
            adapter.setNewMsg(0, count > 0);
        }
    }

    /**
     * 切换了车
     */
    void refreshCurentCorCard() {
        // Takes whatever car VehicleLogic holds now, possibly null; the second-hand entry checks
        // for null.
        curCarCor = vehicleLogic.getCurrentCarCord();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vehicleLogic != null) {
            // Pairs with the addListener call in initView, so a recreated view does not register
            // twice.
            vehicleLogic.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Refetches cars only when a fix exists. On the first resume both values are 0 and the
        // fetch is skipped; the first valid fix fetches instead.
        if (latitude != 0d || longitude != 0d) {
            getCarMapData();
        }
        LogUtils.e("---ServiceFragment------onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        LogUtils.e("---ServiceFragment------onPause");
    }

    /**
     * 释放定位插件销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The location client is stopped first so that no fix reaches the map while it is being
        // torn down.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        if (aMap != null) {
            // Turns off the location layer and drops overlays before the map view is destroyed.
            aMap.setMyLocationEnabled(false);
            aMap.clear();
        }


        if (mMapView != null) {
            mMapView.onDestroy();
        }
        LogUtils.e("---ServiceFragment------onDestroy");

    }

    /**
     * Shows a loading indicator and posts the user id and bind-mobile flag to the auth endpoint.
     * The reply stores credentials and opens either the agreement page or the car manager,
     * depending on the agreement flag.
     */
    private void checkGoloUser() {
        loadingShow(getContext());
        String is_bind_mobile = userInfoManager.getBindMobile();
        GoloAuthUserRequest request = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                // The reply can arrive after the fragment has been detached; without a host
                // activity, nothing below can run.
                if (getActivity() == null) {
                    return;
                }
                loadingHide();
                if (goloUserToInstalGoData != null) {
                    //判断有无返回userid，则更新相关数据
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getUserId())) {
                        ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                        SharedPreferencesUtils.put(getActivity(), "user_id", ServerApi.USER_ID);
                    }
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getToken())) {
                        ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                        SharedPreferencesUtils.put(getActivity(), "token", ServerApi.TOKEN);
                    }
                    // A null flag, or a value other than "0" or "1", only hides the loading
                    // indicator.
                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {

                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            // Agreement not yet signed: opens the agreement page with its button
                            // shown.
                            case "0":
                                String url = "https://agreement.example/static/userAgreement.jsp";
                                Intent intent1 = new Intent();
                                intent1.setClass(getActivity(), WebViewActivity.class);
                                intent1.putExtra("url", url);
                                intent1.putExtra("showBut", true);
                                intent1.putExtra("title", "服务协议");
                                startActivity(intent1);

                                break;
                            // Agreement signed: goes straight to the car manager.
                            case "1":
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), CarManagerActivity.class);
                                startActivity(intent);
                                break;

                        }
                    }


                }

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (getActivity() == null) {
                    return;
                }
                loadingHide();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Error code "13" opens the phone verification dialog, and any other code
                        // just shows the server message.
                        if (erroCode.equals("13")) {
                            dialogSetAddress(getContext());

                        } else {
                            ToastUtils.showToast(getContext(), erroMessage);
                        }
                    }
                });

            }

            @Override
            public void loginOutDate() {

                // Hides the loading indicator for this outcome too, so it is not left on screen.
                loadingHide();

            }
        });
    }

    /**
     * Requests a verification code for the given mobile. On success it stores the response as the
     * expected code and starts the countdown; on error it re-enables the send button.
     */
    public void sendCode(String mobile, String codeType) {
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID,
                mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // A non-String response throws ClassCastException here, which is caught, so
                    // neither the countdown nor the toast runs.
                    Constant.VERTIFICATION_CODE = (String) object;
                    // time is created by dialogSetAddress, the only caller of this method, before
                    // the request is sent.
                    time.start();
                    ToastUtils.showToast(getContext(), "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), erroMessage);
                        // The button was made unclickable in doSendCode, so it is enabled again so
                        // the user can retry.
                        tvCode.setClickable(true);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    /**
     * Opens the phone verification dialog with a new 60-second countdown. It handles the send-code
     * and submit buttons, and when a submitted code matches, binds the account through
     * bindGoloUserToShare.
     */
    private void dialogSetAddress(Context context) {

        // 1 * 60 * 1000 = 60,000 ms in total, ticking every 1,000 ms.
        time = new TimeCount(1 * 60 * 1000, 1000);

        confirmDialog = new ConfirmDialog(getContext(), getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);
        // Kept in a field because the timer and the network callbacks update this view later.
        tvCode = confirmDialog.getCodeView();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                // The number must pass the mobile-format check, and a second send within 5 s of
                // the last accepted tap is dropped.
                phoneNumber = confirmDialog.getInputText();
                if (!StringUtils.isMobilePhoneNumber(phoneNumber)) {

                    ToastUtils.showToast(getContext(), getResources().getString(R.string.error_phonenumber));
                    return;
                } else if (System.currentTimeMillis() - currentTime < 5000) {
                    //防快速点击导致验证码频繁显示
                    return;
                }
                currentTime = System.currentTimeMillis();
                // Blocks further taps until the countdown finishes, the send fails or the dialog
                // is dismissed.
                tvCode.setClickable(false);
                sendCodePhone = phoneNumber;
                // Code type "4" is the type this dialog requests.
                sendCode(phoneNumber, "4");

            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSubmit() {
                // The checks run in order: both fields filled, a code already sent, the same
                // number as the one the code was sent to, then an MD5 hex of the typed code equal
                // to the stored value.
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), getString(R.string.please_enter_information_completely));
                    return;

                }
                // sendCodePhone is set only after a send-code tap passes its checks, so null means
                // no code was requested from this fragment.
                if (sendCodePhone != null) {
                    if (sendCodePhone.equals(phoneNumber)) {
                        //校验验证码
                        if (DigestUtils.md5Hex(code).equals(Constant.VERTIFICATION_CODE)) {
                            //绑定用户信息到租车平台
                            bindGoloUserToShare(phoneNumber);
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.str_inputagain));
                            return;
                        }
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.the_phone_number_entered_twice_inconsistent));
                        return;
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.no_verification_code_sent));
                    return;
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown and re-enables the send button so that a reopened dialog
                // starts clean.
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    /**
     * Marks the map as ready and draws the cars known so far, which is an empty list if no fetch
     * has completed yet.
     */
    @Override
    public void onMapLoaded() {
        isLoadSuccess = true;
        addMarkersCarToMap(carmapList);
        LogUtils.e("地图加载完成 ： onMapLoaded" + isLoadSuccess);

    }

    /**
     * Opens the booking screen for the tapped car, using the marker title as the vehicle id extra.
     * Returning true tells the map that the click was handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {
            clickLat = String.valueOf(marker.getPosition().latitude);
            clickLng = String.valueOf(marker.getPosition().longitude);
            // The title is "vehId,goloVehId" as set in addMarkersCarToMap, so the extra carries
            // both parts, for example "A12,77". Markers without a title are ignored.
            String vehid = marker.getTitle();
            if (vehid != null) {
                Intent intent = new Intent();
                intent.putExtra("vehId", vehid);
                intent.setClass(getContext(), BookVehicleActivity.class);
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Applies a TrackClient fix the same way MyLocationListener does. A null fix or one with a
     * zero coordinate calls location() instead. trackClient.stopTrack runs after either branch.
     */
    @Override
    public void onLocationListener(BDLocation location) {


        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();

            // The own-location layer is updated even for a zero fix; only the stored fields and
            // the camera wait for the check below.
            aMap.setMyLocationData(locData);

            // Requires both coordinates to be non-zero, so a fix at latitude 0 is treated as no
            // fix.
            if (location.getLongitude() != 0d && location.getLatitude() != 0d) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                mLocation = new LatLng(latitude, longitude);
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                // The edits, including map_lng and map_lat, are committed only inside the province
                // branch below.
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("map_lng", longitude + "");// 存入经度
                edit.putString("map_lat", latitude + "");//存入纬度
                String map_location = "";
                // Guards against both a null province and the literal text "null".
                if (location.getProvince() != null && !location.getProvince().equals("null")) {

                    // Province and city are joined directly and the street follows a comma, for
                    // example "P", "C", "S" gives "PC,S".
                    map_location = location.getProvince() + location.getCity() + "," + location.getStreet();

                    edit.putString("map_location", map_location);
                    EditorUtils.fastCommit(edit);

                }
                Log.d("ServiceFragment", "MAP_LOCATION == " + map_location);
                MapStatus.Builder builder1 = new MapStatus.Builder();
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                builder1.target(mLocation).zoom(18);
                // The camera is set to the position first and then animated to zoom 18.
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));

            } else {
                location();
            }
        } else {
            location();
        }
        trackClient.stopTrack();

    }


    /**
     * 绑定用户信息到租车平台
     */

    private void bindGoloUserToShare(String phoneNUmber) {

        // Posts the user id and verified phone to the bind endpoint. Success replaces the stored
        // user id and token, closes the dialog and may open the agreement page.
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // Calling onFinish directly resets the send button at once instead of waiting out
                // the countdown.
                time.cancel();
                time.onFinish();
                if (bindGoloUserToShareData != null) {
                    // The reply's id and token replace the stored values unconditionally, even
                    // when either is null.
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();
                    SharedPreferencesUtils.put(getContext(), "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(getActivity(), "token", ServerApi.TOKEN);
                    ToastUtils.showToast(getContext(), "绑定成功");
                    // Dismissing also runs the dialog's dismiss listener, which cancels time again
                    // and re-enables tvCode.
                    confirmDialog.dismiss();
                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {

                        // Only "0" opens the agreement page; other values leave the user on this
                        // screen.
                        switch (bindGoloUserToShareData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://agreement.example/static/userAgreement.jsp";

                                Intent intent1 = new Intent();
                                intent1.setClass(getContext(), WebViewActivity.class);
                                intent1.putExtra("showBut", true);
                                intent1.putExtra("url", url);
                                intent1.putExtra("title", "服务协议");
                                startActivity(intent1);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), erroMessage);
                        // Resets the send button as on success, while the dialog stays open for
                        // another try.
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
     * Counts down the send-code button: each tick disables it and shows the seconds left, and
     * finishing restores the retry text, colour and clickability. It writes to tvCode, so tvCode
     * must be set before start.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvCode.setClickable(false);
            // Seconds are truncated, for example 59,400 ms left shows 59.
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    /**
     * Posts to the UI thread so network callbacks may call it, and does not start a second
     * indicator if one is already showing.
     */
    public void loadingShow(final Context context) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().showLoading(context);
                }
            }
        });
    }

    public void loadingShow(final Context context, final String loadingText) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().showLoading(context, loadingText);
                }
            }
        });
    }

    /**
     * Posts to the UI thread and stops the indicator only if one is showing, so repeated calls are
     * harmless.
     */
    public void loadingHide() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().stopLoading();
                }
            }
        });

    }

    /**
     * Replaces all car markers with ones built from the given list. Entries with a null
     * coordinate, or with text that does not parse as a double, are skipped.
     */
    private void addMarkersCarToMap(List<CarInfoData> mCarmapList) {

        // clear drops every overlay, and the markers tracked in mMarkerList are then removed as
        // well.
        aMap.clear();
        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        int size = mCarmapList.size();
        for (int i = 0; i < size; i++) {
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);
            if (mCarmapList.get(i).getPickupLatitude() != null && mCarmapList.get(i).getPickupLongitude() != null) {
                try {
                    // Coordinates arrive as strings; Double.valueOf throws on bad text and the
                    // catch skips that car.
                    LatLng latLng = new LatLng(Double.valueOf(mCarmapList.get(i).getPickupLatitude()), Double.valueOf(mCarmapList.get(i).getPickupLongitude()));
                    MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bdA);
                    ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker marker = (Marker) aMap.addOverlay(ooA);
                    // Both ids are packed into the title because onMarkerClick reads it back as
                    // the vehicle id.
                    String titel = mCarmapList.get(i).getVehId() + "," + mCarmapList.get(i).getGoloVehId();
                    marker.setTitle(titel);
                    // A negative z-index keeps car markers below other overlays with higher
                    // z-index.
                    marker.setZIndex(-1);
                    mMarkerList.add(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Restarts TrackClient tracking after an unusable fix; the argument is passed through to
     * StartTrack.
     */
    private void location() {
        trackClient.StartTrack(true);
    }

    /**
     * Refresh just refetches nearby cars using the last stored coordinates.
     */
    private void reset() {
        getCarMapData();
    }

    /**
     * Requests cars near the stored longitude and latitude, with all other filters empty. A reply
     * with data replaces carmapList and redraws the markers, while a null reply leaves the current
     * markers as they are.
     */
    private void getCarMapData() {
        CarForNearRequest request = new CarForNearRequest(ServerApi.USER_ID,
                goloUserID, ServerApi.TOKEN, "",
                "", String.valueOf(longitude), String.valueOf(latitude), "", "", "", "", "", "", "", "");
        mNetManager.getData(ServerApi.Api.VEHICLES_FOR_NEAR, request, new JsonCallback<CarForNearBean>(CarForNearBean.class) {
            @Override
            public void onSuccess(CarForNearBean carForNearBean, Call call, Response response) {
                if (carForNearBean != null && carForNearBean.getData() != null) {
                    // The list is cleared only once data is present, so an empty reply still
                    // clears the map, but a missing one does not.
                    carmapList.clear();
                    carmapList.addAll(carForNearBean.getData());
                    addMarkersCarToMap(carmapList);
                }
            }

            @Override
            public void loginOutDate() {
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The error can arrive after detach; without an activity, there is no thread to
                // post the toast to.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), erroMessage);
                    }
                });
            }


        });
    }

    // 设置旋转角度
    private void startRefreshAnimation() {
        // Spins the refresh icon from 0 to 360 degrees over 500 ms. With one repeat it turns
        // twice, about 1,000 ms in total, and then stopRefreshAnimation runs.
        mRlRefresh.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                stopRefreshAnimation();
            }
        });
        objectAnimator.start();
    }


    private void stopRefreshAnimation() {
        // clearAnimation removes a view Animation; the ObjectAnimator has already ended by the
        // time this runs.
        mIvRefresh.clearAnimation();

    }

    /**
     * 百度定位监听
     */

    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Accepts a fix only when it has an address that is neither null nor the text "null". It
         * then updates the map and stored position, stops the client and loads nearby cars. For a
         * server, network or criteria error type, it shows a message and starts the client again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without an address are rejected, even when they carry coordinates.
            if (location.getAddrStr() != null && !location.getAddrStr().equals("null")) {
                mLocation = new LatLng(location.getLatitude(), location.getLongitude());
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                aMap.setMyLocationData(locData);
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                mLocation = new LatLng(latitude, longitude);
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("map_lng", longitude + "");// 存入经度
                edit.putString("map_lat", latitude + "");//存入纬度
                String map_location = "";
                if (location.getProvince() != null && !location.getProvince().equals("null")) {

                    map_location = location.getProvince() + location.getCity() + "," + location.getStreet();

                    edit.putString("map_location", map_location);
                    // Here too the saved position is committed only when a province is present.
                    EditorUtils.fastCommit(edit);

                }
                Log.d("ServiceFragment", "MAP_LOCATION == " + map_location);
                MapStatus.Builder builder = new MapStatus.Builder();
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                builder.target(mLocation).zoom(18);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // One usable fix is enough; stopping here ends the 1-second updates set in
                // initLocation.
                mLocationClient.stop();
                // The nearby-car request uses the coordinates just stored.
                getCarMapData();

                // GPS, network and offline results need no extra handling. The three error types
                // below each restart the client after a message.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {//61
                    // GPS定位结果
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {//161
                    // 网络定位结果
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {//66
                    // 离线定位结果
                } else if (location.getLocType() == BDLocation.TypeServerError) {//167
                    Toast.makeText(getActivity(), "服务器错误，请检查", Toast.LENGTH_SHORT).show();
                    mLocationClient.start();
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {//63
                    Toast.makeText(getActivity(), "网络错误，请检查", Toast.LENGTH_SHORT).show();
                    mLocationClient.start();
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {//62
                    Toast.makeText(getActivity(), "手机模式错误，请检查是否飞行模式", Toast.LENGTH_SHORT).show();
                    mLocationClient.start();
                }


            } else {
                // With no address the client is restarted, so it keeps trying until a fix with an
                // address arrives or the fragment is destroyed.
                Toast.makeText(getActivity(), "定位失败，请移动到空旷地区", Toast.LENGTH_SHORT).show();
                mLocationClient.start();
            }
        }
    }

    /**
     * Opens the second-hand valuation page through ARouter by path, passing the URL and a
     * question_mask flag. The arrival callback takes no action.
     */
    private void showSencondHandActivity(String url) {
        //跳转二手车web页面
        ARouter.getInstance().build("/com/SecondHandWebActivity")
                .withString("url", url)
                .withBoolean("question_mask", true)
                .navigation(getContext(), new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                });
    }

}
