/*
 * Shows the selected car's live track on a map, with an optional live dashboard view in place of
 * the map. Picking a car in the car window calls loadData, which builds a fresh route control that
 * loads history and polls positions, then reports distance, time and speed, marker taps and map
 * moves back through onMessageReceive. A tapped marker is reverse geocoded into an address panel,
 * and its navigate button asks for the user's location. When that location arrives from
 * TrackClient, a driving route from the user to the tapped point is handed to MapUri. A screen
 * wake lock is held between resume and pause.
 */
package com.velneria.activity.map;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.maintenance.NearMapActivity;
import com.velneria.utils.MapUri;
import com.velneria.utils.MapUriDescriptionInfo;
import com.velneria.view.CarStreamView;
import com.velneria.view.WithCarWindow;

public class RealTrackActivity extends MapBaseActivity implements MapCarSingleRouteControl.DialogShow, OnGetGeoCoderResultListener{

	private MapCarSingleRouteControl mSingleRouteControl;

	CarCord curCarCor; // 当前操作车辆
	String sns = null;
	private LatLng endLat;
	/**
	 * 电源管理
	 */
	PowerManager.WakeLock wakeLock;

	
	private WithCarWindow withCarWindow;
	
	GeoCoder mSearch = null;
	private VehicleLogic vehicleLogic;
	
