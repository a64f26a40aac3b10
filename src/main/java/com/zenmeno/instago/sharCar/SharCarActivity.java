/*
 * Shows a map of nearby shareable cars around the user's location and routes taps to the booking,
 * car list, welfare and order screens. Location fixes from a TrackClient move the map, set the
 * coordinates that nearby-car requests send, and are stored as map_lng/map_lat preferences. Each
 * successful nearby-car response replaces carmapList and redraws the car markers. Opening orders
 * first authenticates the account with the server, stores the returned user id and token in
 * ServerApi and preferences, then shows the service agreement or the new-order screen. Server
 * error "13" opens a phone dialog: send a code, count down 60 seconds, check the code's MD5 hex,
 * then bind the phone.
 */
package com.zenmeno.instago.sharCar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.StringUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.OwnerWelfareActivity;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.base.BaseActivity;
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
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.login.LoginRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * @Description: 分享租车
 */
public class SharCarActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, View.OnClickListener, BaiduMap.OnMapLoadedCallback, TrackClient.LocationListener {
    @BindView(R.id.img_owner_welfare)
    ImageView imgOwnerWelfare;
    @BindView(R.id.bt_use_car)
    Button btUseCar;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.ll_check_location)
    LinearLayout llCheckLocation;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView sdvMapLocation;

    /**
     * Map controller taken from mMapView in initView; every marker, camera and location-layer call
     * in this class goes through it.
     */
    private BaiduMap aMap;
    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Last fix with both coordinates nonzero, kept as a LatLng and used to centre the map when
     * that fix arrives.
     */
    private LatLng mLocation;
    private UserInfoManager userInfoManager;
    private String goloUserID;
    /**
     * The dialog, its code view and the countdown timer are all created in dialogSetAddress, so
     * they stay null until the server has answered with error "13" at least once.
     */
    private ConfirmDialog confirmDialog;
    private String phoneNumber;
    private TextView tvCode;
    private TimeCount time;
    private String sendCodePhone;
    /**
     * Cache of the last successful nearby-car response; it is cleared and refilled in place so
     * onMapLoaded can redraw the same cars later.
     */
    private List<CarInfoData> carmapList = new ArrayList<>();
    private List<Marker> mMarkerList = new ArrayList<>();
    private MapSelector mapSelector;
    private boolean isLoadSuccess = false;
    /**
     * Debounce timestamp shared by the use-car button (1000 ms gap) and the send-code action (5000
     * ms gap), so a tap on one also delays the other; a use-car tap at t blocks sending a code
     * until t+5000.
     */
    private long currentTime = 0;
    /**
     * Both stay 0.0 until the first nonzero fix, so any request or recentring done before that
     * uses 0,0.
     */
    private double latitude, longitude;
    /**
     * Position of the last tapped marker, kept as strings; empty until a marker is tapped.
     */
    private String clickLat = "";
    private String clickLng = "";
    private TrackClient trackClient;
    /**
     * Request code matched in onRequestPermissionsResult to tell this location request apart from
     * others.
     */
    private static final int BAIDU_READ_LOCATION_PERMISSION = 100;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shar_car);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        userInfoManager = UserInfoManager.getInstance();
        tvTitle.setText(cn.udesk.R.string.share_car);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(cn.udesk.R.string.share_car_order);
        tvRight.setOnClickListener(this);
        goloUserID = userInfoManager.getUserId();
        // The location part is "lng,lat" read from the preferences written in onLocationListener;
        // with nothing stored it is just "," and the area id falls back to -1.
        mapSelector = new MapSelector("0", "0", "500", sp.getString("map_lng", "") + "," + sp.getString("map_lat", ""), String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)), "ECON", "AUTO");
        // The null check makes map setup, the listeners and the first tracking start happen only
        // once per map controller.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //自定义定位标识
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
            // NORMAL mode keeps the camera still while the location dot updates; the flag turns on
            // the direction arrow drawn with the custom icon.
            aMap.setMyLocationConfiguration(new
                    MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
            aMap.setMyLocationEnabled(true);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnMapLoadedCallback(this);
            aMap.setOnMarkerClickListener(this);
            // Tracking starts right away, so fixes can arrive before the permission request below
            // is answered.
            trackClient = new TrackClient();
            trackClient.setLocationListener(this);
            trackClient.StartTrack(true);
        }

        initListener();
        // 6.0 以上动态获取百度定位权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }
    }

    /**
     * Runs after location permission is granted: it stops any running track, re-registers the
     * listener and starts again, so tracking begun before the grant is restarted.
     */
    private void resetLocation() {

        if (trackClient == null) {
            trackClient = new TrackClient();
        }
        trackClient.StartTrack(false);
        trackClient.setLocationListener(this);
        trackClient.StartTrack(true);

    }

    private void initListener() {
        imgOwnerWelfare.setOnClickListener(this);
        btUseCar.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        sdvMapLocation.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // First nearby-car load; it uses whatever latitude/longitude hold at that moment, which is
        // 0,0 until a fix has arrived.
        reset();
    }

    @Override
    public void onClick(View v) {
        // Only the use-car branch puts anything in this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            //点击进入用车列表
            case R.id.bt_use_car:
                // 防止暴力点击
                if ((System.currentTimeMillis() - currentTime) >= 1000) {
                    currentTime = System.currentTimeMillis();
                    // Passes false under "friendcarlist" to the car list screen.
                    bundle.putBoolean("friendcarlist", false);
                    Intent intent = new Intent(mContext, UseCarListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            case R.id.sdv_map_location:
                // Jumps to the last known fix, then animates to zoom 18 around the same point;
                // before any fix this is 0,0.
                LatLng mStartLatlng = new LatLng(latitude, longitude);
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mStartLatlng));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(mStartLatlng).zoom(18.0f);
                aMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            //返回
            case R.id.ll_image_back:
                finish();
                break;
            //分享租车订单页面
            case R.id.tv_right:
                // A non-null user id goes on to server authentication; otherwise the login flow is
                // shown.
                if (userInfoManager.getUserId() != null) {
                    goloUserID = userInfoManager.getUserId();
                    checkGoloUser();
                } else {
                    LoginToGolo();
                }

                break;
            //车主福利
            case R.id.img_owner_welfare:
                startActivity(new Intent(mContext, OwnerWelfareActivity.class));
                break;
            case R.id.rl_refresh:
                // The spinning icon only gives visual feedback; the reload itself is the reset
                // call.
                startRefreshAnimation();
                reset();
                break;
        }
    }

    private void reset() {
        // Refreshing currently means reloading nearby cars only.
        getCarMapData();
    }

    /**
     * 获取附近的车辆信息
     */
    private void getCarMapData() {
        CarForNearAllRequest request;
        // When the credit level string is "1", empty strings are sent for both credit and drive
        // level; otherwise both levels are sent. Longitude is passed before latitude.
        if (ServerApi.CREDIT_LEVEL_USER.equals("1")) {
            request = new CarForNearAllRequest("", ServerApi.TOKEN, "", String.valueOf(longitude), String.valueOf(latitude));
        } else {
            request = new CarForNearAllRequest(String.valueOf(ServerApi.CREDIT_LEVEL_USER), ServerApi.TOKEN, String.valueOf(ServerApi.DRIVE_LEVEL_USER), String.valueOf(longitude), String.valueOf(latitude));
        }
        mNetManager.getData(ServerApi.Api.VEHICLES_FOR_NEAR, request, new JsonCallback<CarForNearBean>(CarForNearBean.class) {
            @Override
            public void onSuccess(CarForNearBean carForNearBean, Call call, Response response) {

                // A null body or null data leaves the previous list and markers on screen
                // unchanged.
                if (carForNearBean != null && carForNearBean.getData() != null) {
                    carmapList.clear();
                    carmapList.addAll(carForNearBean.getData());
                    // 添加车辆标注点
                    addMarkersCarToMap(carmapList);
                }

            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                // The toast is posted through handler instead of being shown directly from the
                // network callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);

                    }
                });
            }
        });
    }

    /**
     * 添加车辆覆盖物
     */
    private void addMarkersCarToMap(List<CarInfoData> mCarmapList) {
        // Clearing the map also drops the location-independent overlays before the old markers are
        // removed one by one.
        aMap.clear();
        for (Marker marker : mMarkerList) {
            marker.remove();
        }

        int size = mCarmapList.size();
        for (int i = 0; i < size; i++) {
            // The car icon descriptor is built anew for each car.
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);
            // Cars whose pickup latitude or longitude is null get no marker.
            if (mCarmapList.get(i).getPickupLatitude() != null && mCarmapList.get(i).getPickupLongitude() != null) {
                // A coordinate string that does not parse, such as "abc", throws here; that car is
                // skipped and the rest are still drawn.
                try {
                    LatLng latLng = new LatLng(Double.valueOf(mCarmapList.get(i).getPickupLatitude()), Double.valueOf(mCarmapList.get(i).getPickupLongitude()));
                    MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bdA);
                    ooA.animateType(MarkerOptions.MarkerAnimateType.none);
                    Marker marker = (Marker) (aMap.addOverlay(ooA));
                    // Title is "vehId,goloVehId", e.g. "12,34"; onMarkerClick passes this whole
                    // string on as the vehId extra.
                    String titel = mCarmapList.get(i).getVehId() + "," + mCarmapList.get(i).getGoloVehId();
                    marker.setTitle(titel);
                    // A negative z-index draws car markers below overlays with the default index.
                    marker.setZIndex(-1);
                    mMarkerList.add(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Cars fetched before the map finished loading are redrawn from the cached list here.
        isLoadSuccess = true;
        addMarkersCarToMap(carmapList);
        LogUtils.e("地图加载完成 ： onMapLoaded" + isLoadSuccess);
    }

    // 覆盖物事件
    @Override
    public boolean onMarkerClick(Marker marker) {

        // A marker without a title still records the tapped position but opens nothing.
        if (marker != null) {
            clickLat = String.valueOf(marker.getPosition().latitude);
            clickLng = String.valueOf(marker.getPosition().longitude);
            String vehid = marker.getTitle();
            if (vehid != null) {
                Intent intent = new Intent();
                intent.putExtra("vehId", vehid);
                intent.setClass(mContext, BookVehicleActivity.class);
                startActivity(intent);
            }

        }
        // Returning true marks the tap as handled, so the map does not run its own marker-click
        // behaviour.
        return true;
    }

    // 百度定位监听
    @Override
    public void onLocationListener(BDLocation location) {
        if (location != null) {
            // Accuracy comes from the fix radius; direction is fixed at 0.
            MyLocationData locData = new MyLocationData.Builder()
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(location.getRadius())
                    .direction(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            aMap.setMyLocationData(locData);

            // A fix with either coordinate exactly 0 counts as no fix and tracking is started
            // again.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {

                longitude = location.getLongitude();
                latitude = location.getLatitude();
                mLocation = new LatLng(latitude, longitude);

                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mLocation));
                // These preferences feed the MapSelector built in initView on the next launch.
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("map_lng", "" + longitude);
                edit.putString("map_lat", "" + latitude);

                String map_location = "";
                // The province is checked against both null and the literal string "null"; when
                // present map_location becomes province + city + "," + street, e.g. "AB,C".
                if (location.getProvince() != null && (!location.getProvince().equals("null"))) {
                    map_location = location.getProvince() + location.getCity() + "," + location.getStreet();
                    edit.putString("map_location", map_location);
                }
                EditorUtils.fastCommit(edit);
                Log.d("location", "MAP_LOCATION == " + map_location);
                // Tracking stops after the first usable fix; refreshing the position later needs
                // resetLocation or location to run again.
                trackClient.stopTrack();
            } else {
                location();
            }
        } else {
            location();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 10 from a started screen triggers a nearby-car reload; other codes are
        // ignored.
        if (resultCode == 10) {
            getCarMapData();
        }
    }

    // 重新定位
    private void location() {
        // Used as the retry when a fix is null or has a zero coordinate.
        trackClient.StartTrack(true);
    }

    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // One 500 ms turn repeated once gives two full turns over 1000 ms at constant speed.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0f, 360f);
        objectAnimator1.setDuration(500);
        objectAnimator1.setRepeatCount(1);
        objectAnimator1.setInterpolator(new LinearInterpolator());
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Called once both turns have finished.
                stopRefreshAnimation();
            }
        });
        objectAnimator1.start();
    }

    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate returns, so the view has to be bound by
        // then.
        mMapView.onCreate(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // Nearby cars are reloaded every time the screen returns to the foreground.
        getCarMapData();
        LogUtils.e("---MapHourFragment------onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();

        LogUtils.e("---MapHourFragment------onPause");
    }

    @Override
    public void onDestroy() {
        // Tracking and the countdown are stopped before the map is cleared and destroyed, so no
        // location callback or tick runs against a destroyed map.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (trackClient != null) {
            trackClient.stopTrack();
        }
        if (time != null) {
            time.cancel();
        }
        aMap.clear();
        mMapView.onDestroy();
        LogUtils.e("---MapHourFragment------onDestroy");
    }

    /**
     * Does nothing when already logged in; otherwise a known account goes to the login screen and
     * no account goes to login/register.
     */
    private void LoginToGolo() {
        UserInfoManager userInfoBean = UserInfoManager.getInstance();

        if (userInfoBean.checkIsLogin() == false) {
            String acount = userInfoBean.getShowAcount();
            if (!StringUtils.isEmpty(acount)) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(LoginRegisterActivity.class);
            }
        }
    }

    private void checkGoloUser() {
        loadingShow(mContext);
        String is_bind_mobile = userInfoManager.getBindMobile();
        // A NetManager local to this method is used here instead of the mNetManager field used by
        // the other requests.
        NetManager mNetManager = new NetManager(mContext);
        GoloAuthUserRequest request = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, request, new JsonCallback<GoloUserToInstalGoData>(GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                loadingHide();
                if (goloUserToInstalGoData != null) {
                    // The returned user id and token are kept in the static ServerApi fields for
                    // later requests and also persisted under "user_id" and "token".
                    ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                    ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                    SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {
                        // "0" opens the service agreement page with its button shown, "1" opens
                        // the new-order screen, and any other value opens nothing.
                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://sharecar.example/test2/api/views/static/userAgreement.jsp";
                                Intent intent = new Intent();
                                intent.setClass(mContext, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showBut", true);
                                intent.putExtra("title", "服务协议");
                                startActivity(intent);
                                break;
                            case "1":
                                startActivity(NewOrderActivity.class);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                loadingHide();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "13" opens the phone verification dialog; every other error
                        // is only shown as a toast.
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

                // An expired login only hides the loading indicator.
                loadingHide();
            }
        });

    }


    public void sendCode(String mobile, String codeType) {
        // Sends the current ServerApi user id and token with the phone number and code type.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The response body is stored as the expected code; if it is not a String the
                    // cast throws, the timer does not start and no toast is shown.
                    Constant.VERTIFICATION_CODE = (String) object;
                    time.start();
                    ToastUtils.showToast(mContext, "验证码发送成功");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        // Makes the code view tappable again so another code can be requested
                        // after a failure.
                        tvCode.setClickable(true);
                    }
                });

            }

        });
    }

    private void dialogSetAddress(Context context) {
        // A new 60-second timer ticking each second is created each time the dialog is opened.
        time = new TimeCount(60000, 1000);
        confirmDialog = new ConfirmDialog(mContext, getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);
        tvCode = confirmDialog.getCodeView();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                // The number must pass the mobile-number check before any request is made.
                phoneNumber = confirmDialog.getInputText();
                if (!com.garsanex.dependencieslib.utils.StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(mContext, getResources().getString(R.string.error_phonenumber));
                } else {
                    //防止暴力点击
                    if (System.currentTimeMillis() - currentTime >= 5000) {
                        currentTime = System.currentTimeMillis();
                        tvCode.setClickable(false);
                        // The number that got the code is remembered so submit can reject a
                        // different number typed later.
                        sendCodePhone = phoneNumber;
                        sendCode(phoneNumber, "4");
                    }
                }
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSubmit() {
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();
                // Submit checks in order: both fields filled, a code was sent, the number matches
                // the one the code was sent to, and the code matches; each failure shows its own
                // toast.
                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
                    if (sendCodePhone != null) {
                        if (sendCodePhone.equals(phoneNumber)) {
                            // The stored value is compared with the lowercase MD5 hex of the typed
                            // code, so the server must send the code already hashed that way.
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

                } else {
                    ToastUtils.showToast(mContext, getString(R.string.please_enter_information_completely));
                }

            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog stops the countdown and lets a code be requested again.
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }

            }
        });
    }

    private void bindGoloUserToShare(String phoneNUmber) {
        BindGoloUserToShareRequset requset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, requset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // Cancelling and then calling onFinish directly resets the code view to its retry
                // label at once.
                time.cancel();
                time.onFinish();
                if (bindGoloUserToShareData != null) {
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();
                    SharedPreferencesUtils.put(mContext, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(mContext, "token", ServerApi.TOKEN);
                    ToastUtils.showToast(mContext, "绑定成功");

                    confirmDialog.dismiss();
                    // Only "0" leads anywhere after binding: the agreement page opens; other
                    // values just close the dialog.
                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {
                        switch (bindGoloUserToShareData.getIsSignAgreement()) {

                            case "0":
                                String url = "https://sharecar.example/test2/api/views/static/userAgreement.jsp";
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
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        // On failure the countdown is stopped and the code view reset so the user
                        // can retry right away.
                        time.cancel();
                        time.onFinish();
                    }
                });

            }

        });
    }

    /**
     * Drives the send-code label: disabled and grey while counting, clickable with the retry text
     * and main colour when done.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            // millisUntilFinished is divided as a long, so 59400 ms left shows as the send text
            // followed by "59s".
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }

    public void checkLocationPermission() {

        // If either location permission is missing, both are requested together under
        // BAIDU_READ_LOCATION_PERMISSION.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, }, BAIDU_READ_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_LOCATION_PERMISSION:
                // 请求被中断时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resetLocation();
                }
                break;

            default:

                break;
        }

    }
}
