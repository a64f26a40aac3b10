/*
 * Hosts a map fragment and the device-location tracking that the map screens build on. onCreate
 * inflates the layout, finds the map fragment, creates the TrackClient, fetches the BaiduMap and
 * wraps it in MapControlImp. A TrackClient message stores the address and position, stops tracking
 * and, when locationType is 1, centres the map and places a single reused position marker.
 * onMapReady runs once the map has loaded and a location message has arrived, in whichever order
 * these happen. The class also offers zoom buttons, an offline map prompt and a screen wake lock.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.SharePreferenceUtils;

/**
 * 地图页面
 */
public class MapBaseActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    private SupportMapFragment supportMap;
    protected BaiduMap mAmap;
    public TrackClient client;
    /**
     * A value of 1 means a fix moves the camera and shows the position marker; any other value
     * only records address and myLatlng.
     */
    public int locationType = 1;
    /**
     * The user's position marker, added on the first fix and moved on later fixes.
     */
    private Marker marker;
    public LatLng myLatlng;
    public SixMapBaseLayoutBinding binding;
    /**
     * Both flags must be true before onMapReady is called, and neither is reset once set.
     */
    private boolean isMapLoading, isLocation;
    public String address = "";
    protected MapControlImp mapControlImp;
    private PowerManager.WakeLock wakeLock = null;//锁的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getView();
        supportMap = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        client = new TrackClient();
        // initAMap needs supportMap, and MapControlImp needs the mAmap that initAMap sets, so
        // these steps must run in this order.
        initAMap();
        try {
            mapControlImp = new MapControlImp(mAmap);
        } catch (Exception e) {
            // If construction throws, the trace is printed and mapControlImp stays null.
            e.printStackTrace();
        }
        // Registered here for ids 1 and 2 and removed in onDestroy.
        client.addListener(this, 1, 2);

    }

    /**
     * 手动调用才会开始定位
     */
    public void startLocation(int type) {
        // The type is set before StartTrack because it decides how onMessageReceive handles the
        // coming fix.
        this.locationType = type;
        client.StartTrack(true);
    }

    public void getView() {
        initView(cn.udesk.R.drawable.six_back, "", (binding = DataBindingUtil.inflate(inflater,
                R.layout.six_map_base_layout, null, false)).getRoot());
        binding.topLayout.setVisibility(View.GONE);

    }


    /**
     * 初始化地图
     */
    protected void initAMap() {
        // Without the fragment, no map-loaded callback is set, so isMapLoading never becomes true.
        if (supportMap != null) {
            mAmap = supportMap.getBaiduMap();
            mAmap.setOnMapLoadedCallback(this);
            supportMap.getMapView().showZoomControls(false);
        }
        mAmap.getUiSettings();

        if (binding != null) {
            binding.topLayout.setVisibility(View.GONE);
        }

    }

    public void clickSmall(View view) {
        mAmap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    public void clickBig(View view) {
        mAmap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void clickPostion(View view) {
        startLocation(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        client.removeListener(this);
        client.stopTrack();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... parm) {
        super.onMessageReceive(sender, id, parm);
        if (sender instanceof TrackClient) {
            // parm[0] is expected to be a BDLocation or null; a failed fix counts as none.
            BDLocation location = id == TrackClient.GET_LOCATION ? (BDLocation) parm[0] : null;
            if (location != null) {
                address = location.getAddrStr();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                myLatlng = latLng;
                if (locationType == 1) {
                    mapControlImp.moveToPoint(true, latLng);
                    if (marker == null) {
                        marker = mapControlImp.addMark(latLng, BitmapDescriptorFactory.fromResource(cn.udesk.R.drawable.myposition));
                    } else {
                        marker.setPosition(latLng);
                        marker.setVisible(true);
                    }
                }

            }
            // This runs for every TrackClient message, so even a failed fix stops tracking and
            // counts toward map readiness.
            client.stopTrack();
            isLocation = true;
            // Once the map has loaded, every later location message calls onMapReady again.
            isFinishMap();
        }
    }

    /**
     * 当用到离线地图时候，调用此API
     */
    public void showOfflienMap() {
        // The prompt is skipped while the stored flag is true.
        boolean isRemindOffline = SharePreferenceUtils.getInstance().getRemindOffline();
        if (!isRemindOffline) {
            new MaterialDialog.Builder(this)
                    .title("离线地图")
                    .content("您还没有下载离线地图")
                    .positiveText("下载")
                    .negativeText("取消")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Each button stores the state of the "not remind" checkbox through
                            // setIsRemindOffline.
                            SharePreferenceUtils.getInstance().setIsRemindOffline(dialog.isPromptCheckBoxChecked());
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    Intent intent = new Intent(MapBaseActivity.this, OfflineMapActivity.class);
                    startActivity(intent);
                    SharePreferenceUtils.getInstance().setIsRemindOffline(dialog.isPromptCheckBoxChecked());
                }
            }).dismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            }).checkBoxPromptRes(R.string.not_remind, false, null).show();
        }
    }

    /**
     * Hook for subclasses, reached through isFinishMap.
     */
    public void onMapReady() {

    }

    @Override
    public void onMapLoaded() {
        isMapLoading = true;
        isFinishMap();
    }

    private void isFinishMap() {
        if (isMapLoading && isLocation) {
            onMapReady();
        }
    }

    public void powerLock() {
        // The lock is created lazily and kept, so each later call acquires the same lock again.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //参数一表示电源的状态，该值将使屏幕常亮
            //参数二是锁的名字，可任取
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "map_wake_lock");
        }
        wakeLock.acquire();//申请加锁
    }

    public void powerUnLock() {
        if (wakeLock != null) {
            // Releases only a lock that was created; clearing the field makes the next powerLock
            // build a new one.
            wakeLock.release();
            wakeLock = null;
        }
        wakeLock = null;
    }

}
