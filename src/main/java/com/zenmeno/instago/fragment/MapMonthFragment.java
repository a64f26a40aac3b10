/*
 * Shows rental branch points on an AMap map and lets the user pick a pickup branch, by tapping a
 * marker or through FindBranchActivity, and a return branch, then, after a user-status check,
 * opens UseCarActivity with both choices. getMapData fills mapList and mBranchIdList from the
 * server, and addMarkersToMap redraws all of mapList, giving the branch whose id equals
 * takeBranchId the pickup icon. takeBranchId and retBranchId hold "-1" while nothing is chosen;
 * reset, a page change away from index 2 and a hand-off to UseCarActivity set them back to it.
 * EventBus messages update pageIndex, react to city changes and toggle the mid-trip vehicle-change
 * button.
 */
package com.zenmeno.instago.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.inter.GetCenterPointListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.activity.CarControllerActivity;
import com.zenmeno.instago.activity.FindBranchActivity;
import com.zenmeno.instago.activity.LoginActivity;
import com.zenmeno.instago.activity.MalfunctionActivity;
import com.zenmeno.instago.activity.ScanActivity;
import com.zenmeno.instago.activity.UseCarActivity;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.HourRentRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.MapData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MapMonthFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_scan)
    TextView mTvScan;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.iv_warn)
    ImageView ivWarn;

    /**
     * Obtained once from mMapView in initData; every camera, marker and fence call goes through
     * it, so setUpMap must run before any of them.
     */
    private AMap aMap;
    /**
     * Filter built in initData from saved coordinates and city id; getMapData reads its fields for
     * the request and isVerified passes it on to UseCarActivity.
     */
    private MapSelector mapSelector;
    /**
     * Position of the last tapped marker or of the pickup returned by FindBranchActivity, kept as
     * strings for UseCarActivity; empty until one of those happens.
     */
    private String clickLat = "";
    private String clickLng = "";
    /**
     * Last value from the "page_index" event; toasts, re-centring and initCarKey refreshes mostly
     * run only while it is 2, and any other value triggers reset.
     */
    private int pageIndex;
    /**
     * "-1" is the sentinel for no return branch chosen; real values are branch id strings compared
     * with server ids.
     */
    private String retBranchId = "-1";
    private String takeBranchId = "-1";
    /**
     * Points drawn as markers: the latest server list plus objRet, and possibly a pickup from
     * FindBranchActivity that the server did not list.
     */
    private List<MapData.DataBean> mapList = new ArrayList<>();
    /**
     * Ids from the latest server response only, so membership tells whether a chosen branch came
     * from the server or was added locally.
     */
    private List<String> mBranchIdList = new ArrayList<>();

    /**
     * Written in getMapData only while takeBranchId is "-1"; if several branches have getIsNear()
     * equal to 1 the last one wins, and it stays null if none does.
     */
    private String newBranchId;//最新的地址ID（非会员订单下地址）

    /**
     * Set by onMapLoaded; until then getMapData stores data without drawing it.
     */
    private boolean isLoadSuccess = false;
    /**
     * Markers currently on the map, kept so each redraw can destroy the previous ones before
     * adding new ones.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private String mReturnBranchName = "";//还车位点名称
    private String mTakeBranchName = "";//取车位点名称
    /**
     * Not in mBranchIdList, so getMapData appends it again after each server refresh to keep it
     * drawn.
     */
    private MapData.DataBean objRet;//非会员订单下地址实体
    /**
     * Written by addMarkersToMap when the pickup marker is drawn: 2 for branch type "0", otherwise
     * 1; -1 until a pickup has been highlighted.
     */
    private int isNear = -1;//取车地址类型标志位


    /*恢复数据*/
    private void reset() {
        // Puts both selections back to the "-1" sentinel and clears the stored branch names.
        retBranchId = "-1";
        takeBranchId = "-1";
        mReturnBranchName = "";
        mTakeBranchName = "";
        // If the box was unchecked, this fires the checkbox listener, which copies the pickup
        // label into the return label; because takeBranchId is now "-1" that listener skips the
        // redraw. If it was already checked, no listener runs.
        mCbSame.setChecked(true);

        // When the return id is not a server branch, the locally added return entry is removed
        // from mapList and forgotten, so later redraws omit it.
        if (!mBranchIdList.contains(retBranchId)) {

            if (objRet != null) {
                mapList.remove(objRet);
                objRet = null;
            }

        }

        // Re-applies the mid-trip vehicle-change state, which may wipe all markers.
        initCarKey();

    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_map_month;
    }

    @Override
    protected void initData() {
        // The center string is longitude then latitude joined by a comma: saved lng 116.4 and lat
        // 39.9 give "116.4,39.9", and empty prefs give ","; a missing city id becomes "-1".
        mapSelector = new MapSelector("2", "0", "500", sp.getString("map_lng", "") + ","
                + sp.getString("map_lat", ""), String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)), "ECON", "AUTO");
        // Guard so the listeners and location style are applied only once, even if initData runs
        // again with the map already obtained.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        initListener();
        mapAnim();
    }

    @Override
    protected void initView() {
        super.initView();
        // Needed for locationChange to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mTvScan.setVisibility(View.GONE);
    }

    private void setUpMap() {
        // The fragment itself handles marker taps (onMarkerClick) and the map-ready callback
        // (onMapLoaded).
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
        initLocationStyle();
    }

    private void initLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        //自定义小蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        // Centres the arrow icon on the location point.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);//设置圆形的边框粗细
        // Keeps updating the location and rotating the arrow with the device heading, without
        // moving the camera to follow it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void initListener() {
        // All these views route to onClick, which switches on the view id.
        ivWarn.setOnClickListener(this);
        mBtnToCar.setOnClickListener(this);
        mTvScan.setOnClickListener(this);
        mLlReturnCar.setOnClickListener(this);
        mCbSame.setText(R.string.map_cb_samebranch);
        mCbSame.setFocusable(true);
        mCbSame.setClickable(true);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        // Checked: the return label copies the pickup label and retBranchId follows takeBranchId,
        // with a redraw only when a real pickup exists. Unchecked: only the label is cleared, and
        // retBranchId keeps its value until FindBranchActivity returns one.
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());

                    retBranchId = takeBranchId;

                    // With takeBranchId "-1" there is nothing to highlight, so the markers are
                    // left as they are.
                    if (!"-1".equals(retBranchId)) {
                        addMarkersToMap(mapList, takeBranchId, retBranchId);
                    }

                } else {
                    mTvReturnCar.setText("");
                }

            }
        });

        // addMarkersToMap and onMarkerClick write the pickup label, so this watcher keeps the
        // return label and id in step with it while the box is checked.
        mTvTakeCar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    retBranchId = takeBranchId;
                }

            }
        });
    }

    /**
     * 地图平移动画效果
     */
    private void mapAnim() {
        // Compares the selected city name with the city of the saved map position, both defaulting
        // to the same resource string; equal names use the saved coordinates, differing ones
        // geocode the selected city.
        if (!sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity)).equals(sp.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            PoiSearchUtils psu = PoiSearchUtils.getInstance();
            // Geocodes the city name asynchronously and moves the camera to its centre at zoom 16
            // when the result arrives.
            psu.getCityLat(getActivity(), sp.getString(Constant.CITY_NAME, activity.getString(R.string.map_sp_defaultcity)), new GetCenterPointListener() {
                @Override
                public void onGetPointListener(LatLonPoint center) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.getLatitude(), center.getLongitude()), 16));
                }
            });
        } else {
            // Handler tied to the calling thread's looper; the camera moves to the saved position
            // at zoom 16 after 500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "")), StringUtils.doubleParse(sp.getString("map_lng", ""))), 16));
                }
            }, 500);
        }
    }

    /**
     * 是否中途换车
     */
    private void initCarKey() {
        LogUtils.e("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + sp.getInt("MONTH_TO_KEY", 0));

        mTvScan.setVisibility(View.GONE);

        // Value 1 means a mid-trip vehicle change is in progress: the button back to the vehicle
        // screen is shown and the map is emptied; any other value hides the button.
        if (sp.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);//页面上的“返回用车界面按钮”
            mTvScan.setVisibility(View.GONE);
            // true keeps the my-location overlay while removing the other overlays; the tracked
            // markers are then removed and the list emptied so later redraws start from nothing.
            aMap.clear(true);
            for (Marker marker : mMarkerList) {
                marker.remove();
            }

            mMarkerList.clear();

        } else {
            mBtnToCar.setVisibility(View.GONE);
            mTvScan.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use_car:
                // Analytics event sent before the login check, so it counts taps by logged-out
                // users too.
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "month");

                // An empty USER_ID means not logged in: the isMapFindCar flag is saved before
                // opening login, otherwise the user status is checked.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                } else {
                    isVerified();
                }
                break;
            case R.id.sdv_map_location:
                // Re-centres on the saved position only while pageIndex is 2.
                if (pageIndex == 2) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "")), StringUtils.doubleParse(sp.getString("map_lng", ""))), 16));
                }
                break;
            case R.id.ll_return_car:
                // A return branch can only be picked after a pickup label exists, and the current
                // takeBranchId is passed to the search screen.
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("vehBranchId", takeBranchId);
                    bundle.putString("branchLat", sp.getString("map_lat", ""));
                    bundle.putString("branchLng", sp.getString("map_lng", ""));
                    bundle.putString("branchType", "2");//还车位点
                    bundle.putString("branchCityId", "");
                    bundle.putString("publishVehId", "");
                    startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH);
                }
                break;
            case R.id.tv_scan:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    startActivity(LoginActivity.class);
                } else {
                    checkPermissionCamera();
                }
                break;
            case R.id.btn_to_car:
                // Any nonzero value opens CarControllerActivity with the order data saved in
                // preferences, using 0 as the default for missing ints and "" for the order
                // number.
                if (sp.getInt("HOUR_TO_KEY", 0) != 0) {//0表示正常，1表示进入中途换车
                    CarControllerActivity.actionStart(getActivity(), sp.getInt("publishHourVehId", 0), sp.getString("hourOrderNo", ""), 0, sp.getInt("hourStatus", 0), sp.getInt("isComeTakeCar", 0));
                }
                break;
            case R.id.rl_refresh:
                // Starts the spin and resets the selections at once; the reset does not wait for
                // the animation.
                startRefreshAnimation();
                reset();
                break;
            case R.id.iv_warn:
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    startActivity(LoginActivity.class);
                } else {
                    MobclickAgent.onEvent(getActivity(), "breakdown");
                    startActivity(MalfunctionActivity.class);
                }
                break;
            // Pickup search sends the saved position and city id ("-1" if unset); its result
            // arrives in onActivityResult under REQUEST_CODE_FIND_BRANCH_TAKE.
            case R.id.ll_take_car://跳转
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", "");
                bundle.putString("branchLat", sp.getString("map_lat", ""));
                bundle.putString("branchLng", sp.getString("map_lng", ""));
                bundle.putString("branchType", "1");//取车位点
                String cityId = String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1));
                bundle.putString("branchCityId", cityId);
                bundle.putString("publishVehId", "");
                startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH_TAKE);
                break;
        }
    }

    /**
     * 重置按钮动画
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // Rotates 0 to 360 degrees in 500 ms; repeat count 1 plays it twice, so one tap gives two
        // turns lasting about a second.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvRefresh, "rotation", 0, 360);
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
        mIvRefresh.clearAnimation();
    }

    /**
     * 实名认证
     */
    private void isVerified() {
        // Sends the user id and token; the reply body is parsed as a bare Object holding the
        // status.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The status is expected as a Double; any other type throws here and is only
                    // printed by the catch below, so nothing happens on screen.
                    double userStatus = (double) object;
                    LogUtils.d("**************是否认证**************" + userStatus);
                    // Only status 2 continues to UseCarActivity; any other status shows the
                    // real-name toast, and only while pageIndex is 2.
                    if (userStatus == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takeCar", mTvTakeCar.getText().toString().trim());
                        bundle.putString("returnCar", mTvReturnCar.getText().toString().trim());

                        if (takeBranchId.equals("-1")) {//未选择取车位点时，使用最新的地址
                            takeBranchId = newBranchId;
                        }

                        bundle.putString("branchId", takeBranchId);
                        // With no return branch chosen, the pickup is also used as the return, so
                        // both bundle ids are equal.
                        if (retBranchId.equals("-1")) {
                            retBranchId = takeBranchId;
                        }

                        bundle.putString("retBranchId", retBranchId);
                        // Both ids are already in the bundle, so this reset only affects later
                        // selections here.
                        takeBranchId = retBranchId = "-1";//在取还车界面修改了默认的地址，要还原
                        bundle.putParcelable("mapSelector", mapSelector);
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", sp.getString("map_lat", ""));
                        bundle.putString("branchLng", sp.getString("map_lng", ""));
                        // Saved before UseCarActivity starts.
                        SharedPreferencesUtils.put(getActivity(), "rentTypeNo", "2");
                        startActivity(UseCarActivity.class, bundle);
                    } else {
                        if (pageIndex == 2) {
                            ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_realname));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Only acts when pageIndex is 2 and the user is logged out: clears the pickup,
                // sets isMapFindCar and opens login; other errors are ignored.
                if (pageIndex == 2 && TextUtils.isEmpty(ServerApi.USER_ID)) {
                    takeBranchId = "-1";
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public void loginOutDate() {
            }
        });
    }

    /**
     * 请求地图数据，添加位点
     */
    public void getMapData() {

        // The second argument is "2"; the remaining filters are the user id, token and the current
        // mapSelector values.
        HourRentRequest request = new HourRentRequest(ServerApi.USER_ID, "2", ServerApi.TOKEN,
                mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(),
                mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());

        mNetManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData mapData, Call call, Response response) {
                LogUtils.e("---MapHourFragment---地图数据：" + response.body().toString());
                // A null response or null data leaves mapList, mBranchIdList and the markers
                // unchanged.
                if (null != mapData && null != mapData.getData()) {
                    mapList.clear();
                    mBranchIdList.clear();
                    // mapList now refers to the server's list, so later additions from objRet or
                    // onActivityResult go into that list.
                    mapList = mapData.getData();

                    if (mapList.size() == 0) {

                        if (pageIndex == 2) {
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.map_text_nodata));
                        }

                    }

                    // Rebuilds the id list from this response only; locally added branches are
                    // never part of it.
                    for (MapData.DataBean dataBean : mapList) {
                        mBranchIdList.add(dataBean.getBranchId());

                        if (dataBean.getIsNear() == 1) {
                            if (takeBranchId.equals("-1")) {//未选择取车位点时记录最新的地址
                                newBranchId = dataBean.getBranchId();
                            }
                        }
                    }

                    // Re-appended after the ids are collected, so objRet is drawn but still counts
                    // as not coming from the server.
                    if (objRet != null) {
                        mapList.add(objRet);
                    }

                    // Before the map has loaded, the data only waits in mapList; onMapLoaded draws
                    // it.
                    if (isLoadSuccess) {
                        addMarkersToMap(mapList, takeBranchId, retBranchId);
                    }


                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (pageIndex == 2) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }

            @Override
            public void loginOutDate() {

            }
        });

    }

    @Override
    public void onMapLoaded() {
        // From here on, getMapData redraws directly; this call draws whatever mapList already
        // holds, possibly nothing.
        isLoadSuccess = true;
        addMarkersToMap(mapList, takeBranchId, retBranchId);
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeBranchId, String retBranchId) {
        LogUtils.e("---MapHourFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + retBranchId);
        // Keeps the location dot, then destroys and forgets the previous markers so each call
        // starts from an empty marker set.
        aMap.clear(true);
        for (Marker marker : mMarkerList) {
            marker.destroy();
        }

        mMarkerList.clear();

        // Icon order: pickup match first, then type "ELEC", then type "0", else the default point;
        // a branch with id equal to takeBranchId and type "ELEC" still gets the pickup icon.
        for (MapData.DataBean mPoint : markerList) {
            BitmapDescriptor bitmapDescriptor;
            /**地图位点图标选择*/
            if (mPoint.getBranchId().equals(takeBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_pickup, mPoint.getVehCount()));
                // Writing the pickup label also triggers the TextWatcher, which copies it to the
                // return label while the box is checked.
                mTvTakeCar.setText(mPoint.getBranchName());
                if ("0".equals(mPoint.getBranchType())) {
                    isNear = 2;//非会员订单的地址
                } else {
                    isNear = 1;//最新地址
                }
            } else if (mPoint.getBranchType() != null && mPoint.getBranchType().equals("ELEC")) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_point_charge, mPoint.getVehCount()));
            } else if (mPoint.getBranchType() != null && mPoint.getBranchType().equals("0")) {
                // Only type "0" uses the three-argument builder, which hides the vehicle count.
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_car, mPoint.getVehCount(), mPoint.getBranchType()));
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_point, mPoint.getVehCount()));
            }
            if (mPoint != null) {
                // Draws the branch's fence on the map next to its marker.
                CommonUtils.drawFence(mPoint, aMap);
            }
            // Latitude and longitude strings are parsed with Double.valueOf, so a non-numeric
            // value throws NumberFormatException and stops the redraw.
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(Double.valueOf(mPoint.getLat()), Double.valueOf(mPoint.getLng()))).icon(bitmapDescriptor));
            // "name,id" tag that onMarkerClick splits on commas, reading index 0 as the name and
            // index 1 as the id.
            marker.setObject(mPoint.getBranchName() + "," + mPoint.getBranchId());
            mMarkerList.add(marker);
        }
    }

    /**
     * 将View添加至Marker上，使marker可定制化
     */
    private View getMarkerView(int markerPic) {
        // Icon only; the count view keeps whatever the layout sets.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = markerView.findViewById(R.id.sdv_map_marker);
        sdvMapMarker.setImageResource(markerPic);
        return markerView;
    }

    private View getMarkerView(int markerPic, String num) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = markerView.findViewById(R.id.tv_num);
        // The count is shown; a markerPic of 0 keeps the layout's image, and an empty or null
        // count shows "0".
        tvNum.setVisibility(View.VISIBLE);
        if (markerPic != 0) {
            sdvMapMarker.setImageResource(markerPic);
        }
        if (TextUtils.isEmpty(num)) {
            tvNum.setText("0");
        } else {
            tvNum.setText(num);
        }
        return markerView;
    }

    private View getMarkerView(int markerPic, String num, String barnchType) {
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = (TextView) markerView.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        if (markerPic != 0) {
            sdvMapMarker.setImageResource(markerPic);
        }
        // Its only caller passes type "0", so the count is always hidden in that use.
        if (barnchType.equals("0")){
            tvNum.setVisibility(View.GONE);
        }else {
            if (TextUtils.isEmpty(num)) {
                tvNum.setText("0");
            } else {
                tvNum.setText(num);
            }
        }
        return markerView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads back the "name,id" tag set in addMarkersToMap.
        String[] strs = ((String) marker.getObject()).split(",");
        // Tapping the locally added return branch while pageIndex is 2 only shows a toast; the
        // selection stays as it was.
        if (objRet != null && objRet.getBranchId().equals(strs[1]) && pageIndex == 2) {
            ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_denied));
        } else {
            // If the current return id is not a server branch, the locally added return entry is
            // dropped before the pickup changes.
            if (!mBranchIdList.contains(retBranchId)) {

                if (objRet != null) {
                    mapList.remove(objRet);
                    objRet = null;
                }

            }

            // 记录点击的标记位（取车地点）
            takeBranchId = strs[1];
            mTakeBranchName = strs[0];
            mTvTakeCar.setText(strs[0]);
            // 点击Marker后，将还车地点重置为取车地点
            mCbSame.setChecked(true);
            // Redraw gives the tapped branch the pickup icon and rewrites the pickup label.
            addMarkersToMap(mapList, takeBranchId, retBranchId);//地图上标记位更改显示
            if (null != marker) {
                // Stored for UseCarActivity, which receives them as clickLat and clickLng.
                clickLat = String.valueOf(marker.getPosition().latitude);
                clickLng = String.valueOf(marker.getPosition().longitude);
            }
        }
        // Returning true consumes the tap, so AMap does not run its default marker-click
        // behaviour.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, which leaves the current selections untouched.
        if (activity.RESULT_OK == resultCode) {
            String branchLat = data.getStringExtra("branchLat");
            String branchLng = data.getStringExtra("branchLng");

            // A pickup result sets both ids to the same branch; the label reaches mTvTakeCar only
            // when addMarkersToMap next runs and matches takeBranchId.
            if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH_TAKE) {//取车位点
                takeBranchId = data.getStringExtra("branchId");
                retBranchId = takeBranchId;
                mCbSame.setChecked(true);
                mTakeBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                clickLat = branchLat;
                clickLng = branchLng;

                // A pickup the server did not list is added to mapList so it can be drawn, but it
                // is not kept as objRet, so the next getMapData drops it.
                if (!mBranchIdList.contains(takeBranchId)) {
                    mapList.add(new MapData.DataBean(takeBranchId, mTakeBranchName, branchLat, branchLng, "", "", mTakeBranchName));
                }


            } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH) {
                retBranchId = data.getStringExtra("branchId");
                mReturnBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                // Unchecking makes the listener clear the return label; the chosen name is then
                // shown from mReturnBranchName.
                mCbSame.setChecked(false);
                mTvReturnCar.setText(mReturnBranchName);

                // A real return id the server did not list becomes objRet and is added to mapList;
                // server branches need no extra entry.
                if (!"-1".equals(retBranchId)) {
                    if (!mBranchIdList.contains(retBranchId)) {
                        objRet = new MapData.DataBean(retBranchId, mReturnBranchName, branchLat, branchLng, "", "", mReturnBranchName);
                        mapList.add(objRet);
                    }
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        switch (message.getTag()) {
            // Only a payload of "1" updates the city filter, moves the camera and resets the
            // selections.
            case "NewMainActivity_location_change":
                String t1 = (String) message.getT();
                if ("1".equals(t1)) {
                    mapSelector.setCity(String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)));
                    mapAnim();
                    reset();
                }
                break;
            case "page_index":
                // Payload is cast to int here; any index other than 2 clears the selections.
                int index = (int) message.getT();
                pageIndex = index;
                if (index != 2) {
                    reset();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Refreshes the vehicle-change state only while pageIndex is 2.
                if (pageIndex == 2) {
                    initCarKey();
                }
                break;
            case "CarControllerActivity_return_car":
                // After the car is returned, the return-to-vehicle button is hidden and
                // mLlCheckLocation is shown.
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;

        }
    }

    @TargetApi(16)
    private void checkPermissionCamera() {
        // Request code 0 matches the case handled in onPermissionsGranted and onPermissionsDenied.
        String[] perms = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(activity, perms)) {
            startActivity(ScanActivity.class);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case 0:
                // Opens the scanner 300 ms after the camera permission is granted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(ScanActivity.class);
                    }
                }, 300);

                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        switch (requestCode) {
            case 0:
                deniedDialog(list, getString(R.string.request_camera_pession1));
                break;
        }
    }

    /**
     * 权限被拒绝后的提示语
     *
     * @param perms   需要判断的权限集合
     * @param details 显示的提示语
     */
    public void deniedDialog(List<String> perms, String details) {
        // The settings dialog appears only when a permission was permanently denied; otherwise
        // nothing happens.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // TextureMapView needs the fragment's lifecycle forwarded: create here, then resume,
        // pause, destroy and save in the methods below.
        mMapView.onCreate(savedInstanceState);
        LogUtils.d("---MapHourFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            LogUtils.d("---MapHourFragment------onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            LogUtils.d("---MapMonthFragment------onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            LogUtils.d("---MapMonthFragment------onDestroy");
        }
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the state to the map view so it can restore it through the onCreate call in
        // onViewCreated.
        mMapView.onSaveInstanceState(outState);
        LogUtils.d("---MapMonthFragment------onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
