/*
 * Shows rental branches as markers on an AMap map for day rental and lets the user choose a pickup
 * branch and a return branch, either by tapping a marker or through FindBranchActivity, before
 * moving on to UseCarActivity. initData builds the filter from shared preferences and sets up the
 * map. getMapData loads the branch list into mapList and mBranchIdList, and addMarkersToMap
 * rebuilds every marker from that list together with the current selection. Both selections are
 * kept as id strings, with "-1" meaning nothing is chosen. A return branch that is missing from
 * the fetched list is kept in objRet and appended again after each fetch. EventBus messages change
 * the active page index, the city and the visibility of the car-key button, and the map view's
 * lifecycle calls are forwarded from the fragment callbacks.
 */
package com.zenmeno.instago.fragment;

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
import butterknife.Unbinder;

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

/**
 * 地图日租
 */

public class MapDayFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener {
    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.map)//
    TextureMapView mMapView;
    @BindView(R.id.iv_warn)//
    ImageView ivWarn;
    @BindView(R.id.sdv_map_location)//
    SimpleDraweeView mSdvMapLocation;//地图复位按钮
    @BindView(R.id.bt_use_car)//
    Button mBtUseCar;//用车
    @BindView(R.id.cb_same)//
    CheckBox mCbSame;//相同网点还车
    @BindView(R.id.tv_take_car)//
    TextView mTvTakeCar;//取车
    @BindView(R.id.ll_take_car)//
    LinearLayout mLlTakeCar;//取车栏
    @BindView(R.id.tv_return_car)//
    TextView mTvReturnCar;//还车
    @BindView(R.id.ll_return_car)//
    LinearLayout mLlReturnCar;//还车栏
    @BindView(R.id.ll_bottom)//
    LinearLayout llBottom;//底部
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.tv_scan)//
    TextView mTvScan;//扫码开车
    @BindView(R.id.ll_check_location)//
    LinearLayout mLlCheckLocation;//查看地图，取车，还车栏布局
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;

    /**
     * Coordinates of the last tapped marker or of the pickup branch returned by the finder, passed
     * on to UseCarActivity; both stay empty until one of those happens.
     */
    private String clickLat = "";
    private String clickLng = "";
    /**
     * "-1" is the sentinel for no return branch; every check compares with equals("-1"), so the
     * value must never be left null.
     */
    private String retBranchId = "-1";
    /**
     * Same "-1" sentinel for no pickup branch; isVerified replaces it with newBranchId when the
     * user continues without choosing.
     */
    private String takeBranchId = "-1";
    private AMap aMap;
    /**
     * The list is replaced by the server list on every successful fetch, and entries chosen
     * through the branch finder can be appended to it afterwards.
     */
    private List<MapData.DataBean> mapList = new ArrayList<>();//初始的网点
    /**
     * Set only when the finder returns a return branch whose id is not in mBranchIdList;
     * getMapData re-appends it, while reset and onMarkerClick drop it again.
     */
    private MapData.DataBean objRet;//保存不在默认的还车网点
    /**
     * Ids from the latest server fetch only, never the appended finder entries, so it tells
     * whether a chosen branch needs an extra entry.
     */
    private List<String> mBranchIdList = new ArrayList<>();
    /**
     * Id of a fetched branch with isNear == 1, recorded only while no pickup is chosen; if several
     * qualify, the last one in the list wins, and it stays null if none do.
     */
    private String newBranchId;
    private MapSelector mapSelector;
    /**
     * Set in onMapLoaded; getMapData draws markers only after this is true, otherwise onMapLoaded
     * draws them, so whichever finishes later does the drawing.
     */
    private boolean isLoadSuccess = false;//地图加载是否成功
    /**
     * Markers drawn by the last addMarkersToMap call, destroyed and cleared before each redraw.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    private String mReturnBranchName = "";//还车网点名称
    private String mTakeBranchName = "";//取车网点名称
    /**
     * Written in addMarkersToMap: 2 when the pickup branch has type "0", otherwise 1.
     */
    private int isNear = -1;
    /**
     * Updated from "page_index" events and 0 until the first one arrives; several handlers act
     * only when it is 1, and onMarkerClick checks for 0.
     */
    private int pageIndex;//当前页面角标

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_map_day;
    }

    @Override
    protected void initData() {
        // The center is built as "lng,lat" from the stored position, for example map_lng "116.4"
        // and map_lat "39.9" give "116.4,39.9". The city falls back to -1 when no area id is
        // stored.
        mapSelector = new MapSelector("1", "0", "500", sp.getString("map_lng",
                "") + "," + sp.getString("map_lat", ""), String.valueOf(sp.getInt(Constant
                .CITY_AREA_ID, -1)), "ECON", "AUTO");
        // The map is fetched only once, so setUpMap does not register its listeners again if
        // initData runs a second time.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();//初始化
        }
        initListener();
        mapAnim();
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
    }

    /**
     * Clears both selections and their names without calling addMarkersToMap, then reapplies the
     * car-key state.
     */
    private void reset() {
            retBranchId = "-1";
            takeBranchId = "-1";
            mReturnBranchName = "";
            mTakeBranchName = "";
            // This fires the checkbox listener only if the box was unchecked; because takeBranchId
            // is now "-1", the listener copies the text but skips the redraw.
            mCbSame.setChecked(true);
            // retBranchId has just become "-1", so objRet is removed whenever it exists, unless
            // the fetched list holds an id of "-1".
            if (!mBranchIdList.contains(retBranchId)&&objRet!=null) {
                mapList.remove(objRet);
                objRet = null;
            }
            initCarKey();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //设置监听
        aMap.setOnMarkerClickListener(this); //点击marker监听
        // Marker drawing waits for this callback; see isLoadSuccess.
        aMap.setOnMapLoadedListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//不显示放大缩小
        mUiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        mUiSettings.setScaleControlsEnabled(false);//设置缩放比例尺
        aMap.setMyLocationType(1);
        initLocationStyle();//初始化位置标记
    }

    /**
     * Draws the user's position with a centered arrow icon and hides the accuracy circle by making
     * its stroke and fill transparent with zero width.
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap
                .ic_location_arrow));//设置定位标志图标
        myLocationStyle.anchor(0.5f, 0.5f);//设置图标锚点
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    /**
     * Every click listener set here is the fragment itself, so all taps go to onClick.
     */
    private void initListener() {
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
        // Checking the box copies the pickup name and id to the return side. Unchecking only
        // clears the return text and leaves retBranchId as it was.
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 是否相同网点还车
                if (isChecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    retBranchId = takeBranchId;
                    // A redraw is needed only when a real pickup exists, so that the return marker
                    // shows the same branch.
                    if (!"-1".equals(retBranchId)) {
                        addMarkersToMap(mapList, takeBranchId, retBranchId);
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }
        });
        // While the box is checked, every change of the pickup text copies it to the return text
        // and resets retBranchId to the current takeBranchId. Callers therefore set takeBranchId
        // before they set the text.
        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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
     * 地图动画
     */
    private void mapAnim() {
        // Compares the selected city with the city of the stored map position, each with the same
        // resource default. When they differ, the selected city's center is looked up and the
        // camera zooms there at level 16. Otherwise the camera zooms to the stored position.
        if (!sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity)).equals(sp.getString(
                "map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            PoiSearchUtils psu = PoiSearchUtils.getInstance();
            psu.getCityLat(getActivity(), sp.getString(Constant.CITY_NAME, activity.getString(R.string
                    .map_sp_defaultcity)), new GetCenterPointListener() {
                @Override
                public void onGetPointListener(LatLonPoint center) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(center.getLatitude(),
                            center.getLongitude()), 16));
                }
            });
        } else {
            // The new Handler posts to the looper of the calling thread, and the camera moves 500
            // ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse
                            (sp.getString("map_lat", "")), StringUtils.doubleParse(sp
                            .getString("map_lng", ""))), 16));
                }
            }, 500);

        }
    }

    /**
     * 设置扫码和车钥匙状态
     */
    private void initCarKey() {
        // The scan entry is hidden in both branches. When the stored "HOUR_TO_KEY" flag is 1, the
        // key button is shown and every marker is cleared. Otherwise only the key button is
        // hidden.
        mTvScan.setVisibility(View.GONE);
        LogUtils.e("----MapHourFragment---sp.getInt(Constant.HOUR_TO_KEY, 0)---" + sp.getInt("DAY_TO_KEY", 0));
        if (sp.getInt("HOUR_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mTvScan.setVisibility(View.GONE);
            // aMap.clear(true) removes the overlays, and the loop then removes the tracked Marker
            // objects so that the list does not keep stale references.
            aMap.clear(true);//清除地图所有标记
            for (Marker marker : mMarkerList) {
                marker.remove();
            }
            mMarkerList.clear();
        } else {
            mBtnToCar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A logged-out user gets the "isMapFindCar" flag stored before being sent to login. A
            // logged-in user first goes through the verification request.
            case R.id.bt_use_car://用车
                CommonUtils.UmengMap(getActivity(), "findVeh", "type", "day");
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {//未登录就去登录
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);//下次用车
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                    return;
                }
                isVerified();
                break;
            case R.id.sdv_map_location://城市恢复默认位置
                CommonUtils.UmengMap(getActivity(), "location", "userid", ServerApi.USER_ID);
                // Re-centers only on page 1; on other pages the tap is only logged.
                if(pageIndex==1) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils
                            .doubleParse(sp.getString
                                    ("map_lat", "")), StringUtils.doubleParse(sp.getString(
                            "map_lng", ""))), 16));
                }
                break;
            // A return branch can be chosen only after a pickup exists, judged by the pickup text.
            // The pickup id goes to the finder with type "2", and the result arrives in
            // onActivityResult under REQUEST_CODE_FIND_BRANCH.
            case R.id.ll_return_car:
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_firsttake));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("vehBranchId", takeBranchId);//取车网点id
                bundle.putString("branchLat", sp.getString("map_lat", ""));
                bundle.putString("branchLng", sp.getString("map_lng", ""));
                bundle.putString("branchType", "2");
                bundle.putString("branchCityId", "");
                bundle.putString("publishVehId", "");
                startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH);
                break;
            case R.id.tv_scan://扫码开车
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {    //未登录去登录
                    startActivity(LoginActivity.class);
                    return;
                }
                checkPermissionCamera();
                break;
            case R.id.btn_to_car:
                // Opens the car controller with the stored hourly order values only when the key
                // flag is non-zero.
                if (sp.getInt("HOUR_TO_KEY", 0) != 0) {
                    CarControllerActivity.actionStart(getActivity(), sp.getInt("publishHourVehId", 0), sp.getString
                            ("hourOrderNo", ""), 0, sp.getInt("hourStatus", 0), sp.getInt("isComeTakeCar", 0));
                }
                break;
            // Refresh only plays the animation and clears the selections; it does not fetch
            // branches again.
            case R.id.rl_refresh:
                MobclickAgent.onEvent(getActivity(), "refresh");
                startRefreshAnimation();
                reset();
                break;
            case R.id.iv_warn://故障
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {    //未登录去登录
                    startActivity(LoginActivity.class);
                    return;
                }
                MobclickAgent.onEvent(getActivity(), "breakdown");
                startActivity(MalfunctionActivity.class);//故障跳转
                break;
            // Pickup search passes no branch id and the stored city, falling back to 3 when no
            // area id is stored; the result comes back under REQUEST_CODE_FIND_BRANCH_TAKE.
            case R.id.ll_take_car://取车
                bundle = new Bundle();
                bundle.putString("vehBranchId", "");
                bundle.putString("branchLat", sp.getString("map_lat", ""));
                bundle.putString("branchLng", sp.getString("map_lng", ""));
                bundle.putString("branchType", "1");
                String cityId = String.valueOf(sp.getInt(Constant.CITY_AREA_ID, 3));
                bundle.putString("branchCityId", cityId);
                bundle.putString("publishVehId", "");
                startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH_TAKE);
                break;
        }
    }

    /**
     * One 0 to 360 degree turn takes 500 ms and a repeat count of 1 plays it twice, so the spin
     * lasts about 1000 ms before onAnimationEnd runs once.
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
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
     * 检查是否通过审核
     */
    private void isVerified() {
        // Asks the server for the user's status. Only status 2 leads to UseCarActivity; any other
        // value shows the real-name prompt on pages 0 to 2.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The cast works only when the callback delivers a Double; any other type
                    // throws, is caught below, and the tap then does nothing.
                    double userStatus = (double) object;
                    LogUtils.d("**************是否认证**************" + userStatus);
                    if (userStatus == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takeCar", mTvTakeCar.getText().toString().trim()); //取车网点
                        bundle.putString("returnCar", mTvReturnCar.getText().toString().trim());//还车网点
                        // Example: with no selection and newBranchId "B7", branchId becomes "B7"
                        // and retBranchId falls back to "B7" as well. If no branch had isNear ==
                        // 1, both go out as null.
                        if (takeBranchId.equals("-1")) {//未选择取车网点时
                            takeBranchId = newBranchId; // 默认的取车网点id，就是isNear = 1的网点
                        }
                        bundle.putString("branchId", takeBranchId);//取车网点ID
                        if (retBranchId.equals("-1")) {//未选择还车网点时
                            retBranchId = takeBranchId;//默认的还车网点id
                        }
                        bundle.putString("retBranchId", retBranchId);//还车网点ID
                        // Both ids return to "-1" before leaving, but the text views, the checkbox
                        // and objRet keep their state.
                        takeBranchId = retBranchId = "-1";//进入订单页重置
                        bundle.putParcelable("mapSelector", mapSelector);//地图筛选条件
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", sp.getString("map_lat", ""));//当前经纬度
                        bundle.putString("branchLng", sp.getString("map_lng", ""));
                        SharedPreferencesUtils.put(getActivity(), "rentTypeNo", "1");
                        startActivity(UseCarActivity.class, bundle);
                    } else {
                        if(pageIndex==0||pageIndex==1||pageIndex==2) ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_realname));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // On an error, the pickup is cleared and login is opened only when page 1 is
                // active and no user id is present.
                if (pageIndex == 1 && TextUtils.isEmpty(ServerApi.USER_ID)) {
                    takeBranchId = "-1";
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);//下次用车
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * 获取网点数据
     */
    public void getMapData() {
        //租车类型：日租
        HourRentRequest request = new HourRentRequest(ServerApi.USER_ID,
                "1", ServerApi.TOKEN,
                mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(),
                mapSelector.getCity(), mapSelector.getGearBox(), mapSelector.getVehType());
        // The request takes its price range, center, city, gearbox and vehicle type from
        // mapSelector, so changes to the filter apply on the next fetch.
        mNetManager.getData(ServerApi.Api.GET_BRANCH_LIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData mapData, Call call, Response response) {
                LogUtils.e("---MapHourFragment---地图数据：" + response.body().toString());
                // A response without data leaves the current list, the ids and the markers
                // untouched.
                if (mapData != null && mapData.getData() != null) {
                    // Clearing before the reassignment empties the previous list object, which is
                    // then replaced by the server's list.
                    mapList.clear();
                    mBranchIdList.clear();
                    mapList = mapData.getData();
                    // An empty result shows a toast but still goes on to redraw, which clears the
                    // map and shows objRet if it is set.
                    if (mapList.size() == 0)//当取到的网点为空时，提示信息
                        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.map_text_nodata));
                    for (MapData.DataBean bean : mapList) {
                        mBranchIdList.add(bean.getBranchId());
                        // The default pickup is only searched for while the user has chosen none,
                        // so a manual choice is never overridden.
                        if (bean.getIsNear() == 1 && takeBranchId.equals("-1")) {//找出默认的取车点
                            newBranchId = bean.getBranchId();
                        }
                    }
                    // Appended after the id loop, so objRet is drawn but never added to
                    // mBranchIdList.
                    if (objRet != null) {
                        mapList.add(objRet);
                    }
                    if (isLoadSuccess) {//当地图加载成功后去添加标记点
                        addMarkersToMap(mapList, takeBranchId, retBranchId);
                    }
                }
            }

            @Override
            public void loginOutDate() {
            }

            @Override
            public void onErrors(String erroCode, String erroMessage){
                // Errors are shown only on page 1.
                if(pageIndex==1) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }

    /**
     * 地图加载成功回调
     */
    @Override
    public void onMapLoaded() {
        // Draws whatever is already in mapList; it is empty if the fetch has not finished yet.
        isLoadSuccess = true;
        addMarkersToMap(mapList, takeBranchId, retBranchId);
    }

    /**
     * 往地图中加入标记点
     *
     * @param markerList
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeBranchId, String retBranchId) {
        // The parameters shadow the fields of the same names, so the checks below use the values
        // the caller passed.
        LogUtils.e("---MapHourFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + retBranchId);
        // Each call rebuilds the whole map: overlays, fences and markers are removed and drawn
        // again from markerList.
        aMap.clear(true);//清除地图所有标记
        // Destroys the tracked Marker objects after the map clear, then empties the list for the
        // markers added below.
        for (Marker marker : mMarkerList) {
            marker.destroy();
        }
        mMarkerList.clear();
        BitmapDescriptor bitmapDescriptor;
        for (MapData.DataBean mPoint : markerList) {
            // The icon is chosen in order of priority: pickup, return, "ELEC" type, type "0", then
            // default. When the pickup and return ids match, only the pickup icon is drawn.
            if (mPoint.getBranchId().equals(takeBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_pickup, mPoint
                        .getVehCount()));
                // Setting the pickup name here fires the TextWatcher, so with the box checked the
                // return text and the retBranchId field follow the pickup.
                mTvTakeCar.setText(mPoint.getBranchName());
                if ("0".equals(mPoint.getBranchType())) {//0运营车网点
                    isNear = 2;
                } else {
                    isNear = 1;
                }
            } else if (mPoint.getBranchId().equals(retBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_dropoff, mPoint
                        .getVehCount()));
                mTvReturnCar.setText(mPoint.getBranchName());
            } else if (mPoint.getBranchType() != null && mPoint.getBranchType().equals("ELEC")) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_point_charge, mPoint
                        .getVehCount()));
            } else if (mPoint.getBranchType() != null && mPoint.getBranchType().equals("0")) {//运营车
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_car, mPoint
                        .getVehCount(), mPoint.getBranchType()));
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_point, mPoint
                        .getVehCount()));
            }
            if (mPoint != null) {
                CommonUtils.drawFence(mPoint, aMap);//显示网点范围
            }
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                    position(new LatLng(Double.valueOf(mPoint.getLat()), Double.valueOf(mPoint.getLng()))).
                    icon(bitmapDescriptor));
            // The tag is "name,id", for example "Central,12", which onMarkerClick splits and then
            // reads index 1 as the id; this holds only while branch names contain no comma.
            marker.setObject(mPoint.getBranchName() + "," + mPoint.getBranchId());
            mMarkerList.add(marker);
        }
    }

    /**
     * 获取标记点的View 没有数量
     *
     * @param markerPic 标记点图片
     * @return
     */
    private View getMarkerView(int markerPic) {
        // Inflates a new marker layout on each call and sets only the image, leaving the count
        // view as the layout defines it.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        sdvMapMarker.setImageResource(markerPic);
        return markerView;
    }

    /**
     * 获取标记点的View 带数量
     *
     * @param markerPic 标记点图片
     * @return
     */
    private View getMarkerView(int markerPic, String num) {
        // Shows the count view; an empty or null count is shown as "0", and picture 0 keeps the
        // layout's image.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = (TextView) markerView.findViewById(R.id.tv_num);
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

    /**
     * 获取标记点的View 带数量 区分是否运营车
     *
     * @param markerPic   标记点图片
     * @param barnchType: 0运营车网点
     * @return
     */
    private View getMarkerView(int markerPic, String num, String barnchType) {
        // Like the two-argument version, but type "0" hides the count. barnchType must be
        // non-null; the only caller checks this before calling.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        TextView tvNum = (TextView) markerView.findViewById(R.id.tv_num);
        tvNum.setVisibility(View.VISIBLE);
        if (markerPic != 0) {
            sdvMapMarker.setImageResource(markerPic);
        }
        if (barnchType.equals("0")) {
            tvNum.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(num)) {
            tvNum.setText("0");
        } else {
            tvNum.setText(num);
        }
        return markerView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // strs[0] is the branch name and strs[1] the id, as set in addMarkersToMap.
        String[] strs = ((String) marker.getObject()).split(",");
        // On page 0, tapping the marker of the extra return branch is refused, so that branch
        // cannot become the pickup there.
        if (objRet != null && objRet.getBranchId().equals(strs[1]) && pageIndex == 0) {
            ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_denied));
        } else {
            // A return branch outside the fetched list is dropped once the user picks a pickup
            // from the map.
            if (!mBranchIdList.contains(retBranchId) && objRet != null) {
                mapList.remove(objRet);
                objRet = null;
            }
            // The id is set before the text so that the TextWatcher copies the new id into
            // retBranchId. Example: tapping "Central,12" while checked makes both ids "12" before
            // the redraw below.
            takeBranchId = strs[1];
            mTakeBranchName = strs[0];
            mTvTakeCar.setText(strs[0]);
            mCbSame.setChecked(true);
            addMarkersToMap(mapList, takeBranchId, retBranchId);
            if (marker != null) {
                clickLat = String.valueOf(marker.getPosition().latitude);
                clickLng = String.valueOf(marker.getPosition().longitude);
            }
        }
        // Returning true tells the map the tap was handled here.
        return true;
    }

    /**
     * This method itself never calls addMarkersToMap; markers are redrawn by the checkbox
     * listener, by a later fetch or by a tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            String branchLat = data.getStringExtra("branchLat");
            String branchLng = data.getStringExtra("branchLng");
            if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH_TAKE) {//取车网点
                takeBranchId = data.getStringExtra("branchId");
                // The return branch defaults to the pickup, matching the checkbox being checked on
                // the next line.
                retBranchId = takeBranchId;
                mCbSame.setChecked(true);//默认的还车网点选中相同网点还车
                mTakeBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                clickLat = branchLat;
                clickLng = branchLng;
                // A pickup outside the fetched list is appended as an extra entry. It is not
                // tracked as objRet, so the next successful fetch discards it.
                if (!mBranchIdList.contains(takeBranchId)) {
                    mapList.add(new MapData.DataBean(takeBranchId, mTakeBranchName, branchLat, branchLng, "",
                            "", mTakeBranchName));
                }
            } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH) {//还车网点
                // The finder's branch replaces the return choice. Unchecking the box fires the
                // listener, which clears the return text.
                retBranchId = data.getStringExtra("branchId");
                mReturnBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                mCbSame.setChecked(false);
                // A previous objRet is overwritten here without being removed from mapList.
                if (!"-1".equals(retBranchId) && !mBranchIdList.contains(retBranchId)) {
                    objRet = new MapData.DataBean(retBranchId, mReturnBranchName, branchLat,
                            branchLng, "", "", mReturnBranchName);
                    mapList.add(objRet);
                }
            }
        }
    }

    /**
     * Runs on the main thread, registered in initView and unregistered in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        switch (message.getTag()) {
            case "NewMainActivity_location_change"://定位改变
                String t1 = (String) message.getT();
                // Only the payload "1" updates the city filter, moves the camera and clears the
                // selections.
                if ("1".equals(t1)) {
                    mapSelector.setCity(String.valueOf(sp.getInt(Constant.CITY_AREA_ID,
                            -1)));
                    mapAnim();
                    reset();
                }
                break;
            case "page_index":
                // The payload must be an Integer, because the cast unboxes it.
                int index = (int) message.getT();
                pageIndex = index;
                // Leaving page 1 sets the rent type back to "1" and clears the selections;
                // arriving on page 1 changes nothing here.
                if (index != 1) {
                    mapSelector.setRentType("1");
                    reset();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                if (pageIndex == 1) {
                    initCarKey();
                }
                break;
            // After the car is returned, the key button and scan entry are hidden and the pickup
            // and return row is shown again.
            case "CarControllerActivity_return_car":
                mBtnToCar.setVisibility(View.GONE);
                mLlCheckLocation.setVisibility(View.VISIBLE);
                mTvScan.setVisibility(View.GONE);
                break;
        }
    }

    @TargetApi(16)
    private void checkPermissionCamera() {
        // Request code 0 matches the case 0 branches in the two permission callbacks below.
        String[] perms = {"android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            startActivity(ScanActivity.class);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession1), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        switch (requestCode) {
            case 0://相机权限请求
                // Opens the scanner 300 ms after the permission is granted instead of at once.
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
                deniedDialog(list, getString(R.string.request_camera_pession1));//弹出dialog引导设置权限
                break;
        }
    }

    /**
     * 弹出dialog
     *
     * @param perms
     * @param details
     */
    public void deniedDialog(List<String> perms, String details) {
        // The dialog leading to the system settings appears only for permanently denied
        // permissions; a plain denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // The cancel button only dismisses the dialog.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view must receive onCreate with the saved state before it can draw; the other
        // lifecycle methods forward the matching calls.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        LogUtils.d("---MapDAYFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();//重新绘制加载地图
            LogUtils.d("---MapDAYFragment------onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();// 暂停地图的绘制
            LogUtils.d("---MapDAYFragment------onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife's unbind in onDestroyView clears the bound fields, so this guard skips the
        // map if that already ran.
        if (mMapView != null) {
            mMapView.onDestroy();
            LogUtils.d("---MapDAYFragment------onDestroy");
        }
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            // Saves the map's own state so that onCreate can restore it.
            mMapView.onSaveInstanceState(outState);// 此方法必须重写
        }
        LogUtils.d("---MapDAYFragment------onDestroy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound against the root view created by BaseFragment.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMapView != null) {
            // The map view is destroyed here, before unbind clears the field.
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }
}