	//仪表视图
	private CarStreamView  carStreamView;
	MapUri mapUri;
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		mapUri = new MapUri(this,0);
		// The dashboard view draws into dashboardBg, which is hidden until the switch button turns
		// it on.
		carStreamView = new CarStreamView(this).into(binding.dashboardBg);
		binding.dashboardBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(NewCarLandscapeActivity.class);
			}
		});
		
		binding.switchType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's tag is the mode flag: null means map mode, and any non-null tag,
				// here an empty array, means dashboard mode.
				if(binding.switchType.getTag() == null){
					binding.dashboardBg.setVisibility(View.VISIBLE);
					binding.switchType.setImageResource(R.drawable.switch_map1);
					binding.switchType.setTag(new byte[]{});
					startStream();
				}else {
					binding.dashboardBg.setVisibility(View.GONE);
					binding.switchType.setImageResource(R.drawable.switch_dashboard1);
					binding.switchType.setTag(null);
					stopStream();
				}
			}
		});
		
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		if(withCarWindow == null){
			withCarWindow = new WithCarWindow(this,
					new WithCarWindow.SelectCarCallBack() {
						@Override
						public void selectCar(CarCord crod ,boolean canLocation,int current,int sum) {
							// A car that can't be located is ignored, so the previous car and its
							// track stay on screen.
							if(canLocation){
								curCarCor = crod;
								loadData(true, crod);
								binding.layout1.setVisibility(View.GONE);
								// Stats are zeroed and the panel hidden until the new route
								// control sends its first UPDATE_TIME.
								binding.mile.setText("0 km");
								binding.durationTime.setText("0 min");
								binding.speed.setText("0 km/h");
								refreshCurentCorCard();
							}
						}
					});
		}
		// Index 0 of these right-side items opens the footprint screen and any other index opens
		// the nearby map, as rightClick shows.
		resetTitle(cn.udesk.R.drawable.six_back, withCarWindow.getCarView(), new int[] {
				R.string.foot_map, R.string.foot_near });
		
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	
	/**
	 * Creates the control only when none exists; loadData stops and clears the old one first, so
	 * each car selection gets a new control registered for the three events.
	 */
	public void getRouteControl(){
		if(mSingleRouteControl == null) {
			mSingleRouteControl = new MapCarSingleRouteControl(mAmap,this,this);
			mSingleRouteControl.addListener(this,
					MapCarSingleRouteControl.UPDATE_TIME,
					MapCarSingleRouteControl.CLICKMARK,
					MapCarSingleRouteControl.MAPCHANGE);
		}
	}
	
	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		super.onMessageReceive(sender, what, args);
		if(sender instanceof MapCarSingleRouteControl){
			if(what == MapCarSingleRouteControl.UPDATE_TIME) {
				// Index 0 is the distance, 1 the raw total time formatted by DateUtil, and 2 the
				// speed as a String, shown as 0 when empty; an empty args array hides the panel
				// and zeroes the stats.
				if(args != null && args.length > 0) {
					binding.layout1.setVisibility(View.VISIBLE);
					binding.mile.setText(args[0]+"km");
					if(StringUtils.isEmpty((String) args[2])){
						binding.speed.setText("0km/h");
					}else{
						binding.speed.setText(args[2]+"km/h");
					}
					String totalTime = "" + args[1];
					totalTime = DateUtil.getTotalTime(totalTime);
					binding.durationTime.setText(totalTime);
				}else{
					binding.layout1.setVisibility(View.GONE);
					binding.mile.setText("0 km");
					binding.durationTime.setText("0 min");
					binding.speed.setText("0 km/h");
				}
			}else if(what == MapCarSingleRouteControl.CLICKMARK) {
				// The tapped point is kept in endLat because the later navigation request builds
				// its destination from it.
				endLat = (LatLng) args[0];
				ReverseGeoCodeOption option = new ReverseGeoCodeOption();
				option.location(endLat);
				mSearch.reverseGeoCode(option);
			}else if(what == MapCarSingleRouteControl.MAPCHANGE) {
				binding.addressLayout .setVisibility(View.GONE);
				binding.address.setText("");
			}
		}else if(sender instanceof TrackClient){
			// Navigation starts only for the location request of type 2 made by the navto button
			// and only once the user's position is known.
			if(locationType == 2 && myLatlng != null){
				MapUriDescriptionInfo info = new MapUriDescriptionInfo();
				LcLatlng sPoi = new LcLatlng(myLatlng.latitude,myLatlng.longitude);
				LcLatlng ePoi = new LcLatlng(endLat.latitude,endLat.longitude);
				// Both points are marked as BD09, the coordinate system of the Baidu map they come
				// from.
				sPoi.setType(LcLatlng.MAP_POINT_BD09);
				ePoi.setType(LcLatlng.MAP_POINT_BD09);
				sPoi.setDescription("起点");
				ePoi.setDescription("终点");
				info.setsPoint(sPoi);
				info.setePoint(ePoi);
				info.setCityName("");
				info.setsAddress("起点");
				info.seteAddress("终点");
				info.setLineType("0");
				info.setMode(MapUri.MODE_DRIVING);
				info.setSrc("golo");
				mapUri.startMapUri(info);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		powerLock();
	}

	@Override
	public void onPause() {
		super.onPause();
		powerUnLock();
	}

	/**
	 * 加载数据
	 * @param flag
	 * @param crod
	 */
	public void loadData(boolean flag, CarCord crod) {
		// A non-null car with flag set resets the map and route control. Online, it loads the
		// car's history by serial number and, if VehicleLogic holds serial numbers, polls them in
		// batch; with none, it asks for a type 1 location. Otherwise the current control is only
		// stopped.
		if (flag && crod != null) {
			mAmap.clear();
			initAMap();
			if(mSingleRouteControl != null){
				mSingleRouteControl.removeListener(this);
				mSingleRouteControl.stop();
				mSingleRouteControl = null;
			}
			if (Utils.isNetworkAccessiable(this)) {
				String sn = vehicleLogic.getSns(null);
				getRouteControl();
				if(!StringUtils.isEmpty(crod.getSerial_no())) {
					mSingleRouteControl.getHistory(crod.getSerial_no());
				}
				if(!StringUtils.isEmpty(sn)) {
					mSingleRouteControl.getBatchRool(sn, false);
				} else {
					startLocation(1);//查询位置
				}
			} else {
				showToast("网络不可用");
			}
		} else {
			if(mSingleRouteControl != null){
				mSingleRouteControl.removeListener(this);
				mSingleRouteControl.stop();
				mSingleRouteControl= null;
			}
		}
	}


	/**
	 * 禁止屏幕锁定
	 */
	@Override
	public void powerLock() {
		// A new wake lock is made whenever the field is null, which is after each powerUnLock; it
		// keeps the screen bright while the activity is in front.
		if (wakeLock == null) {
			PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

			wakeLock = pManager
					.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "tarvel");
		}
		wakeLock.acquire();
	}

	/**
	 * 取消禁止屏幕锁定
	 */
	@Override
	public void powerUnLock() {
		// Release happens only when a lock exists, so a pause without a prior acquire does
		// nothing.
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;
	}

	@Override
	public void notify(float totalDisntance) {}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the control and dropping listeners here keeps polling and callbacks from
		// reaching a destroyed activity.
		if(mSingleRouteControl != null){
			mSingleRouteControl.removeListener(this);
			mSingleRouteControl.stop();
		}
		if(vehicleLogic != null){
			vehicleLogic.removeListener(this);
		}
		withCarWindow.onDestory();
		if(mSearch != null){
			mSearch.destroy();
			mSearch = null;
		}
	}
	
	@Override
	protected void rightClick(int index,View v) {
		super.rightClick(index,v);
		if (index == 0) {
			skipActivity(FootPointActivity.class);
		} else {
			skipActivity(NearMapActivity.class);
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A non-null result fills the address panel and attaches the navigate button to this
		// activity's onClick.
		if(null != result) {
			binding.address.setText("");
			binding.address.setText(result.getAddress());
			binding.addressLayout.setVisibility(View.VISIBLE);
			binding.navto.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.navto) {
			// The reply to this type 2 request arrives as a TrackClient message in
			// onMessageReceive, which launches navigation.
			startLocation(2);
		}
	}
	
	

	@Override
	public void showDialog() {
		showProgressDialog(cn.udesk.R.string.loading,null);
		
	}


	@Override
	public void dismessDialog() {
		dismissProgressDialog();
	}

	/**
	 * 刷新车信息卡片
	 */
	void refreshCurentCorCard() {
		// With no car or no serial number, the dashboard switch is hidden and the stream stopped.
		// Otherwise the current mode, read from the dashboard's visibility, is kept, and the
		// stream is restarted for the current car if the dashboard shows.
		if(curCarCor == null || StringUtils.isEmpty(curCarCor.getSerial_no())){
			binding.switchType.setTag(null);
			binding.switchType.setVisibility(View.GONE);
			binding.dashboardBg.setVisibility(View.GONE);
			stopStream();
		}else{
			binding.switchType.setVisibility(View.VISIBLE);
			if(binding.dashboardBg.getVisibility() == View.VISIBLE){
				binding.switchType.setImageResource(R.drawable.switch_map1);
				startStream();
			}else{
				binding.switchType.setImageResource(R.drawable.switch_dashboard1);
				stopStream();
			}
		}
		
	}
	
	/**
	 * 启动仪表视图
	 */
	void startStream(){
		if(carStreamView != null){
			carStreamView.startStream(curCarCor);
		}
	}
	
	/**
	 * 停止仪表视图
	 */
	void stopStream(){
		if(carStreamView != null){
			carStreamView.stopStream();
		}
	}
}
