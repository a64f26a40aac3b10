/*
 * Lets the user choose a destination and start navigation through NaviManager. initViews reads a
 * MapUriDescriptionInfo and a map type from the intent. It takes the start point from that info
 * or, when there is none, starts a LocationManager, and it seeds the list with a car-position row
 * built from the intent's end point. bindListeners fills the list and, when a serial number
 * exists, queries OftenGoLogic for more places. The start and end icons open
 * LocationSearchActivity, and onActivityResult stores the chosen points; the title bar button or a
 * list tap copies points into mapUriInfo and calls navigate.
 */
package com.renvenix.golo3.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.map.logic.OftenGoLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.map.adapter.LifeOftenGoListAdapter;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.map.manager.location.LocationListener;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 导航定位页面
 * 
 */

public class DrivingNavigationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * One object carries addresses and points to NaviManager; rightClick, onItemClick and
     * onActivityResult all write into it.
     */
    private MapUriDescriptionInfo mapUriInfo;
    private LcLatlng endPointFromInfo;
    /**
     * Start point as received in the intent; onItemClick uses it even after a start was picked
     * through search.
     */
    LcLatlng startPointFromInfo;
    String serialNo, startAddress; // startAddress
    KJListView offenGoList;
    LifeOftenGoListAdapter offenGoAdapter;
    private ImageView startLocationIcon, endLocationIcon;
    private EditText endAddressEdit;
    private FinalBitmap bitmapLoader;
    OftenGoLogic searchLogic;
    private Toast toast;
    LcLatlng startPoint = null;
    /**
     * Set only from an end-location search result and cleared when the end address field is
     * tapped.
     */
    private LcLatlng endPoint = null;
    /**
     * Overwritten from the goloMapType extra; Bundle.getInt gives 0, not -1, when that extra is
     * missing.
     */
    private int mapType = -1;
    private Bundle extras;
    /**
     * 地图应用调用导航
     */
    private NaviManager routeManager = null;
    /**
     * initViews puts the car-position row first in this list.
     */
    List<LiftFootOfenGoInfo> offenGoItems = null;
    /**
     * 定位监听事件
     */
    private LocationListener locationCallback = new NaviLocationListener(this);
    /**
     * Created only when the intent gave no start point, which is why stopLocating checks for null.
     */
    private LocationManager locationManager;
    private static boolean debug = AppConfig.debug;
    private static String TAG = "DrivingNearbyActivity";
    /**
     * Request codes that tell onActivityResult whether a search result is the start (32) or the
     * end (33).
     */
    public final int startRequestCode = 32;
    public final int endRequestCode = 33;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because bindListeners uses the views, adapter and serialNo it
        // sets up.
        initViews();
        bindListeners();
    }

    // 初始化view
    private void initViews() {
        extras = getIntent().getExtras();
        // The intent must supply extras and mapUriInfo, since both are dereferenced here and on
        // the next line.
        mapUriInfo = (MapUriDescriptionInfo) extras.getSerializable("mapUriInfo");
        mapType = extras.getInt("goloMapType");
        LogUtils.log(TAG, "initView:" + mapUriInfo.toString() + ":" + mapType);
        if (mapUriInfo != null) {
            // 导航起点经纬度
            startPointFromInfo = mapUriInfo.getsPoint();
            // 导航终点经纬度
            endPointFromInfo = mapUriInfo.getePoint();
            // 常去的地方id
            serialNo = mapUriInfo.getSerialNo();
            startAddress = mapUriInfo.getsAddress();
            startPoint = startPointFromInfo;
        }
        // 定位管理类
        if (startPoint == null) {
            // Location updates are requested only when no start point came with the intent.
            locationManager = new LocationManager();
            locationManager.setLocationListener(locationCallback);
            locationManager.startLocation(context);
        }
        routeManager = new NaviManager(this, mapType);
        searchLogic = OftenGoLogic.getInstance(context);
        bitmapLoader = new FinalBitmap(this);
        offenGoItems = new ArrayList<LiftFootOfenGoInfo>();
        // The car-position row takes the intent's end point as strings, e.g. a latitude of 22.5
        // becomes "22.5"; with no end point the row has no coordinates and tapping it shows
        // get_position_fail.
        LiftFootOfenGoInfo firstInfo = new LiftFootOfenGoInfo();
        firstInfo.setAddress(getString(R.string.my_car_postion));
        if (endPointFromInfo != null) {
            firstInfo.setLatitude(endPointFromInfo.latitude + "");
            firstInfo.setLongitude(endPointFromInfo.longitude + "");
        }
        offenGoItems.add(firstInfo);
        // The single title bar icon is the right button handled by rightClick.
        initView(R.string.map_navigation, R.layout.map_driving_navigation_layout,
                new int[] { com.renvenix.golo3.map.R.drawable.titlebar_sure_icon });
        startLocationIcon = (ImageView) findViewById(R.id.start_location);
        endAddressEdit = (EditText) findViewById(R.id.navi_end_address);
        endLocationIcon = (ImageView) findViewById(R.id.end_location);
        offenGoList = (KJListView) findViewById(R.id.offengo_list);
        offenGoAdapter = new LifeOftenGoListAdapter(this);
        offenGoAdapter.setNaviDividerShown(true);
        setListStyle(offenGoList, true, false);
    }

    /**
     * 给view绑定监听事件
     * 
     */

    private void bindListeners() {
        startLocationIcon.setOnClickListener(this);
        endLocationIcon.setOnClickListener(this);
        endAddressEdit.setOnClickListener(this);
        offenGoList.setOnScrollListener(new BitmapScrollListener(bitmapLoader, false, true));
        // The adapter is attached only when the list has rows; after initViews it holds at least
        // the car-position row.
        if (offenGoItems != null && offenGoItems.size() > 0) {
            offenGoAdapter.setInfos(offenGoItems);
            offenGoList.setAdapter(offenGoAdapter);
        }

        offenGoList.setOnItemClickListener(this);

        // With a serial number the often-go places are queried and a listener receives them;
        // without one the list is hidden.
        if (!StringUtils.isEmpty(serialNo)) {
            searchLogic.queryOftenGo(serialNo, null);
            searchLogic.addListener(new OftenGoResultListener(this));
        } else {
            offenGoList.setVisibility(View.GONE);
        }

        offenGoList.setOnRefreshListener(new OftenGoRefreshListener(this));

    }

    /**
     * 初始化下拉刷新和上拉加载
     */
    private void setListStyle(KJListView listView, boolean refresh, boolean loadMore) {
        // Pull-to-refresh and load-more are both turned off; the labels are set and the refresh
        // time shows the current date in locale format.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setNormalText(getResources().getString(R.string.pull_normal_title));
        listView.setReady(getResources().getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * 显示Toast
     */
    public final void showToast(String message) {
        // Builds the toast from a custom layout, stretched across the bottom of the screen, shown
        // for the short duration.
        View view = getLayoutInflater().inflate(R.layout.find_onroad_toast_layout, null);
        ((TextView) view.findViewById(R.id.offline_friends)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM + Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 停止定位
     */

    public void stopLocating() {
        // Does nothing when location updates were never started.
        if (locationManager != null) {
            locationManager.stopLocation();
        }
    }

    @Override
    protected void leftClick() {
        super.leftClick();
        // routeManager is dropped before finishing; rightClick rebuilds it if it runs again.
        routeManager = null;
        finish();
    }

    @Override
    protected void rightClick(int position) {
        super.rightClick(position);
        LogUtils.log(TAG, "start_location000:");
        this.closeSoftKeyboard(endAddressEdit);
        boolean isDetectionFlag = false;
        // An empty end address stops here with a prompt; otherwise the typed text becomes the end
        // address.
        if (endAddressEdit.getText().toString() == null || endAddressEdit.getText().toString().length() == 0) {
            LogUtils.log(TAG, "start_location222:");
            toast = Toast.makeText(this, "" + getString(R.string.map_navi_please_input_end_address), Toast.LENGTH_SHORT);
            toast.show();
            isDetectionFlag = true;
        } else {
            mapUriInfo.seteAddress(endAddressEdit.getText().toString());
        }
        if (!isDetectionFlag) {
            // Points left null are written as null, so an end point from the intent or from an
            // earlier list tap is cleared when no end was searched; e.g. a typed address with no
            // searched end sends a null end point.
            if (startPoint != null) {
                mapUriInfo.setsPoint(startPoint);
            } else {
                mapUriInfo.setsPoint(null);
            }
            if (endPoint != null) {
                mapUriInfo.setePoint(endPoint);
            } else {
                mapUriInfo.setePoint(null);
            }
            // routeManager is nulled by leftClick and onDestroy, so it is rebuilt on demand with
            // the same map type.
            if (routeManager == null) {
                routeManager = new NaviManager(this, mapType);
            }
            routeManager.navigate(mapUriInfo);
        }
    }

    // 关闭虚键盘
    public void closeSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter items: position 1 reads item 0, the car-position
        // row.
        LiftFootOfenGoInfo info = (LiftFootOfenGoInfo) offenGoAdapter.getItem(position - 1);
        if (info != null) {
            String lat, lng;
            lat = info.getLatitude();
            lng = info.getLongitude();
            // Both coordinates must be non-empty strings; the point is tagged WGS, while search
            // results are tagged BD09.
            if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lng)) {
                LcLatlng point = new LcLatlng(lat, lng);
                point.setType(LcLatlng.MAP_POINT_WGS);
                point.setDescription(getString(R.string.map_navi_end_address));
                if (!point.isError) {
                    mapUriInfo.setePoint(point);
                    // The start comes from the intent, not from a start point picked through
                    // search.
                    mapUriInfo.setsPoint(startPointFromInfo);
                    routeManager.navigate(mapUriInfo);
                } else {
                    Toast.makeText(context, getString(R.string.get_position_fail), 100).show();
                }
            } else {
                // With missing coordinates, position 1 (the car-position row) shows
                // get_position_fail and every other row shows get_car_position_fail.
                if (position == 1) {
                    Toast.makeText(context, getString(R.string.get_position_fail), 100).show();
                } else {
                    Toast.makeText(context, getString(R.string.get_car_position_fail), 100).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
        case R.id.start_location:
            LogUtils.log(TAG, "start_location:");
            // Both location icons open LocationSearchActivity with type "3"; only the request code
            // tells their results apart.
            intent = new Intent(this, LocationSearchActivity.class);
            intent.putExtra("type", "3");
            startActivityForResult(intent, startRequestCode);
            break;
        case R.id.navi_end_address:
            // Tapping the end field wipes the searched end point and its text, so a newly typed
            // address is sent with a null end point.
            endPoint = null;
            endAddressEdit.setText("");
            break;
        case R.id.end_location:
            LogUtils.log(TAG, "end_location:");
            intent = new Intent(this, LocationSearchActivity.class);
            intent.putExtra("type", "3");
            startActivityForResult(intent, endRequestCode);
            break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so StatService can time this page.
        StatService.onPageEnd(DrivingNavigationActivity.this, DrivingNavigationActivity.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(DrivingNavigationActivity.this, DrivingNavigationActivity.class.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches are ignored. Each returned point is tagged BD09 and given a start or
        // end description; the end address also goes into the text field, so rightClick's empty
        // check passes.
        if (RESULT_OK == resultCode) {
            LocationResult result = null;
            switch (requestCode) {
            case startRequestCode:
                result = (LocationResult) data.getSerializableExtra("result");
                startPoint = result.getLclatlng();
                startPoint.setType(LcLatlng.MAP_POINT_BD09);
                startPoint.setDescription(getString(R.string.map_navi_start_address));
                mapUriInfo.setsAddress(result.getAddress());

                break;
            case endRequestCode:
                result = (LocationResult) data.getSerializableExtra("result");
                endAddressEdit.setText(result.getAddress());
                endPoint = result.getLclatlng();
                endPoint.setType(LcLatlng.MAP_POINT_BD09);
                endPoint.setDescription(getString(R.string.map_navi_end_address));
                mapUriInfo.seteAddress(result.getAddress());
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.log(TAG, "onDestroy");
        // Location updates stop before the base class tears the activity down.
        stopLocating();
        routeManager = null;
        super.onDestroy();
    }

}
