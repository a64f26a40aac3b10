/*
 * Shows the order's pickup and return branches on a map, locates the user once, plans a driving
 * route from that fix to one branch, and hands the trip off to an installed map app or the
 * built-in navigation screen. setUpMap makes the activity the map's location source, so the map
 * calls activate, which starts a location client. The first good fix in onLocationChanged records
 * the start point and calls startRoutePoi, which picks the target and sends an asynchronous drive
 * query. Its answer arrives in onDriveRouteSearched, which redraws the markers and the route.
 * Tapping a marker re-plans to it. The start and end coordinate fields feed every navigation
 * hand-off.
 */
package com.zenmeno.instago.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.overlay.DrivingRouteOverlay;
import com.garsanex.dependencieslib.utils.AMapUtil;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.MapUtil;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.OrderBean;

import java.util.ArrayList;

/**
 * 导航地图地图选择
 */

public class GuideSelectActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

    /**
     * Taken from guideMap once in initView, which also registers this activity's map listeners
     * through setUpMap.
     */
    private AMap aMap;
    @BindView(R.id.guide_map)
    MapView guideMap;
    @BindView(R.id.guide_back)
    ImageView guideBack;
    @BindView(R.id.guide_get_address)
    TextView mTvTakeAddress;
    @BindView(R.id.ll_get_address)
    LinearLayout mLlTakeAddress;
    @BindView(R.id.guide_send_address)
    TextView mTvReturnAddress;
    @BindView(R.id.ll_send_address)
    LinearLayout mLlReturnAddress;
    @BindView(R.id.btn_to_guide)
    Button btnToGuide;

    @BindView(R.id.to_mylocation)
    ImageView toMylocation;

    /**
     * Branch coordinates copied from the order in initData; they stay 0 when no order was passed.
     * startRoutePoi copies one pair into the trip end point.
     */
    private double mTakeLat = 0;

    private double mTakeLng = 0;
    private double mReturnLat = 0;
    private double mReturnLng = 0;

    /**
     * Branch names shown in the address rows and used as marker titles; an empty string when the
     * order has none.
     */
    private String getAddress;
    private String sendAddress;
    /**
     * Branch positions in the two forms the APIs need: LatLng for markers, LatLonPoint for route
     * queries.
     */
    private LatLng mTakeBranchLatLng;
    private LatLng mReturnBranchLatLng;

    /**
     * mLocateLatLonPoint is the route start, set only on a successful location fix.
     */
    private LatLonPoint mTakeBranchLatLonPoint, mLocateLatLonPoint;
    private LatLonPoint mReturnBranchLatLonPoint;

    /**
     * Map callback handed in by activate; null after deactivate, which makes onLocationChanged
     * drop fixes.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    /**
     * Null until the first successful fix; the navigate and my-location buttons check it before
     * acting.
     */
    private LatLng mLocateLatLng;

    /**
     * isSendCar picks the route target in startRoutePoi: 1 routes to the return branch, any other
     * value to the pickup branch.
     */
    private int isSendCar, isComeTakeCar;
    /**
     * Trip start and end passed to every navigation hand-off; the start comes from the location
     * fix, the end from startRoutePoi or a tapped marker. All four stay 0 until set.
     */
    private double mStartLatitude = 0;
    private double mStartLongitude = 0;
    private double mEndLatitude = 0;
    private double mEndLongitude = 0;
    /**
     * Address of the last fix, passed only to the AMap app hand-off.
     */
    private String mAddress = "";

    /**
     * Created on the first search and reused after that.
     */
    private ProgressDialog mProgressDialog = null;// 搜索时进度条
    private final int ROUTE_TYPE_BUS = 1;// 公交路线
    private final int ROUTE_TYPE_DRIVE = 2;
    private final int ROUTE_TYPE_WALK = 3;// 步行路线
    private final int ROUTE_TYPE_CROSSTOWN = 4;// 跨城路线
    /**
     * Built in initData; searchRouteResult calls it, so it must exist before a location fix is
     * processed.
     */
    private RouteSearch mRouteSearch;

    @Override
    protected void initView() {
        setStatusBarFull(this, 66, null);
        setContentView(R.layout.activity_guide_select);
        ButterKnife.bind(this);
        // The null check keeps setUpMap from running twice on the same map.
        if (aMap == null) {
            aMap = guideMap.getMap();
            setUpMap();
        }
        initListener();
    }

    @Override
    protected void initData() {
        // Without an "orderBean" extra, the branch LatLng and LatLonPoint fields stay null and the
        // branch coordinates stay 0.
        OrderBean orderBean = getIntent().getParcelableExtra("orderBean");
        if (orderBean != null) {
            getAddress = orderBean.getPickupBranchName() != null ? orderBean.getPickupBranchName() : "";
            sendAddress = orderBean.getReturnBranchName() != null ? orderBean.getReturnBranchName() : "";
            mTvTakeAddress.setText(getAddress);
            mTvReturnAddress.setText(sendAddress);
            mTakeBranchLatLng = new LatLng(orderBean.getPickBranchLat(), orderBean.getPickBranchLng());
            mReturnBranchLatLng = new LatLng(orderBean.getReturnBranchLat(), orderBean.getReturnBranchLng());
            mTakeBranchLatLonPoint = new LatLonPoint(orderBean.getPickBranchLat(), orderBean.getPickBranchLng());
            mReturnBranchLatLonPoint = new LatLonPoint(orderBean.getReturnBranchLat(), orderBean.getReturnBranchLng());
            mTakeLat = orderBean.getPickBranchLat();
            mTakeLng = orderBean.getPickBranchLng();
            mReturnLat = orderBean.getReturnBranchLat();
            mReturnLng = orderBean.getReturnBranchLng();
            //送车上门
            isSendCar = orderBean.getIsSend();
            isComeTakeCar = orderBean.getIsComeTakeCar();
        }
        mRouteSearch = new RouteSearch(this);

        mRouteSearch.setRouteSearchListener(this);

    }

    private void initListener() {
        guideBack.setOnClickListener(this);
        btnToGuide.setOnClickListener(this);
        toMylocation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Navigation needs a start point, so it is offered only after a successful fix;
            // otherwise a toast is shown.
            case R.id.btn_to_guide:
                //开启导航
                if (mLocateLatLng != null) {
                    selectMap();
                } else {
                    ToastUtils.showToast(GuideSelectActivity.this, getString(R.string.locate_failed));
                }
                break;
            case R.id.guide_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;

            case R.id.to_mylocation:
                // 点击返回我的位置
                if (mLocateLatLng != null) {
                    // Centers on the fix first, then sets zoom level 16, as two separate camera
                    // moves.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLocateLatLng));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the chooser from what MapUtil reports as installed, with the built-in option always
     * last. The same position therefore means different things on different devices, and the click
     * handler re-checks the installs to map it back.
     */
    private void selectMap() {
        ArrayList<String> itemList = new ArrayList<>();

        if (MapUtil.isInstallAMap()) {
            itemList.add("高德地图");
        }
        if (MapUtil.isInstallBaiduMap()) {
            itemList.add("百度地图");
        }
        itemList.add("内置地图");
        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this,
                itemList.toArray(contents), null);
        dialog.title("请选择导航种类").lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(
                        R.color.color_text_important)).titleTextSize_SP(16).layoutAnimation(null)
                .cancelText("取消").show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With both apps installed, the list is AMap, Baidu, built-in, and positions 0, 1
                // and 2 lead to guideAMap, baiduDirect and locateMap. With only Baidu installed,
                // the list is Baidu, built-in: position 0 falls through to baiduDirect and
                // position 1 to locateMap. With neither installed, position 0 is the built-in
                // entry.
                switch (position) {
                    case 0:
                        if (MapUtil.isInstallAMap()) {
                            guideAMap();
                        } else if (MapUtil.isInstallBaiduMap()) {
                            baiduDirect();
                        } else {
                            locateMap();
                        }
                        dialog.superDismiss();
                        break;
                    case 1:
                        dialog.superDismiss();
                        if (MapUtil.isInstallAMap() && MapUtil.isInstallBaiduMap()) {
                            baiduDirect();
                        } else {
                            locateMap();
                        }
                        break;
                    case 2:
                        dialog.superDismiss();
                        locateMap();
                        break;
                }
            }
        });

    }

    /**
     * 导航到高德地图
     */
    private void guideAMap() {
        // Coordinates become strings by concatenation with an empty string; the start comes from
        // the location fix, and the end from startRoutePoi or a tapped marker.
        MapUtil.routeAMap(GuideSelectActivity.this, getResources().getString(cn.udesk.R.string.app_name), "" + mStartLatitude, "" + mStartLongitude, mAddress, "" + mEndLatitude, "" + mEndLongitude, "", "2");
    }

    /**
     * 百度地图
     */
    private void baiduDirect() {
        // Both points pass through gdToBd before the Baidu hand-off; parsing the concatenated
        // string gives back the same double. Index 0 and index 1 of each result are passed on as
        // the first and second coordinate.
        double[] bd_lat_lon1 = MapUtil.gdToBd(Double.parseDouble("" + mStartLatitude), Double
                .parseDouble("" + mStartLongitude));
        double[] bd_lat_lon = MapUtil.gdToBd(Double.parseDouble("" + mEndLatitude), Double
                .parseDouble("" + mEndLongitude));

        String mMode = "driving";
        MapUtil.routeBaiduMap(GuideSelectActivity.this, "" + bd_lat_lon1[0], "" + bd_lat_lon1[1],
                "" + bd_lat_lon[0], "" + bd_lat_lon[1], mMode);
    }

    /**
     * 内置导航地图
     */
    private void locateMap() {
        // Hands the four trip coordinates to GPSNavActivity under fixed keys, with mode 0.
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", mStartLatitude);
        bundle.putDouble("mStartLng", mStartLongitude);
        bundle.putDouble("mEndLat", mEndLatitude);
        bundle.putDouble("mEndLng", mEndLongitude);
        bundle.putInt("mode", 0);
        LogUtils.d("----POI--mStartLat>" + mStartLatitude + "---" + mStartLongitude);
        LogUtils.d("----POI--mReturnLat>" + mEndLatitude + "---" + mEndLongitude);
        startActivity(GPSNavActivity.class, bundle);
    }

    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象

        mUiSettings.setZoomControlsEnabled(false);
        // 是否显示缩放控件
        mUiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮
        // 是否显示定位按钮
        mUiSettings.setScaleControlsEnabled(false);// 设置禁止显示比例标尺控件

        // 是否显示比例尺控件
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // Applies the custom location style once the map's listeners and controls are set.
        initLocationStyle();
    }

    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        // Centers the icon on the fix point.
        myLocationStyle.anchor(0.5f, 0.5f);
        // 设置小蓝点的锚点
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        // With a transparent fill and a border of width 0, the accuracy circle is not drawn.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }


    /**
     * The map calls this once location is enabled in setUpMap. A high-accuracy client is built and
     * started only if none exists; otherwise only the new listener is stored.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;

        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and clears both fields, so a later activate builds a fresh
     * client. onPause calls this.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Fixes that arrive after deactivate are dropped because mListener is null.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LogUtils.e("AmapErr------amapfragment-----定位成功，精度：" + aMapLocation.getLongitude() + "纬度：" + aMapLocation.getLatitude());
                // A good fix goes to the map so the location dot moves, then becomes both the
                // route start and the navigation start.
                mListener.onLocationChanged(aMapLocation);
                mStartLatitude = aMapLocation.getLatitude();
                mStartLongitude = aMapLocation.getLongitude();
                mAddress = aMapLocation.getAddress();
                mLocateLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mLocateLatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Plans the route right away from this fix.
                startRoutePoi();
                if (mlocationClient != null) {
                    // The client is destroyed after the first good fix. The field still holds it,
                    // so activate will not build another client until deactivate clears the field.
                    mlocationClient.onDestroy();
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtils.e("AmapErr------amapfragment-----" + errText);
                // On an error code, the user is told and the same client is started again to
                // retry.
                ToastUtils.showToast(this, "定位失败，请重新定位");
                mlocationClient.startLocation();
            }
        }
    }

    /**
     * Picks the destination and keeps mEndLatitude and mEndLongitude in step with the point being
     * queried, so navigation heads where the drawn route goes.
     */
    private void startRoutePoi() {
        if (isSendCar == 1) {
            //需要还车上门
            searchRouteResult(mReturnBranchLatLonPoint);
            mEndLatitude = mReturnLat;
            mEndLongitude = mReturnLng;
        } else {
            searchRouteResult(mTakeBranchLatLonPoint);
            mEndLatitude = mTakeLat;
            mEndLongitude = mTakeLng;
        }

    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint mEndLatLng) {
        // The dialog is dismissed in onDriveRouteSearched.
        showProgressDialog();
        // The start is always the last fix. Markers exist only after a search that followed a fix,
        // so both callers reach this line with mLocateLatLonPoint set.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mLocateLatLonPoint, mEndLatLng);

        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");

        // Only driving queries are issued; the answer returns through onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // One dialog is reused, and its settings are reset each time before it is shown.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage("正在搜索");
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dissmissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 在地图添加地址,启车地址和还车地址
     */
    private void addMarkersToMap(LatLng getCarPoint, LatLng returnCarPoint) {
        // The pickup icon marks the pickup branch and the dropoff icon the return branch; anchor
        // (0.5, 1.0) puts the bottom center of each icon on its point.
        View markerView2 = getMarkerView(R.mipmap.ic_pickup);
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(getCarPoint).icon(BitmapDescriptorFactory.fromView(markerView2)));
        marker.setTitle(getAddress);

        View markerView1 = getMarkerView(R.mipmap.ic_dropoff);
        Marker marker2 = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f).position(returnCarPoint).icon(BitmapDescriptorFactory.fromView(markerView1)));
        marker2.setTitle(sendAddress);
    }

    /**
     * Inflates a new marker layout on each call, so each marker gets its own view to render as an
     * icon.
     */
    private View getMarkerView(int markerPic) {
        View markerView = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        sdvMapMarker.setImageResource(markerPic);
        return markerView;
    }

    /**
     * Tapping any marker re-plans the drive to that marker and makes it the navigation end.
     * Returning true reports the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng markerLatLng = marker.getPosition();
        mEndLatitude = markerLatLng.latitude;
        mEndLongitude = markerLatLng.longitude;
        final LatLonPoint markerLatLonPoint = AMapUtil.convertToLatLonPoint(markerLatLng);
        searchRouteResult(markerLatLonPoint);

        return true;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dissmissProgressDialog();
        // Everything is cleared and both branch markers are re-added before the result is checked,
        // so the markers show even when planning fails.
        aMap.clear(true);// 清理地图上的所有覆盖物
        addMarkersToMap(mTakeBranchLatLng, mReturnBranchLatLng);// 往地图上添加取车和还车图标
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    // removeFromMap then addToMap draws the overlay, and zoomToSpan fits the
                    // camera to the route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastUtils.showToast(this, R.string.no_result);
                }
            } else {
                ToastUtils.showToast(this, R.string.no_result);
            }
        } else {
            ToastUtils.showToast(this, "路线规划失败");
        }
    }

    /**
     * Only drive queries are issued here, so the bus, walk and ride callbacks have nothing to
     * handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // guideMap is set by ButterKnife.bind in initView, so it must already be bound when
        // super.onCreate returns, or the next call fails.
        super.onCreate(savedInstanceState);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        guideMap.onCreate(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        guideMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        guideMap.onPause();
        // Stops location updates whenever the screen is paused.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        guideMap.onDestroy();
        // Destroys a client that was not already released through deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState
        // (outState)，保存地图当前的状态
        guideMap.onSaveInstanceState(outState);
    }

}
