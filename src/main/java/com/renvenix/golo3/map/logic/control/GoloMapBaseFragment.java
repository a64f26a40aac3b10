/*
 * Provides a base fragment that hosts a map, its loading and no-data overlays, a page-supplied
 * content view laid over the map, and device location. A subclass first calls setSubContentView or
 * setSubContentWithPreference, which store the content layout, a ViewCallback and the load mode.
 * onCreateView then either inflates the full map layout at once (mode 0) or inflates a placeholder
 * whose ViewStub is expanded once the page is visible. bindViews looks up the shared views, and
 * initMapView creates the MapManager and wires the MapListener and LocationManager handlers. The
 * lifecycle methods then pause, resume, stop and destroy the map and location updates.
 */
package com.renvenix.golo3.map.logic.control;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapListener;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

public abstract class GoloMapBaseFragment extends BaseFragment {

	static String TAG = "GoloMapBaseFragment";
	/**
	 * Key used with preferences for the map's starting settings and zoom; both must be set,
	 * through setSubContentWithPreference, before the stored values are used.
	 */
	String preferenceKey = null;
	SharePreferenceUtils preferences;
	private MapListener mapListener;
	private LocationManager locationProvider;
	private View rootView;
	private ViewCallback viewCallback;
	boolean visibleFlag = false;
	private MapFrameLayout subContent;
	private TextView mapMask;// 地图遮罩
	private LinearLayout topLayout, mapLayout;
	/**
	 * Null until bindViews runs initMapView, and null again after onDestroyView; the zoom, traffic
	 * and render methods at the end call it without a null check.
	 */
	public MapManager mapManager = null;
	private View placeholderView = null;
	private TextView progressText;
	private ProgressBar progressBar;
	private FrameLayout loadingLayout;
	private PowerManager.WakeLock wakeLock = null;
	public int orientation;
	private FrameLayout mapViewContainer;
	/**
	 * Page layout inflated by the content setters; it is added into subContent when the views are
	 * bound and removed by clearSubContent.
	 */
	private View subContentView = null;
	private FragmentManager childFragmentManager;
	/**
	 * Set by startLocation and cleared by stopLocation and setLocationEnabled(false); stop is only
	 * called on the provider while it is true.
	 */
	private boolean locationStarted = false;
	private boolean locationEnabled = true;
	private int markerIcon = -1;
	private ViewStub mapViewStub;
	private View mapView;
	/**
	 * True while the lazy layout's ViewStub has not been expanded; set in onCreateView and cleared
	 * once the stub inflates.
	 */
	private boolean needsInflate = false;
	/**
	 * Last value from setUserVisibleHint; it can arrive before onCreateView, which then expands
	 * the stub straight away.
	 */
	private boolean userVisible = false;
	/**
	 * Lets onResume skip map set-up on the first resume after onCreateView.
	 */
	private boolean isNewlyCreated = false;
	/**
	 * Any value other than 0, including the default -1 when no content setter ran, takes the lazy
	 * path.
	 */
	private int loadMode = -1;//0:预加载 1:懒加载
	/**
	 * 无数据时的布局
	 */
	private RelativeLayout noDataLayout;
	private TextView errTipText;
	private TextView errGuideText;
	private boolean loadingShown = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreateView:" + loadMode + ":" + isAdded());
		// 地图初始化
		mapListener = new MapListener(getActivity());
		locationProvider = new LocationManager();
		// Setting the icon is what allows updateLocation to work, since it does nothing while the
		// icon is -1.
		markerIcon = R.drawable.myposition;
		// 通过inflate获得总的layout
		isNewlyCreated = true;
		// Mode 0 inflates the whole map layout now and looks the views up in rootView.
		if (loadMode == 0) {
			rootView = inflater.inflate(R.layout.map_base_layout, container, false);
			needsInflate = false;
			bindViews(false);
		}else{
			LogUtils.d(TAG, "setUserVisibleHint000000");
			//不显示地图
			rootView = inflater.inflate(R.layout.map_base_preload_layout, container, false);
			mapViewStub = (ViewStub) rootView.findViewById(R.id.viewstub_map);
			needsInflate = true;
			// If the page was already marked visible before its view existed, the stub is expanded
			// now rather than waiting for another visibility call.
			if(userVisible && mapView == null && rootView != null){
				LogUtils.d(TAG, "setUserVisibleHint11111");
				mapView = mapViewStub.inflate();
				bindViews(true);
				needsInflate = false;
			}
		}
		return rootView;
	}
	
	/**
	 * 用户是否可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		LogUtils.d(TAG, "setUserVisibleHint:"+this.isAdded());
		if(loadMode != 0){
			// Needs the fragment added and its view created; otherwise the flag is only stored and
			// onCreateView does the inflation.
			if(isVisibleToUser && needsInflate && isAdded() && mapView == null && rootView != null){
				LogUtils.d(TAG, "setUserVisibleHint222222");
				mapView = mapViewStub.inflate();
				bindViews(true);
				needsInflate = false;
			}
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(boolean isLoadMap) {
		// In lazy mode the views live in the expanded stub content, in preload mode in rootView;
		// the same ids are looked up in both.
		if(isLoadMap){	
			if(mapView != null){
				orientation = getResources().getConfiguration().orientation;
				mapViewContainer = (FrameLayout) mapView.findViewById(R.id.bmapView);
				mapMask = (TextView) mapView.findViewById(R.id.map_mask);
				subContent = (MapFrameLayout) mapView.findViewById(R.id.subcontent);
				topLayout = (LinearLayout) mapView.findViewById(R.id.top_layout);
				mapLayout = (LinearLayout) mapView.findViewById(R.id.map_layout);
				loadingLayout = (FrameLayout) mapView.findViewById(R.id.loadingLayout);
				progressText = (TextView) mapView.findViewById(R.id.tv_progress);
				progressBar = (ProgressBar) mapView.findViewById(R.id.progressbar);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (subContent != null && subContentView != null) {
					subContent.addView(subContentView, params);
				}
				noDataLayout = (RelativeLayout) mapView.findViewById(R.id.no_data_layout);
				errTipText = (TextView) mapView.findViewById(R.id.err_tishi_text);
				errGuideText = (TextView) mapView.findViewById(R.id.err_guide_text);
			}
		}else{
			orientation = getResources().getConfiguration().orientation;
			mapViewContainer = (FrameLayout) rootView.findViewById(R.id.bmapView);
			mapMask = (TextView) rootView.findViewById(R.id.map_mask);
			subContent = (MapFrameLayout) rootView.findViewById(R.id.subcontent);
			topLayout = (LinearLayout) rootView.findViewById(R.id.top_layout);
			mapLayout = (LinearLayout) rootView.findViewById(R.id.map_layout);
			loadingLayout = (FrameLayout) rootView.findViewById(R.id.loadingLayout);
			progressText = (TextView) rootView.findViewById(R.id.tv_progress);
			progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (subContent != null && subContentView != null) {
				subContent.addView(subContentView, params);
			}
			noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
			errTipText = (TextView) rootView.findViewById(R.id.err_tishi_text);
			errGuideText = (TextView) rootView.findViewById(R.id.err_guide_text);
		}
		// Map set-up runs after subContent is found, so initMapView can turn its touch
		// interception off.
		initMapView();
		if (viewCallback != null) {
			LogUtils.d(TAG, "onCreateView1111");
			// The callback always gets rootView, even in lazy mode where the looked-up views sit
			// inside mapView.
			viewCallback.onViewInflated(rootView);
		}
		// ORs the underline bit into the existing paint flags, so the other flags are kept.
		errGuideText.getPaint().setFlags(errGuideText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		errGuideText.setOnClickListener(new GuideClickHandler(this));
	}

	/**
	 * 初始化地图
	 */
	private void initMapView() {
		childFragmentManager = getChildFragmentManager();
		LogUtils.d(TAG, "iniMapView1111:" + childFragmentManager);
		mapManager = new MapManager(getActivity().getBaseContext());
		mapManager.setMapListener(mapListener);
		// Stored settings are passed only when both the preference object and a non-empty key
		// exist; otherwise attachMap gets nulls.
		if (preferences != null && !StringUtils.isEmpty(preferenceKey)) {
			// 地图加载前设定初始参数
			mapManager.attachMap(childFragmentManager, preferences, preferenceKey, R.id.bmapView);
		} else {
			mapManager.attachMap(childFragmentManager, null, null, R.id.bmapView);
		}
		// init runs after attachMap and before the listeners are added.
		mapManager.init();
		addMapListeners();
		if (subContent != null) {
			subContent.setInterceptTouchEventEnable(false);
		}
	}

	/**
	 * 根据传入的高度决定地图灰色透明层的大小
	 */
	public void adjustMaskHeight(LayoutParams params) {
		// Example: with subContent 800 px high, params.height 300 shows a 300 px mask across the
		// full width, while params.height 800 hides the mask. The map layout is hidden during the
		// change and shown again after it.
		if (params.height == subContent.getHeight()) {
			mapLayout.setVisibility(View.GONE);
			mapMask.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
		} else {
			mapLayout.setVisibility(View.GONE);
			android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, params.height);
			mapMask.setLayoutParams(p);
			mapMask.setVisibility(View.VISIBLE);
			mapLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 地图加载中状态提示
	 */
	public void showLoading(boolean isLoading, int stringId) {
		// Skipped while detached, since the string lookup needs the activity.
		if (getActivity() != null) {
			setLoading(isLoading, getActivity().getString(stringId));
		}
	}

	/**
	 * 地图加载状态提示，有 提示string和loading菊花图
	 * 
	 * @param isLoading
	 *            显示或隐藏加载框
	 * @param progressStr
	 *            提示语
	 */
	public void setLoading(boolean isLoading, String progressStr) {
		// Does nothing until the views are bound. While loading shows, subContent is made
		// clickable and intercepts touches so the content beneath can't be used; hiding turns both
		// off again.
		if (loadingLayout != null) {
			if (isLoading) {
				loadingShown = true;
				progressText.setText(progressStr);
				subContent.setClickable(true);
				subContent.setInterceptTouchEventEnable(true);
				loadingLayout.setVisibility(View.VISIBLE);
			}else{
				loadingShown = false;
				subContent.setClickable(false);
				subContent.setInterceptTouchEventEnable(false);
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置无数据提示
	 * 
	 * @param isNoData
	 *            true:显示无数据状态
	 * */
	public void setNoDataState(boolean isNoData, String ... text) {
		if (noDataLayout != null) {
			String tipText = "";
			String guideText = "";
			// The first vararg is the tip text and the second the guide text; missing or empty
			// values keep the text already shown. Example: setNoDataState(true, "No data") changes
			// only the tip.
			if(text != null && text.length > 0){
				tipText = text[0];
			}
			if(text != null && text.length > 1){
				guideText = text[1];
			}
			if (isNoData) {
				noDataLayout.setVisibility(View.VISIBLE);
				if(!StringUtils.isEmpty(tipText)){
					errTipText.setText(tipText);
				}
				if(!StringUtils.isEmpty(guideText)){
					errGuideText.setText(guideText);
				}
			} else {
				noDataLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 供子类覆盖的文本控件处理，默认不做任何处理
	 */
	protected void onBindTextView(TextView list) {

	}

	/**
	 * Each handler gets this fragment; called from initMapView after init, replacing any handlers
	 * set earlier on these objects.
	 */
	private void addMapListeners() {
		LogUtils.d(TAG, "addMapListener6666:"+mapListener);
		mapListener.setMapLoadedListener(new MapLoadedHandler(this));
		mapListener.setMapStatusListener(new MapStatusHandler(this));
		locationProvider.setListener(new LocationHandler(this));
	}

	/**
	 * @param itemResId
	 *            子内容布局
	 */
	/** A page's own map-loaded callback, told in addition to the base's. */
	public void setMapCallback(com.renvenix.golo3.map.manager.MapCallbacks.MapLoadedListener callback) {
		if (mapManager != null) {
			mapManager.setMapLoadedListener(callback);
		}
	}

	/**
	 * Must run while attached and before onCreateView, which reads loadMode; only the first layout
	 * id is used. It also clears the preferences, so the map starts with defaults and
	 * updateLocation uses zoom 17.
	 */
	public void setSubContentView(ViewCallback cb,int mode, int... itemResId) {
		LogUtils.d(TAG, "addSubContentView");
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		subContentView = inflater.inflate(itemResId[0], null);
		viewCallback = cb;
		loadMode = mode;
		preferences = null;
		preferenceKey = null;
	}
	
	/**
	 * @param itemResId
	 *            子内容布局
	 */
	public void setSubContentWithPreference(ViewCallback cb, SharePreferenceUtils preferences, String key,int mode, int... itemResId) {
		LogUtils.d(TAG, "addSubContentView");
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		subContentView = inflater.inflate(itemResId[0], null);
		viewCallback = cb;
		loadMode = mode;
		// Unlike setSubContentView, keeps the preferences and key used for the starting map
		// settings and the location zoom.
		this.preferences = preferences;
		preferenceKey = key;
	}

	public View replaceSubContent(Context context, int layoutId) {
		// The root is hidden while the old content is removed and the new layout added, then shown
		// again; the new view is added only if subContent is already bound.
		rootView.setVisibility(View.GONE);
		clearSubContent();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		subContentView = inflater.inflate(layoutId, null);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (subContent != null && subContentView != null) {
			subContent.addView(subContentView, params);
		}
		rootView.setVisibility(View.VISIBLE);
		return rootView;
	}

	public void clearSubContent() {
		if (subContent != null) {
			subContent.removeAllViews();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The map follows show and hide of the fragment as well as onResume and onPause.
		if (!hidden) {
			LogUtils.d(TAG, "onHiddenChanged");
			if (mapManager != null) {
				mapManager.resume();
				LogUtils.d(TAG, "onHiddenChanged00");
			}
		} else {
			if (mapManager != null) {
				mapManager.pause();
				LogUtils.d(TAG, "onHiddenChanged11");
			}
		}
	}

	/**
	 * 设置是否启用自动定位功能
	 */
	public void setLocationEnabled(boolean enabled) {
		if (mapManager != null) {
			mapManager.setLocationEnabled(enabled);
		}
		LogUtils.d(TAG, "setLocationEnable");
		// Enabling does not start updates; startLocation must still be called. Disabling stops the
		// provider only if it was started while enabled, then clears both flags.
		if (enabled) {
			locationEnabled = true;
		} else {
			if (locationEnabled && locationStarted) {
				locationProvider.stop();
			}
			locationEnabled = false;
			locationStarted = false;
		}
	}

	public void setLocationCallback(LocationCallback listener) {
		// While location is disabled the new listener is ignored and the previous one stays.
		if (locationEnabled) {
			this.locationCallback = listener;
		}
	}

	LocationCallback locationCallback;

	public interface LocationCallback {
		public void onMapReady();

		public void onLocationEnabledChanged(boolean locationEnabled);

		public void onLocationResult(boolean succ, LocationResult result);
	}

	public interface ViewCallback {
		public void onViewInflated(View baseView);
	}

	/** ViewCallback for screens that rebuild their views whenever the base installs a layout. */
	public static abstract class ViewReplacer implements ViewCallback {
		public abstract void onViewReplaced(View view);

		@Override
		public void onViewInflated(View baseView) {
			onViewReplaced(baseView);
		}
	}

	/** ViewCallback for screens that set up their views once the content view exists. */
	public static abstract class OnContentViewListener implements ViewCallback {
		public abstract void onContentViewCreated(View contentView);

		@Override
		public void onViewInflated(View baseView) {
			onContentViewCreated(baseView);
		}
	}

	/** LocationCallback for screens that only want good fixes. */
	public static abstract class LocationCallBack implements LocationCallback {
		public abstract void onLocationResult(LocationResult result);

		@Override
		public void onMapReady() {
		}

		@Override
		public void onLocationEnabledChanged(boolean locationEnabled) {
		}

		@Override
		public void onLocationResult(boolean succ, LocationResult result) {
			if (succ) {
				onLocationResult(result);
			}
		}
	}

	/** LocationCallback for screens that follow the GPS state: switched on or off, and a good fix. */
	public static abstract class OnLocationCallback implements LocationCallback {
		public abstract void gpsStatus(boolean status);

		public abstract void gpsSuccess();

		@Override
		public void onMapReady() {
		}

		@Override
		public void onLocationEnabledChanged(boolean locationEnabled) {
			gpsStatus(locationEnabled);
		}

		@Override
		public void onLocationResult(boolean succ, LocationResult result) {
			if (succ) {
				gpsSuccess();
			}
		}
	}

	/**
	 * 标记我的位置
	 */
	public void updateLocation(LocationResult result) {
		// Nothing happens before onCreateView sets markerIcon, or without a map or result. The
		// zoom comes from the stored preferences when set, otherwise 17.
		if (mapManager != null && result != null && markerIcon != -1) {
			if (preferences != null && !StringUtils.isEmpty(preferenceKey)) {
				mapManager.updateLocation(result, preferences.getZoom(preferenceKey), markerIcon);
			} else {
				mapManager.updateLocation(result, 17.0F, markerIcon);
			}
		}
	}

	/**
	 * 开始定位
	 */
	public void startLocation() {
		// No-op while disabled or after onDestroy has dropped the provider.
		if (locationEnabled && locationProvider != null) {
			locationProvider.start(getActivity().getApplicationContext(), 0);
			locationStarted = true;
		}
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		if (locationEnabled && locationStarted && locationProvider != null) {
			locationProvider.stop();
		}
		// The started flag is cleared even when stop was not called.
		locationStarted = false;
	}

	public void acquireWakeLock() {
		// The lock is created once and reused until releaseWakeLock drops it; it keeps the screen
		// bright, and ON_AFTER_RELEASE keeps it lit a little after release.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "map_wake_lock");
		}
		wakeLock.acquire();
	}

	public void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Updates stop with the fragment; the started flag is left as it was.
		if (locationEnabled && locationStarted && locationProvider != null) {
			locationProvider.stop();
		}
		LogUtils.d(TAG, "onStop");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapManager != null) {
			// The map is stopped before being paused; onResume only resumes it.
			mapManager.stop();
			mapManager.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapManager != null) {
			mapManager.resume();
		}else{
			// With no map manager, the first resume after view creation only clears the flag, and
			// later resumes rebuild the map if the page is visible.
			if(isNewlyCreated){
				isNewlyCreated = false;
			}else{
				if(userVisible){
					initMapView();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (locationEnabled && locationStarted && locationProvider != null) {
			locationProvider.stop();
		}
		if (mapManager != null) {
			// The manager is destroyed and dropped, so the map methods below need a new view
			// before use.
			mapManager.destroy();
			mapManager = null;
		}
		// The next onCreateView inflates a fresh stub, so the old one is dropped and the content
		// view is detached from the old layout.
		mapView = null;
		clearSubContent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the provider makes startLocation and stopLocation no-ops from here on.
		mapManager = null;
		mapListener = null;
		locationProvider = null;
		clearSubContent();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * This and the map methods below call mapManager directly, so they need it set, between
	 * bindViews and onDestroyView.
	 */
	public boolean isTrafficEnabled() {
		return mapManager.isTrafficEnabled();
	}

	public void startMapRendering() {
		mapManager.startRender();
	}

	public void stopMapRendering() {
		mapManager.stopRender();
	}

	public void setZoom(float zoom) {
		mapManager.setZoom(zoom);
	}

	public void zoomIn() {
		mapManager.zoomIn();
	}

	public void zoomOut() {
		mapManager.zoomOut();
	}

	/** New size of the map area (the screens shrink it while a panel shows below it). */
	public void setMapLayoutParams(LayoutParams params) {
		if (mapLayout != null) {
			mapLayout.setLayoutParams(params);
		}
	}

	public void toggleTraffic() {
		// Flips the traffic layer: on becomes off, off becomes on.
		if (mapManager.isTrafficEnabled()) {
			mapManager.setTrafficEnabled(false);
		} else {
			mapManager.setTrafficEnabled(true);
		}
	}
}
