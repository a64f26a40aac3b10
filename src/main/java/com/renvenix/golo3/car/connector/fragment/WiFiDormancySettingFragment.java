/*
 * Lets the user view and change a device's dormancy time by picking one of five list options. The
 * host WiFiFlowManagerActivity drives loading through onPageChanged, which shows a loading dialog
 * and runs a query or retry task on TaskRunner. Device replies come back through updateWiFiInfo,
 * keyed by command code, and request outcomes through updateWiFiResult. onConfirm either queries
 * first or sends the selected value. The flags queried, responded, loading and settingSucceeded
 * are shared across these calls; they decide whether a confirm queries or sets, and whether a
 * reconnect dialog appears.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.car.connector.adapter.ContentSelectAdapter;
import com.renvenix.golo3.interfaces.car.connector.interfaces.WiFiConnectorInterface;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.TaskRunner;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Arrays;

/**
 * @Description: WiFi设置Fragment
 */
public class WiFiDormancySettingFragment extends Fragment implements AdapterView.OnItemClickListener,
		WiFiFlowManagerActivity.PageChangeListener {

	private ListView timesList;
	private TextView remindText;
	/**
	 * Holds the latest confirm or reconnect dialog, so a new one can dismiss a dialog that is
	 * still showing.
	 */
	CommonDialog settingDialog;
	String deviceId;
	// WiFi设置数据接收/发送管理器
	WiFiConnectorInterface settingManager;

	/**
	 * Loaded in bindViews. onItemClick maps positions 0–4 to 5, 15, 30, 45 and 60 minutes, so the
	 * array order has to follow those values.
	 */
	private String[] timeOptions;
	// 是否已经查询过,标识
	private boolean queried;
	// 被选中的休眠时间数值
	private int selectedMinutes;
	// 当前的休眠时间数值
	private int currentMinutes;
	// 是否正在加载
	private boolean loading;
	// 是否设置成功，设置成功后如果连接状态变化了不应该弹出重新连接的对话框
	private boolean settingSucceeded;
	/**
	 * Set only by init; when it is false, onConfirm refuses every change with a toast.
	 */
	private boolean hasAuthority;

	/**
	 * Must be called before the fragment is used, because onConfirm and onDestroyView call
	 * settingManager directly and the tasks depend on deviceId.
	 */
	public void init(String deviceId, boolean hasAuthority, WiFiConnectorInterface settingManager) {
		this.deviceId = deviceId;
		this.hasAuthority = hasAuthority;
		this.settingManager = settingManager;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires a WiFiFlowManagerActivity host; registering here is what lets the
		// activity call onPageChanged.
		WiFiFlowManagerActivity activity = (WiFiFlowManagerActivity) getActivity();
		activity.setPageChangeListener(this);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wifi_dormancy_setting, container, false);
		bindViews(view);
		return view;
	}

	@Override public void onDestroyView() {
		// Stops the manager's task before the view is torn down; settingManager is null here if
		// init was never called.
		settingManager.stopTask();
		LogUtils.debug("wifiSettingTask", "wifiSettingTask关闭");
		super.onDestroyView();
	}

	@Override public void onResume() {
		super.onResume();
		// 百度数据统计
		StatService.onPageStart(getActivity(), WiFiDormancySettingFragment.class.getName());
	}

	@Override public void onPause() {
		super.onPause();
		// 百度数据统计
		StatService.onPageEnd(getActivity(), WiFiDormancySettingFragment.class.getName());
	}

	private void bindViews(View view) {
		timesList = (ListView) view.findViewById(R.id.lvDormancyTimes);
		remindText = (TextView) view.findViewById(R.id.txtDormancyTimeRemind);
		timesList.setOnItemClickListener(this);
		timeOptions = getResources().getStringArray(R.array.wifi_dormancy_times);
		ContentSelectAdapter timesListAdapter = new ContentSelectAdapter(
				getActivity(), Arrays.asList(timeOptions));
		timesList.setAdapter(timesListAdapter);
	}

	/**
	 * Replaces any dialog still showing with a confirmation dialog whose listener is bound to this
	 * fragment.
	 */
	private void showConfirmDialog() {
		if (settingDialog != null && settingDialog.isShowing()) {
			settingDialog.dismiss();
		}
		settingDialog = new CommonDialog(getActivity(), null, getActivity().getString(R.string.wifi_dormancy_setting_remind), null,
				getString(R.string.confirm));
		settingDialog.setDialogListener(new DormancyConfirmListener(this));
	}

	/**
	 * Same replacement rule as showConfirmDialog, but this dialog offers cancel and
	 * immediate-connect buttons.
	 */
	private void showReconnectDialog() {
		if (settingDialog != null && settingDialog.isShowing()) {
			settingDialog.dismiss();
		}
		settingDialog = new CommonDialog(getActivity(), null, getString(R.string.reconnect_wifi_hint),
				getString(R.string.gre_cancel), getString(R.string.immediately_connect));
		settingDialog.setDialogListener(new ReconnectCancelListener(this));
	}

	/**
	 * The loop covers only the option rows on screen, because getChildAt only covers visible
	 * rows and would return null for others.
	 */
	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter position equals child index plus first visible position. For example, with
		// firstVisible 2 and position 3, child 1 gets the checked image and every other visible
		// row gets the unchecked one.
		int count = parent.getChildCount();
		int firstVisible = parent.getFirstVisiblePosition();
		for (int i = 0; i < count; i++) {
			View itemView = parent.getChildAt(i);
			ImageView radioImgView = (ImageView) itemView.findViewById(R.id.imgRadioCheck);
			if (i + firstVisible == position) {
				radioImgView.setImageResource(R.drawable.radio_check);
			} else {
				radioImgView.setImageResource(R.drawable.radio_uncheck);
			}
		}
		
		// Position 0 only records 5 minutes, without asking for confirmation. Positions 1–4 record
		// 15, 30, 45 or 60 and open the confirmation dialog. Any other position leaves
		// selectedMinutes unchanged.
		switch (position) {
		case 0:
			selectedMinutes = 5;
			break;
		case 1:
			selectedMinutes = 15;
			showConfirmDialog();
			break;
		case 2:
			selectedMinutes = 30;
			showConfirmDialog();
			break;
		case 3:
			selectedMinutes = 45;
			showConfirmDialog();
			break;
		case 4:
			selectedMinutes = 60;
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Set to true by every updateWiFiInfo call and never reset in this class, so after the first
	 * device reply the reqCode 1000 branch stops showing the reconnect dialog.
	 */
	boolean responded = false;

	/**
	 * Every device reply marks the time as queried and closes the loading dialog, whatever its
	 * command code.
	 */
	public void updateWiFiInfo(GoloWiFiBean bean) {
		LogUtils.info("queryWiFiSSID", "cmd " + (int) bean.getCmdCode());
		queried = true;
		responded = true;
		LoadingDialog.dismiss(getActivity());
		switch (bean.getCmdCode()) {
		case 6:
			// Command code 6 carries the current time as a decimal string; a non-numeric value
			// throws NumberFormatException here.
			currentMinutes = Integer.parseInt(bean.getValue());
			// getCount covers every adapter item, but getChildAt returns only laid-out rows, so
			// the null check skips rows that are off screen.
			int count = timesList.getCount();
			for(int i = 0; i < count; i++) {
				View childView = timesList.getChildAt(i);
				if(childView != null) {
					ImageView radioImgView = (ImageView) childView.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_uncheck);
				}
			}
			
			// The reported value picks the row to check, and any value other than 5, 15, 30, 45 or
			// 60 checks the first row. For example, "30" checks child 2. Child index equals
			// adapter position only while the first visible position is 0.
			switch(currentMinutes) {
				case 5: {
					View view = timesList.getChildAt(0);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
				case 15: {
					View view = timesList.getChildAt(1);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
				case 30: {
					View view = timesList.getChildAt(2);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
				case 45: {
					View view = timesList.getChildAt(3);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
				case 60: {
					View view = timesList.getChildAt(4);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
				default: {
					View view = timesList.getChildAt(0);
					ImageView radioImgView = (ImageView) view.findViewById(R.id.imgRadioCheck);
					radioImgView.setImageResource(R.drawable.radio_check);
					break;
				}
			}
			// Syncing selectedMinutes to the reported value means an immediate confirm shows the
			// dormancy_time_select_hint_other toast instead of sending the same value.
			// settingSucceeded keeps later failure results from prompting reconnect.
			settingSucceeded = true;
			selectedMinutes = currentMinutes;
			break;
		// Command code 5 acknowledges a set, and the pending selection becomes current. For
		// example, with current 15 and selected 30, current becomes 30.
		case 5:
			Toast.makeText(getActivity(), R.string.setting_success, Toast.LENGTH_LONG).show();
			currentMinutes = selectedMinutes;
			settingSucceeded = true;
			break;
		}
	}

	/**
	 * reqCode 0 marks the time as queried. reqCode 1000 prompts reconnect only if no device reply
	 * has arrived yet. Any other code clears queried, so the next confirm queries again. It
	 * prompts reconnect only while the page is loading and no setting has succeeded.
	 */
	public void updateWiFiResult(int reqCode, String msg) {
		LoadingDialog.dismiss(getActivity());
		if (reqCode == 0) {
			queried = true;
		} else if (reqCode == 1000) {
			if (!responded) {
				showReconnectDialog();
			}
		} else {
			queried = false;
			if (loading) {
				if (!settingSucceeded) {
					showReconnectDialog();
				}
			}
		}
	}

	/**
	 * Which page state starts work depends on checkDeviceId. When it returns false, state 2 runs
	 * DormancyQueryTask; when it returns true, state 1 runs DormancyRetryTask. Every other state
	 * clears loading, which updateWiFiResult checks before prompting. Tasks run on the TaskRunner
	 * instance keyed by this class name.
	 */
	@Override public void onPageChanged(int state) {
		if(!NetworkUtils.checkDeviceId(deviceId)) {
			if (state == 2) {
				loading = true;
				LoadingDialog.show(getActivity(), R.string.string_loading);
				TaskRunner.getInstance(getClass().getName()).execute(new DormancyQueryTask(this));
			} else {
				loading = false;
			}
		} else {
			if(state == 1) {
				loading = true;
				LoadingDialog.show(getActivity(), R.string.string_loading);
				TaskRunner.getInstance(getClass().getName()).execute(new DormancyRetryTask(this));
			} else {
				loading = false;
			}
		}
	}

	/**
	 * Checks run in order: authority, then whether a reply has been received, then whether a row
	 * was chosen (0 means none since creation), then whether the choice differs from the current
	 * value. When nothing is queried yet, it only sends a query, and the user must confirm again.
	 * For example, with queried true, current 15 and selected 30, it calls
	 * setDormancyTime(deviceId, 30).
	 */
	@Override public void onConfirm() {
		if(!hasAuthority) {
			Toast.makeText(getActivity(), R.string.no_authority_modify, Toast.LENGTH_LONG).show();
		} else if (!queried) {
			settingManager.queryDormancyTime(deviceId);
		} else if (selectedMinutes == 0) {
			Toast.makeText(getActivity(), R.string.dormancy_time_select_hint, Toast.LENGTH_LONG).show();
		} else if (selectedMinutes == currentMinutes) {
			Toast.makeText(getActivity(), R.string.dormancy_time_select_hint_other, Toast.LENGTH_LONG).show();
		} else {
			// Cleared before sending, so a failure result during this request can still show the
			// reconnect dialog.
			settingSucceeded = false;
			settingManager.setDormancyTime(deviceId, selectedMinutes);
			LoadingDialog.show(getActivity(), R.string.string_sending);
		}
	}
}
