/*
 * Runs a map screen that finds nearby users and draws them as markers. It searches around the car
 * named by a serial number, or, in seller mode, around the logged-in technician's stored location.
 * A search starts in initContent, again on each tab click, and on every resume except the first.
 * drawCarMarker, handleNearbyUsers and showNearbyUsers move car positions and user lists onto the
 * map. handleNearbyUsers fills nearbyUsers and nearbyLatlngs by index, and showNearbyUsers,
 * onMarkerClick and clearMarkers share those lists. A rotating scan image runs while a search is
 * pending, onPause drops requests and markers, and onDestroy releases the helpers.
 */
package com.renvenix.golo3.map.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.MapNearbyLogic;
import com.renvenix.golo3.business.map.logic.TrafficPointLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.map.model.CarPosition;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.fragment.NearbyFragment;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.LocationListener;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近功能
 */
public class DrivingNearbyActivity extends GoloMapBaseActivity implements
        View.OnClickListener, MarkerClickListener {
    static String TAG3 = "DrivingNearbyActivity";
    MapNearbyLogic mapLogic = null;
    private SharePreferenceUtils prefs;
    /**
     * Last car position drawn by drawCarMarker. The locate button moves the camera here, and it
     * stays null until a position with both coordinates arrives.
     */
    LcLatlng carLatlng = null;
    ImageButton posButton;
    private ImageButton bigButton;
    private ImageButton smallButton;
    private TextView trafficText;
    private TextView nearbyText;
    private LinearLayout trafficHead;
    private LinearLayout markerTopLayout;
    private PagerSlidingTabStrip tabStrip;
    /**
     * One infinite rotation built once in startScanAnimation; updateScanState reattaches this same
     * object each time a search starts.
     */
    private RotateAnimation scanAnimation;
    private ImageView scanImage;
    private RelativeLayout scanBg;
    private String selectedSerial = null;
    // 用户marker
    private View markerView = null;
    // 附近界面用户marker
    private View secondMarkerView = null;
    // 车主头像
    private ImageView userIcon;
    // 附近用户
    private List<NearbyUser> nearbyUsers = null;
    // 车架号
    private String carSerialNo = "";
    // 是否正在搜索附近用户
    boolean nearbySearching = false;
    // 一键寻车是否自动跟踪爱车
    boolean followCar = true;
    // 是否需要移动地图到爱车位置
    private boolean cameraPending = true;
    // 缩放等级是否已经手动调整
    private boolean manualZoom = false;
    // 创建后首次resume无需重新搜索
    private boolean skipResume = false;
    // 当前选中的Tab
    private int tabIndex = 0;
    // 点描点用的坐标点合集
    private List<LcLatlng> nearbyLatlngs = null;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public Handler handler = null;
    private Bundle extras ;
    // 是否是厂商
    private boolean isSeller = false;
    private String[] warnStrings;
    private LinearLayout sellerLayout;
    /**
     * Passed to every car marker and camera move so both use the same rotation setting.
     */
    boolean rotateEnabled = true;
    NearbyFragment nearbyFragment;
    LocationListener locationListener = new PhoneLocationListener(this);
    TrafficPointLogic trackLogic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is built here, so views and helper objects exist before the first onResume.
        initContent();
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        extras = getIntent().getExtras();
        if (extras != null) {
            // The configured fixed serial overrides the intent extra. With no extras, carSerialNo
            // stays "" and searchByCarSerial sends nothing.
            if (AppConfig.useFixedSerial) {
                carSerialNo = AppConfig.fixedSerialNo;
            } else {
                carSerialNo = extras.getString("carSerialno");
            }
            if (carSerialNo != null) {
                LogUtils.log(TAG3, TAG3 + ":" + carSerialNo);
            }
        }
        nearbyUsers = new ArrayList<>();
        nearbyLatlngs = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        // Preferences are scoped to the current user id from UserLogic.
        prefs = new SharePreferenceUtils(context,
                ServiceLocator.get(UserLogic.class).getUserId());

        nearbyFragment = new NearbyFragment();

        // isSeller starts false and this class never assigns it, so the configured app type alone
        // selects seller mode.
        if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                || isSeller) {
            initSubViewWithPrefs(prefs, TAG3, getString(R.string.nearby_find_customer_title),
                    R.layout.map_driving_nearby_layout);
        } else {
            initSubViewWithPrefs(prefs, TAG3, getString(R.string.find_nearby_text),
                    R.layout.map_driving_nearby_layout);
        }

        // Both views come from the same layout. markerView is the one handed to nearbyFragment,
        // and userIcon, markerTopLayout and sellerLayout are found inside it rather than in the
        // activity layout.
        markerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
        secondMarkerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
        userIcon = (ImageView) markerView.findViewById(R.id.user_icon);
        // 爱车定位logic
        if (null == mapLogic) {
            mapLogic = new MapNearbyLogic(this, mapManager);
        }

        nearbyFragment.init(this,mapManager,markerView,0);
        nearbyFragment.setCentered(true);

        // Handles the traffic point overlay: drawn after results in showNearbyUsers, cleared in
        // clearMarkers, released in onDestroy.
        trackLogic = new TrafficPointLogic();
        trackLogic.init(context,mapManager,R.drawable.track_yongdu_icon);

        markerTopLayout = (LinearLayout) markerView.findViewById(R.id.marker_top_layout);
        scanImage = (ImageView) findViewById(R.id.scan_image);
        scanBg = (RelativeLayout) findViewById(R.id.scan_bg);
        nearbyText = (TextView) findViewById(R.id.text_nearby);
        posButton = (ImageButton) findViewById(R.id.pos);
        bigButton = (ImageButton) findViewById(R.id.big);
        smallButton = (ImageButton) findViewById(R.id.small);
        trafficText = (TextView) findViewById(R.id.traffic);
        trafficHead = (LinearLayout) findViewById(R.id.traffic_head);
        trafficText.setBackgroundResource(R.drawable.map_traffic_close);
        trafficHead.setVisibility(View.VISIBLE);
        trafficText.setVisibility(View.VISIBLE);
        posButton.setVisibility(View.VISIBLE);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // The tab set depends on the mode. sellerLayout is only looked up in seller mode, so every
        // later use of it sits behind the same mode test, except the user_icon click.
        if (AppConfig.sellerAppType.equals(AppConfig.currentAppType)
                || isSeller) {
            tabStrip.setTabs(R.array.driving_nearby_seller_tab, new TabClickListener());
            sellerLayout = (LinearLayout) markerView.findViewById(R.id.seller_neaby_layout);
        } else {
            tabStrip.setTabs(R.array.driving_nearby_tab, new TabClickListener());
            markerTopLayout.setVisibility(View.VISIBLE);
        }
        warnStrings = getResources().getStringArray(R.array.driving_nearby_warn);
        setListeners();
        startScanAnimation();
        // Stops the onResume that follows onCreate from starting a second search on top of the one
        // launched below.
        skipResume = true;
        if (AppConfig.sellerAppType.equals(AppConfig.currentAppType)
                || isSeller) {
            // Reason 1 matches the first tab (index 0 plus one), so the scan text names the
            // on-road users.
            updateScanState(true, 1);
            searchByLocation();
        } else {
            updateScanState(true, 1);
            searchByCarSerial();
        }
    }

    /**
     * 设置事件监听器
     */
    private void setListeners() {
        posButton.setOnClickListener(this);
        bigButton.setOnClickListener(this);
        smallButton.setOnClickListener(this);
        trafficHead.setOnClickListener(this);
        mapManager.setOnMarkerClickListener(this);
        setMapStateListener(new NearbyMapStateListener(this));

        if(trackLogic != null){
            trackLogic.setListener(new TrafficPointListener(this));
        }
    }

    /**
     * A tab change drops pending requests and old markers before the new search, so results for
     * the previous tab can't land on the new one. Tab index i searches with reason i + 1.
     */
    private class TabClickListener implements PagerSlidingTabStrip.TabSelectListener {
        @Override
        public void onTabClick(int index) {
            tabIndex = index;
            mapLogic.cancelRequests();
            clearMarkers();
            LogUtils.log(TAG3, "OnTabClickListener:" + index);
            if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                    || isSeller) {
                mapManager.hideInfoWindow();
                // For example, tab 1 gives reason 2, which shows the parked-users scan text.
                updateScanState(true, tabIndex + 1);
                if (nearbyFragment != null) {
                    nearbyFragment.setProblemMode(false);
                }
                markerTopLayout.setVisibility(View.VISIBLE);
                sellerLayout.setVisibility(View.GONE);
                searchByLocation();
            } else {
                if (nearbyFragment != null) {
                    nearbyFragment.setProblemMode(false);
                }
                updateScanState(true, tabIndex + 1);
                searchByCarSerial();
            }
        }
    }

    private void startScanAnimation() {
        // One full turn around the image centre every 2000 ms at constant speed, repeated without
        // end.
        scanAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scanAnimation.setDuration(2000);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setRepeatCount(Animation.INFINITE);
        //开始动画
        scanImage.startAnimation(scanAnimation);
    }

    /**
     * enabled true shows the scan background and chooses the text from reason. Reason 0 sets the
     * problem-vehicle text only in seller mode, 1 the on-road text, 2 the parked text, and any
     * other value leaves the text as it is. enabled false stops the rotation and hides the
     * background.
     */
    void updateScanState(boolean enabled, int reason) {
        if (enabled) {
            // Views are null before initContent looks them up; then the call does nothing.
            if (scanImage == null || scanBg == null) {
                return;
            }
            scanImage.setAnimation(scanAnimation);
            switch (reason) {
                case 0:
                    if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                            || isSeller) {
                        nearbyText
                                .setText(R.string.search_nearby_problem_vihicle_golo_customer);
                    }
                    break;
                case 1:
                    if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                            || isSeller) {
                        nearbyText
                                .setText(R.string.search_nearby_onroad_golo_customer);
                    } else {
                        nearbyText
                                .setText(R.string.search_nearby_onroad_golo_users);
                    }
                    break;

                case 2:
                    if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                            || isSeller) {
                        nearbyText
                                .setText(R.string.search_nearby_onstop_golo_customer);
                    } else {
                        nearbyText
                                .setText(R.string.search_nearby_onstop_golo_users);
                    }
                    break;
                default:
                    break;
            }
            scanBg.setVisibility(View.VISIBLE);
        } else {
            if (scanImage == null || scanBg == null) {
                return;
            }
            //停止动画
            scanImage.clearAnimation();
            scanBg.setVisibility(View.GONE);
        }
    }

    /**
     * 通过当前用户位置获取附近用户
     */
    private void searchByLocation() {
        // Marks the camera to move again on the next car marker and registers NearbyResultCallback
        // before sending, so the reply has a receiver.
        cameraPending = true;
        mapLogic.setNearbyListener(new NearbyResultCallback(this));
        TechnicianInfo loginUInfo = ServiceLocator.get(UserLogic.class)
                .getTechnicianInfo();
        LcLatlng loc;
        // A fixed coordinate pair is used when isSeller is set; otherwise the technician's stored
        // latitude and longitude are used.
        if (isSeller) {
            loc = new LcLatlng("22.56204100", "113.95233500");
        } else {
            loc = new LcLatlng(loginUInfo.getLatitude(),
                    loginUInfo.getLongitude());
        }
        // The request is skipped when LcLatlng reports a bad coordinate, and the scan image keeps
        // running.
        if (loc.isError==false) {
            // Tab 0 requests kind 1 with the flag true; every other tab requests kind 2 with the
            // flag false.
            if (tabIndex == 0) {
                mapLogic.requestNearbyByLocation(loc, "10", 1, true);
            } else {
                mapLogic.requestNearbyByLocation(loc, "10", 2, false);
            }
        }
    }

    /**
     * 通过车辆串号获取附近用户
     */
    private void searchByCarSerial() {
        // 是否正在搜索附近用户
        nearbySearching = true;
        // 移动相机
        cameraPending = true;
        // Both flags above are set even when this returns early with no serial.
        if (mapLogic == null || StringUtils.isEmpty(carSerialNo)) {
            return;
        }
        // 发请求获取车辆当前经纬度
        mapLogic
                .requestCarPosition(carSerialNo, new CarPositionListener(this));
        // The car position is requested first with its own listener; nearby results go to the
        // NearbyUsersListener registered here.
        mapLogic.setNearbyListener(new NearbyUsersListener(this));
        if (!StringUtils.isEmpty(carSerialNo)) {
            if (tabIndex == 0) {
                mapLogic.requestNearbyBySerial(carSerialNo, 1, true);
            } else {
                mapLogic.requestNearbyBySerial(carSerialNo, 2, false);
            }
        }
    }

    /**
     * 添加车辆当前位置marker
     *
     * @param carPosition 车辆位置实体
     */
    void drawCarMarker(CarPosition carPosition) {
        // Removes the previous "trackCarMarker" first, so each call leaves at most one car marker
        // on the map.
        if (carPosition == null || mapManager == null) {
            return;
        }
        mapManager.removeMarkers(new String[]{"trackCarMarker"});

        // When either coordinate is empty, carLatlng keeps its previous value, which may still be
        // null.
        if (!StringUtils.isEmpty(carPosition.getLatitude()) && !StringUtils.isEmpty(carPosition.getLongitude())) {
            carLatlng = new LcLatlng(carPosition.getLatitude(), carPosition.getLongitude());
            carLatlng.setDescription("trackCarMarker");
        }

        CarMarkerOptions carOptions = new CarMarkerOptions();
        // Only an online state of exactly "1" gets the online icon; empty or any other value shows
        // the offline icon.
        if (!StringUtils.isEmpty(carPosition.getOnlineState()) && carPosition.getOnlineState().equals("1")) {
            carOptions.setIcon(R.drawable.map_my_car);
        } else {
            carOptions.setIcon(R.drawable.map_my_car_offline);
        }
        if (!StringUtils.isEmpty(carPosition.getDirection())) {
            // Direction is negated, so "90" gives rotation -90. A value that is not numeric makes
            // Float.valueOf throw NumberFormatException.
            carOptions.setRotation(-Float.valueOf(carPosition.getDirection()));
        }
        carOptions.setRotateEnabled(rotateEnabled);
        carOptions.setPosition(carLatlng);
        carOptions.setAnchorX(0.5f);
        carOptions.setAnchorY(0.6f);
        mapManager.addMarker(carOptions);
        // The camera moves only for the first car marker after a search starts; later position
        // updates leave the view where the user put it.
        if (cameraPending) {
            mapManager.moveCamera(rotateEnabled, carLatlng);
            cameraPending = false;
        }
    }

    /**
     * 获取附近用户信息
     */
    private void fetchNearbyUsers(List<NearbyUser> eFenceBeans, int reason) {
        // Runs ParkedUsersTask on the executor named after this class; onDestroy cancels tasks by
        // that same name.
        TaskExecutor.getInstance(DrivingNearbyActivity.class
                .getName()).execute(new ParkedUsersTask(this,
                eFenceBeans, reason));
    }



    final void handleNearbyUsers(List<NearbyUser> nearByUsers, int reason) {
        // Null or empty input returns before the lists are cleared, so earlier results stay on
        // screen.
        if (nearByUsers == null || nearByUsers.size() <= 0) {
            return;
        }
        if (mapManager == null) {
            return;
        }
        // Both lists are cleared and refilled together, so index i in nearbyUsers and
        // nearbyLatlngs is the same user. onMarkerClick depends on this.
        if (nearbyUsers != null && nearbyUsers.size() > 0) {
            nearbyUsers.clear();
        }
        if (nearbyLatlngs != null && nearbyLatlngs.size() > 0) {
            nearbyLatlngs.clear();
        }
        // Reason 0 keeps every non-null user, 1 keeps driving state "1", and 2 keeps "0". For
        // example, states "1", "0" and empty with reason 2 keep only the second user. Any other
        // reason keeps nothing.
        switch (reason) {
            case 0:
                for (int i = 0; i < nearByUsers.size(); i++) {
                    if (nearByUsers.get(i) != null) {
                        nearbyLatlngs.add(nearByUsers.get(i).getLatLng());
                        nearbyUsers.add(nearByUsers.get(i));
                    }
                }
                break;
            case 1:
                for (int i = 0; i < nearByUsers.size(); i++) {
                    if (!StringUtils.isEmpty(nearByUsers.get(i)
                            .getDrivingState())
                            && nearByUsers.get(i).getDrivingState().equals("1")) {
                        nearbyLatlngs.add(nearByUsers.get(i).getLatLng());
                        nearbyUsers.add(nearByUsers.get(i));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < nearByUsers.size(); i++) {
                    if (!StringUtils.isEmpty(nearByUsers.get(i)
                            .getDrivingState())
                            && nearByUsers.get(i).getDrivingState().equals("0")) {
                        nearbyLatlngs.add(nearByUsers.get(i).getLatLng());
                        nearbyUsers.add(nearByUsers.get(i));
                    }
                }
                break;
        }


        // When filtering leaves nothing, a failure toast is shown and the scan stops.
        if (nearbyLatlngs.size() <= 0) {
            if (mapManager != null) {
                Toast.makeText(DrivingNearbyActivity.this, getString(R.string.get_fail), 100).show();
                updateScanState(false, reason);
            }
        }
    }

    /**
     * Reads the lists filled by handleNearbyUsers, so it must run after it.
     */
    void showNearbyUsers(int reason) {
        if (nearbyLatlngs.size() > 0) {
            switch (reason) {
                // Reason 0 hides the top layout and switches the fragment into problem mode before
                // drawing.
                case 0:
                    markerTopLayout.setVisibility(View.GONE);
                    if (AppConfig.sellerAppType.equals(AppConfig.currentAppType) || isSeller) {
                        sellerLayout.setVisibility(View.GONE);
                    }
                    nearbyFragment.setProblemMode(true);
                    nearbyFragment.showMarkers(nearbyUsers,"nearby",true,1);
                    updateScanState(false, reason);
                    LogUtils.log(TAG3, "showNearbyUserData0000000:");
                    break;
                case 1:
                    markerTopLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.sellerAppType.equals(AppConfig.currentAppType) || isSeller) {
                        sellerLayout.setVisibility(View.GONE);
                    }
                    nearbyFragment.showMarkers(nearbyUsers,"nearby",true,1);
                    updateScanState(false, reason);
                    LogUtils.log(TAG3, "showNearbyUserData222222222:");
                    break;
                // Reason 2 draws nothing here: the list goes to the background task, and the scan
                // state is left running.
                case 2:
                    markerTopLayout.setVisibility(View.VISIBLE);
                    if (AppConfig.sellerAppType.equals(AppConfig.currentAppType) || isSeller) {
                        sellerLayout.setVisibility(View.GONE);
                    }
                    fetchNearbyUsers(nearbyUsers, reason);
                    LogUtils.log(TAG3, "showNearbyUserData33333333:" + nearbyUsers.size());
                    break;
            }
            // Fits the camera to all result points unless the user has zoomed by hand or isLocked
            // reports true.
            if (!manualZoom && !isLocked() && nearbyLatlngs.size() > 0
                    && mapManager != null) {
                mapManager.zoomToPoints(
                        true,
                        nearbyLatlngs);
            }
        } else {
            if (mapManager != null) {
                Toast.makeText(DrivingNearbyActivity.this,
                        getString(R.string.get_fail),
                        100).show();
            }
            updateScanState(false, reason);
        }

        // Traffic points are drawn whether or not any users were found.
        if (mapManager != null) {
            // 画点描点
            trackLogic.drawPoints();
        }

        LogUtils.log(TAG3, "dealWithNearbyUserData2222:" + nearbyUsers.size());
    }

    /**
     * 清除地图标记
     */
    private void clearMarkers() {
        // Empties nearbyUsers but not nearbyLatlngs; handleNearbyUsers resets that list on the
        // next result.
        if (nearbyFragment != null) {
            nearbyFragment.clearMarkers();
        }
        if (mapManager != null) {
            // Removes the markers tagged "userMarker" and "nearby".
            mapManager.removeMarkers(new String[]{"userMarker"});

            mapManager.removeMarkers(new String[]{"nearby"});
        }

        if (nearbyUsers != null && nearbyUsers.size() > 0) {
            nearbyUsers.clear();
        }

        //清除点描点
        if (trackLogic != null) {
            trackLogic.clearPoints();
        }
    }

    @Override
    public void onClick(View v) {
        // Click tracing and the base class's handling run before this screen's own buttons.
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_icon:
                sellerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.pos: //一键寻车
                // 开始定位
                LogUtils.log(TAG3, "pos:");
                // Starts device locating and, when following is on and a car position is known,
                // centres on the car.
                setLocateEnabled(true);
                startLocating();
                if (followCar && carLatlng != null) {
                    mapManager.moveCamera(rotateEnabled, carLatlng);
                }
                break;
            case R.id.big: //放大
                LogUtils.log(TAG3, "big:");
                // Setting manualZoom stops later search results from auto-fitting the camera.
                manualZoom = true;
                mapManager.zoomIn();
                break;
            case R.id.small: //缩小
                manualZoom = true;
                mapManager.zoomOut();
                break;
            case R.id.traffic_head: {
                // 判断是否打开路况
                if (isLayerEnabled()) {
                    trafficText.setBackgroundResource(R.drawable.map_traffic_close);
                } else {
                    trafficText.setBackgroundResource(R.drawable.map_traffic_open);
                }
                toggleTraffic();
                break;
            }

        }
    }

    /**
     * marker点击事件,打开聊天页面
     */
    @Override
    public void onMarkerClick(int position, String lbsid, LcLatlng latlng) {
        // position indexes nearbyUsers, which matches marker order from handleNearbyUsers. The
        // bounds and null checks skip stale or empty lists. Both modes open the same chat; seller
        // mode first hides the info window.
        if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                 || isSeller) {
            mapManager.hideInfoWindow();
            if (nearbyUsers != null && nearbyUsers.size() > 0) {
                if (position < nearbyUsers.size() && mapManager != null && latlng != null) {
                    MessageTool.StartChat(this, nearbyUsers.get(position).getUserId(), nearbyUsers.get(position).getNickName(), nearbyUsers.get(position).getRoles(), true, 1
                    );
                    LogUtils.log(TAG3, "onMarkerClick1111:" + lbsid + ":" + position + ":" + nearbyUsers.get(position).getRoles());
                }
            }
        } else {
            if (nearbyUsers != null && nearbyUsers.size() > 0) {
                if (position < nearbyUsers.size() && mapManager != null && latlng != null) {
                    MessageTool.StartChat(this, nearbyUsers.get(position).getUserId(), nearbyUsers.get(position).getNickName(), nearbyUsers.get(position).getRoles(), true, 1
                    );
                    LogUtils.log(TAG3, "onMarkerClick2222:" + lbsid + ":" + position + ":" + nearbyUsers.get(position).getRoles());
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending requests are cancelled and markers removed, which is why onResume has to search
        // again.
        if (mapLogic != null) {
            mapLogic.cancelRequests();
            clearMarkers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes repeat the search for the current tabIndex. Seller mode uses reason 0 for
        // the scan text and owner mode uses reason 1.
        if (!skipResume) {
            if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                    || isSeller) {
                updateScanState(true, 0);
            } else {
                updateScanState(true, 1);
            }
            if (AppConfig.currentAppType.equals(AppConfig.sellerAppType)
                    || isSeller) {
                searchByLocation();
            } else {
                searchByCarSerial();
            }
        } else {
            skipResume = false;
        }

    }

    /**
     * 销毁Activity
     */
    @Override
    public void onDestroy() {
        LogUtils.log(TAG3, "onDestroy");
        // 资源回收
        super.onDestroy();
        // mapLogic is nulled after release so the checks in onPause and searchByCarSerial see it
        // as gone.
        if (mapLogic != null) {
            mapLogic.release();
            mapLogic = null;
        }
        // Cancels any ParkedUsersTask still queued under this class's executor name.
        TaskExecutor taskExecutor = TaskExecutor
                .getInstance(DrivingNearbyActivity.class.getName());
        if (taskExecutor != null) {
            taskExecutor.cancel(DrivingNearbyActivity.class.getName(), true);
        }
        clearMarkers();

        if(trackLogic != null){
            // 点描点资源回收
            trackLogic.release();
        }
    }

}
