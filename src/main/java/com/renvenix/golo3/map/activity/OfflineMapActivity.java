/*
 * Lists offline map packages in three tabs and shows a bottom popup with download progress.
 * onCreate subscribes mapListener to OfflineMapManager message types 16, 18 and 19. It then copies
 * the manager's city names, builds the tabs, registers a connectivity receiver and inflates the
 * popup, in that order. The popup text comes from the shared cityName and percent fields, which
 * must be set before showDownloadPopup or updateDownloadProgress runs. A lost connection stops all
 * downloads, and onDestroy undoes both registrations.
 */
package com.renvenix.golo3.map.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.map.adapter.OfflineMapFragmentAdapter;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * <strong>离线地图</strong>
 */
@SuppressLint("UseValueOf")
public class OfflineMapActivity extends SlidingAroundableActivity implements View.OnClickListener {

	private OfflineMapFragmentAdapter fragmentAdapter;
	OfflineMapManager offlineMapManager = null;
	/**
	 * Filled once by copyCityNames, so later changes to the manager's map are not reflected here.
	 */
	public Map<Integer, String> cityNames = new HashMap<Integer, String>();
	PopupWindow popUp;
	private ImageButton closeBtn;
	private Button btnPauseContinue;

	private TextView tvDowloadCity;
	ConnectivityReceiver receiver;
	int selectTab = 0;
	boolean autoSelectTab = true;
	private View contentView;
	MessageListener mapListener = new OfflineMapListener(this);
	boolean downloading = false;
	int percent;
	/**
	 * When false, showDownloadPopup does nothing.
	 */
	boolean canShowPopup = true;
	int lastPercent = 0;
	String cityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		offlineMapManager = OfflineMapManager.getInstance();
		offlineMapManager.addListener(mapListener, 16, 18, 19);
		copyCityNames();
		setupTabs();
		registerNetworkReceiver();
		initDownloadPopup();
	}

	/**
	 * 初始化标签页
	 */
	private void setupTabs() {
		String[] titles = new String[] { getString(R.string.has_download), getString(R.string.hot_city_notice), getString(R.string.all_city_notice) };
		fragmentAdapter = new OfflineMapFragmentAdapter(getSupportFragmentManager(), titles);
		// The one-key-update title button is decided only at creation; rightClick removes it after
		// use.
		if (offlineMapManager.hasUpdate()) {
			// 有升级包版本
			initSlidableFragment(getString(R.string.share_city), fragmentAdapter, R.string.one_key_update);
		} else {
			initSlidableFragment(getString(R.string.share_city), fragmentAdapter);
		}
		getPagerView().setOffscreenPageLimit(2);
		// A "cityId" extra opens the downloaded tab (index 0); otherwise the hot-city tab (index
		// 1) is shown, following the order of titles.
		if (getIntent().hasExtra("cityId")) {
			setCurrentPoint(0);
		} else {
			setCurrentPoint(1);
		}
	}

	/**
	 * 注册网络状态改变广播
	 */
	private void registerNetworkReceiver() {
		receiver = new ConnectivityReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
		// activity.
		registerReceiver(receiver, mFilter);
	}

	/**
	 * 复制城市名称
	 */
	private void copyCityNames() {
		cityNames.putAll(offlineMapManager.cityNameMap);
	}

	@Override
	protected void onDestroy() {
		// Both registrations are undone before super.onDestroy, so no manager or network callback
		// reaches a destroyed activity.
		unregisterReceiver(receiver);
		offlineMapManager.removeListener(mapListener);
		super.onDestroy();
	}

	/**
	 * 点击升级按钮
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// The button is cleared right after updateAll so the same request cannot be sent twice
		// from this screen.
		offlineMapManager.updateAll();
		resetTitleRightMenu();
	}

	/**
	 * 广播监听网络状态改变
	 */
	class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// EXTRA_NO_CONNECTIVITY is true only when no network at all is left, so switching
				// from one network to another does not stop downloads.
				if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
					// 无网络的时候停止
					offlineMapManager.stopAll();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 下载离线地图时,显示进度条和图标
	 */
	@SuppressLint("CutPasteId")
	public void initDownloadPopup() {
		contentView = LayoutInflater.from(this).inflate(R.layout.map_download_dailog, null);
		// Created once and reused by every showDownloadPopup call. It spans the full width and
		// wraps its height.
		popUp = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnPauseContinue = (Button) contentView.findViewById(R.id.btn_pause_continue);
		tvDowloadCity = (TextView) contentView.findViewById(R.id.tv_dowload_city);
		closeBtn = (ImageButton) contentView.findViewById(R.id.imgbtn_dissim);
		closeBtn.setOnClickListener(new PopupCloseListener(this));
		btnPauseContinue.setFocusable(true);
		btnPauseContinue.setOnClickListener(new PauseContinueListener(this));
	}

	/**
	 * 显示下载popup
	 * 
	 * @param parent
	 * @param tag
	 */
	public void showDownloadPopup(View parent, String tag) {

		// Skips showing a window while the activity is finishing or while popups are turned off.
		if (!isFinishing() && canShowPopup) {
			popUp.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popUp.setTouchable(true);
			popUp.setOutsideTouchable(true);
			popUp.update();
			// The progress text is refreshed as soon as the popup appears, so it never shows stale
			// content.
			updateDownloadProgress(tag);
		}

	}

	/**
	 * 更新进度条
	 * 
	 */
	final void updateDownloadProgress(String tag) {
		// With percent 42, the text is cityName, two spaces, the "downloading" string, two spaces,
		// then "42%".
		tvDowloadCity.setText(cityName + "  " + getResources().getString(R.string.downloading) + "  " + percent + "%");
		// The popup closes only at exactly 100; other values leave it open.
		if (percent == 100) {
			// 下载完成
			popUp.dismiss();
		}
		// A null tag keeps the button's current label and style.
		if (tag != null) {
			btnPauseContinue.setText(tag);
			btnPauseContinue.setBackgroundResource(R.drawable.download_update);
			btnPauseContinue.setTextColor(getResources().getColor(R.color.darkBlue));
		}
	}
}
