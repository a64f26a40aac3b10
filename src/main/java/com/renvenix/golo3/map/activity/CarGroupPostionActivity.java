/*
 * Shows a map with the members of a car group, and a spinning scan overlay while their positions
 * load. onCreate builds the views, a TrackLogic and a memory-only bitmap cache. It then attaches
 * listeners that each receive this activity, and asks TrackLogic for the positions of the group
 * whose id came in the intent. showMarkers clears the map and starts one PositionMarkerTask per
 * member; each task loads that member's avatar off the UI thread, caches it under its face URL,
 * then fills the single shared markerView and adds a marker with the next index. After
 * onLocationChanged has fired, later tasks stop adding markers, and onDestroy releases the logic
 * and closes the cache.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.async.AsyncTask;
import com.renvenix.golo3.afinal.bitmap.BitmapCache;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.afinal.bitmap.BitmapLoader;
import com.renvenix.golo3.afinal.download.BitmapDownloader;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.CarGroupSettingActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 活动定位页面
 * <h3>功能列表</h3>
 * <ol>
 * <li>定位我的位置
 * <li>定位车的位置
 * <li>放大/缩小地图
 * <li>打开/关闭实时路况
 * </ol>
 * 
 * 
 */
public class CarGroupPostionActivity extends GoloMapBaseActivity implements MarkerClickListener {

    private static Boolean hasLoaded = false;
    private static Boolean isDebug = AppConfig.debug;
    static String TAG2 = "CarGroupPostionActivity";
    private Bundle extras;
    /**
     * Static, so every instance shares it and it holds the id set by the most recently created
     * one; rightClick forwards it to the settings screen.
     */
    public static String groupId;
    private String groupName;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    ImageButton locateButton;
    private ImageButton voiceButton;
    private TextView trafficText;
    private TextView carPlateText;
    private TextView userNameText;
    private ImageView userIcon;
    private ImageView carIcon;
    private LinearLayout trafficHead;
    private LinearLayout headTotalLayout;
    com.renvenix.golo3.business.map.logic.TrackLogic mapLogic;
    List<NearbyUser> markers;
    private BitmapCache bitmapCache;
    private BitmapLoader bitmapLoader;
    private BitmapDisplayConfig bitmapConfig;
    /**
     * Index given to the next marker; showMarkers resets it to 0 and each showMarker call that
     * gets past its null check takes one value and increments it.
     */
    private int markerIndex = 0;
    private boolean isPaused = false, isDestroyed = false;
    boolean isInitialized = false;
    /**
     * One detached layout reused by every marker: each task rewrites its child views before
     * handing its marker_layout view to the marker options.
     */
    private View markerView = null;
    protected static SharePreferenceUtils preferences;
    /**
     * Set by onLocationChanged; once true, showMarker no longer adds markers to the map.
     */
    private boolean locationReceived = false;
    private boolean isScanning = false;
    // 扫描animation
    private RotateAnimation scanAnimation;

    /**
     * 扫描
     */
    private ImageView scanImage;

