/*
 * Lets the user read and change the WiFi name and password of the device given by serialNo.
 * onCreate picks one of three paths. When isSupport is set, DeviceLogic reads and writes, with
 * replies in onMessageReceive. A Golo 4G serial uses ObdApiManage, chaining login, SN status and
 * WiFi status. Otherwise GoloWifiSettings queries SSID then password, and results come to
 * onSuccess and onConnectStatus. The flags isConnected, isConnectedWiFi and getSucccess are shared
 * by these callbacks and updatePsw, deciding whether to re-query or write and whether to show the
 * reconnect dialog. onDestroy stops the settings task or logs out.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.ActivityGoloWifiBinding;
import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.GoloWifiSettings;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.DeviceLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.utils.ConnectorTool;
import com.velneria.utils.InputKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理WiFi
 */
public class WiFiManagerActivity extends BaseActivity implements SettingsCallBack {

	/**
	 * Inflated in onCreate; every view is reached through it.
	 */
	ActivityGoloWifiBinding binding;
	/**
	 * With settingWifiPassword, holds the last values read from or written to the device;
	 * updatePsw skips the write when the input matches both.
	 */
	private String settingWifiName;
	private String settingWifiPassword;
	private String serialNo; //序列号
	/**
	 * Stays false unless the intent carries "belong"; updatePsw refuses edits while false.
	 */
	private boolean belong; //是否属于我的车
	/**
	 * Created only on the path that is neither isSupport nor Golo 4G; null otherwise.
	 */
	private GoloWifiSettings wifiSettingTask;
	/**
	 * Created only when isSupport is true.
	 */
	private DeviceLogic deviceLogic;
	/**
	 * Set only when isSupport is false; initWIFIData depends on it.
	 */
	VehicleLogic vehicleLogic;
	private boolean isSupport; // 是否车联网//车联网直接读取后台的wifi信息
	/**
	 * With wifiPassword, holds the last submitted input; onSuccess code 10 copies both into the
	 * setting fields.
	 */
	private String wifiName;
	private String wifiPassword;
	
