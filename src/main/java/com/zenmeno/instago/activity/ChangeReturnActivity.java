/*
 * Lets the user pick a different return branch for an order on a map. When a location fix
 * succeeds, the current position and the order's pickup branch drive a branch-list request. The
 * returned branches become markers with pickup, drop-off or car icons. Choosing a branch, by
 * tapping a marker or through the list screen opened for a result, updates returnId, recolors the
 * markers and slides up the confirm panel. Confirming posts the order number and returnId and
 * closes the screen on success. The map's location source starts location updates; they stop after
 * a good fix and on pause.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ChangeReturnRequest;
import com.zenmeno.instago.net.request.GetSearchBrandRequest;
import com.zenmeno.instago.net.result.FindBranchData;
import com.zenmeno.instago.net.result.OrderBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the map's location source, the location client's listener and the marker click handler,
 * so all three callbacks share the fields below.
 */
public class ChangeReturnActivity extends BaseActivity implements LocationSource,
		AMapLocationListener, AMap.OnMarkerClickListener {

	@BindView(R.id.change_return)
	MapView mapView;
	@BindView(R.id.img_mylocation)
	ImageView imgMylocation;
	@BindView(R.id.to_change_list)
	TextView toChangeList;
	@BindView(R.id.ll_change)
	LinearLayout llChange;
	@BindView(R.id.btn_cancel_change)
	Button btnCancelChange;
	@BindView(R.id.btn_ok_change)
	Button btnOkChange;
	@BindView(R.id.ll_tv_reminder)
	LinearLayout llTvReminder;
	@BindView(R.id.rl_complete)
	RelativeLayout rlComplete;
	@BindView(R.id.rl_not_complete)
	RelativeLayout rlNotComplete;
	@BindView(R.id.ll_is_ok)
	LinearLayout llIsOk;
	@BindView(R.id.tv_change_address)
	TextView tvChangeAddress;

	/**
	 * Fetched once in onCreate; a non-null value skips a second setUpMap.
	 */
	private AMap aMap;
	/**
	 * Marker of the order's pickup branch, found in addMarkersToMap; stays null if no drawn branch
	 * has that id.
	 */
	private Marker mGetMarker;
	/**
	 * Set on each successful fix and null before the first one, which makes the list link refuse
	 * to open.
	 */
	private LatLng mLocation;
	/**
	 * Callback handed in by activate; while it is null, onLocationChanged ignores every fix.
	 */
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	/**
	 * Markers now on the map; each carries its DataBean as its object, which the click and result
	 * handlers cast back.
	 */
	private List<Marker> mMarkerList = new ArrayList<>();
	/**
	 * Last branch list from the server, kept so cancelling can redraw the markers without a new
	 * request.
	 */
	private List<FindBranchData.DataBean> mData1;
	/**
	 * Marker now shown as the chosen return branch; replaced on each new choice.
	 */
	private Marker mReturnMarker;
	/**
	 * "-1" keeps the OK button from submitting; getIntentData fills it with the order's current
	 * return branch.
	 */
	private String returnId = "-1";//用来保存用户选择的分部ID
	/**
	 * Read from the intent extra "orderBean"; branch requests, icon choices and submit all depend
	 * on it.
	 */
	private OrderBean orderBean;

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_return);
		ButterKnife.bind(this);
		initToolBar(getString(R.string.change_return_point));
		setToolbarBackground(getResources().getColor(R.color.white));
		// The map view must get the saved state before getMap is used; setUpMap then registers
		// this as location source and enables my-location.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		initListener();
	}

	@Override
	protected void initData() {
		// May be null, so later users check it before reading order fields.
		orderBean = getIntent().getParcelableExtra("orderBean");
	}

	private void getIntentData() {
		//防止出现数据为空，起到第二道屏障的作用
		if (orderBean != null) {
			// Called after each successful fix: resets returnId to the order's stored return
			// branch, then requests branches near mLocation with branch type "2" and blank city
			// and keyword.
			returnId = orderBean.getReturnBranchId() + "";
			getData(orderBean.getPickupBranchId() + "", mLocation.latitude + "", mLocation.longitude + "",
					"", "2", "", orderBean.getPublishVehicleId());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_mylocation:
				// Does nothing before the first fix.
				if (mLocation != null) {
					aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLocation));
					aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
				}
				break;
			case R.id.to_change_list:
				Bundle bundle = new Bundle();
				// Opens the branch list with the same filters getData uses; the pick comes back in
				// onActivityResult under REQUEST_CODE_ORDER_BRANCH.
				bundle.putString("branchType", "2");
				//如果进页面数据重新获取失败，则无法进行操作
				if (orderBean != null && mLocation != null) {
					bundle.putString("vehBranchId", orderBean.getPickupBranchId() + "");
					bundle.putString("branchLat", mLocation.latitude + "");
					bundle.putString("branchLng", mLocation.longitude + "");
					bundle.putString("branchCityId", "");
					bundle.putString("publishVehId", orderBean.getPublishVehicleId() + "");
					startActivityForResult(FindBranchActivity.class, bundle, Constant.REQUEST_CODE_ORDER_BRANCH);
				} else {
					ToastUtils.showToast(this, "数据异常，请重新获取");
				}
				break;
			case R.id.btn_cancel_change:
				// Returns to browsing: prompt text restored, confirm panel hidden, location button
				// and list link shown, lower panel slid to -0.002 of its height.
				toChangeList.setText(R.string.str_chenge_text);
				llTvReminder.setVisibility(View.GONE);
				llIsOk.setVisibility(View.GONE);
				imgMylocation.setVisibility(View.VISIBLE);
				llChange.setVisibility(View.VISIBLE);
				initAnimation(rlNotComplete, (float) -0.002);
				//添加所有标记
				if (mData1 != null && mData1.size() > 0) {
					// Redrawing from mData1 resets the icons to the order's stored pickup and
					// return branches, dropping any tap-made highlight.
					addMarkersToMap(mData1);
				}
				break;
			//提交更改数据
			case R.id.btn_ok_change:
				// After the first fix returnId already holds the order's current return branch, so
				// confirming without a change resubmits that branch.
				if(!"-1".equals(returnId)) {
					if (orderBean != null) {
						submit();
					}else {
						ToastUtils.showToast(this, "数据异常，请重新获取");
					}
				}
				break;
		}
	}

	/**
	 * 提交数据
	 */
	private void submit() {
		// The loading dialog is stopped by the success and error callbacks.
		LoadingUtils.getInstance().showLoading(this);
		ChangeReturnRequest request = new ChangeReturnRequest(ServerApi.USER_ID, ServerApi.TOKEN,
				orderBean.getOrderNo(), returnId);
		// Sends user id, token, order number and returnId; the reply is parsed as a plain Object
		// and not read.
		mNetManager.getData(ServerApi.Api.CHANGE_STATION, request, new JsonCallback<Object>(Object.class) {
			@Override
			public void onSuccess(Object obj, Call call, Response response) {
				LoadingUtils.getInstance().stopLoading();
				ActivityManagerUtils.getInstance().killActivity(ChangeReturnActivity.this);
			}

			@Override
			public void onErrors(String erroCode, String erroMessage) {
				LoadingUtils.getInstance().stopLoading();
			}

			@Override
			public void loginOutDate() {
				// Expired login: shows a notice, hides loading, clears the stored login, closes
				// activities of this class and opens the login screen, all posted through handler.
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
			public void onMessage(String erroCode, String erroMessage) {
				super.onMessage(erroCode, erroMessage);
				// Shows the server's message text after the base handling.
				ToastUtils.showToast(ChangeReturnActivity.this, erroMessage);
			}
		});
	}

	/**
	 * 获取网点列表
	 *
	 * @param vehBranchId
	 * @param branchLat
	 * @param branchLng
	 * @param branchCityId
	 * @param branchType
	 * @param branchKeyWord
	 * @param publishVehicleId
	 */
	private void getData(String vehBranchId, String branchLat, String branchLng, String branchCityId,
						 String branchType, String branchKeyWord, String publishVehicleId) {
		// Combines the arguments with the stored user id and token; note the request constructor
		// takes the token right after vehBranchId.
		GetSearchBrandRequest request = new GetSearchBrandRequest(ServerApi.USER_ID, vehBranchId,
				ServerApi.TOKEN, branchLat, branchLng, branchType, branchCityId, branchKeyWord, publishVehicleId);
		mNetManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, request,
				new JsonCallback<FindBranchData>(FindBranchData.class) {

					@Override
					public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
						if (findBranchData != null) {
							mData1 = findBranchData.getData();
							// An empty list only shows a notice and leaves existing markers; a
							// null body does nothing.
							if (mData1.size() == 0) {
								ToastUtils.showToast(ChangeReturnActivity.this, "网点陆续添加中，敬请期待");
							} else {
								addMarkersToMap(mData1);
							}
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
						// Errors show the server message and keep whatever markers are already
						// drawn.
						ToastUtils.showToast(ChangeReturnActivity.this, erroMessage);
					}
				});
	}


	/**
	 * 在地图上添加标记
	 *
	 * @param branchList
	 */
	private void addMarkersToMap(List<FindBranchData.DataBean> branchList) {
		BitmapDescriptor bitmapDescriptor = null;
		MarkerOptions markerOption;
		Marker marker;
		// One scale-in animation, half to full size over 300 ms, shared by every marker.
		Animation animation = new ScaleAnimation(0.5f, 1, 0.5f, 1);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setDuration(300);

		// Removing old markers first lets callers pass the same list again without stacking
		// duplicates.
		for (Marker ma : mMarkerList) {
			ma.remove();
		}
		mMarkerList.clear();

		for (FindBranchData.DataBean mPoint : branchList) {
			//判断是取车点还是还车点
			if (orderBean.getPickupBranchId() == mPoint.getVehBranchId() &&
					orderBean.getPickupBranchId() != orderBean.getReturnBranchId()) {
				View markerView = getMarkerView(R.mipmap.ic_pickup);
				bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
			} else if (orderBean.getReturnBranchId() == mPoint.getVehBranchId()) {
				bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_dropoff));
			} else {
				bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerView(R.mipmap.ic_car));
			}

			// Anchor 0.5,0.5 centers the icon on the point; coordinates arrive as strings and
			// Double.valueOf throws on non-numeric text.
			markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
					.draggable(true)
					.position(new LatLng(Double.valueOf(mPoint.getBranchLat()),
							Double.valueOf(mPoint.getBranchLng())))
					.icon(bitmapDescriptor);
			marker = aMap.addMarker(markerOption);
			marker.setAnimation(animation);
			marker.setObject(mPoint);
			//将添加的所有标记放入集合中
			mMarkerList.add(marker);
		}
		//赋值
		for (Marker markerr : mMarkerList) {
			if (orderBean.getPickupBranchId() == ((FindBranchData.DataBean) markerr.getObject())
					.getVehBranchId()) {
				mGetMarker = markerr;
			}
			if (orderBean.getReturnBranchId() == ((FindBranchData.DataBean) markerr.getObject())
					.getVehBranchId()) {
				mReturnMarker = markerr;
			}
		}

		// Fits the camera to all markers with 150 padding; build() needs at least one point, and
		// both callers pass a non-empty list.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Marker marker1 : mMarkerList) {
			builder.include(marker1.getPosition());
		}
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		// Makes the tapped branch the chosen return branch. Example: pickup P, return R, tap X: R
		// goes to the car icon, X gets drop-off, P gets its pickup icon back. Tapping P gives P
		// the drop-off icon, skips the pickup reset and sets returnId to the pickup branch.
		View markerView1 = getMarkerView(R.mipmap.ic_dropoff);
		View markerView2 = getMarkerView(R.mipmap.ic_pickup);
		if (!marker.equals(mReturnMarker)) {
			if (mReturnMarker != null) {
				mReturnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
			}
			marker.setIcon(BitmapDescriptorFactory.fromView(markerView1));
		}
		if (mGetMarker != null && !marker.equals(mGetMarker)) {
			// Restores the pickup icon that an earlier tap on the pickup marker may have replaced.
			mGetMarker.setIcon(BitmapDescriptorFactory.fromView(markerView2));
		}
		mReturnMarker = marker;
		marker.setToTop();

		FindBranchData.DataBean dataBean = (FindBranchData.DataBean) marker.getObject();
		toChangeList.setText(dataBean.getBranchName());
		returnId = dataBean.getVehBranchId() + "";
		tvChangeAddress.setText(dataBean.getBranchName());
		imgMylocation.setVisibility(View.GONE);
		llChange.setVisibility(View.GONE);
		llTvReminder.setVisibility(View.VISIBLE);
		llIsOk.setVisibility(View.VISIBLE);
		// Slides the confirm panel to -0.03 of its height.
		initAnimation(rlComplete, (float) -0.03);
		// Returning true consumes the tap, so the map skips its default marker handling.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick from the branch list is handled; backing out of the list changes
		// nothing.
		if (data != null) {
			if (resultCode == RESULT_OK) {
				if (requestCode == Constant.REQUEST_CODE_ORDER_BRANCH) {
					String text = data.getStringExtra(Constant.KEY_FIND_BRANCH);
					// The string id is compared with each marker's numeric id through
					// String.valueOf.
					returnId = data.getStringExtra("branchId");
					toChangeList.setText(text);

					FindBranchData.DataBean dataBean = mGetMarker != null ? (FindBranchData.DataBean) mGetMarker.getObject() : null;
					FindBranchData.DataBean dataBean1 = mReturnMarker != null ? (FindBranchData.DataBean) mReturnMarker.getObject() : null;

					View markerView1 = getMarkerView(R.mipmap.ic_dropoff);
					View markerView2 = getMarkerView(R.mipmap.ic_pickup);
					//设置还车点
					if (dataBean1 == null || !String.valueOf(dataBean1.getVehBranchId()).equals(returnId)) {
						//之前设置的定点点取消自定义
						if (mReturnMarker != null) {
							mReturnMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_car));
						}
						for (int i = 0; i < mMarkerList.size(); i++) {
							FindBranchData.DataBean dataBean2 = (FindBranchData.DataBean) mMarkerList.get(i).getObject();
							if (String.valueOf(dataBean2.getVehBranchId()).equals(returnId)) {
								mReturnMarker = mMarkerList.get(i);
							}
							if (String.valueOf(dataBean2.getVehBranchId()).equals(returnId) && (dataBean == null || dataBean2.getVehBranchId() != dataBean.getVehBranchId())) {
								mMarkerList.get(i).setIcon(BitmapDescriptorFactory.fromView(markerView1));
							}
						}
					}
					// 设置取车点
					if (dataBean != null && !String.valueOf(dataBean.getVehBranchId()).equals(returnId)) {
						mGetMarker.setIcon(BitmapDescriptorFactory.fromView(markerView2));
					}
					tvChangeAddress.setText(text);
					// Same confirm-panel state that a marker tap produces.
					imgMylocation.setVisibility(View.GONE);
					llChange.setVisibility(View.GONE);
					llTvReminder.setVisibility(View.VISIBLE);
					llIsOk.setVisibility(View.VISIBLE);
					initAnimation(rlComplete, (float) -0.03);
				}
			}
		}
	}

	private void initListener() {
		// Marker taps reach onMarkerClick through setUpMap, not through these listeners.
		imgMylocation.setOnClickListener(this);
		toChangeList.setOnClickListener(this);
		btnCancelChange.setOnClickListener(this);
		btnOkChange.setOnClickListener(this);
	}

	//设置地图属性
	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setOnMarkerClickListener(this);
		UiSettings mUiSettings = aMap.getUiSettings();
		// 隐藏缩放按钮、定位按钮和比例尺
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setScaleControlsEnabled(false);

		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(1);
		// 自定义定位蓝点图标
		initLocationStyle();

	}

	private void initLocationStyle() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
		// 设置定位图标的锚点
		myLocationStyle.anchor(0.5f, 0.5f);
		// 自定义精度范围的圆形边框颜色
		myLocationStyle.strokeColor(Color.TRANSPARENT);
		// 自定义精度范围的圆形填充颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);
		// 自定义精度范围的圆形边框宽度
		myLocationStyle.strokeWidth(0);
		myLocationStyle.myLocationType(5);
		aMap.setMyLocationStyle(myLocationStyle);
		//去定位服务
		aMap.setMyLocationEnabled(true);
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// Builds and starts one high-accuracy client; while a client exists, later calls only swap
		// the listener.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			mlocationClient.setLocationOption(mLocationOption);
			//启动定位
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// Destroying and clearing the client makes the next activate build a fresh one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A good fix is passed to the map, stored, ends locating and triggers the branch request;
		// a failed fix shows a notice and restarts locating.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				LogUtils.e("AmapErr" + "------amapfragment" + "-----定位成功，精度：" + aMapLocation.getLongitude() + "纬度：" + aMapLocation.getLatitude());
				mListener.onLocationChanged(aMapLocation);// 展示高德定位蓝点
				mLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
				if (mlocationClient != null) {
					// Stopping after one fix means each activation requests the branch list once.
					mlocationClient.stopLocation();
				}
				getIntentData();
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
				LogUtils.e("AmapErr" + "------amapfragment" + "-----" + errText);
				ToastUtils.showToast(this, "定位失败，请重新定位");
				mlocationClient.startLocation();
			}
		}
	}

	/**
	 * 生成标记点视图
	 *
	 * @param markerPic
	 * @return
	 */
	private View getMarkerView(int markerPic) {
		// Inflates a fresh layout on each call, so each icon built with fromView gets its own
		// view.
		View markerView = View.inflate(this, R.layout.map_marker, null);

		SimpleDraweeView sdv_map_marker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
		sdv_map_marker.setImageResource(markerPic);

		return markerView;
	}

	/**
	 * 底部布局位移动画
	 *
	 * @param mView
	 */
	private void initAnimation(View mView, float values) {
		// Moves the view from 0.2 of its height below its place to values times its height, over
		// 800 ms; fillAfter keeps it at the end position.
		TranslateAnimation translate = new TranslateAnimation(
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0,
				android.view.animation.Animation.RELATIVE_TO_SELF, (float) 0.2,
				android.view.animation.Animation.RELATIVE_TO_SELF, values);
		translate.setDuration(800);
		translate.setFillAfter(true);
		mView.startAnimation(translate);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map view and any remaining location client with the activity.
		mapView.onDestroy();
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view keeps its state in the same bundle that onCreate later hands back to it.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Leaving the screen always stops location updates.
		deactivate();
	}
}