    /**
     * 背景
     */
    private RelativeLayout scanBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        // Order matters: initViews creates mapLogic and bindListeners attaches its position and
        // state listeners, so the load request goes out only after both exist.
        mapLogic.loadGroupPositions(groupId,"0","1",false);

    }

    // 初始化view
    private void initViews() {
        // The launching intent must carry extras with group_id and car_group_name; getExtras()
        // returning null would throw on the next line.
        extras = getIntent().getExtras();
        groupId = extras.getString("group_id");
        groupName = extras.getString("car_group_name");
        initSubView(groupName, R.layout.map_track_mode_main, R.drawable.realtime_track_btn, com.renvenix.golo3.map.R.drawable.titlebar_set_icon);
        locateButton = (ImageButton) findViewById(R.id.pos);
        zoomInButton = (ImageButton) findViewById(R.id.big);
        zoomOutButton = (ImageButton) findViewById(R.id.small);
        trafficText = (TextView) findViewById(R.id.traffic);
        trafficHead = (LinearLayout) findViewById(R.id.traffic_head);
        headTotalLayout = (LinearLayout) findViewById(R.id.headTotallayout);
        /** markerview **/
        markerView = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
        trafficText.setBackgroundResource(R.drawable.map_traffic_close);
        voiceButton = (ImageButton) findViewById(R.id.lanetrack_voice_btn);
        locateButton.setVisibility(View.VISIBLE);
        trafficHead.setVisibility(View.VISIBLE);
        trafficText.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        headTotalLayout.setVisibility(View.GONE);
        scanImage = (ImageView) findViewById(R.id.scan_image);
        scanBackground = (RelativeLayout) findViewById(R.id.scan_bg);
        // Scanning starts as soon as the views exist; setScanning(true) then attaches the same
        // animation and shows the scan background.
        startScanAnimation();
        setScanning(true);
        // Preferences are keyed by the current user's id from UserLogic, and the same instance is
        // handed to TrackLogic below.
        preferences = new SharePreferenceUtils(CarGroupPostionActivity.this, ServiceLocator.get(UserLogic.class).getUserId());
        // 底图logic
        mapLogic = new com.renvenix.golo3.business.map.logic.TrackLogic(CarGroupPostionActivity.this,mapManager,preferences, groupId);

        markers = new ArrayList<NearbyUser>();
        // The memory cache is sized by the 0.3 fraction below and disk caching is off, so avatars
        // live only as long as this cache, which onDestroy closes.
        BitmapCache.CacheParams cacheParams = new BitmapCache.CacheParams("");
        cacheParams.setMemCacheSizePercent(this, 0.3f);
        cacheParams.setDiskCacheEnabled(false);
        bitmapCache = new BitmapCache(cacheParams);
        bitmapLoader = new BitmapLoader(new BitmapDownloader(), bitmapCache);
        bitmapConfig = new BitmapDisplayConfig();
        bitmapConfig.setAnimation((Animation) null);
        bitmapConfig.setAnimationType(BitmapDisplayConfig.ANIMATION_FADE_IN);
        // Avatars are requested at 60 by 60.
        bitmapConfig.setBitmapHeight(60);
        bitmapConfig.setBitmapWidth(60);
        markerIndex = 0;
        isInitialized = true;

    }

    // 开始扫描动画
    private void startScanAnimation() {
        // One full turn about the image centre (pivot at 0.5 of its own width and height) every
        // 2000 ms, linear and endless, which is a steady 180 degrees per second.
        scanAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scanAnimation.setDuration(2000);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanImage.startAnimation(scanAnimation);
    }

    /**
     * scanAnimation must already exist, so startScanAnimation has to run first, as initViews does;
     * true reattaches the animation and shows the background, false stops it and hides the
     * background, and isScanning mirrors the last value passed.
     */
    void setScanning(boolean scanning) {
        if (scanning) {
            isScanning = true;
            scanImage.setAnimation(scanAnimation);
            scanBackground.setVisibility(View.VISIBLE);
        } else {
            isScanning = false;
            scanImage.clearAnimation();
            scanBackground.setVisibility(View.GONE);
        }

    }

    // 给view绑定监听事件
    private void bindListeners() {
        locateButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        trafficHead.setOnClickListener(this);
        // Marker clicks come back here through MarkerClickListener.
        mapManager.setMarkerClickListener(this);
        setMapStateListener(new CarGroupMapStateListener(this));
        mapLogic.setPositionListener(new CarGroupPositionListener(this));
        mapLogic.setStateListener(new CarGroupStateListener(this));
    }

    /**
     * 显示车组成员marker
     * 
     */
    void showMarkers(List<NearbyUser> infos) {
        // A null or empty list leaves the current markers in place; otherwise all markers and
        // overlays are cleared before the new set is drawn.
        if (infos != null && infos.size() > 0) {
            if (mapManager != null) {
                mapManager.clearMarkers();
                mapManager.clearOverlays();
                LogUtils.log(TAG2, "showMarkerPosi5656565:" + infos.get(0).getNickName());
            }
            // Indices restart at 0 for each batch, so three members get 0, 1 and 2 in the order
            // their tasks reach showMarker, not in list order.
            markerIndex = 0;
            PositionMarkerTask task;
            for (int i = 0; i < infos.size(); i++) {
                NearbyUser info = infos.get(i);
                task = new PositionMarkerTask();
                task.execute(info);
            }

        }
    }

    /** 更新marker信息 **/
    private class PositionMarkerTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... arg0) {
            return loadMarkerBitmap(arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            NearbyUser iconInfo = (NearbyUser) result;

            showMarker(iconInfo);
        }

        /**
         * Runs off the UI thread. The bitmap is fetched only when the task is not cancelled and
         * the member has a face URL, and is stored under that URL so showMarker can find it with
         * the same key; the member is returned either way, so a missing avatar still yields a
         * marker.
         */
        protected NearbyUser loadMarkerBitmap(Object... params) {
            NearbyUser iconInfo = (NearbyUser) params[0];
            Bitmap b = null;
            if (!isCancelled()) {
                if (iconInfo.getFaceUrl() != null) {
                    b = bitmapLoader.loadBitmap(iconInfo.getFaceUrl(), bitmapConfig);
                }
            }
            if (b != null && bitmapCache != null) {
                bitmapCache.putBitmap(iconInfo.getFaceUrl(), b);
            }
            return iconInfo;
        }

        /**
         * Runs on the UI thread with the member returned by loadMarkerBitmap.
         */
        protected void showMarker(NearbyUser iconInfo) {
            // A cancelled task drops its member when a map manager exists, and a null member ends
            // here without a marker.
            if (isCancelled() && mapManager != null) {
                iconInfo = null;
            }
            if (iconInfo == null) {
                return;
            }
            CarMarkerOptions option = new CarMarkerOptions();
            View contentView = markerView.findViewById(R.id.marker_layout);
            userIcon = (ImageView) markerView.findViewById(R.id.user_icon);
            carPlateText = (TextView) markerView.findViewById(R.id.car_plant);
            userNameText = (TextView) markerView.findViewById(R.id.user_name);
            carIcon = (ImageView) markerView.findViewById(R.id.car_icon);
            // The views are filled only when the cache exists and the member has a face URL; a
            // member whose avatar is not in the cache gets the default head.
            if (bitmapCache != null && iconInfo.getFaceUrl() != null) {
                if (bitmapCache.getBitmap(iconInfo.getFaceUrl()) != null) {
                    userIcon.setImageBitmap(bitmapCache.getBitmap(iconInfo.getFaceUrl()));
                } else {
                    userIcon.setImageResource(com.renvenix.golo3.map.R.drawable.square_default_head);

                }
                // Car state "1" selects the on icon; null, empty or any other value selects the
                // off icon.
                if (!StringUtils.isEmpty(iconInfo.getCarState()) && iconInfo.getCarState().equals("1")) {
                    carIcon.setImageResource(R.drawable.mycar_position_on);
                } else {
                    carIcon.setImageResource(R.drawable.mycar_position_off);
                }
                if (!StringUtils.isEmpty(iconInfo.getCarPlate())) {
                    carPlateText.setVisibility(View.VISIBLE);
                    carPlateText.setText(iconInfo.getCarPlate());
                }
                userNameText.setText(iconInfo.getNickName());
            }
            option.setView(contentView);
            option.setPosition(iconInfo.getLatLng());
            option.setIndex(markerIndex++);
            option.setType("groups");
            // Anchor x 0.5 and y 1 put the bottom centre of the view on the member's coordinates.
            option.setAnchorY(1f);
            option.setAnchorX(0.5f);
            option.setDraggable(false);
            // Markers are added only until the first location fix arrives, and only while a map
            // manager exists.
            if (!locationReceived && mapManager != null) {
                mapManager.addMarker(option);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        // Title bar button 0 starts tracking through AppManager; any other index opens the group
        // settings for groupId.
        if (0 == index) {
            AppManager.getInstance().startTrack();
        } else {
            Intent intent = new Intent(this.context, CarGroupSettingActivity.class);
            intent.putExtra("group_id", groupId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
        case R.id.pos:
            LogUtils.log(TAG2, "pos:");
            // Locating is enabled in the base activity before it is started.
            super.setLocateEnabled(true);
            startLocating();
            break;
        case R.id.big:
            LogUtils.log(TAG2, "big:");
            mapManager.zoomIn();
            break;
        case R.id.small:
            mapManager.zoomOut();
            break;
        case R.id.traffic_head:
            // The icon follows the state after the toggle: if traffic is on now, toggleTraffic
            // turns it off, so the closed icon is set, and the reverse.
            if (this.isLayerEnabled()) {
                trafficText.setBackgroundResource(R.drawable.map_traffic_close);
            } else {
                trafficText.setBackgroundResource(R.drawable.map_traffic_open);
            }
            super.toggleTraffic();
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
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; mapLogic is then null, and the cache's memory is cleared
        // before the cache is closed.
        mapLogic.release();
        mapLogic = null;
        markers.clear();
        if (bitmapCache != null) {
            bitmapCache.clearMemoryCache();
            bitmapCache.close();
        }
    }

    @Override
    public void onLocationChanged(int mapType, String coorType, LcLatlng lcLatlng) {
        // Only records that a fix arrived; showMarker checks this flag.
        locationReceived = true;
    }
}
