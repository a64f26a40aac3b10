/*
 * Shows nearby rentable vehicles as markers on a map and sends the user's taps on to booking,
 * vehicle control, the car lists and a phone-binding dialog. Vehicle data is loaded by
 * getCarMapData on resume, on a refresh tap, on a nonzero page_index event and on activity result
 * 10. Each successful response replaces carmapList and redraws it through addMarkersCarToMap,
 * which onMapLoaded also calls once the map is ready. A location listener stores the device
 * position that later requests and the locate button use. The friend car list first authorises the
 * user with the server; error code "13" opens a verification dialog whose countdown runs on
 * TimeCount and whose success binds the phone and updates the shared ServerApi credentials.
 */
package com.zenmeno.instago.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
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
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.control.SuperActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.activity.CarControllerActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.OwnerWelfareActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.CarForNearAllRequest;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.DrawerLayoutEvent;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.net.result.MapData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click, marker-click, map-loaded and location listener, so all of these
 * callbacks land on this one instance and share its fields.
 */
public class MapHourFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener, View.OnClickListener, BaiduMap.OnMapLoadedCallback, TrackClient.LocationListener {
    @BindView(R.id.map)
    TextureMapView mMapView;

    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.tv_friend_car_list)
    TextView tvFriendCarList;
    @BindView(R.id.img_owner_welfare)
    ImageView imgOwnerWelfare;


    /**
     * Map controller taken from mMapView in initData and null until then; every marker, centering
     * and location-layer call goes through it.
     */
    private BaiduMap aMap;
    private SharedPreferences sp;
    private MapSelector mapSelector;
    private Context mContext;
    private String goloUserID;
    /**
     * Latitude and longitude stay 0.0 until the first nonzero fix in onLocationListener, so a
     * request or locate tap before that uses 0.0.
     */
    private double longitude;
    private double latitude;
    private LatLng mLocation;
    private ConfirmDialog confirmDialog;
    private String phoneNumber;
    private TimeCount time;
    private TextView tvCode;
    private String sendCodePhone;
    private NetManager mNetManager;
    private UserInfoManager userInfoManager;

    //记录地图点击的位置
    private String clickLat ="";
    private String clickLng ="";

    /**
     * "-1" means no branch is chosen; reset restores it and the checkbox listener compares against
     * it before redrawing markers.
     */
    private String retBranchId = "-1";
    private String takeBranchId = "-1";

    /**
     * reset removes this entry from mapList, but only when objRet is non-null and mBranchIdList
     * lacks the current retBranchId.
     */
    private MapData.DataBean objRet;

    private List<MapData.DataBean> mapList = new ArrayList<>();
    /**
     * Holds the last successful vehicle response; it is cleared and refilled only on success, so a
     * failed or empty request leaves the previous markers' data in place.
     */
    private List<CarInfoData> carmapList = new ArrayList<>();
    private List<String> mBranchIdList = new ArrayList<>();
    /**
     * Set once the map reports it has loaded.
     */
    private boolean isLoadSuccess = false;
    /**
     * Markers added by addMarkersCarToMap, removed one by one at the start of each redraw.
     */
    private List<Marker> mMarkerList = new ArrayList<>();

    private int isNear = -1;
    private boolean IFBookCar=false;

    private final int moveToCenter = 1;

    /**
     * Last value from a page_index event; error toasts in getCarMapData and EVENT_BUS_MAP_REFRESH
     * handling act only while it is 0.
     */
    private int pageIndex;
    private TrackClient trackClient;
    private long delayMessage=500;

    /**
     * One timestamp shared by three debounces: the use-car button and the agreement-signed path
     * need 1000 ms since it, and sending a code needs 5000 ms. Because it is shared, opening the
     * car list at t=0 also blocks a code send until t=5000.
     */
    private long currentTime=0;
    private Handler handler;

    public MapHourFragment() {
        // The Handler is bound to the looper of the thread that constructs the fragment.
        handler = new Handler();
    }

    /**
     * Returns both branch ids to "-1", ticks the same-branch box and reloads vehicles. If the box
     * was unchecked, ticking it fires the checkbox listener, which copies the take label and take
     * id to the return side; if it was already checked, no change callback fires.
     */
    private void reset() {
        retBranchId = "-1";
        takeBranchId = "-1";
        mCbSame.setChecked(true);
        // Because retBranchId was set to "-1" two lines up, this asks whether "-1" itself is in
        // mBranchIdList.
        if (!mBranchIdList.contains(retBranchId) && objRet != null) {
            mapList.remove(objRet);
        }
        // A new request starts; markers change only when it succeeds.
        getCarMapData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and initData, because initData reads mMapView
        // and mBtUseCar, and sp must be set before initData reads preferences.
        View rootView = inflater.inflate(R.layout.fragment_map_hour, container, false);
        ButterKnife.bind(this, rootView);
        sp = InstagoAppManager.getInstance(getContext()).getSharePreferences();
        mNetManager = new NetManager(getContext());
        mContext = getContext();
        initView();
        initData();
        return rootView;

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositStart(DrawerLayoutEvent message) {
        if (message.isOpen()) {

        } else {

        }
    }

    /**
     * 获取数据
     */
    protected void initData() {
        // The user id is read here and read again in checkGoloUser before authorising.
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
        // Built from the saved map coordinates joined by a comma and the saved city id, which is
        // -1 when none was saved.
        mapSelector = new MapSelector("0", "0", "500", sp.getString("map_lng", "") + "," + sp.getString("map_lat", ""), String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)), "ECON", "AUTO");

        // Map setup and location tracking run only while aMap is null, so a second initData call
        // on the same instance skips them.
        if (aMap == null) {
            aMap = mMapView.getMap();
            // 开启地图定位图层
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
            // NORMAL mode keeps the map from following the user; the arrow bitmap replaces the
            // default location icon.
            aMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
            // 开启定位图层
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapLoadedCallback(this);
            aMap.setOnMarkerClickListener(this);
            trackClient=new TrackClient();
            trackClient.setLocationListener(this);
            // Starts location updates; onLocationListener stops tracking on its first callback and
            // restarts it only when the fix is unusable.
            trackClient.StartTrack(true);

        }
        // The saved if_book_car flag decides both this label and what a tap on mBtUseCar does in
        // onClick.
        IFBookCar = sp.getBoolean("if_book_car", false);
        if (IFBookCar) {
            mBtUseCar.setText(getResources().getString(R.string.controal_car));

        } else {
            mBtUseCar.setText(getResources().getString(R.string.usercar_now));

        }

        initListener();

    }

    protected void initView() {
        // Guarded because EventBus throws when an object that is already registered registers
        // again; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * These fields are bound by the same ButterKnife.bind call as the ones above, wherever they
     * are declared.
     */
    @BindView(R.id.tv_scan)
    TextView mTvScan;

    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;

    /**
     * 初始化监听器
     */
    private void initListener() {
        mTvScan.setOnClickListener(this);
        // The scan view gets a click listener but is hidden, so its branch in onClick runs only if
        // something makes it visible.
        mTvScan.setVisibility(View.GONE);
        mLlReturnCar.setOnClickListener(this);
        mCbSame.setText(R.string.map_cb_samebranch);
        mCbSame.setFocusable(true);
        mCbSame.setClickable(true);
        mBtUseCar.setOnClickListener(this);

        mSdvMapLocation.setOnClickListener(this);

        //刷新地图
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        tvFriendCarList.setOnClickListener(this);
        imgOwnerWelfare.setOnClickListener(this);
        // Checking the box copies the take label and take branch id to the return side and redraws
        // markers only when a take branch exists. Unchecking clears the return label but leaves
        // retBranchId unchanged.
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    retBranchId = takeBranchId;
                    if (!"-1".equals(retBranchId)) {//如果取车经销商存在，还原还车经销商
                        addMarkersCarToMap(carmapList);
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }


        });

        //监听取车地址
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the box is checked, each change to the take address is mirrored to the
                // return label and id.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    retBranchId = takeBranchId;

                }
            }
        });
    }


    private void initCarKey() {
    }

    @Override
    public void onClick(View v) {
        // One Bundle is made per click; only the use-car branch fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.bt_use_car:
                // With a booked car the button opens vehicle control for the saved order number,
                // passing -1 for the remaining numeric arguments.
                if (IFBookCar){
                    String orderNo = (String) SharedPreferencesUtils.get(getContext(), "order_number", "");
                    CarControllerActivity.actionStart(getActivity().getApplicationContext(), -1, orderNo,-1,-1,-1);
                }else{
                    // Debounces double taps: a tap at t=0 opens the list, one at t=600 ms is
                    // ignored, and one at t=1000 ms opens it again.
                    if (System.currentTimeMillis()-currentTime>=1000){
                        currentTime=System.currentTimeMillis();
                        bundle.putBoolean("friendcarlist",false);
                        Intent intent =new Intent(getContext(), UseCarListActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.sdv_map_location:
                //地图定位自己当地位置
                LatLng mStartLatlng = new LatLng(latitude, longitude);
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mStartLatlng));
                MapStatus.Builder builder1 = new MapStatus.Builder();
                builder1.target(mStartLatlng).zoom(18.0f);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
                break;

            case R.id.img_owner_welfare:
                Intent intent = new Intent(getActivity(), OwnerWelfareActivity.class);//车主福利
                startActivity(intent);
                break;

            case R.id.tv_scan:
                // An empty static USER_ID sends the user to login; otherwise the camera permission
                // path runs.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    checkPermissionCamera();
                }
                break;

            case R.id.tv_friend_car_list: {
                // A non-null user id goes to server authorisation, otherwise the login screen
                // opens.
                if (userInfoManager.getUserId() != null) {
                    checkGoloUser();
                } else {
                    LoginToGolo();
                }
            }
            break;

            case R.id.rl_refresh://地图刷新
                // Records an analytics event named refresh before spinning the icon and reloading.
                MobclickAgent.onEvent(getActivity(),"refresh");
                startRefreshAnimation();
                reset();
                break;
        }
    }

    /**
     * 地图刷新动画
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // 500 ms per turn with one repeat gives two full turns, about 1000 ms, before
        // onAnimationEnd calls stopRefreshAnimation.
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

    /**
     * 地图刷新动画停止
     */
    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    /**
     * Requests vehicles near the stored position. When the static credit level is "1", empty
     * strings go for the credit and drive levels; otherwise both static values are sent. Success
     * replaces carmapList and redraws; errors are toasted only while pageIndex is 0.
     */
    private void getCarMapData() {

        CarForNearAllRequest request;
        if (ServerApi.CREDIT_LEVEL_USER.equals("1")) {
            request = new CarForNearAllRequest("", ServerApi.TOKEN, "", String.valueOf(longitude), String.valueOf(latitude));

        } else {
            request = new CarForNearAllRequest(String.valueOf(ServerApi.CREDIT_LEVEL_USER), ServerApi.TOKEN, String.valueOf(ServerApi.DRIVE_LEVEL_USER), String.valueOf(longitude), String.valueOf(latitude));
        }
        mNetManager.getData(ServerApi.Api.VEHICLES_FOR_NEAR, request, new JsonCallback<CarForNearBean>(CarForNearBean.class) {
            @Override
            public void onSuccess(CarForNearBean carForNearBean, Call call, Response response) {
                // A null body or null data leaves carmapList and the markers as they were.
                if (carForNearBean != null && carForNearBean.getData() != null) {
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
                if (pageIndex == 0) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }


            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Markers requested before the map finished loading are drawn again here from the same
        // list.
        isLoadSuccess = true;
        addMarkersCarToMap(carmapList);
        LogUtils.e("地图加载完成 ： onMapLoaded" + isLoadSuccess);
    }



    /**
     * 添加车辆的嘀嘀图标
     */
    private void addMarkersCarToMap(List<CarInfoData> mCarmapList) {
        // clear() removes every overlay on the map; the loop then removes the markers this class
        // tracked.
        aMap.clear();
        for (Marker marker1 : mMarkerList) {
            marker1.remove();
        }


        int size = mCarmapList.size();
        for (int i = 0; i < size; i++) {
            BitmapDescriptor bdA;
            bdA = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);//获取地图嘀嘀
            if (null != mCarmapList.get(i).getPickupLatitude() && null != mCarmapList.get(i).getPickupLongitude()) {
                try {
                    LatLng latLng = new LatLng(Double.valueOf(mCarmapList.get(i).getPickupLatitude()), Double.valueOf(mCarmapList.get(i).getPickupLongitude()));
                    MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bdA);
                    ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker marker = (Marker) aMap.addOverlay(ooA);
                    String titel=mCarmapList.get(i).getVehId()+","+mCarmapList.get(i).getGoloVehId();
                    marker.setTitle(titel);
                    // A z-index of -1 draws vehicle markers below other overlays.
                    marker.setZIndex(-1);//车标显示在图标之下
                    mMarkerList.add(marker);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                }
            }

            @Override
            public boolean onMarkerClick(Marker marker) {

                Intent intent;
                if (marker != null) {
                    clickLat =String.valueOf(marker.getPosition().latitude);
                    clickLng =String.valueOf(marker.getPosition().longitude);
                    //标题为车辆id
                    String vehid = marker.getTitle();
                    if (vehid != null) {
                        intent = new Intent();
                        intent.putExtra("vehId", vehid);
                        intent.setClass(getActivity(), BookVehicleActivity.class);
                        startActivity(intent);
                    }
                }

                return true;
            }


            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only result code 10 reloads vehicles; every other result leaves the map as it
                // is.
                if (resultCode == 10) {
                    getCarMapData();

                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void locationChange(MessageEvent message) {
                switch (message.getTag()) {
                    case "NewMainActivity_location_change":
                        String t1 = (String) message.getT();

                        if ("1".equals(t1)) {
                        }
                        break;
                    case "page_index":
                        // The payload must be a boxed Integer, or this cast throws.
                        int index = (int) message.getT();
                        pageIndex = index;
                        if (index != 0) {
                            reset();
                        }
                        break;
                    case "EVENT_BUS_MAP_REFRESH":
                        if (pageIndex == 0) {
                            initCarKey();
                        }
                        break;

                    case "CarControllerActivity_return_car":
                        mLlCheckLocation.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            private void checkPermissionCamera() {
                String[] permissions = {Manifest.permission.CAMERA};
            }

            @Override
            public void onViewCreated(View view, Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                LogUtils.e("---MapHourFragment------onViewCreated");
            }

            @Override
            public void onResume() {
                super.onResume();
                mMapView.onResume();

                getCarMapData();
                LogUtils.e("---MapHourFragment------onResume");
            }

            @Override
            public void onPause() {
                super.onPause();
                mMapView.onPause();
                LogUtils.e("---MapHourFragment------onPause");
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                mMapView.onDestroy();
                aMap.clear();
                LogUtils.e("---MapHourFragment------onDestroy");
                EventBus.getDefault().unregister(this);
            }


            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
            }

            @Override
            public void onDestroyView() {
                super.onDestroyView();
            }

    @Override
    public void onLocationListener(BDLocation location) {
        trackClient.stopTrack();
        if (location != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            aMap.setMyLocationData(locData);

            // Stores the position and moves the map centre without animation.
            if (location.getLongitude() != 0.0 && location.getLatitude() != 0.0) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                mLocation = new LatLng(latitude, longitude);
                // 设置地图图层
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                L.e("map_dev", "附近商家列表定位>>>>>>  longitude=" + longitude + " latitude=" +
                        latitude + "城市=" + ((location.getCity()==null)?"null":location.getCity()));

            } else {
                location();
            }
        } else {
            location();
        }
    }

    private void location() {
        // Restarts tracking; the next callback stops it again.
        trackClient.StartTrack(true);
    }

    private void LoginToGolo() {
        GoloIntentManager.startLoginActivity(getActivity());
    }


    /**
     * Shows a loading indicator and posts the user id and bind-mobile value for authorisation. On
     * success the returned user id and token replace the static ServerApi values and are saved to
     * preferences, then the agreement flag picks the next screen. Errors are moved to the UI
     * thread, and code "13" opens the phone verification dialog.
     */
    private void checkGoloUser() {
        LoadingUtils.getInstance().showLoading(getContext());
        String is_bind_mobile = userInfoManager.getBindMobile();
        // the golo user may have logged in since this screen was made: the code and the bind go as that user too
        goloUserID = userInfoManager.getUserId();
        // A new NetManager is made from the stored context for each authorisation.
        mNetManager = new NetManager(mContext);
        GoloAuthUserRequest request = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();

                if (goloUserToInstalGoData != null) {
                    ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                    ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                    SharedPreferencesUtils.put(getContext(), "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(getContext(), "token", ServerApi.TOKEN);

                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {
                        // "0" opens the agreement page with its button shown, "1" opens the friend
                        // car list with the 1000 ms debounce, and any other value opens nothing.
                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";//协议
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showBut", true);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;
                            case "1":
                                if (System.currentTimeMillis()-currentTime>=1000){
                                    currentTime=System.currentTimeMillis();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("friendcarlist", true);
                                    Intent intent1 = new Intent(getContext(), UseCarListActivity.class);
                                    intent1.putExtras(bundle);
                                    startActivity(intent1);
                                }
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
                        LoadingUtils.getInstance().stopLoading();
                        if (erroCode.equals("13")) {
                            dialogSetAddress(mContext);
                        } else {
                            ToastUtils.showToast(mContext, erroMessage);
                        }
                    }
                });
            }

            @Override
            public void loginOutDate() {
            }
        });
    }

    /**
     * 发送验证码具体操作
     *
     * @param mobile   手机号
     * @param codeType 验证码类型
     */
    public void sendCode(String mobile, String codeType) {
        // Sends a code of the given type using the current static user id and token. Success
        // stores the response as the expected code and starts the countdown. A non-String response
        // throws on the cast, is caught, and neither starts the timer nor shows the toast. Errors
        // cancel the countdown and make the send button tappable again. dialogSetAddress must have
        // created time and tvCode first.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    Constant.VERTIFICATION_CODE = (String) object;
                    time.start();
                    ToastUtils.showToast(mContext, "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time.cancel();
                        ToastUtils.showToast(mContext, erroMessage);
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
     * 用户输入手机号码进行验证绑定
     */
    private void dialogSetAddress(Context context) {
        // A 60000 ms timer ticking every 1000 ms gives about 60 updates of the resend label.
        time = new TimeCount(60000, 1000); //最大秒数60s,每隔1s的回调
        confirmDialog = new ConfirmDialog(mContext, getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);
        // The send-code view from the dialog is the label that TimeCount and the send handlers
        // update.
        tvCode = confirmDialog.getCodeView();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                // A phone that fails the mobile check gets a toast. A valid one within 5000 ms of
                // currentTime is ignored without a message: a send at t=0 blocks taps until
                // t=5000. Otherwise the button is disabled and the number is remembered for
                // doSubmit.
                phoneNumber = confirmDialog.getInputText();

                if (!StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.error_phonenumber));
                } else if (System.currentTimeMillis() - currentTime >= 5000) {
                    currentTime = System.currentTimeMillis();
                    tvCode.setClickable(false);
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

                // Checks run in this order, each with its own toast: both fields filled, a code
                // was sent, the number matches the one the code went to, and the MD5 hex of the
                // typed code equals the stored value. For example, a code sent to number A
                // followed by a submit with number B gets the mismatch toast.
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), getString(R.string.please_enter_information_completely));
                    return;
                }

                if (sendCodePhone != null) {
                    if (sendCodePhone.equals(phoneNumber)) {
                        if (DigestUtils.md5Hex(code).equals(Constant.VERTIFICATION_CODE)) {
                            bindGoloUserToShare(phoneNumber);
                        } else {
                            ToastUtils.showToast(getContext(), getString(R.string.str_inputagain));
                        }
                    } else {
                        ToastUtils.showToast(getContext(), getString(R.string.the_phone_number_entered_twice_inconsistent));
                    }
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.no_verification_code_sent));
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing stops the countdown so it cannot keep updating tvCode, and makes the
                // label tappable again.
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    //    统一用户体系校验绑定分享者关系
    private void bindGoloUserToShare(String phoneNUmber) {
        // Posts the current user id and the verified phone to bind them. On success the countdown
        // is stopped, the new user id and token replace the static and saved values, the dialog
        // closes, and the agreement page opens only when the flag is "0". Errors toast and reset
        // the countdown.
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {

                time.cancel();
                // onFinish is called directly after cancel, so the resend label is restored now
                // rather than when the 60 s would have run out.
                time.onFinish();

                if (bindGoloUserToShareData != null) {
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();
                    SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
                    ToastUtils.showToast(mContext, "绑定成功");
                    confirmDialog.dismiss();

                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {

                        switch (bindGoloUserToShareData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";//服务协议
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("showBut", true);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "服务协议");//服务协议
                                startActivity(intent);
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
                        ToastUtils.showToast(mContext, erroMessage);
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

    //获取验证码
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            //第一个参数表示总时间，第二个参数表示间隔时间。
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the resend text and master colour and re-enables taps when the time runs
            // out or onFinish is called directly.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvCode.setClickable(false);
            // Integer division truncates: 59400 ms remaining shows the send text followed by 59s.
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }
}
