/*
 * Shows a map of rental branches for long-term renting and lets the user pick a pickup branch,
 * either by tapping a marker or through FindBranchActivity, and a return branch through
 * FindBranchActivity, then hands both to the booking screen. getMapData replaces mapList with the
 * server's branch list and records those ids in mBranchIdList. A branch picked outside that list
 * is appended to mapList so it still gets a marker, and a return branch of that kind is tracked in
 * objRet. addMarkersToMap redraws every marker from mapList with pickup and return icons, but
 * drawing waits until the map reports it has loaded. EventBus messages change the rent type, city
 * and page index, and initCarKey hides the picking controls while a stored key flag equals 1.
 */
package com.zenmeno.instago.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.zenmeno.instago.activity.OrderDetailActivity;
import com.zenmeno.instago.activity.UseCarActivity;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetMapBranchRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.MapData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：高德地图 (长租)
 */
public class MapLongFragment extends BaseFragment implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, AMap.OnMapClickListener {
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mSdvMapLocation;
    @BindView(R.id.bt_use_car)
    Button mBtUseCar;
    @BindView(R.id.tv_rent_time)
    TextView mTvRentTime;
    @BindView(R.id.ll_rent_time)
    LinearLayout mLlRentTime;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRlRefresh;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.ll_rent_time_list)
    LinearLayout mLlRentTimeList;
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_return_car)
    TextView mTvReturnCar;
    @BindView(R.id.ll_return_car)
    LinearLayout mLlReturnCar;
    @BindView(R.id.tv_take_car)
    TextView mTvTakeCar;
    @BindView(R.id.ll_take_car)
    LinearLayout mLlTakeCar;
    @BindView(R.id.cb_same)
    CheckBox mCbSame;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.btn_to_car)
    Button mBtnToCar;
    @BindView(R.id.ll_check_location)
    LinearLayout mLlCheckLocation;
    /**
     * Taken from the map view once in initData; it stays null until then, so every method that
     * touches it depends on initData having run.
     */
    private AMap aMap;
    /**
     * Filter sent with the branch request and passed whole to FindBranchActivity and
     * UseCarActivity. The rent-time options and page events change its rent type, and location
     * events change its city.
     */
    private MapSelector mapSelector;
    /**
     * Coordinates of the chosen pickup branch, kept as strings. A marker tap or a pickup result
     * sets them, the same-shop listener recentres on them, and UseCarActivity receives them. They
     * stay empty until something is picked.
     */
    private String clickLat = "", clickLng = "";
    /**
     * "-1" is the sentinel for no branch chosen. Ids are compared with string equality, both here
     * and against branch ids.
     */
    private String retBranchId = "-1", takeBranchId = "-1";
    /**
     * Source of every marker: the latest server list plus any branches appended after a pick
     * outside it. Each successful response replaces the whole list.
     */
    private List<MapData.DataBean> mapList = new ArrayList<>();
    /**
     * Holds only ids from the latest server response. Appended entries are never added, so
     * contains() tells server branches from picked ones.
     */
    private List<String> mBranchIdList = new ArrayList<>();
    /**
     * Becomes true in onMapLoaded. Until then getMapData stores the data without drawing it, and
     * onMapLoaded draws whatever has arrived.
     */
    private boolean isLoadSuccess = false;
    /**
     * Markers now on the map, kept so they can be destroyed before each redraw.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Return branch that was not in the server list. It is kept so it can be re-added after a
     * reload and removed when the return choice is dropped.
     */
    private MapData.DataBean objRet;
    /**
     * Branch names that getMapData writes back into the text fields before each request.
     */
    private String mReturnBranchName = "", mTakeBranchName = "";
    /**
     * Last value carried by a "page_index" event, 0 until one arrives. Most toasts, and the
     * refusal in onMarkerClick, act only while it equals 3.
     */
    private int pageIndex;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_map_long;
    }

    /**
     * 切换租期类型 恢复网点数据为未选择状态，还车方式选择同店还
     */
    private void reset(){
        // Both choices go back to the "-1" sentinel. The text fields are left as they are, and
        // getMapData clears them on its next run.
        retBranchId = "-1";
        takeBranchId = "-1";
        mReturnBranchName = "";
        mTakeBranchName = "";
        // If the box was unchecked, this fires its listener, which copies the pickup text into the
        // return field and sets retBranchId to takeBranchId, now "-1". Because the id is "-1", the
        // listener does not redraw.
        mCbSame.setChecked(true);
        // retBranchId is already "-1" here, so unless the server list holds the id "-1", the
        // appended return branch is dropped from mapList. Markers are not redrawn at this point.
        if (!mBranchIdList.contains(retBranchId)){
            if (objRet != null) {
                mapList.remove(objRet);
                objRet = null;
            }
        }
    }

    /**
     * 根据长租钥匙状态切换界面
     */
    private void initCarKey() {
        // Reads an int flag from the preferences object inherited from the base class, defaulting
        // to 0. A value of 1 shows the button to the car page, hides the picking controls and
        // takes every marker off the map. mapList is kept, so a later redraw can bring the markers
        // back.
        if (sp.getInt("LONG_TO_KEY", 0) == 1) {
            mBtnToCar.setVisibility(View.VISIBLE);
            mLlCheckLocation.setVisibility(View.GONE);
            mLlRentTime.setVisibility(View.GONE);
            // clear() removes the map's overlays, including the markers. The loop then drops the
            // stale handles, so mMarkerList no longer points at removed markers.
            aMap.clear();
            for (Marker mMarker : mMarkerList) {
                mMarker.remove();
            }
            mMarkerList.clear();
        } else {
            mBtnToCar.setVisibility(View.GONE);
            mLlCheckLocation.setVisibility(View.VISIBLE);
            mLlRentTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        mLlBottom.setClickable(false);
        // The centre string puts the stored longitude first, then a comma, then the stored
        // latitude. The city is the stored area id, or "-1" when none is stored.
        mapSelector = new MapSelector("1", "0", "10000", sp.getString("map_lng", "") + "," + sp.getString("map_lat", "")
                , String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)), "ECON", "AUTO");
        mLlRentTime.setVisibility(View.VISIBLE);
        initRentTimeListener();
        // The map object is fetched only once. setUpMap registers the loaded listener that later
        // sets isLoadSuccess.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        initListener();
        mapAnim();
    }

    /**
     * 选择短期租,月租,季度租，半年租，年租
     */
    private void initRentTimeListener() {
        mTvRentTime.setOnClickListener(this);
        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);
        mTv4.setOnClickListener(this);
        mTv5.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // 注册事件
        EventBus.getDefault().register(this);
        mBtnToCar.setOnClickListener(this);
    }

    /**
     * 地图定位，切换城市
     */
    private void mapAnim() {
        // Compares the selected city name with the name stored alongside the map position. When
        // they differ, PoiSearchUtils looks up the selected city's centre point and the camera
        // zooms there at level 11. When they match, the camera zooms to the stored coordinates
        // instead.
        if (!sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity))
                .equals(sp.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            PoiSearchUtils psu = PoiSearchUtils.getInstance();
            psu.getCityLat(getActivity(), sp.getString(Constant.CITY_NAME, activity.getString(R.string.map_sp_defaultcity))
                    , new GetCenterPointListener() {
                        @Override
                        public void onGetPointListener(LatLonPoint latLonPoint) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 11.0f));
                        }
                    });
        } else {
            // The camera move to the stored position is posted on a Handler to run 500 ms later.
            // The Handler uses the looper of the calling thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                            StringUtils.doubleParse(sp.getString("map_lat", "")), StringUtils.doubleParse(sp.getString("map_lng", ""))), 11.0f));
                }
            }, 500);
        }
    }

    /**
     * 地图view控件监听
     */
    private void initListener() {
        // The return row and the same-shop box cannot be clicked directly here. The box's state
        // therefore changes only through setChecked calls in this class.
        mLlReturnCar.setClickable(false);
        mCbSame.setText(R.string.map_cb_sameshop);
        mTvTakeCar.setHint(R.string.map_tv_takeshop);
        mTvReturnCar.setHint(R.string.map_tv_returnshop);
        mCbSame.setFocusable(false);
        mCbSame.setClickable(false);
        mBtUseCar.setOnClickListener(this);
        mSdvMapLocation.setOnClickListener(this);
        mRlRefresh.setOnClickListener(this);
        mLlTakeCar.setOnClickListener(this);
        mCbSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the return field and retBranchId follow the pickup. If a pickup
                // exists, the markers are redrawn and the camera centres on clickLat and clickLng.
                // When unchecked, only the return text is cleared and retBranchId keeps its value.
                if (isChecked) {
                    LogUtils.d("--------------------ischecked----------------");
                    mTvReturnCar.setText(mTvTakeCar.getText().toString().trim());
                    retBranchId = takeBranchId;
                    if (!"-1".equals(retBranchId)) {
                        addMarkersToMap(mapList, takeBranchId, retBranchId);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse(clickLat), StringUtils.doubleParse(clickLng)), 11.0f));
                    }
                } else {
                    mTvReturnCar.setText("");
                }
            }
        });

        // The use-car button shows only while both branch fields are non-empty after trimming.
        // Both watchers apply the same test, so either field changing updates the button.
        mTvReturnCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) && !TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.VISIBLE);
                } else {
                    mBtUseCar.setVisibility(View.GONE);
                }

            }
        });

        mTvTakeCar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With same-shop checked, pickup text is mirrored into the return field. That
                // setText also runs the return watcher before the visibility check below.
                if (mCbSame.isChecked()) {
                    mTvReturnCar.setText(s.toString());
                    retBranchId = takeBranchId;
                }
                if (!TextUtils.isEmpty(mTvReturnCar.getText().toString().trim()) && !TextUtils.isEmpty(mTvTakeCar.getText().toString().trim())) {
                    mBtUseCar.setVisibility(View.VISIBLE);
                } else {
                    mBtUseCar.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_use_car:
                // An empty USER_ID is treated as not logged in. The code stores the isMapFindCar
                // flag and opens LoginActivity. Otherwise it checks the user's status through
                // isVerified.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                } else {
                    isVerified();
                }
                break;
            case R.id.sdv_map_location://定位按钮
                // Falls back to "-1" for both coordinates when no position is stored.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "-1")),
                                StringUtils.doubleParse(sp.getString("map_lng", "-1"))), 11.0f));
                break;
            case R.id.ll_return_car://还车
                // Blocked only when the pickup is empty and pageIndex is 3. In every other case
                // the finder opens with the pickup id, which may be "-1", and with branch type
                // "2".
                if (TextUtils.isEmpty(mTvTakeCar.getText().toString().trim()) && pageIndex == 3) {
                    ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_firsttake));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("vehBranchId", takeBranchId);
                    bundle.putString("branchLat", sp.getString("map_lat", ""));
                    bundle.putString("branchLng", sp.getString("map_lng", ""));
                    bundle.putString("branchType", "2");
                    bundle.putString("branchCityId", "");
                    bundle.putString("publishVehId", "");
                    // Unchecking first clears the return text through the listener. The chosen
                    // branch comes back in onActivityResult under REQUEST_CODE_FIND_BRANCH.
                    mCbSame.setChecked(false);
                    startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_FIND_BRANCH);
                }
                break;
            case R.id.tv_rent_time:
                // Tapping the label fades the options list in. Each option below sets a rent type
                // code with its label, fades the list out and clears both choices through reset.
                alphaAnim(true);
                break;
            case R.id.tv_1://日租
                mapSelector.setRentType("13");
                mTvRentTime.setText("日租");
                alphaAnim(false);
                reset();
                break;
            case R.id.tv_2://月租
                mapSelector.setRentType("14");
                mTvRentTime.setText("月租");
                reset();
                alphaAnim(false);
                break;
            case R.id.tv_3://季度
                mapSelector.setRentType("3");
                mTvRentTime.setText("季租");
                reset();
                alphaAnim(false);
                break;
            case R.id.tv_4://半年租
                mTvRentTime.setText("半年租");
                mapSelector.setRentType("4");
                reset();
                alphaAnim(false);
                break;
            case R.id.tv_5://年租
                mTvRentTime.setText("年租");
                mapSelector.setRentType("5");
                reset();
                alphaAnim(false);
                break;
            case R.id.btn_to_car://跳入操控页面
                // A stored vehicle id other than 0 opens the control page with the stored order
                // values. With 0 it opens the order detail page for the stored order number.
                if (sp.getInt("publishLongVehId", 0) != 0) {
                    CarControllerActivity.actionStart(getActivity(), sp.getInt("publishLongVehId", 0),
                            sp.getString("longOrderNo", ""), sp.getInt("orderType", 0),
                            sp.getInt("hourStatus", 0), sp.getInt("isComeTakeCar", 0));
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderNo", sp.getString("longOrderNo", ""));
                    intent.putExtra("flag", 1);
                    intent.putExtra("status", 1);
                    intent.putExtra("orderType", sp.getInt("orderType", 0));
                    startActivity(intent);
                }
                break;
            case R.id.rl_refresh://刷新
                // Spins the icon and re-applies the key state. It does not request the branch list
                // again.
                startRefreshAnimation();
                initCarKey();
                break;
            case R.id.ll_take_car://取车
                // The pickup finder receives the whole filter. Its result returns under
                // REQUEST_CODE_FIND_BRANCH_TAKE.
                Bundle takeBundle = new Bundle();
                takeBundle.putParcelable("mapSelector", mapSelector);
                takeBundle.putString("publishVehId", "");
                startActivityForResult(FindBranchActivity.class, takeBundle, Constant.REQUEST_CODE_FIND_BRANCH_TAKE);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新按钮旋转动画
     */
    private void startRefreshAnimation() {
        mRlRefresh.setVisibility(View.VISIBLE);
        // One full turn in 500 ms. With a repeat count of 1 the turn plays twice, so the spin
        // lasts 1000 ms at constant speed.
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
        objectAnimator.start(); // 启动动画
    }

    /**
     * 停止刷新地图动画
     */
    private void stopRefreshAnimation() {
        mIvRefresh.clearAnimation();
    }

    /**
     * 底部选择长租类型动画
     */
    private void alphaAnim(boolean isVisible) {
        if (isVisible) {
            // Fades from 0 to 0.8 alpha, so the list stays slightly transparent. The view's
            // animator reuses its listener, and setting it to null stops an earlier fade-out
            // listener from hiding the list again.
            mLlRentTimeList.setAlpha(0);
            mLlRentTimeList.setVisibility(View.VISIBLE);
            mLlRentTimeList.animate().alpha(0.8f).setDuration(500).setListener(null);
        } else {
            // The list is set to GONE only after the fade ends, so the fade stays visible.
            mLlRentTimeList.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLlRentTimeList.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 验证是否通过实名认证
     */
    private void isVerified() {
        // Sends the user id and token. The reply is parsed as a plain Object.
        UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.USER_GET_STATUS, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The cast expects a Double. Any other type throws, the catch below swallows
                    // it, and nothing further happens.
                    double userStatus = (double) object;
                    LogUtils.d("**************是否认证**************" + userStatus);
                    // Status 2 is the only value that opens UseCarActivity. It passes both branch
                    // names and ids, the filter, the pickup coordinates and the stored position.
                    if (userStatus == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("takeCar", mTvTakeCar.getText().toString().trim());
                        bundle.putString("returnCar", mTvReturnCar.getText().toString().trim());
                        bundle.putString("branchId", takeBranchId);
                        bundle.putString("retBranchId", retBranchId);
                        bundle.putParcelable("mapSelector", mapSelector);
                        bundle.putString("clickLat", clickLat);
                        bundle.putString("clickLng", clickLng);
                        bundle.putString("branchLat", sp.getString("map_lat", ""));
                        bundle.putString("branchLng", sp.getString("map_lng", ""));
                        startActivity(UseCarActivity.class, bundle);
                    } else {
                        if (pageIndex == 3) {
                            ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_realname));
                        }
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
                if (pageIndex == 3) {
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }


    /**
     * 设置高德地图
     */
    private void setUpMap() {
        // Registers marker taps and the loaded callback, which together drive marker drawing.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
        mUiSettings.setScaleControlsEnabled(false);//比例尺

        // The zoom, locate and scale widgets are hidden. The custom locate button in onClick moves
        // the camera instead.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    /**
     * 初始化定位蓝点样式
     */
    private void initLocationStyle() {
        // The location dot uses a custom arrow icon centred on the position, and its accuracy
        // circle is made invisible. The rotate-no-center type lets the dot turn without the camera
        // following it, so camera moves come only from code in this class.
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
    }

    /**
     * 获取地图数据
     */
    public void getMapData() {
        // Restores the field texts from the stored names. The return field mirrors the pickup
        // while same-shop is checked, otherwise it shows the return name or stays empty. With no
        // pickup name, both fields are cleared. Each setText runs the watchers that update the
        // use-car button.
        if (!TextUtils.isEmpty(mTakeBranchName)) {
            mTvTakeCar.setText(mTakeBranchName);
            if (mCbSame.isChecked()) {
                mTvReturnCar.setText(mTakeBranchName);
            } else {
                if (!TextUtils.isEmpty(mReturnBranchName)) {
                    mTvReturnCar.setText(mReturnBranchName);
                } else {
                    mTvReturnCar.setText("");
                }
            }
        } else {
            mTvTakeCar.setText("");
            mTvReturnCar.setText("");
        }
        // Every filter value comes from mapSelector. The last argument is sent empty.
        GetMapBranchRequest request = new GetMapBranchRequest(ServerApi.USER_ID, mapSelector.getRentType(), ServerApi.TOKEN,
                mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(),
                mapSelector.getGearBox(), mapSelector.getVehType(), "");
        mNetManager.getData(ServerApi.Api.GET_SHOPLIST, request, new JsonCallback<MapData>(MapData.class) {
            @Override
            public void onSuccess(MapData mapData, Call call, Response response) {
                LogUtils.e("---MapLongFragment---地图数据：" + response.body().toString());
                // A null body or null data returns early, leaving the previous list and markers in
                // place.
                if (mapData == null || mapData.getData() == null) {
                    return;
                }
                // The list is replaced by the server result. Every id is recorded in
                // mBranchIdList, which later tells whether a picked branch came from the current
                // server list.
                mapList = mapData.getData();
                // An empty list shows a toast only while pageIndex is 3. The redraw below still
                // clears any old markers.
                if (mapList.size() == 0 && pageIndex == 3) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.map_text_nodata));
                }
                mBranchIdList.clear();
                for (MapData.DataBean dataBean : mapList) {
                    mBranchIdList.add(dataBean.getBranchId());
                }
                // objRet is re-appended because the new list replaced the old one. A pickup branch
                // appended in onActivityResult is not re-added.
                if (objRet != null) {
                    mapList.add(objRet);
                }
                // Before the map has loaded, drawing is skipped and onMapLoaded draws the stored
                // list instead.
                if (isLoadSuccess) {
                    addMarkersToMap(mapList, takeBranchId, retBranchId);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (pageIndex == 3){
                    ToastUtils.showToast(getActivity(), erroMessage);
                }
            }
        });
    }

    @Override
    public void onMapLoaded() {
        // Draws whatever mapList holds at this moment, which may be empty if no response has
        // arrived yet.
        isLoadSuccess = true;
        addMarkersToMap(mapList, takeBranchId, retBranchId);
    }

    /**
     * 往地图上添加marker标记
     */
    private void addMarkersToMap(List<MapData.DataBean> markerList, String takeBranchId, String retBranchId) {
        LogUtils.e("---MapLongFragment--addMarkersToMap---markerList" + markerList.size() + "--take:" + takeBranchId + "---return:" + retBranchId);
        // clear(true) keeps the location dot while removing the other overlays. The old marker
        // objects are then destroyed.
        aMap.clear(true);
        for (Marker mMarker : mMarkerList) {
            mMarker.destroy();
        }
        mMarkerList.clear();
        for (MapData.DataBean mPoint : markerList) {
            BitmapDescriptor bitmapDescriptor;
            // The pickup test runs first, so when both ids match (same-shop) that branch shows
            // only the pickup icon. For example, take "12" and return "12" give one pickup icon.
            if (mPoint.getBranchId().equals(takeBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_pickup));
            } else if (mPoint.getBranchId().equals(retBranchId)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_guide_returncar));
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_point));
            }
            // Coordinates are parsed with Double.valueOf, so a non-numeric lat or lng throws
            // NumberFormatException. The icon is centred on the point.
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(
                    new LatLng(Double.valueOf(mPoint.getLat()), Double.valueOf(mPoint.getLng()))).icon(bitmapDescriptor));
            // The bean is stored on the marker so onMarkerClick can read it back.
            marker.setObject(mPoint);
            mMarkerList.add(marker);
        }
    }

    /**
     * 根据图片获取view
     */
    private View getMarkerView(int markerPic) {
        // A fresh view is inflated for each marker, and fromView renders it into the bitmap.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = markerView.findViewById(R.id.sdv_map_marker);
        sdvMapMarker.setImageResource(markerPic);
        return markerView;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any marker tap hides the rent-type list if it is showing.
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            alphaAnim(false);
        }
        MapData.DataBean markerBean = (MapData.DataBean) marker.getObject();
        // While pageIndex is 3, tapping the appended return branch only shows a refusal toast. On
        // any other page it falls through and becomes the pickup.
        if (objRet != null && objRet.getBranchId().equals(markerBean.getBranchId()) && pageIndex == 3) {
            ToastUtils.showToast(getActivity(), activity.getString(R.string.map_text_denied));
        } else {
            // If the current return id is not in the server list, the appended return branch is
            // removed from mapList before the redraw.
            if (!mBranchIdList.contains(retBranchId)) {
                if (objRet != null) {
                    mapList.remove(objRet);
                    objRet = null;
                }
            }
            takeBranchId = markerBean.getBranchId();
            mTakeBranchName = markerBean.getBranchName();
            mTvTakeCar.setText(markerBean.getBranchName());
            clickLat = markerBean.getLat();
            clickLng = markerBean.getLng();
            // If the box was unchecked, this fires the listener, which redraws and recentres using
            // clickLat and clickLng. Those already hold this tap, because they are updated
            // above.
            mCbSame.setChecked(true);
            addMarkersToMap(mapList, takeBranchId, retBranchId);
        }
        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity.RESULT_OK == resultCode) {
            // Both request codes read the branch coordinates from the result.
            String branchLat = data.getStringExtra("branchLat");//纬度
            String branchLng = data.getStringExtra("branchLng");
            if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH) {
                retBranchId = data.getStringExtra("branchId");
                mReturnBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                // A return branch not in the current server list becomes objRet and is added to mapList so
                // it gets a marker, and so later taps and resets can remove it.
                if (!"-1".equals(retBranchId) && !mBranchIdList.contains(retBranchId)) {
                    objRet = new MapData.DataBean(retBranchId, mReturnBranchName, branchLat, branchLng, "", "", mReturnBranchName);
                    mapList.add(objRet);
                }
            } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH_TAKE) {
                takeBranchId = data.getStringExtra("branchId");
                mTakeBranchName = data.getStringExtra(Constant.KEY_FIND_BRANCH);
                clickLat = branchLat;
                clickLng = branchLng;
                // A pickup missing from the server list is appended as a plain entry that objRet
                // does not track. Nothing is redrawn here, so the marker appears on the next
                // addMarkersToMap call.
                if (!mBranchIdList.contains(takeBranchId)) {
                    mapList.add(new MapData.DataBean(takeBranchId, mTakeBranchName, branchLat, branchLng, "", "", mTakeBranchName));
                }
            }
        } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH) {
            retBranchId = "-1";
            mReturnBranchName = "";
        } else if (requestCode == Constant.REQUEST_CODE_FIND_BRANCH_TAKE) {
            takeBranchId = "-1";
            mTakeBranchName = "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        // Dispatches on the event tag string. Tags not listed here are ignored.
        switch (message.getTag()) {
            case "NewMainActivity_location_change":
                String flag = (String) message.getT();
                // Only flag "1" copies the stored area id into the filter's city, moves the camera
                // and re-applies the key state.
                if ("1".equals(flag)) {
                    mapSelector.setCity(String.valueOf(sp.getInt(Constant.CITY_AREA_ID, -1)));
                    mapAnim();
                    initCarKey();
                }
                break;
            case "page_index"://页面切换
                // The payload is unboxed to int and stored as pageIndex. Index 3 resets the rent
                // type to "13" with its day label and clears both choices. Any other index
                // re-applies the key state.
                int index = (int) message.getT();
                pageIndex = index;
                if (index != 3) {
                    initCarKey();
                } else {
                    mapSelector.setRentType("13");
                    mTvRentTime.setText("日租");
                    reset();
                }
                break;
            case "EVENT_BUS_MAP_REFRESH":
                // Refreshes the key state only while pageIndex is 3.
                if (pageIndex == 3){
                    initCarKey();
                }
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mLlRentTimeList.getVisibility() == View.VISIBLE) {
            alphaAnim(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs its own onCreate with the saved state. The resume, pause, destroy and
        // save callbacks below forward to it in the same way.
        mMapView.onCreate(savedInstanceState);
        LogUtils.d("---MapLongFragment------onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        LogUtils.d("---MapLongFragment------onDestroy");
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
        LogUtils.d("---MapLongFragment------onDestroy");
    }


}
