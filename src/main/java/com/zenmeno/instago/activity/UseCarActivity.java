/*
 * Shows the cars available for a chosen pickup point, both as markers on an AMap map and as pages
 * in a ViewPager, and turns the user's pick into an order. initData reads the launch extras and
 * sets up the map, then getData runs one of three list queries chosen by isNear. Each successful
 * query fills mCarList, rebuilds the pager adapter and, for rent types "0", "1" and "2", one
 * marker per car, so a pager index and a marker index point at the same car. Paging, arrow taps
 * and marker taps keep checked, the shown page and the highlighted marker in step. Confirming
 * either opens order submission, or runs getCarDetailData, initTime, getRentMoney and
 * getInsertOrder in turn, each started from the previous step's success callback.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.timeselector.Utils.DateUtil;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.UseCarAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CreateOrderRequest;
import com.zenmeno.instago.net.request.GetCarDetails;
import com.zenmeno.instago.net.request.GetCarDetails2;
import com.zenmeno.instago.net.request.GetNearVehListRequest;
import com.zenmeno.instago.net.request.GetRentMoneyRequest;
import com.zenmeno.instago.net.request.GetRentMoneyRequest2;
import com.zenmeno.instago.net.request.UseCarRequest;
import com.zenmeno.instago.net.request.UsecarByClickRequest;
import com.zenmeno.instago.net.result.FindNearVehBean;
import com.zenmeno.instago.net.result.MapData;
import com.zenmeno.instago.net.result.MapSelector;
import com.zenmeno.instago.net.result.RentalMoney;
import com.zenmeno.instago.net.result.UseCar;
import com.zenmeno.instago.net.result.VehDetail;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选完车子之后的页面
 */

public class UseCarActivity extends BaseActivity implements AMap.OnMarkerClickListener {


    /**
     * Bound in initView; its lifecycle is forwarded from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy below, which the map view needs in order to render and
     * release its resources.
     */
    @BindView(R.id.map_usecar)
    MapView mMapView;
    @BindView(R.id.vp_usercar)
    ViewPager vpUserCar;
    @BindView(R.id.sdv_left)
    ImageView mLeft;
    @BindView(R.id.sdv_right)
    ImageView mRight;
    @BindView(R.id.ll_no_car)
    LinearLayout ll_no_car;

    @BindView(R.id.rl_get_car_list)
    RelativeLayout rl_get_car_list;
    @BindView(R.id.bt_by_car)
    Button bt_by_car;
    @BindView(R.id.tv_take_car)
    TextView tv_take_car;
    @BindView(R.id.tv_return_car)
    TextView tv_return_car;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;

    /**
     * Parsed from the "clickLat"/"clickLng" string extras; they position the first camera move and
     * the start marker in setUpMap.
     */
    private double clickLat;
    private double clickLng;
    /**
     * Longitude comes first, then latitude, joined by a comma; only UseCarImmediately sends it.
     */
    private String myLocation;
    /**
     * 取还车时间
     */
    private String takeCar;
    /**
     * Shown as-is in tv_return_car and passed on unchanged to OrderSubmitActivity.
     */
    private String returnCar;
    /**
     * Starts as the branch from the extras; useCarConfirm overwrites it with the chosen car's
     * pickup branch, and getInsertOrder sends that value.
     */
    private String branchId;
    private String retBranchId;
    /**
     * Both are written by initTime as "yyyy-MM-dd HH:mm"; getRentMoney and getInsertOrder append
     * ":00" before sending them.
     */
    private String beginTime;
    private String endTime;
    /**
     * Copied from mapSelector in initData. "0", "1" and "2" take the hourly, daily and monthly
     * paths with markers; any other value takes the long-rent path with no markers.
     */
    private String rentType;
    /**
     * Rebuilt by getRentMoney as insurance plus rent plus service charge, then sent as prepay and
     * as payMoney.
     */
    private double mTotalcharge;//车辆租金总额
    /**
     * 1 runs FindNearCar, 2 runs UseCarByClick, and any other value, including the -1 default for
     * a missing extra, runs UseCarImmediately.
     */
    private int isNear;
    private String branchLng;
    private String branchLat;
    private MapSelector mapSelector;
    /**
     * Replaced on each non-empty query result and never cleared; its indices match the pager pages
     * and, for rent types "0" to "2", mLatLngList and mMarkerList.
     */
    private List<UseCar.DataBean> mCarList;
    private List<FindNearVehBean.DataBean> nearCarList;
    /**
     * Rebuilt from mCarList coordinates before setCarMarkerList, so entry i is car i.
     */
    private List<LatLng> mLatLngList = new ArrayList<LatLng>();
    private RentalMoney rentalMoney;
    /**
     * Index of the selected car in mCarList, set in onPageSelected; it stays 0 until the user
     * pages, so confirming right away picks the first car.
     */
    private int checked = 0;
    /**
     * Set by getCarDetailData's success callback; getInsertOrder refuses to order while it is
     * null.
     */
    private VehDetail mVehDatails;
    private LatLng latLng;
    /**
     * Filled by setCarMarker in car order and cleared together with aMap.clear(), so
     * mMarkerList.get(i) is car i's marker.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * The marker now drawn with the selected icon; it is switched back to ic_car when another
     * marker becomes selected.
     */
    private Marker marker;
    private AMap aMap;
    private UseCarAdapter useCarAdapter;
    private int mDeposit = 0;
    /**
     * The list query loops leave the last car's value here; useCarConfirm overwrites it with the
     * checked car's id before it is used.
     */
    private int publishVehId;
    /**
     * Looked up by id rather than bound, and hidden as soon as listeners are set.
     */
    private LinearLayout ll_station;

