/*
 * Renders the car home header: three rows of menu tiles, a Baidu map preview with the user's
 * position and the car's route, and a dashboard that streams live car data. The fragment listens
 * to VehicleLogic (events 4 and 57), ControlLogic (event 1) and TrackClient. Vehicle events
 * re-read the current car and decide whether the map/dashboard switch appears. Control events swap
 * the car-control tile with the report tile, and location events center the map once. onAttach
 * must run before onCreateView, because the menu listeners use the docks it builds. Visibility,
 * resume and pause start and stop a polling timer and the stream. The switch button's tag, null or
 * not, records which mode is showing.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixCarBodyHeadBinding;
import com.renvenix.golo3.databinding.SixCarBodyMenuItemBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.BasicDetectionActivity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.car.OneKeyClearCodeActivity;
import com.velneria.activity.car.VehicleControlActivity;
import com.velneria.activity.maintenance.VehicleMaintenActivity;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.RealTrackActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.dock.CarQrcodeDock;
import com.velneria.dock.CzbRefuelDock;
import com.velneria.dock.DriverServiceDock;
import com.velneria.dock.EasyParkingDock;
import com.velneria.dock.IDock;
import com.velneria.dock.LiXingShareCarDock;
import com.velneria.dock.OneKeySosDock;
import com.velneria.dock.PointsMallDock;
import com.velneria.dock.ViolationDock;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.CarStreamView;

public class NewCarFragment extends BaseFragment implements BaiduMap.OnMapClickListener, View.OnClickListener, PropertyListener {
    /**
     * Created on the first startStream and bound to dashboardBg; it stays null until then, so
     * stopStream checks it.
     */
    CarStreamView carStreamView;
    private VehicleLogic vehicleLogic;
    /**
     * Car last read from VehicleLogic by refreshCurentCorCard; it may be null, and startStream and
     * the fence tile read it.
     */
    private CarCord curCarCor;
    private TrackClient client;
    /**
     * Child map fragment added in addMap; getMap reads its BaiduMap, and callers check that result
     * for null.
     */
    SupportMapFragment map;
    /**
     * Each dock is built in onAttach, and its dock() opens one service from a menu tile.
     */
    private IDock easyRefuelDock, carQrCodeDock, violationDock, pointsMallDock, oneKeySosDock, driverServiceDock, easyParkingDock, liXingShareCarDock;
    /**
     * Built once by getCarRoute, only after the map exists, and reused afterwards.
     */
    private MapCarSingleRouteControl mSingleRouteControl;
    private ControlLogic controlLogic;
    SixCarBodyHeadBinding sixCarBodyHeadBinding;
    RelativeLayout mapHead;
    GridView gvCarNetWorking;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Events 4 and 57 both lead to refreshCurentCorCard in onMessageReceive.
        vehicleLogic.addListener(this, 4, 57);
        controlLogic = new ControlLogic(context);
        // Event 1 carries the control-info result string that decides whether the car-control tile
        // shows.
        controlLogic.addListener(this, 1);
        client = new TrackClient();
        // Events 1 (a fix) and 2 (a failure) both land in the TrackClient branch of
        // onMessageReceive, which stops tracking on either.
        client.addListener(this, 1, 2);
        // The docks are built here, before onCreateView, because the tile listeners created in
        // createAllMenu call them.
        easyRefuelDock = new CzbRefuelDock(baseActivity);
        carQrCodeDock = new CarQrcodeDock(baseActivity);
        violationDock = new ViolationDock(baseActivity);
        oneKeySosDock = new OneKeySosDock(baseActivity);
        pointsMallDock = new PointsMallDock(baseActivity);
        driverServiceDock = new DriverServiceDock(baseActivity);
        easyParkingDock = new EasyParkingDock(baseActivity);
        liXingShareCarDock = new LiXingShareCarDock(baseActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated unattached, and its root is returned to the framework as this
        // fragment's view.
        sixCarBodyHeadBinding = (SixCarBodyHeadBinding) DataBindingUtil.inflate(inflater, R.layout.six_car_body_head, null, false);
        createAllMenu();
        sixCarBodyHeadBinding.switchType.setOnClickListener(this);
        sixCarBodyHeadBinding.mapHead.setOnClickListener(this);
        sixCarBodyHeadBinding.dashboardBg.setOnClickListener(this);
        sixCarBodyHeadBinding.mapClick.setOnClickListener(this);
        // Starts in map mode, with a null tag, and with the switch and dashboard hidden until
        // refreshCurentCorCard finds a car with a serial number.
        sixCarBodyHeadBinding.switchType.setTag(null);
        sixCarBodyHeadBinding.switchType.setVisibility(View.GONE);
        sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
        // Needs the binding first, since addMap loads the car animation into imgGif.
        addMap();
        // Runs on every view creation; on success location tracking starts, and its result
        // recenters the map in onMessageReceive.
        getRequestLocationPermission();
        // Starts route polling, which does nothing unless the user is logged in.
        getBatchRool();
        return sixCarBodyHeadBinding.getRoot();
    }

    private void getRequestLocationPermission() {
        // Request code 100; both refusal paths show the same rationale, and cancelling does
        // nothing, so tracking stays off.
        baseActivity.isNeedPermission(100, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                client.StartTrack(true);
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                baseActivity.requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                baseActivity.requestPermissionRationales(getString(R.string.request_location_permission));
            }

            @Override
            public void cannelSetting() {

            }
        }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    void createAllMenu() {
        // Clearing the rows first keeps a repeat call from adding a second set of tiles.
        sixCarBodyHeadBinding.topOneLayout.removeAllViews();
        sixCarBodyHeadBinding.topTwoLayout.removeAllViews();
        sixCarBodyHeadBinding.topThreeLayout.removeAllViews();
        // createMenu gives each tile its array index as view id, so each case number is a
        // position: for example, case 2 is the third entry, the report tile.
        createMenu(new int[]{R.string.basic_detection, R.string.car_inspection_process_title2, R.string.my_report, R.string.car_control, R.string.concession},
                new int[]{R.drawable.basic_detection, R.drawable.car_inspection_process_title2, R.drawable.index_report, R.drawable.car_control, R.drawable.concession},
                new float[]{1, 1, 1, 1, 1}, sixCarBodyHeadBinding.topOneLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 0://基础检测
                        // Tiles that need a car go through startCar, which asks for login first
                        // and then checks for a serial before running the action.
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(BasicDetectionActivity.class);
                            }
                        });
                        break;
                    case 1://一键清码
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(OneKeyClearCodeActivity.class);
                            }
                        });
                        break;
                    case 2://我的报告
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                // Opens the report screen in list mode through an intent extra,
                                // instead of showActivity.
                                Intent intent = new Intent(baseActivity, com.velneria.activity.report.MyReportActivity.class);
                                intent.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_LIST);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 3://车辆控制
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleControlActivity.class);
                            }
                        });
                        break;
                    case 4://易加油
                        // The refuel tile opens its dock directly, with no login or serial check.
                        easyRefuelDock.dock();
                        break;
                }
            }
        });
        createMenu(new int[]{R.string.maintain_manager, R.string.electronic_fence, R.string.cars_sos_one, R.string.li_share_car},
                new int[]{R.drawable.maintain_manager, R.drawable.electronic_fence, R.drawable.car_sos, R.drawable.li_share_car},
                new float[]{1, 1, 1, 1}, sixCarBodyHeadBinding.topTwoLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case 0://维修保养
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(VehicleMaintenActivity.class);
                            }
                        });
                        break;
                    case 1://电子围栏
                        startCar(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // Passes the serial of the car last loaded by refreshCurentCorCard
                                // to the fence list.
                                bundle.putString("sn", curCarCor.getSerial_no());
                                baseActivity.showActivity(EfenceListActivity.class, bundle);
                            }
                        });
                        break;
                    case 2://紧急救援
                        // The SOS and share-car tiles go straight to their docks.
                        oneKeySosDock.dock();
                        break;
                    case 3://立享共享车
                        liXingShareCarDock.dock();
                        break;
                }
            }
        });
        createMenu(new int[]{R.string.special_parking, R.string.violation_of_regulations, R.string.score_shop, R.string.driver_service},
                new int[]{R.drawable.special_parking, R.drawable.violation_of_regulations, R.drawable.score_shop, R.drawable.driver_service},
                new float[]{1, 1, 1, 1}, sixCarBodyHeadBinding.topThreeLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // None of the four tiles in the third row goes through startCar.
                    case 0:
                        easyParkingDock.dock();
                        break;
                    case 1:
                        violationDock.dock();
                        break;
                    case 2:
                        pointsMallDock.dock();
                        break;
                    case 3:
                        driverServiceDock.dock();
                        break;
                }
            }
        });
        // The car-control tile, index 3, starts hidden; isShowControlView later swaps it with the
        // report tile, index 2, based on the control info.
        sixCarBodyHeadBinding.topOneLayout.getChildAt(3).setVisibility(View.GONE);
        // The third tile of the bottom row, the points shop, is highlighted orange with white
        // text.
        sixCarBodyHeadBinding.topThreeLayout.getChildAt(2).setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.six_orange_normal));
        ((TextView) sixCarBodyHeadBinding.topThreeLayout.getChildAt(2).findViewById(R.id.menu_text)).setTextColor(ContextCompat.getColor(baseActivity, R.color.six_white));
    }

    void createMenu(int[] titleIds, int[] icons, float[] weight, LinearLayout parent, View.OnClickListener clickListener) {
        // The icons and weight arrays must be at least as long as titleIds, or indexing them
        // throws ArrayIndexOutOfBoundsException.
        int size = titleIds.length;
        LayoutInflater inflater = baseActivity.inflater;
        for (int i = 0; i < size; i++) {
            SixCarBodyMenuItemBinding sixCarBodyMenuItemBinding = DataBindingUtil.inflate(
                    inflater, R.layout.six_car_body_menu_item, null, false);
            // Width 0 with a weight makes the row share its width by weight: with five tiles all
            // weighted 1, each gets a fifth.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            sixCarBodyMenuItemBinding.menuText.setText(titleIds[i]);
            sixCarBodyMenuItemBinding.menuLogo.setImageResource(icons[i]);
            params.weight = weight[i];
            View view = sixCarBodyMenuItemBinding.getRoot();
            // Ids 0 to n-1 repeat in every row, but each row has its own listener, so the index
            // alone identifies the tile.
            view.setId(i);
            parent.addView(view, params);
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * 判断是否登录
     */
    void startCar(Runnable runnable) {
        // The serial check, which receives the runnable, runs only when startLoginActivity returns
        // false.
        if (!GoloIntentManager.startLoginActivity(baseActivity)) {
            VehicleUtils.hasSerial(baseActivity, runnable);
        }
    }

    public void getCarRoute() {
        // Does nothing until the map exists; the polling timer calls this on every tick until the
        // route control is built.
        if (getMap() != null)
            if (mSingleRouteControl == null)
                mSingleRouteControl = new MapCarSingleRouteControl(getMap(), baseActivity, null);
    }

    void addMap() {
        // Compass and zoom controls are off; gestures are turned off separately in
        // setUserVisibleHint.
        map = SupportMapFragment.newInstance(new BaiduMapOptions().mapStatus(new MapStatus.Builder().build())
                .compassEnabled(false).zoomControlsEnabled(false));
        // Puts the map into the map_head container under the tag "map_fragment".
        getChildFragmentManager().beginTransaction().replace(R.id.map_head, map, "map_fragment").commit();
        // The animated car shown in imgGif is what map mode displays.
        ImageLoader.getInstance().loadGif(baseActivity, R.drawable.index_car, sixCarBodyHeadBinding.imgGif);
    }

    BaiduMap getMap() {
        // Requires addMap to have run, because map is null before onCreateView.
        return map.getBaiduMap();
    }

    /**
     * 设置车辆仪表盘界面  开启数据流
     */
    void startStream() {
        // The view is built once and attached to dashboardBg; later calls reuse it and stream
        // whatever car curCarCor holds now.
        if (carStreamView == null)
            carStreamView = new CarStreamView(baseActivity).into(sixCarBodyHeadBinding.dashboardBg);
        carStreamView.startStream(curCarCor);
    }

    /**
     * 关闭仪表盘数据流
     */
    void stopStream() {
        // Does nothing when the dashboard was never started.
        if (carStreamView != null)
            carStreamView.stopStream();
    }

    /**
     * 刷新当前车辆
     */
    void refreshCurentCorCard() {
        // Re-read on every call, so curCarCor follows the car that VehicleLogic currently selects.
        curCarCor = vehicleLogic.getCurrentCarCord();
        if (curCarCor != null) {
            String serial_no = curCarCor.getSerial_no();
            if (StringUtils.isEmpty(serial_no) == false) {
                sixCarBodyHeadBinding.switchType.setVisibility(View.VISIBLE);
                // A visible dashboard means dashboard mode, so the stream restarts; stopping first
                // ends the old car's stream before the new car's begins.
                if (sixCarBodyHeadBinding.dashboardBg.getVisibility() == View.VISIBLE) {
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
                    stopStream();
                    startStream();
                } else {
                    // In map mode the button offers the dashboard, and any stream is stopped.
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
                    stopStream();
                }
                // The reply arrives as ControlLogic event 1 and decides which of the report and
                // car-control tiles shows.
                controlLogic.getVehicleControlInfo(serial_no, curCarCor.getMine_car_id());
                // Returning here skips the reset below, which is meant only for the no-car case.
                return;
            }
        }
        // No car, or a car with an empty serial: the screen returns to map mode with the gif
        // shown, and the control tile is hidden.
        sixCarBodyHeadBinding.switchType.setTag(null);
        sixCarBodyHeadBinding.switchType.setVisibility(View.GONE);
        sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
        sixCarBodyHeadBinding.imgGif.setVisibility(View.VISIBLE);
        stopStream();
        isShowControlView(false);
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_click:
                // A tap on the map overlay opens the live track screen, behind the login and
                // serial checks.
                startCar(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showActivity(RealTrackActivity.class);
                    }
                });
                break;
            case R.id.dashboard_bg:
                // A tap on the dashboard opens the landscape view without startCar.
                baseActivity.showActivity(NewCarLandscapeActivity.class);
                break;
            case R.id.switch_type:
                // A null tag means map mode, so this branch switches to the dashboard; the empty
                // byte array only marks the mode, and its contents are never read.
                if (sixCarBodyHeadBinding.switchType.getTag() == null) {
                    sixCarBodyHeadBinding.dashboardBg.setVisibility(View.VISIBLE);
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_map);
                    sixCarBodyHeadBinding.switchType.setTag(new byte[0]);
                    sixCarBodyHeadBinding.imgGif.setVisibility(View.GONE);
                    startStream();
                } else {
                    sixCarBodyHeadBinding.dashboardBg.setVisibility(View.GONE);
                    sixCarBodyHeadBinding.switchType.setImageResource(R.drawable.switch_dashboard);
                    sixCarBodyHeadBinding.switchType.setTag(null);
                    sixCarBodyHeadBinding.imgGif.setVisibility(View.VISIBLE);
                    stopStream();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the fragment is attached, so isAdded guards the
        // view and map access.
        if (isVisibleToUser && isAdded()) {
            refreshCurentCorCard();
            if (getMap() != null) {
                // With gestures off, the map acts as a static preview, and taps are handled by
                // map_click.
                getMap().getUiSettings().setAllGesturesEnabled(false);
                getBatchRool();
            }
        } else {
            // When the page is hidden, the stream and the route polling both stop.
            stopStream();
            getBatchRoolStop();
        }
    }

    private void getBatchRool() {
        // Only a logged-in user gets the polling timer.
        if (UserInfoManager.getInstance().checkIsLogin()) {
            // The timer is keyed by the class's simple name, so getBatchRoolStop stops this same
            // timer; the interval passed is 1000.
            TimerTaskUtils.startTimer(NewCarFragment.class.getSimpleName(), 1000, new Runnable() {
                @Override
                public void run() {
                    // While the serial list is empty the timer keeps ticking; once it is non-empty
                    // and the route control exists, the timer stops itself and the route is
                    // requested once.
                    String sns = vehicleLogic.getSns(null);
                    if (!StringUtils.isEmpty(sns)) {
                        getCarRoute();
                        if (mSingleRouteControl != null) {
                            TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
                            mSingleRouteControl.getBatchRool(sns, true);
                        }
                    }
                }
            }, ApplicationConfig.handler);
        }
    }

    private void getBatchRoolStop() {
        // Stops the timer and any route loading; onPause, onDestroy and hiding the page all call
        // this.
        TimerTaskUtils.stopTimer(NewCarFragment.class.getSimpleName());
        if (mSingleRouteControl != null) {
            mSingleRouteControl.stop();
        }
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        // TrackClient messages are handled first and return early, so they never reach the vehicle
        // and control branches.
        if (sender instanceof TrackClient) {
            client.stopTrack();
            // Event 2 or a null first argument means the fix failed. Tracking has already been
            // stopped above, so this is a one-shot request.
            if (what == TrackClient.GET_LOCATION_FAIR || args[0] == null) {
                showToast(R.string.location_fail);
                return;
            }
            // The map is centered on this location's latitude and longitude; any exception while
            // doing so is ignored, and the map stays where it was.
            BDLocation bdLocation = (BDLocation) args[0];
            try {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new com.baidu.mapapi.model.LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                getMap().setMapStatus(mapStatusUpdate);
            } catch (Exception e) {
            }
            return;
        }
        if (sender instanceof VehicleLogic) {
            // Events 4 and 57 both re-read the current car.
            if (what == 4 || what == 57)
                refreshCurentCorCard();

        } else if (sender instanceof ControlLogic) {
            if (what == 1) {
                // args[0] is a numeric string: "0" shows the car-control tile, and any other
                // number hides it.
                isShowControlView(Integer.parseInt((String) args[0]) == 0);
            }
        }
    }

    /**
     * 显示车辆控制 界面
     *
     * @param b
     */
    void isShowControlView(boolean b) {
        // True shows the control tile (index 3) and hides the report tile (index 2); false does
        // the reverse, so exactly one of the two shows.
        sixCarBodyHeadBinding.topOneLayout.getChildAt(3).setVisibility(b ? View.VISIBLE : View.GONE);
        if (b) {
            sixCarBodyHeadBinding.topOneLayout.getChildAt(2).setVisibility(View.GONE);
        } else {
            sixCarBodyHeadBinding.topOneLayout.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in setUserVisibleHint: the refresh runs only when the page is visible and
        // attached.
        if (getUserVisibleHint() && isAdded()) {
            refreshCurentCorCard();
            if (getMap() != null) {
                // When logged out, the map's overlays are cleared; when logged in, route polling
                // resumes.
                if (!UserInfoManager.getInstance().checkIsLogin()) {
                    getMap().clear();
                } else {
                    getBatchRool();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the stream and the polling, which onResume restarts.
        stopStream();
        getBatchRoolStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and the stream, then unregisters from the three senders that onAttach
        // subscribed to.
        getBatchRoolStop();
        stopStream();
        if (vehicleLogic != null)
            vehicleLogic.removeListener(this);
        if (client != null)
            client.removeListener(this);
        if (controlLogic != null)
            controlLogic.removeListener(this);
    }
}
