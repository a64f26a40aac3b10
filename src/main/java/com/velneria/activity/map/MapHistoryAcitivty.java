/*
 * Shows one trip's details on a Baidu map, with header statistics and the recorded route. onCreate
 * reads the device serial and trip id from the intent. Once the map reports it has loaded, it
 * shows a cancellable progress dialog and asks MapTrackLogic for the trip detail (reply 1) and the
 * route history (reply 2). Both replies arrive in onMessageReceive: the detail fills the header
 * through setHead. A route with more than two GPS points goes to MapHistoryMarkLogic, which
 * reports back through mHandler; a shorter route falls back to centring on the current position
 * from TrackClient.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.SupportMapFragment;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.view.SlideUp;
import com.velneria.activity.maintenance.AddCostActivity;
import com.velneria.view.ShareDiag;

import java.util.ArrayList;

/**
 * Implements LocationChangedListener so the TrackClient created in onCreate delivers position
 * fixes to onLocationChanged.
 */
public class MapHistoryAcitivty extends BaseActivity implements TrackClient.LocationChangedListener {


    /**
     * Created in onMessageReceive only when the history holds more than two points; mHandler reads
     * its badCount when message 3 arrives.
     */
    MapHistoryMarkLogic mapHistoryMarkLogic;

    private MapTrackLogic mMapTrackLogic;

    /**
     * Assigned inside a try block in onCreate, so it stays null if the MapControlImp constructor
     * throws.
     */
    private MapControlImp mMapControlImp;

    private SlideUp slideUp;

    public SixMapBaseLayoutBinding binding;

    /**
     * Holds the record last shown by setHead; onActivityResult reuses its oil and mileage to
     * recompute the cost.
     */
    private RecordInfo recordInfo;

    /**
     * Stays null until the history reply arrives; mapPlay forwards it to the playback screen as
     * the "data" extra.
     */
    private RecordPlayList playList;

    protected BaiduMap mAMap;

    /**
     * Both defaults are replaced in onCreate by intent extras, which become null if the caller did
     * not supply them.
     */
    private String sn = "";

    private String mileId = "";

    /**
     * Extra keys shared by skipMapHistory, which writes them, and onCreate, which reads them.
     */
    private static String TRIP_ID = "trip_id";

    private static String TRIP_SN = "trip_sn";

    /**
     * Set from the record's display URL in setHead and used by rightClick; it is null until the
     * trip detail has arrived.
     */
    private String shareUrl;

    TrackClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated without a parent, and its root is handed to initView together
        // with the back icon, title and right-menu icon.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_map_base_layout, null, false);
        binding.money.setOnClickListener(this);
        initView(cn.udesk.R.drawable.six_back, "行程详情", binding.getRoot(), new int[]{R.drawable.trip_statistical});
        binding.topLayout.setVisibility(View.VISIBLE);
        binding.topLayout.setOnClickListener(this);

        // The map lives in a fragment of the layout, and its BaiduMap must exist before
        // MapControlImp and the load callback can use it.
        SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mAMap = mMapFragment.getBaiduMap();
        mMapFragment.getMapView().showZoomControls(false);

        client = new TrackClient();
        client.setListener(this);

        mMapTrackLogic = new MapTrackLogic(this);
        // 1: trip detail, 2: track history
        mMapTrackLogic.addListener(this, 1, 2);