    /**
     * setContentView must run before ButterKnife.bind, because binding looks the annotated views
     * up in the inflated layout.
     */
    @Override
    protected void initView() {
        setStatusBarFull(this, 66, null);
        setContentView(R.layout.activity_usecar);
        ButterKnife.bind(this);
        initListener();
    }

    /**
     * Also called again at the end of initTime; setOnClickListener and setOnPageChangeListener
     * replace the earlier listeners instead of adding more.
     */
    private void initListener() {
        ll_station = (LinearLayout) findViewById(R.id.ll_station);
        ll_station.setVisibility(View.GONE);
        ll_image_back.setVisibility(View.VISIBLE);
        // The activity is the click listener for the back row, both arrows and the confirm button;
        // onClick dispatches on the view id.
        ll_image_back.setOnClickListener(this);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        bt_by_car.setOnClickListener(this);
        // Runs whenever the shown page changes, whether from a swipe, an arrow tap or a marker tap
        // via setCurrentItem.
        vpUserCar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.i("assur:setOnPageChangeListener:position:" + position);
                if ((mCarList != null) && (mCarList.size() > 0)) {
                    // Markers exist only for these rent types, so only here is
                    // mMarkerList.get(position) the marker for this page; other types get the
                    // no_latlng toast instead.
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        UseCar.DataBean dataBean = mCarList.get(position);
                        String latitude = dataBean.getLatitude();
                        String longitude = dataBean.getLongitude();
                        // A car with an empty coordinate leaves the map untouched, and the
                        // previous marker stays highlighted.
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                            LatLng latLng = new LatLng(StringUtils.doubleParse(latitude), StringUtils.doubleParse(longitude));
                            // Reset the old selection before highlighting the new one, so at most
                            // one marker shows ic_car_sel.
                            if (marker != null)
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
                            // setToTop draws the selected marker above overlapping ones, and the
                            // camera then zooms to 14 on that car.
                            mMarkerList.get(position).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_sel));
                            mMarkerList.get(position).setToTop();
                            marker = mMarkerList.get(position);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
                        }
                    } else {
                        ToastUtils.showToast(UseCarActivity.this, getString(R.string.no_latlng));
                    }

                }
                // The selection is stored before the fence and arrows change, so useCarConfirm and
                // the order calls use the page the user ends on.
                checked = position;
                drawElectronicFence(position);
                // The last-page test runs first, so with a single car (position 0 is also size-1)
                // the left arrow shows and the right hides. With 3 cars: position 2 shows only
                // left, 0 shows only right, and 1 shows both.
                if (position == mCarList.size() - 1) {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    mLeft.setVisibility(View.INVISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                } else {
                    mLeft.setVisibility(View.VISIBLE);
                    mRight.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // getExtras is read without a null test, so the launching screen has to supply the extras,
        // including a non-null "mapSelector" parcel.
        Bundle bundle = getIntent().getExtras();
        takeCar = bundle.getString("takeCar");
        returnCar = bundle.getString("returnCar");
        branchId = bundle.getString("branchId");
        retBranchId = bundle.getString("retBranchId");
        mapSelector = bundle.getParcelable("mapSelector");
        branchLng = bundle.getString("branchLng");
        branchLat = bundle.getString("branchLat");
        // The -1 default sends getData down the UseCarImmediately path.
        isNear = bundle.getInt("isNear", -1);
        rentType = mapSelector.getRentType();
        // The coordinates arrive as strings and are parsed with StringUtils.doubleParse.
        clickLat = StringUtils.doubleParse(bundle.getString("clickLat"));
        clickLng = StringUtils.doubleParse(bundle.getString("clickLng"));
        myLocation = branchLng + "," + branchLat;
        latLng = new LatLng(clickLat, clickLng);
        // The map is fetched once and set up before getData, because the query callbacks clear it
        // and add markers to it.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        getData();
        // Both times must be non-empty; otherwise the two labels keep their layout text.
        if (!TextUtils.isEmpty(takeCar) && !TextUtils.isEmpty(returnCar)) {
            tv_return_car.setText(returnCar);
            tv_take_car.setText(takeCar);
        }
    }

    /**
     * Hides the zoom, my-location and scale controls, routes marker taps to onMarkerClick, and
     * marks the clicked point. That start marker is not in mMarkerList, and aMap.clear() removes
     * it once a non-empty result for rent types "0" to "2" comes in.
     */
    private void setUpMap() {
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);

        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // The marker icon is drawn from an inflated layout via BitmapDescriptorFactory.fromView;
        // anchor (0.5, 0.5) centers the image on the coordinate.
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView mapMaker = view.findViewById(R.id.sdv_map_marker);
        mapMaker.setImageResource(R.mipmap.ic_car_sel);
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(Double.valueOf(latLng.latitude),
                        Double.valueOf(latLng.longitude))).
                        icon(BitmapDescriptorFactory.fromView(view)));
    }

    /**
     * Adds markers in list order so that marker i is car i, preselects the first car and moves the
     * camera to it at zoom 14. Every caller passes a non-empty list built from a non-empty result.
     */
    private void setCarMarkerList(List<LatLng> latLngList) {
        for (int i = 0; i < latLngList.size(); i++) {
            setCarMarker(latLngList.get(i), i);
        }
        if (latLngList.size() > 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 14f));
            mMarkerList.get(0).setToTop();
            marker = mMarkerList.get(0);
        }
        // Draws the fence for the preselected first car, matching checked's initial 0.
        drawElectronicFence(0);
    }

    /**
     * The local marker shadows the field; only the first marker is built with the selected icon,
     * which matches the field being set to mMarkerList.get(0) afterwards.
     */
    private void setCarMarker(LatLng latLng, int position) {
        View view = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView mapMaker = view.findViewById(R.id.sdv_map_marker);
        if (position == 0) mapMaker.setImageResource(R.mipmap.ic_car_sel);
        else mapMaker.setImageResource(R.mipmap.ic_car);
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).
                position(latLng).icon(BitmapDescriptorFactory.fromView(view)));
        mMarkerList.add(marker);
    }

    /**
     * Highlights the tapped marker, zooms to it and shows the matching car page. Returning true
     * marks the tap as consumed by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The field is reached through UseCarActivity.this because the parameter has the same
        // name.
        if (UseCarActivity.this.marker != null)
            UseCarActivity.this.marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_sel));
        marker.setToTop();
        this.marker = marker;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 14f));
        // indexOf gives -1 for a marker not in the list, such as the start marker, and the > 0
        // test maps both -1 and 0 to page 0. A page change runs onPageSelected, which redoes the
        // same highlight and stores checked.
        vpUserCar.setCurrentItem(mMarkerList.indexOf(marker) > 0 ? mMarkerList.indexOf(marker) : 0, false);
        return true;
    }

    /**
     * The loading view is stopped in each query's success, error and 9001 callbacks; loginOutDate
     * hides it through loadingHide.
     */
    private void getData() {
        LoadingUtils.getInstance().showLoading(this);
        if (isNear == 1) {
            FindNearCar();
        } else if (isNear == 2) {
            UseCarByClick();
        } else {
            UseCarImmediately();
        }
    }

    /**
     * 按所选网点查询车辆
     */
    private void UseCarByClick() {
        // Queries cars for the chosen branch, sending branchId with the branch coordinates;
        // long-rent types use LONG_USERCAR.
        ServerApi.Api api;
        if ("0".equals(mapSelector.getRentType()) || "1".equals(mapSelector.getRentType()) || "2".equals(mapSelector.getRentType()))
            api = ServerApi.Api.GET_CAR_OUT_AREA;//小时，日，月
        else api = ServerApi.Api.LONG_USERCAR;//长租
        UsecarByClickRequest request = new UsecarByClickRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchLat, branchLng, branchId);
        mNetManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {

            @Override
            public void onSuccess(UseCar result, Call call, Response response) {
                // Data must be non-null and non-empty; an empty list is treated like no result.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));
                    mCarList = result.getData();
                    LogUtils.i("assur:UseCarByClick:mCarList.size():" + mCarList.size());
                    setAdapter(mCarList);
                    // Lists and map are cleared together before rebuilding, so marker indices
                    // restart at 0 with the new list. This also removes the start marker and
                    // anything drawn earlier.
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        LogUtils.d("assur:aMap.clear()1");
                        mLatLngList.clear();
                        mMarkerList.clear();
                        aMap.clear();
                        for (int i = 0; i < mCarList.size(); i++) {
                            LatLng latLng = new LatLng(StringUtils.doubleParse(mCarList.get(i).getLatitude()), StringUtils.doubleParse(mCarList.get(i).getLongitude()));
                            mLatLngList.add(latLng);
                            publishVehId = mCarList.get(i).getPublishVehId();
                        }
                        setCarMarkerList(mLatLngList);
                    }
                } else {
                    // mCarList keeps its previous value here (null on the first load), so a later
                    // confirm with no cars just finishes the screen.
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText("更换网点");
                }
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            // Posted to the UI handler because it touches views and starts activities: it clears
            // the stored login, closes this activity class and opens LoginActivity.
            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(UseCarActivity.this, erroMessage);
                List<UseCar.DataBean> mCarList = new ArrayList<>();
                setAdapter(mCarList);
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            // Runs the base handling first, then shows the wallet dialog on the UI thread.
            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
                        UseCarActivity.this.dialog(msg);
                    }
                });

            }
        });
    }

    /**
     * 查询网点附近的车辆
     */
    private void FindNearCar() {
        // Queries cars near the branch coordinates without a branch id; long-rent types use
        // LONG_USERCAR.
        ServerApi.Api api;
        if ("0".equals(mapSelector.getRentType()) || "1".equals(mapSelector.getRentType()) || "2".equals(mapSelector.getRentType())) {
            api = ServerApi.Api.GET_NEAEVEH_LIST;//执行小时，日，月
        } else {
            api = ServerApi.Api.LONG_USERCAR;
        }
        GetNearVehListRequest request = new GetNearVehListRequest(ServerApi.USER_ID, ServerApi.TOKEN, branchLat, branchLng);
        mNetManager.getData(api, request, new JsonCallback<UseCar>(UseCar.class) {

            @Override
            public void onSuccess(UseCar result, Call call, Response response) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));
                    mCarList = result.getData();
                    LogUtils.i("assur:FindNearCar:mCarList.size():" + mCarList.size());
                    setAdapter(mCarList);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        mLatLngList.clear();
                        mMarkerList.clear();
                        aMap.clear();
                        LogUtils.d("assur:aMap.clear()2");
                        for (int i = 0; i < mCarList.size(); i++) {
                            LatLng latLng = new LatLng(StringUtils.doubleParse(mCarList.get(i).getLatitude()), StringUtils.doubleParse(mCarList.get(i).getLongitude()));
                            mLatLngList.add(latLng);
                        }
                        setCarMarkerList(mLatLngList);
                    }
                } else {
                    // With no cars the camera still moves to the branch at zoom 14, unlike the
                    // other two queries.
                    LatLng latLng = new LatLng(StringUtils.doubleParse(branchLat), StringUtils.doubleParse(branchLng));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText("更换网点");
                }
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(UseCarActivity.this, erroMessage);
                List<UseCar.DataBean> mCarList = new ArrayList<>();
                setAdapter(mCarList);
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
                        UseCarActivity.this.dialog(msg);
                    }
                });

            }
        });
    }

    /**
     * 即取即用
     */
    private void UseCarImmediately() {
        // Sends the rent type, both branches, the price range, gearbox and vehicle type from
        // mapSelector, plus myLocation, through a single API for all rent types.
        UseCarRequest request = new UseCarRequest(mapSelector.getRentType(), retBranchId, branchId, ServerApi.USER_ID, ServerApi.TOKEN,
                mapSelector.getPriceStart(), mapSelector.getPriceEnd(), mapSelector.getGearBox(), mapSelector.getVehType(), myLocation);
        mNetManager.getData(ServerApi.Api.SAVE_ORDER_FOR_VEHICLE_SCHEDULE, request, new JsonCallback<UseCar>(UseCar.class) {

            @Override
            public void onSuccess(UseCar result, Call call, Response response) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    ll_no_car.setVisibility(View.GONE);
                    rl_get_car_list.setVisibility(View.VISIBLE);
                    bt_by_car.setText(getString(R.string.usercar_now));
                    mCarList = result.getData();
                    LogUtils.i("assur:UseCarImmediately:mCarList.size():" + mCarList.size());
                    setAdapter(mCarList);
                    if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {
                        mLatLngList.clear();
                        mMarkerList.clear();
                        aMap.clear();
                        LogUtils.d("assur:aMap.clear()3");
                        for (int i = 0; i < mCarList.size(); i++) {
                            LatLng latLng = new LatLng(StringUtils.doubleParse(mCarList.get(i).getLatitude()), StringUtils.doubleParse(mCarList.get(i).getLongitude()));
                            mLatLngList.add(latLng);
                        }
                        setCarMarkerList(mLatLngList);
                    }
                } else {
                    ll_no_car.setVisibility(View.VISIBLE);
                    rl_get_car_list.setVisibility(View.GONE);
                    bt_by_car.setText("更换网点");
                }
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(UseCarActivity.this, erroMessage);
                List<UseCar.DataBean> mCarList = new ArrayList<>();
                setAdapter(mCarList);
                LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.getInstance().stopLoading(UseCarActivity.this);
                        UseCarActivity.this.dialog(msg);
                    }
                });

            }
        });
    }

    /**
     * 9001异常的弹框
     */
    private void dialog(String msg) {
        // Shown for the 9001 result of a list query. OK opens WalletActivity and closes this
        // screen; cancel only closes it. Both stop the loading view first.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(UseCarActivity.this).inflate(R.layout.custom_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(UseCarActivity.this).create();
        dialog.show();//显示一个AlertDialog，但是此时它的布局还是空白的，所以还得设置View属性
        // Works because the dialog is already showing, so its window exists and setContentView
        // replaces the empty layout with custom_dialog.
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText(msg);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WalletActivity.class);
                ActivityManagerUtils.getInstance().killActivity(UseCarActivity.this);
                LoadingUtils.getInstance().stopLoading();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingUtils.getInstance().stopLoading();
                ActivityManagerUtils.getInstance().killActivity(UseCarActivity.this);
                dialog.dismiss();
            }
        });
    }

    private void setAdapter(List<UseCar.DataBean> mCarList) {
        // Button text and arrows follow the list size. With 3 cars the pager starts on page 0, so
        // left is invisible and right visible; with 1 car both arrows are gone; with 0 the button
        // offers to change branch.
        if (mCarList.size() != 0) {
            bt_by_car.setText(R.string.uc_bt_determineuse);
            if (mCarList.size() > 1) {
                mLeft.setVisibility(View.INVISIBLE);
                mRight.setVisibility(View.VISIBLE);
            } else {
                mLeft.setVisibility(View.GONE);
                mRight.setVisibility(View.GONE);
            }
        } else {
            bt_by_car.setText(R.string.uc_bt_changebranch);
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        }
        // A new adapter is built on every call rather than updating the old one; setAdapter also
        // resets the pager to its first page.
        useCarAdapter = new UseCarAdapter(this, mCarList, rentType);
        vpUserCar.setAdapter(useCarAdapter);
        useCarAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; the switch then covers this screen's four ids.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.bt_by_car:
                useCarConfirm();
                break;
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.sdv_left:
                // Bounded at 0; the page change then fires onPageSelected, which updates checked,
                // the marker and the arrows.
                int current = vpUserCar.getCurrentItem();
                if (current - 1 >= 0) {
                    vpUserCar.setCurrentItem(current - 1);
                }
                break;
            case R.id.sdv_right:
                int current1 = vpUserCar.getCurrentItem();
                // Bounded at the last car index.
                if (current1 + 1 <= mCarList.size() - 1) {
                    vpUserCar.setCurrentItem(current1 + 1);
                }
                break;
        }
    }

    /**
     * Stored under the "isRrepay" preference and read on each confirm; 0 is the default.
     */
    private int isRrepay;

    /**
     * 确认用车：直接下单或进入订单提交页面
     */
    private void useCarConfirm() {
        // Re-read on every tap, so a change saved elsewhere applies to the next confirm.
        isRrepay = (int) SharedPreferencesUtils.get(UseCarActivity.this, "isRrepay", 0);
        // With no cars the button reads change-branch, and tapping it closes this screen.
        if (mCarList == null || mCarList.size() == 0) {
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("takeCar", takeCar);
        bundle.putString("returnCar", returnCar);
        // takeBranchId is put before branchId is overwritten on the next line, so the bundle
        // carries the launch branch while the field switches to the chosen car's pickup branch.
        bundle.putString("takeBranchId", branchId);
        branchId = String.valueOf(mCarList.get(checked).getPickupBranchId());
        retBranchId = String.valueOf(mCarList.get(checked).getReturnBranchId());
        publishVehId = mCarList.get(checked).getPublishVehId();
        bundle.putString("retBranchId", retBranchId);

        // Hourly, daily and monthly cars are named by vehicle and publish ids; long rent by
        // company vehicle type, company and pickup shop.
        if ("0".equals(mapSelector.getRentType())
                || "1".equals(mapSelector.getRentType()) || "2".equals(mapSelector.getRentType())) {//小时、日、月
            bundle.putInt("vehId", mCarList.get(checked).getVehId());
            bundle.putInt("publishVehId", publishVehId);
        } else {//长租
            bundle.putInt("companyVehTypeId", mCarList.get(checked).getCompanyTypeId());
            bundle.putInt("companyId", mCarList.get(checked).getCompanyId());
            bundle.putInt("shopId", mCarList.get(checked).getPickupBranchId());
        }
        bundle.putString("rentType", rentType);
        LogUtils.i("assur:信用等级和驾驶等级判断： 信用等级要求：" + mCarList.get(checked).getRequiredCredit()
                + "--驾驶等级要求：" + mCarList.get(checked).getRequiredDriveLevel());
        LogUtils.i("assur:信用等级和驾驶等级判断： 本人信用等级：" + ServerApi.CREDIT_LEVEL_USER + "--本人驾驶等级：" + ServerApi.DRIVE_LEVEL_USER);
        LogUtils.i("assur:信用等级和驾驶等级判断： 是否有担保人：" + ServerApi.Has_Guarantor);
        LogUtils.i("assur:信用等级和驾驶等级判断： 担保人信用等级：" + ServerApi.CREDIT_LEVEL_Guarantor);
        LogUtils.i("assur:信用等级和驾驶等级都满足，可以租车");
        // A stored value of 0 creates the order from this screen; any other value defers it to
        // OrderSubmitActivity with the bundle built above.
        if (isRrepay == 0) {//先用车后支付，直接调用下单接口
            CreateOrderForAfterPay();
        } else {//先支付 再用车
            startActivity(OrderSubmitActivity.class, bundle);
        }
    }

    /**
     * 先用车后支付--调用下单接口
     */
    private void CreateOrderForAfterPay() {
        // First step of the order chain: details, then default times, then price, then the order
        // itself.
        getCarDetailData();
    }

    /**
     * 获取车辆详情数据
     */
    private void getCarDetailData() {
        // The request type and API follow rentType the same way as in useCarConfirm. Its success
        // stores the details and calls initTime, which continues the chain; a null body or an
        // error stops it with a toast.
        LoadingUtils.getInstance().showLoading(this);
        ServerApi.Api mApi;
        Object requestParams;
        if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {//小时、日、月
            GetCarDetails request = new GetCarDetails(String.valueOf(mCarList.get(checked).getVehId()), String.valueOf(mCarList.get(checked).getPublishVehId()), rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.GET_VEHDETAIL;
        } else {
            GetCarDetails2 request = new GetCarDetails2(mCarList.get(checked).getCompanyTypeId() + "", mCarList.get(checked).getCompanyId() + "", mCarList.get(checked).getPickupBranchId() + "",
                    rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.LONG_GETRENTDETAIL;
        }
        mNetManager.getData(mApi, requestParams, new JsonCallback<VehDetail>(VehDetail.class) {

            @Override
            public void onSuccess(VehDetail vehDetail, Call call, Response response) {
                if (vehDetail != null) {
                    mVehDatails = vehDetail;
                    initTime();
                } else {
                    ToastUtils.showToast(UseCarActivity.this, "获取车辆详情数据失败");
                }
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(UseCarActivity.this, "获取车辆详情数据失败:" + erroMessage);
                LoadingUtils.getInstance().stopLoading();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onFailed9001(String msg) {
                super.onFailed9001(msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UseCarActivity.this.dialog9001(msg);
                        LoadingUtils.getInstance().stopLoading();
                    }
                });
            }

        });

    }


    /**
     * 9001 异常弹框
     */
    private void dialog9001(String msg) {
        // Same wallet dialog as dialog(), used for the 9001 result of the detail request.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(UseCarActivity.this).inflate(R.layout.custom_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(UseCarActivity.this).create();
        dialog.show();//显示一个AlertDialog，但是此时它的布局还是空白的，所以还得设置View属性
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText(msg);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WalletActivity.class);
                ActivityManagerUtils.getInstance().killActivity(UseCarActivity.this);
                LoadingUtils.getInstance().stopLoading();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingUtils.getInstance().stopLoading();
                ActivityManagerUtils.getInstance().killActivity(UseCarActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取租车价格(包括 租金等数据)
     */
    private void getRentMoney() {

        // Prices the checked car for beginTime to endTime, each with ":00" appended, so "HH:mm"
        // becomes "HH:mm:ss". Hourly, daily and monthly use separate APIs with the publish id,
        // while long rent sends the company type id to GET_RENT_MONEY.
        Object requestParams;
        ServerApi.Api mApi;
        if ("0".equals(rentType)) {//小时
            GetRentMoneyRequest request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00",
                    mCarList.get(checked).getPublishVehId() + "", rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.GET_RENT_MONEY;
        } else if ("1".equals(rentType)) {//日
            GetRentMoneyRequest request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00",
                    mCarList.get(checked).getPublishVehId() + "", rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.GET_RENT_MONEY_DAY;
        } else if ("2".equals(rentType)) {//月
            GetRentMoneyRequest request = new GetRentMoneyRequest(beginTime + ":00", endTime + ":00",
                    mCarList.get(checked).getPublishVehId() + "", rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.GET_RENT_MONEY_MONTH;
        } else {//长租
            GetRentMoneyRequest2 request = new GetRentMoneyRequest2(beginTime + ":00", endTime + ":00",
                    mCarList.get(checked).getCompanyTypeId() + "", rentType, ServerApi.USER_ID, ServerApi.TOKEN);
            requestParams = request;
            mApi = ServerApi.Api.GET_RENT_MONEY;
        }

        // This callback overrides neither onFailed9001 nor stopLoading; the loading view was
        // already stopped when the detail call succeeded.
        mNetManager.getData(mApi, requestParams, new JsonCallback<RentalMoney>(RentalMoney.class) {

            @Override
            public void onSuccess(RentalMoney result, Call call, Response response) {
                // Stored even when null because getInsertOrder reads the insurance, service
                // charge, time and mileage parts from it.
                rentalMoney = result;
                if (result != null) {
                    // Reset before summing so a repeated confirm does not add to the old total.
                    // Example: insurance "10", rent "50.5", service charge "5" gives 65.5.
                    mTotalcharge = 0;
                    mTotalcharge += Double.valueOf(result.getInsurance());
                    mTotalcharge += Double.valueOf(result.getRent());
                    mTotalcharge += Double.valueOf(result.getServiceCharge());
                    // Ordering runs only after a non-null price; with a null result the chain
                    // stops here and no order is created.
                    getInsertOrder();
                }
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(UseCarActivity.this, "获取订单租金数据失败:" + erroMessage);
            }
        });
    }

    /**
     * 生成预约 （小时 日 月 长租：vehicleId，publishVehicleId，companyVehTypeId，companyId，shopId，platType
     */
    private void getInsertOrder() {
        //用来判断车辆是否被预定
        if (mVehDatails == null) {
            // Reached only when the detail step stored nothing; with details present, the order is
            // built from the fields of the checked car.
            ToastUtils.showToast(this, "当前车辆已出租，请选择其他车辆");
        } else {
            LoadingUtils.getInstance().showLoading(this);
            String useBeginTime = beginTime + ":00";
            String useEndTime = endTime + ":00";
            // Stays null for long rent, where the car is named by company, shop and company type
            // instead.
            String pvehicleId = null;
            if ("0".equals(rentType) || "1".equals(rentType) || "2".equals(rentType)) {//小时、日、月
                pvehicleId = mCarList.get(checked).getPublishVehId() + "";
            }
            String orderType = rentType;
            String userId = ServerApi.USER_ID;
            String token = ServerApi.TOKEN;
            // String.valueOf on the double sum, so a total of 65.5 is sent as "65.5".
            String prepay = String.valueOf(mTotalcharge);
            String pick_up_branch_id = branchId;
            String return_branch_id = retBranchId;
            // Fixed values for this path: no fetch or delivery service and their costs at "0", no
            // coupon, depositStatus "1", and platform type "AA".
            String isComeTakeCar = "0";
            String takeCarAddressJson = "";
            String takeCarCost = "0";
            String isSendCar = "0";
            String backCarAddressJson = "";
            String backCarCost = "0";
            String bjmpStatus = "0";
            String useCoupon = "0";
            String depositStatus = "1";
            String couponId = "0";
            // rentalMoney is non-null here, since this method runs only from getRentMoney's
            // non-null branch.
            String insurance = rentalMoney.getInsurance();
            String serviceCharge = rentalMoney.getServiceCharge();

            String prepayTime = "" + rentalMoney.getTimeRentMoney();
            String prepayMileage = "" + rentalMoney.getMileageMoney();
            String companyId = mVehDatails.getCompanyId() + "";
            String shopId = mVehDatails.getShopId() + "";
            String companyTypeId = mVehDatails.getCompanyTypeId() + "";
            String platType = "AA";
            // The last two arguments are longitude and latitude from the sp preferences, sent as
            // "" when they were never saved.
            CreateOrderRequest request = new CreateOrderRequest(useBeginTime, useEndTime, pvehicleId,
                    orderType, userId, token, prepay, pick_up_branch_id, return_branch_id, isComeTakeCar, takeCarAddressJson, takeCarCost,
                    isSendCar, backCarAddressJson, backCarCost, bjmpStatus, useCoupon, depositStatus, couponId,
                    insurance, serviceCharge, prepayTime, prepayMileage, companyId, shopId, companyTypeId, platType, sp.getString("map_lng", ""), sp.getString("map_lat", ""));
            mNetManager.getData(ServerApi.Api.INSERT_ORDER, request, new JsonCallback<Object>(Object.class) {
                @Override
                public void onSuccess(Object result, Call call, Response response) {

                    // The cast of result to String sits inside the try; any exception in this
                    // block is printed and the screen stays open.
                    try {
                        LoadingUtils.getInstance().stopLoading();
                        // A non-zero hourRentPrepay from the car details means pay first and go to
                        // PayActivity; zero means the car is used now and paid later.
                        if (mVehDatails.getHourRentPrepay() != 0) {//大于零 需要预付 ，等于 0 车辆使用后再支付
                            String orderId = (String) result;
                            Bundle bundle = new Bundle();
                            bundle.putString("payMoney", mTotalcharge + "");
                            bundle.putString("orderId", orderId);
                            bundle.putString("orderType", rentType);
                            LogUtils.e("----OrderSubmitActivity--bundle" + mTotalcharge + "--orderId--" + orderId + "--orderType--rentType");
                            startActivity(PayActivity.class, bundle);
                            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);

                        } else {
                            // Before opening the order detail, a BROADCAST_ACTION_Login broadcast
                            // with refreshHome true is sent so receivers can refresh the home
                            // screen.
                            Intent intent1 = new Intent();
                            intent1.setAction(Constant.BROADCAST_ACTION_Login);
                            intent1.putExtra("refreshHome", true);
                            sendBroadcast(intent1);
                            Intent intent = new Intent(UseCarActivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderNo", (String) result);
                            intent.putExtra("flag", 1);
                            intent.putExtra("status", 1);
                            intent.putExtra("orderType", Integer.valueOf(rentType));
                            startActivity(intent);
                            // Both this screen and any open OrderSubmitActivity are closed on
                            // either path, so back navigation skips them.
                            ActivityManagerUtils.getInstance().killActivity(UseCarActivity.class);
                            ActivityManagerUtils.getInstance().killActivity(OrderSubmitActivity.class);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void loginOutDate() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "登录过期，请重新登录");
                            loadingHide();
                            InstagoAppManager.getInstance(mContext).clearLogin();
                            ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                            startActivity(LoginActivity.class);
                        }
                    });
                }

                // The joined code and message are built but not shown; only the loading view is
                // stopped.
                @Override
                public void onErrors(String erroCode, String erroMessage) {
                    String o = erroCode + "@@@@@@" + erroMessage;
                    LoadingUtils.getInstance().stopLoading();
                }

                // Server messages on this call are shown as a toast after the base handling.
                @Override
                public void onMessage(String code, String info) {
                    super.onMessage(code, info);
                    ToastUtils.showToast(UseCarActivity.this, info);

                }


            });

        }
    }


    /**
     * 计算默认的开始和结束用车时间
     */
    private void initTime() {
        /**
         * 默认取系统时间10分钟后的时间
         */
        Date laterDate = new Date(System.currentTimeMillis() + 10 * 60 * 1000);
        /**
         * 系统时间+10分钟(转换为yyyy-MM-dd HH:mm)
         */
        beginTime = DateUtil.format(laterDate, "yyyy-MM-dd HH:mm");

        /**
         * 按小时、日、月、长租分别计算结束时间
         */
        if ("0".equals(rentType)) {
            // Hourly: begin is now plus 10 minutes and end is now plus 40, a 30-minute span.
            // Example: at 13:20 begin is 13:30 and end is 14:00.
            Date endDate = new Date(System.currentTimeMillis() + 40 * 60 * 1000);
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
        } else if ("1".equals(rentType)) {
            // Daily: end is 05:00 on the day after the begin date, not 24 hours later. Example: at
            // 23:55 begin is 00:05, so the end is 05:00 of the following day, about 29 hours on.
            Calendar cal = Calendar.getInstance();//使用日历类
            cal.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            int year = cal.get(Calendar.YEAR) - 1900;//这里要减去1900，因为date要从1900年开始算
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DATE);
            Date endDate = new Date(year, month, date + 1, 5, 0, 0);//第二天5点
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
        } else if ("2".equals(rentType)) {//月
            Calendar cal = Calendar.getInstance();//使用日历类
            cal.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            int year = cal.get(Calendar.YEAR) - 1900;//这里要减去1900，因为date要从1900年开始算
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DATE);
            // Month + 1 is normalized by the lenient Date constructor, so a month 11 value rolls
            // into the next year, and a day missing from the next month rolls into the month
            // after.
            Date endDate = new Date(year, month + 1, date, 5, 0, 0);//下个月同一天5点
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
        } else if (rentType.equals("13") || rentType.equals("14") || rentType.equals("3") || rentType.equals("4") || rentType.equals("5")) {//长租
            Calendar cal = Calendar.getInstance();//使用日历类
            cal.setTime(new Date(System.currentTimeMillis() + 10 * 60 * 1000));
            int year = cal.get(Calendar.YEAR) - 1900;//这里要减去1900，因为date要从1900年开始算
            int month = cal.get(Calendar.MONTH);
            int date = cal.get(Calendar.DATE);
            Date endDate = new Date(year, month, date + 1, 5, 0, 0);//第二天5点
            endTime = DateUtil.format(endDate, "yyyy-MM-dd HH:mm");
        }
        // Pricing starts only after both times are set because getRentMoney sends them.
        getRentMoney();
        initListener();
    }

    /**
     * mMapView is dereferenced right after super.onCreate, so it must already be bound by initView
     * by the time the map's onCreate is forwarded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 画该车辆的电子围栏
     *
     * @param position 车辆在列表中的位置
     */
    private void drawElectronicFence(int position) {
        // Only the first fence of the car at this position is drawn; a car with a null or empty
        // fence list leaves the map as it is.
        LogUtils.d("assur:画该车电子围栏：mCarList.get(position).getFences()：" + mCarList.get(position).getFences());
        if (mCarList.get(position).getFences() != null && mCarList.get(position).getFences().size() > 0) {
            UseCar.Fences fences = mCarList.get(position).getFences().get(0);
            // A blank DataBean carries just the area type and area into CommonUtils.drawFence,
            // which draws it on aMap.
            MapData.DataBean dataBean = new MapData.DataBean("", "", "", "", "", "", "");
            dataBean.setElectricType(fences.getAreaType());
            dataBean.setReturnArea(fences.getArea());
            LogUtils.d("assur:画该车电子围栏：fences.getArea()：" + fences.getArea());

            CommonUtils.drawFence(dataBean, aMap);
        }
    }

}
