/*
 * Shows a walking route on a Baidu map from the device's current position to a destination passed
 * in the intent, and lets the user hand navigation off to an installed map app or to an in-app
 * navigation screen. onCreate starts location tracking through TrackClient. The first fix with
 * non-zero coordinates becomes the start point and centers the map; setUpMap then starts a walking
 * search and tracking stops. A null or zero fix restarts tracking instead. onGetWalkingRouteResult
 * draws the first returned route with MyWalkingRouteOverlay. The guide button opens a chooser that
 * leads to guideAMap, baiduDirect or locateMap.
 */
package com.zenmeno.instago.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.L;
import com.garsanex.dependencieslib.utils.MapUtil;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.overlayutil.OverlayManager;
import com.zenmeno.instago.utils.overlayutil.WalkingRouteOverlay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径规划
 *
 */
public class RoutePoiActivity extends BaseActivity implements TrackClient.LocationListener, OnGetRoutePlanResultListener {
    /**
     * These three fields are filled by RoutePoiActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.btn_to_guide)
    Button mBtnToGuide;
    @BindView(R.id.guide_map)
    MapView mGuideMap;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;

    /**
     * Map controller taken from mGuideMap once the views are bound; route searches, overlays and
     * the location dot all draw through it.
     */
    private BaiduMap aMap;
    private Context mContext;
    private TrackClient trackClient;
    private Marker marker;

    /**
     * Set from the first usable location fix and null before that; locateMap passes it on even if
     * still null.
     */
    private LatLng mStartLatlng;
    private LatLng mEndLatLng;
    /**
     * Read from the stored "map_lat"/"map_lng" preferences in initView and used as the start point
     * for external navigation; both stay 0 if the preferences are empty.
     */
    private double mLatitude, mLongitude;
    /**
     * Destination parsed from the "endLat"/"endLng" intent extras in initData.
     */
    private double mEndLat, mEndLng;

    private RoutePlanSearch mSearch;
    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * Only its initializer assigns it, so it stays 1 here: baiduDirect then picks "walking" and
     * guideAMap passes "4".
     */
    private int mMode = 1;