        try {
            mMapControlImp = new MapControlImp(mAMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sn = getIntent().getStringExtra(TRIP_SN);

        mileId = getIntent().getStringExtra(TRIP_ID);

        // Both requests are issued only after the map reports that it has loaded.
        mAMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

                // If the user cancels the dialog, the pending requests are aborted and the screen
                // closes.
                showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                    @Override
                    public void run() {
                        mMapTrackLogic.cannelRequest();
                        showToast("加载被取消");
                        finishActivity();
                    }
                });
                mMapTrackLogic.getTripDetail(mileId);
                mMapTrackLogic.getHistory(sn, mileId);
            }
        });

        // The statistics panel starts hidden at the top, and tapping top_layout toggles it.
        slideUp = new SlideUp.Builder(binding.childerLayout)
                .withStartState(SlideUp.State.HIDDEN)
                .withStartGravity(Gravity.TOP)
                .build();
    }

    /**
     * Entry point for other screens: packs the serial and trip id under the shared extra keys and
     * starts this activity.
     */
    public static void skipMapHistory(Context context,String sn, String trip_id) {
        Intent intent = new Intent(context, MapHistoryAcitivty.class);
        intent.putExtra(TRIP_ID, trip_id);
        intent.putExtra(TRIP_SN, sn);
        context.startActivity(intent);
    }

    @Override
    public void onMessageReceive(Object sender, int which, Object... params) {
        super.onMessageReceive(sender, which, params);
        if (sender instanceof MapTrackLogic) {
            // params[0] is a numeric result code held as a string; Integer.valueOf throws
            // NumberFormatException if it is not numeric.
            String result = (String) params[0];
            int code = Integer.valueOf(result);
            if (which == 1) {
                // A non-zero code or an empty list leaves the header unchanged; otherwise only the
                // first record is used, after calcuateRecordInfo derives its values.
                if (code == 0) {
                    ArrayList<RecordInfo> recordInfoList = (ArrayList<RecordInfo>) params[1];
                    if (recordInfoList != null && recordInfoList.size() > 0) {
                        RecordInfo recordInfo1 = RecordLogic.calcuateRecordInfo(recordInfoList.get(0));
                        setHead(recordInfo1);
                    }
                }
            } else if (which == 2) {
                // The dialog is dismissed on every history reply; with a valid route, mHandler
                // dismisses it again once marking finishes.
                dismissProgressDialog();
                playList = (RecordPlayList) params[1];
                if (playList != null) {
                    // At least three points are required, so a route of two or fewer points
                    // triggers a location fix instead of being drawn.
                    if (playList.getRoutePlayGps() != null && playList.getRoutePlayGps().size() > 2 && !isFinishing()) {
                        mapHistoryMarkLogic = new MapHistoryMarkLogic(this, mMapControlImp, mHandler);
                        mapHistoryMarkLogic.setHistory(playList);
                    } else {
                        client.StartTrack(true);
                        showToast("没有发现您的轨迹");
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper and is passed to MapHistoryMarkLogic; only what == 3 is handled, and
     * it shows the bad-driving count, for example "4次", or "0次" with the view made visible.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                if (mapHistoryMarkLogic.badCount != 0) {
                    binding.badDriving.setText(mapHistoryMarkLogic.badCount + "次");
                } else {
                    binding.badDriving.setText("0次");
                    binding.badDriving.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }
        }
    };

    public void setHead(RecordInfo recordInfo) {
        this.recordInfo = recordInfo;
        shareUrl = recordInfo.getDisPlayUrl();
        binding.date.setText(DateUtil.TimeStamp2Date(recordInfo.getStartTime() + "", "MM-dd"));
        binding.time.setText(DateUtil.TimeStamp2Date(recordInfo.getStartTime() + "", "HH:mm") + "--" +
                DateUtil.TimeStamp2Date(recordInfo.getEndTime() + "", "HH:mm"));
        resetTitleMiddleMenu(recordInfo.getCarNum());
        // Distances under 1 km are shown in metres: 0.35 km becomes 350 m via parsenDouble, while
        // exactly 0 shows "0".
        if (recordInfo.getMileResult() != 0) {
            if (recordInfo.getMileResult() < 1) { //小于一公里单位换成 m
                double mi = recordInfo.getMileResult() * 1000;
                binding.totalMile.setText(RecordLogic.parsenDouble(mi) + "m");
            } else {
                binding.totalMile.setText(RecordLogic.parsenDouble(recordInfo.getMileResult()) + "km");
            }
        } else {
            binding.totalMile.setText("0");
        }
        if (recordInfo.getDrivetime() != 0) {
            // hs[0] supplies the hours and hs[1] the minutes: {1,0} gives "1h", {0,25} gives "25
            // min", {1,25} gives "1h25 min", and {0,0} gives "0 min".
            int[] hs = DateUtil.getHSTime((int) recordInfo.getDrivetime() + "");
            String hour = "";
            if (hs[0] != 0) {
                hour = hs[0] + "h";
            }
            String min = hour.length() > 0 ? hour : "0 min";
            if (hs[1] != 0) {
                min = hour + hs[1] + " min";
            }
            binding.duration.setText(min);
        } else {
            binding.duration.setText("--min");
        }
        if (recordInfo.getOilResult() != 0) {
            // Fuel under 0.1 L is shown in millilitres: 0.05 L becomes 50 mL.
            if (recordInfo.getOilResult() < 0.1) {  //耗油如果小于0.1升换成毫升
                double minMl = recordInfo.getOilResult() * 1000;
                binding.oil.setText(RecordLogic.parsenDouble(minMl) + "mL");
            } else {
                binding.oil.setText(RecordLogic.parsenDouble(recordInfo.getOilResult()) + "L");
            }
        } else {
            binding.oil.setText("--L ");
        }

        if (recordInfo.getAvgFuel() == 0) {
            binding.avgOil.setText("--L/100km");
        } else {
            binding.avgOil.setText(RecordLogic.parsenDouble(recordInfo.getAvgFuel()) + "L/100km");
        }
        binding.avgSpeed.setText(RecordLogic.parsenDouble(recordInfo.getAvgSpeed()) + "km/h");
        // The water temperature arrives as a string; parseDouble throws NumberFormatException on
        // non-numeric text and NullPointerException on null.
        binding.avgWater.setText(RecordLogic.parsenDouble(Double.parseDouble(recordInfo.getAvgWaterTemp())) + "℃");

        // The playback button becomes visible only once a header has been filled.
        findViewById(R.id.map_play).setVisibility(View.VISIBLE);
        // A zero fuel price sets the label to "添加", which onClick checks to open cost entry;
        // otherwise the cost is element 0 of getEveryPrice, and a result of 0 shows "--元".
        if (recordInfo.getFuelPrice() == 0.0) {
            binding.money.setText("添加");
        } else {
            double every = RecordLogic.getEveryPrice(recordInfo.getFuelPrice(), recordInfo.getOilResult(), recordInfo.getMileResult(), 0d)[0];
            if (every == 0) {
                binding.money.setText("--元");
            } else {
                binding.money.setText(every + "元");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_layout:
                if (slideUp.isVisible()) {
                    slideUp.hide();
                } else {
                    slideUp.show();
                }
                break;
            case R.id.money:
                // Cost entry opens only while the label reads "添加", so tapping a computed cost
                // does nothing.
                if (binding.money.getText().toString().equals("添加")) {
                    Intent intent = new Intent(this, AddCostActivity.class);
                    intent.putExtra("add", "1");
                    // Request code 1000 is matched in onActivityResult.
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests, unregisters from MapTrackLogic, and stops TrackClient so no
        // callbacks reach the destroyed activity.
        if (mMapTrackLogic != null) {
            mMapTrackLogic.cannelRequest();
            mMapTrackLogic.removeListener(this);
            client.stopTrack();
            client.setListener(null);
        }
    }

    @Override
    public void onLocationChanged(GpsInfo gpsInfo, BDLocation bdLocation) {
        // Tracking stops on the first callback, so each StartTrack(true) yields one fix, which is
        // centred at zoom level 18.
        client.stopTrack();
        if (gpsInfo != null) {
            mMapControlImp.moveToPoint(true, gpsInfo.getLatLng(), 18);
        } else {
            showToast(R.string.pre_location_fail_try);
        }
    }

    public void clickSmall(View view) {
        mAMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    public void clickBig(View view) {
        mAMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    public void clickPostion(View view) {
        // Starts tracking; onLocationChanged stops it again after the first fix.
        client.StartTrack(true);
    }

    public void mapPlay(View view) {
        Intent intent = new Intent(this, MapHistoryPlayActivity.class);
        // Sends whatever playList holds at the moment of the tap, including null if the history
        // has not arrived yet.
        intent.putExtra("data", playList);
        startActivity(intent);
    }

    @Override
    protected void rightClick(int id, View v) {
        super.rightClick(id, v);
        // A new share dialog is built on every right-menu tap, using the current shareUrl.
        ShareDiag shareDiag = new ShareDiag.Builder(this).url(shareUrl)
                .title(getString(R.string.new_share_recordlist_title))
                .content("我分享了一段行程快去看看吧!")
                .logoUrl(ApplicationConfig.appInfo.logo_url)
                .build();
        shareDiag.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the cost-entry request is handled.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            String m = data.getStringExtra("money");
            // A null, empty or "0" amount is ignored; any other value is parsed as the fuel price
            // and combined with the shown record's oil and mileage.
            if (m != null && m.length() > 0 && !m.equals("0")) {
                double every = RecordLogic.getEveryPrice(Double.parseDouble(m), recordInfo.getOilResult(), recordInfo.getMileResult(), 0d)[0];
                if (every == 0) {
                    binding.money.setText("--元");
                } else {
                    binding.money.setText(every + "元");
                }
            }

        }
    }


}