	/**
	 * Created only for Golo 4G serials.
	 */
	private ObdApiManage obdWifiManage;
	/**
	 * Cleared before each query or write and set by onSuccess; status 1000 shows the reconnect
	 * dialog only while it is false.
	 */
	private boolean isConnectedWiFi = false;
	/**
	 * Set true by status 0 or any onSuccess, false by status codes other than 0 and 1000.
	 */
	private boolean isConnected;
	/**
	 * True once the password has been read (code 4) or a write confirmed (code 10); it lets
	 * updatePsw write instead of re-querying.
	 */
	private boolean getSucccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.activity_golo_wifi, null, false);
		initView(R.drawable.six_back, com.renvenix.golo3.R.string.golo_wifi, binding.getRoot());
		//获取序列号
		Intent intent = getIntent();
		if(intent.hasExtra("serialNo")){
			serialNo = intent.getStringExtra("serialNo");
		}
		if(intent.hasExtra("belong")){
			belong = intent.getBooleanExtra("belong",true);
		}
		// Defaults to false, selecting the device-connection paths.
		isSupport = intent.getBooleanExtra("isSupport", false);
		binding.txtSn.setText(serialNo);
		binding.txtSet.setOnClickListener(this);
		// Both fields accept only the characters in InputKey.validChars.
		binding.etWifiName.setKeyListener(new InputKey(InputKey.validChars));
		binding.etWifiPwd.setKeyListener(new InputKey(InputKey.validChars));
		//如果是车联网
		if(isSupport){
			deviceLogic = new DeviceLogic(this);
			// Listens for both update and read replies; the read dismisses the dialog shown next.
			deviceLogic.addListener(this, DeviceLogic.UPDATE_WIFI_ACCOUNT, DeviceLogic.GET_WIFI_STATE);
			showProgressDialog(R.string.loading,null);
			Map<String, String> params = new HashMap<>();
			params.put("serial_no", serialNo);
			deviceLogic.getWifiState(params);
		}else{
			vehicleLogic = Singlton.getInstance(VehicleLogic.class);
			//Golo 4G
			if(VehicleLogic.isGolo4G(serialNo)){
				obdWifiManage = new ObdApiManage(context);
				// No wifiSettingTask is made on this branch, so startTaskThread's runnable returns
				// at once.
				QueryWiFiSSID();
			}else{
				//开始设置 wifi 、 获取 wifi 等对象
				wifiSettingTask = new GoloWifiSettings(this, 10000);
				if (!StringUtils.isEmpty(serialNo)) {
					// 查表  ---》 查询到  wifiName ---》 修改
					wifiName = ConnectorTool.getWiFiSSID(serialNo);
				}
			}
			initWIFIData();
			startTaskThread();
		}
	}

	private void initWIFIData() {
		// Golo 4G fields start empty and are filled only from the device reply.
		if (VehicleLogic.isGolo4G(serialNo)) {
			binding.etWifiName.setText("");
			binding.etWifiPwd.setText("");
		}
		// The name field is locked when the current car is a GoloX.
		if (vehicleLogic.isCurrentCarGoloX()) {
			binding.etWifiName.setEnabled(false);
		} else {
			binding.etWifiName.setEnabled(true);
		}
		if (!VehicleLogic.isGolo4G(serialNo)) {
			// Only a non-empty cached name replaces the field text.
			if (wifiName != null && !wifiName.equals("")) {
				binding.etWifiName.setText(wifiName);
			}
		}
	}

	private void startTaskThread() {
		showProgressDialog(R.string.loading,null);
		// Runs the query on a pool thread keyed by this class name, off the UI thread.
		ThreadPoolManager.getInstance(getClass().getName()).startTaskThread(new Runnable() {
			@Override
			public void run() {
				// Golo 4G devices have no settings task
				if (Thread.currentThread().isInterrupted() || wifiSettingTask == null) {
					return;
				}
				// Cleared first so a status 1000 arriving before any result shows the reconnect
				// dialog.
				isConnectedWiFi = false;
				wifiSettingTask.queryWiFiSSID(serialNo);
			}
		});
	}
	/**
	 * 查询OBD设备的wifi
	 */
	private void QueryWiFiSSID(){
		if(VehicleLogic.isGolo4G(serialNo)){
			showProgressDialog(R.string.loading, null);
			// Each step starts only when the previous one returns 0; any nonzero code shows the
			// reconnect dialog.
			obdWifiManage.login("admin", "admin",
					new ObdApiInterface() {
						@Override
						public void OnResult(int errorCode) {
							if (errorCode != 0) {
								dismissProgressDialog();
								showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
							} else {
								obdWifiManage
										.getSNStatus(new ObdGetWifiStatusInterface() {
											@Override
											public void OnResult(int errorCode,
													String wifiSN, String state) {
												dismissProgressDialog();
												// On success the first 12 characters of state must
												// equal serialNo, or the dialog is shown; a state
												// shorter than 12 characters would throw
												// StringIndexOutOfBoundsException.
												if (errorCode != 0) {
													showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
												} else if(serialNo.equals(state.substring(0, 12))) {
													// In this reply wifiSN holds the SSID and state the
													// password; both fill the fields and become the
													// baseline values.
													obdWifiManage.getWIFIStatus(new ObdGetWifiStatusInterface() {
														@Override
														public void OnResult(int errorCode,
																String wifiSN, String state) {
															dismissProgressDialog();
															if (errorCode != 0) {
																showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
															} else {
																binding.etWifiName.setText(wifiSN);
																binding.etWifiPwd.setText(state);
																settingWifiName = wifiSN;
																settingWifiPassword = state;
															}
														}
													});
												}else {
													showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
												}
											}
										});
							}
						}
					});
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// 设置按钮
		if (v.getId() == com.renvenix.golo3.R.id.txt_set) {
			updatePsw();
		}
	}

	//匹配修改资料
	private void updatePsw() {
		// Without ownership nothing is read or written.
		if(!belong){
			showToast(com.renvenix.golo3.R.string.no_authority_modify);
			return;
		}
		//车联网
		if(isSupport){
			// Name and password must each be 8 to 16 characters, e.g. a 7-character name is
			// rejected before the password is checked.
			wifiName = binding.etWifiName.getText().toString();
			wifiPassword = binding.etWifiPwd.getText().toString();
			//8-16位
			int length = wifiName.length();
			if(length<8||length>16){
				showToast(com.renvenix.golo3.R.string.wifi_name_digit_limit);
				return;
			}
			length = wifiPassword.length();
			if(length<8||length>16){
				showToast(com.renvenix.golo3.R.string.wifi_pwd_digit_limit);
				return;
			}
			showProgressDialog(R.string.loading,null);
			// The outcome arrives as DeviceLogic.UPDATE_WIFI_ACCOUNT.
			deviceLogic.updateWifiSSid(serialNo,wifiName,wifiPassword);
		}else{
			// wifi 设置
			if (!VehicleLogic.isGolo4G(serialNo) && !isConnected && !getSucccess) {
				// With no connection and no completed read, tapping set re-queries the SSID
				// instead of writing; the user taps again after the read.
				isConnectedWiFi = false;
				wifiSettingTask.queryWiFiSSID(serialNo);
				return;
			}
			wifiName = binding.etWifiName.getText().toString();
			wifiPassword = binding.etWifiPwd.getText().toString();
			
			//8-16位
			if(!VehicleLogic.isGolo4G(serialNo)){
				// Only the non-4G path limits the name length; both paths limit the password.
				int length = wifiName.length();
				if(length<8||length>16){
					showToast(com.renvenix.golo3.R.string.wifi_name_digit_limit);
					return;
				}
			}
			int length = wifiPassword.length();
			if(length<8||length>16){
				showToast(com.renvenix.golo3.R.string.wifi_pwd_digit_limit);
				return;
			}
			// 判断旧的 wifi 和 密码以后再 设置
			if(!VehicleLogic.isGolo4G(serialNo)){
				if (!StringUtils.isEmpty(wifiName) && !StringUtils.isEmpty(wifiPassword)) {
					// Writes only when name or password differs from the baseline; if both match,
					// nothing happens and no toast appears.
					if (!wifiName.equals(settingWifiName) || !wifiPassword.equals(settingWifiPassword)) {
						getSucccess = false;
						isConnectedWiFi = false;
						// Confirmation comes back as onSuccess code 10.
						wifiSettingTask.setWiFiSSIDAndPassword(serialNo, wifiName, wifiPassword);
						showProgressDialog(R.string.loading, null);
					}
				} else {
					showToast(com.renvenix.golo3.R.string.input_null_remind);
				}
			}else{
				if (!StringUtils.isEmpty(wifiName) && !StringUtils.isEmpty(wifiPassword)) {
					if (!wifiName.equals(settingWifiName) || !wifiPassword.equals(settingWifiPassword)) {
						showProgressDialog(R.string.loading, null);
						// The callback only shows a toast; the baseline values are not updated
						// here, so sending the same pair again triggers another write.
						obdWifiManage.setWIFI(wifiName, wifiPassword,
								new ObdApiInterface() {
									@Override
									public void OnResult(int errorCode) {
										dismissProgressDialog();
										if (errorCode != 0) {
											showToast(com.renvenix.golo3.R.string.car_set_fail);
										} else {
											showToast(com.renvenix.golo3.R.string.setting_success);
										}
									}
								});
					}
				} else {
					showToast(com.renvenix.golo3.R.string.input_null_remind);
				}
			}
		}
	}

	@Override
	public void onMessageReceive(Object object, int typed, Object... args) {
		super.onMessageReceive(object, typed, args);
		if (object instanceof DeviceLogic) {
			switch (typed) {
				case DeviceLogic.UPDATE_WIFI_ACCOUNT:
					dismissProgressDialog();
					// Code 0 closes the activity and shows success; otherwise args[1] is shown as
					// the message.
					if (Integer.parseInt(args[0].toString()) == 0) {
						finishActivity();
						showToast(com.renvenix.golo3.R.string.setting_success);
					} else {
						showToast(args[1].toString());
					}
					break;
				case DeviceLogic.GET_WIFI_STATE:
					dismissProgressDialog();
					if (Integer.parseInt(args[0].toString()) == 0) {
						// On success args[3] is the name and args[4] the password; on failure only
						// the dialog is dismissed.
						binding.etWifiName.setText(args[3].toString());
						binding.etWifiName.setSelection(binding.etWifiName.getText().length());//设置光标位置在最后
						binding.etWifiPwd.setText(args[4].toString());
					}
					break;
				
			}
		}
	}

	@Override
	public void onSuccess(GoloWiFiBean goloWiFiBean) {
		L.e("wifi_tag", "WIFI   onSuccess  方法   GoloWiFiBean=" + (goloWiFiBean == null ? "null" : "cmdCode=" + goloWiFiBean.getCmdCode()));
		// Any result counts as a live connection.
		isConnected = true;
		dismissProgressDialog();
		isConnectedWiFi = true;
		switch (goloWiFiBean.getCmdCode()) {
			// SSID reply: it is shown and cached for this serial, then the password is queried
			// with isConnectedWiFi cleared again.
			case 8:
				settingWifiName = goloWiFiBean.getValue();
				if (!StringUtils.isEmpty(settingWifiName)) {
					// 存储WIFI 的SSID
					binding.etWifiName.setText(settingWifiName);
					ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);
				}

				isConnectedWiFi = false;
				wifiSettingTask.queryWiFiPassword(serialNo);
				break;
			// Password reply completes the read and enables writes through getSucccess.
			case 4:
				settingWifiPassword = goloWiFiBean.getValue();
				if (!StringUtils.isEmpty(settingWifiPassword)) {
					binding.etWifiPwd.setText(settingWifiPassword);
				}
				getSucccess = true;
				break;
			// Write confirmed: the submitted name and password become the baseline, and the name
			// is cached.
			case 10:
				showToast(com.renvenix.golo3.R.string.setting_success);
				settingWifiName = wifiName;
				settingWifiPassword = wifiPassword;
				binding.etWifiName.setText(settingWifiName);
				binding.etWifiPwd.setText(settingWifiPassword);
				// 存储WIFI 的SSID
				ConnectorTool.saveWiFiSSID(serialNo, settingWifiName);
				showDialog(getString(com.renvenix.golo3.R.string.setting_wifi_success_hint));
				getSucccess = true;
				break;
			default:
				break;
		}

	}

	@Override
	public void onConnectStatus(int statusCode, String error_msg) {
		L.e("wifi_tag", "WIFI   onConnectStatus  方法   statusCode=" + statusCode + " msg=" + error_msg);
		dismissProgressDialog();
		// 0 marks connected; 1000 shows the dialog only if no result came since the last query;
		// other codes mark disconnected and show it unless a read or write has completed.
		if (statusCode == 0) { // 连接成功
			isConnected = true;
		}
		//匹配wifi没有连接
		else if (statusCode == 1000) {
			if (!isConnectedWiFi) {
				showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
			}
		} else { // 连接失败
			isConnected = false;
			if (!getSucccess) {
				showDialog(getString(com.renvenix.golo3.R.string.reconnect_wifi_hint));
			}
		}
	}

	private void showDialog(String msg) {
		// Cancel closes the activity; the positive button opens the system WiFi settings and
		// leaves this activity open.
		new MaterialDialog.Builder(this).content(msg)
		.negativeText(com.renvenix.golo3.R.string.Cancel)
		.positiveText(com.renvenix.golo3.R.string.immediately_connect)
		.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				finishActivity();
			}
		}).onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isSupport path holds neither object; otherwise non-4G stops the settings task and
		// Golo 4G logs out.
		if (!isSupport) {
			if (!VehicleLogic.isGolo4G(serialNo)) {
				wifiSettingTask.stop();
			}else {
				obdWifiManage.logout();
			}
		}

	}
}