    /**
     * Passed to the external map app as the start name; nothing here changes it from empty.
     */
    private String mAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_poi);
        initToolBar("路径规划");
        // Binding has to come after setContentView, because the lookups search the content that
        // was just set.
        ButterKnife.bind(this);
        // The back row and the guide button both use this activity's onClick, which switches on
        // the view id.
        llImageBack.setOnClickListener(this);

        trackClient = new TrackClient();
        trackClient.setLocationListener(this);
        trackClient.StartTrack(true);

        if (aMap == null) {
            aMap = mGuideMap.getMap();
        }
        // Defaults to true when the extra is absent.
        ShowNavigationWay = getIntent().getBooleanExtra("ShowNavigationWay", true);
        initListener();
    }

    @Override
    protected void initView() {
        mContext = this;
        // Preferences are stored as strings; both must be non-empty before parsing, and
        // parseDouble throws on text that isn't a number.
        String lat = (String) SharedPreferencesUtils.get(mContext, "map_lat", "");
        String lon = (String) SharedPreferencesUtils.get(mContext, "map_lng", "");
        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
            mLatitude = Double.parseDouble(lat);
            mLongitude = Double.parseDouble(lon);
            // mEndLatLng is also set in initData, so whichever of initView and initData runs later
            // decides its value.
            mEndLatLng = new LatLng(mLatitude, mLongitude);
        }
    }

    private void showProgressDialog() {
        // One dialog is created lazily and reused for every search; it is cancelable, so the user
        // can close it while a search is still running.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    private void dissmissProgressDialog() {
        // Does nothing if no search ever showed the dialog.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        // getExtras() returns null when the intent carries no extras, and this line then fails, so
        // callers must pass both extras.
        String endLat = getIntent().getExtras().getString("endLat");
        String endLng = getIntent().getExtras().getString("endLng");
        mEndLat = StringUtils.doubleParse(endLat);
        mEndLng = StringUtils.doubleParse(endLng);

        LogUtils.d("----POI--get--endLat-->" + mEndLat + mEndLng);
        mEndLatLng = new LatLng(mEndLat, mEndLng);
    }

    private void initListener() {
        mBtnToGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_guide:
                // Logs the analytics event before the chooser is shown, so it counts even when no
                // map app is installed.
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_find_guidance");
                selectMap();
                break;
            case R.id.ll_image_back:
                finish();
                break;
        }
    }

    /**
     * 跳出地图选择
     */
    private void selectMap() {
        // The list holds only installed apps, AMap first, so the same position can mean different
        // apps on different devices.
        final ArrayList<String> itemList = new ArrayList<>();
        if (MapUtil.isInstallAMap()) {
            itemList.add("高德地图");
        }
        if (MapUtil.isInstallBaiduMap()) {
            itemList.add("百度地图");
        }
        // With neither app installed, only a toast appears and no dialog opens.
        if (itemList.size() == 0) {
            ToastUtils.showToast(mContext, "请先安装高德或者百度地图");
        } else {
            String[] strs = new String[itemList.size()];
            // The array is sized to the list exactly, so toArray fills it rather than allocating a
            // new one.
            final ActionSheetDialog dialog = new ActionSheetDialog(RoutePoiActivity.this, itemList.toArray(strs), null);
            dialog.title("请选择导航种类")
                    .lvBgColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.color_text_content))
                    .itemTextColor(getResources().getColor(R.color.color_text_important))
                    .titleBgColor(getResources().getColor(R.color.white))
                    .cancelText(getResources().getColor(R.color.color_text_important))
                    .titleTextSize_SP(16)
                    .layoutAnimation(null)
                    .cancelText("取消").show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Install state is checked again at click time. With both apps installed,
                    // position 0 is AMap and position 1 is Baidu. With one app, position 0 is that
                    // app. If an app has since been removed, the branch falls back to in-app
                    // navigation.
                    switch (position) {
                        case 0: {
                            if (MapUtil.isInstallAMap()) {
                                guideAMap();
                            } else if (MapUtil.isInstallBaiduMap()) {
                                baiduDirect(mMode);
                            } else
                                locateMap();
                            dialog.superDismiss();
                        }
                        break;
                        case 1: {
                            dialog.superDismiss();
                            if (MapUtil.isInstallBaiduMap()) {
                                baiduDirect(mMode);
                            } else
                                locateMap();

                        }
                        break;
                        case 2: {
                            dialog.superDismiss();
                            locateMap();
                        }
                        break;
                    }
                }
            });
        }
    }

    //高德地图导航
    private void guideAMap() {
        // Start coordinates come from the stored preference values, not from the live fix; the
        // last argument is "2" when mMode is 0 and "4" otherwise, so with mMode at 1 it is "4".
        MapUtil.routeAMap(this, getResources().getString(cn.udesk.R.string.app_name),
                "" + mLatitude,
                "" + mLongitude,
                mAddress,
                "" + mEndLat,
                "" + mEndLng, "", mMode == 0 ? 2 + "" : 4 + "");
    }


    /**
     * 百度地图导航
     */
    private void baiduDirect(int mode) {
        //mStartLng 百度纠偏
        double[] bd_lat_lon1 = MapUtil.gdToBd(Double.parseDouble(mLatitude + ""), Double.parseDouble(mLongitude + ""));
        //mEndLng 百度纠偏
        double[] bd_lat_lon = MapUtil.gdToBd(Double.parseDouble(mEndLat + ""), Double.parseDouble(mEndLng + ""));
        // Both points go through MapUtil.gdToBd first; the parseDouble(value + "") round trip
        // through a string yields the same double. For example, mode 1 sends the converted start
        // and end pairs with "walking".
        String mMode;
        switch (mode) {
            case 0:
                mMode = "driving";
                MapUtil.routeBaiduMap(this, bd_lat_lon1[0] + "", bd_lat_lon1[1] + "",
                        bd_lat_lon[0] + "",
                        bd_lat_lon[1] + "", mMode);
                break;
            case 1:
                mMode = "walking";
                MapUtil.routeBaiduMap(this, bd_lat_lon1[0] + "", bd_lat_lon1[1] + "",
                        bd_lat_lon[0] + "",
                        bd_lat_lon[1] + "", mMode);
                break;
            // Modes other than 0 and 1 fall here and launch nothing.
            default:
                break;
        }
    }


    private void locateMap() {
        // The same points are sent twice, as separate doubles and as LatLng parcelables, so the
        // receiving screen can read either form.
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", mLatitude);
        bundle.putDouble("mStartLng", mLongitude);
        bundle.putDouble("mEndLat", mEndLat);
        bundle.putDouble("mEndLng", mEndLng);
        bundle.putInt("mode", mMode);
        LogUtils.d("----POI--mStartLat>" + mLatitude + "---" + mLongitude);
        LogUtils.d("----POI--mEndLat>" + mEndLat + "---" + mEndLng);
        bundle.putParcelable("mStartLatlng", mStartLatlng);
        bundle.putParcelable("destinationPoint", mEndLatLng);
        startActivity(GPSNavActivity.class, bundle);
    }

    private void setUpMap(LatLng stLatLng, LatLng enLatLng) {
        // Clearing the map removes any earlier route overlay before a new search draws one.
        route = null;
        aMap.clear();
        // A new search object is created for each call and reports back to onGetWalkingRouteResult
        // through this activity.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

        PlanNode stNode = PlanNode.withLocation(stLatLng);
        PlanNode enNode = PlanNode.withLocation(enLatLng);
        {
            // The dialog stays up until onGetWalkingRouteResult dismisses it, whatever the result.
            showProgressDialog();
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode).to(enNode));
        }

    }



    /**
     * 管理地图resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it.
        mGuideMap.onResume();

    }


    /**
     * 管理地图pause
     */
    @Override
    public void onPause() {
        super.onPause();
        mGuideMap.onPause();
    }

    /**
     * 管理地图destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGuideMap.onDestroy();
        // Tracking is stopped here as well, in case no usable fix ever arrived to stop it.
        trackClient.stopTrack();
        // mSearch exists only if setUpMap ran, which happens only after a usable fix.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }



    /**
     * 管理地图onSaveInstanceState
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGuideMap.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationListener(BDLocation bdLocation) {

        if (bdLocation != null) {
            // The location dot gets the fix's accuracy radius and a fixed direction of 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            aMap.setMyLocationData(locData);

            // A zero latitude or longitude counts as no fix and tracking restarts. A fix such as
            // (39.9, 116.4) instead becomes mStartLatlng, centers the map and starts the search.
            if (bdLocation.getLongitude() != 0.0 && bdLocation.getLatitude() != 0.0) {
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                mStartLatlng = new LatLng(latitude, longitude);
                //起点
                aMap.setMapStatus(MapStatusUpdateFactory.newLatLng(mStartLatlng));
                setUpMap(mStartLatlng,mEndLatLng);
                // Tracking stops right after the first usable fix, so the route is planned once
                // rather than on every update.
                trackClient.stopTrack();
                L.e("tracker", "附近商家列表定位>>>>>>  longitude=" + longitude +
                        " latitude=" + latitude + "城市=" + (bdLocation.getCity() == null ? "null" : bdLocation.getCity()));
            } else {
                location();
            }
        } else
            location();
    }

    private void location() {
        // Restarts tracking, so the next fix comes back through onLocationListener.
        trackClient.StartTrack(true);
    }


    /**
     * setUpMap resets route; routeOverlay keeps the most recently drawn overlay.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    private boolean ShowNavigationWay = true;

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Dismissed first, so the spinner closes on every outcome, including early returns.
        dissmissProgressDialog(); //取消进度圈

        // A toast shows for a null result or any error code; only null and the ambiguous-address
        // case return at once, and other errors go on to the route-line check.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(RoutePoiActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }

        List<WalkingRouteLine> walkingRouteLines = result.getRouteLines();
        // Only the first route line is drawn. The overlay also handles marker taps, and zoomToSpan
        // fits the camera to the whole route.
        if (walkingRouteLines != null && walkingRouteLines.size() > 0) {
            if (aMap != null) {
                MyWalkingRouteOverlay overlay = new MyWalkingRouteOverlay(aMap);
                aMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(walkingRouteLines.get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        } else {
            LogUtils.e("route result结果数<0");
            return;
        }

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }


    /**
     * Keeps the base overlay's drawing and changes only the icons: an arrow at the start and a car
     * at the end.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_car);
        }
    }
}
