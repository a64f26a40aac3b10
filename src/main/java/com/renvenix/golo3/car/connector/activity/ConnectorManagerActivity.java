/*
 * Shows the current vehicle's connector box and offers three actions on it: firmware update,
 * replacement and unregistering. onCreate binds the views in initViews, then loadData reads the
 * CarCord and either requests version info through ConnectorManagerInterface or, if
 * connectorVersion is already set, shows it with refreshVersionInfo. startUpdate picks one of
 * three paths: send the user to choose a Bluetooth device, install a firmware file already
 * downloaded, or start a download. Replace and unregister confirmations go to listener objects.
 * onResponse casts its payload and forwards it to onReplaceResult, which on success clears the
 * box's local data and its serial number from the car record.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo3.car.bluetooth.core.ConnectState;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.interfaces.car.connector.model.ReplaceConnectorResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ConnectorPreferences;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.NameValuePairView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;

/**
 * GOLO盒管理
 * 
 */
public class ConnectorManagerActivity extends BaseActivity 
						implements View.OnClickListener,HttpResponseEntityCallBack {

	private LayoutInflater layoutInflater;
	/** 序列号  **/
	private NameValuePairView serialNoView;
	/** 启用日期  **/
	private NameValuePairView activatedDateView;
	/** 旧版本 **/
	private NameValuePairView currentVersionView;
	/** 旧版本发布时间 **/
	private NameValuePairView currentPublishedDateView;
	/** 新版本  **/
	private NameValuePairView newVersionView;
	/** 新版本发布时间 **/
	private NameValuePairView newPublishedDateView;
	/** 立即更新 **/
	private Button updatePromptlyButton;
	/** 更换盒子 **/
	private Button replaceConnectorButton;
	/** 注销盒子 **/
	private Button unregisterConnectorButton;
	/** 版本已是最新版  **/
	private TextView newestVersionHintView;
	
	/**
	 * Shared by the replace and unregister dialogs; each show method dismisses a previous dialog
	 * that is still showing before building a new one, so at most one is on screen.
	 */
	ConfirmDialog2 confirmDialog;
	
	/**
	 * Record of the current vehicle, loaded in loadData; its serial number keys every version,
	 * download and preference lookup in this class, and onReplaceResult clears it.
	 */
	CarCord carCord;
	
	/** 接口操作类  **/
	ConnectorManagerInterface connectorManagerInterface;
	/** VCI盒子检查版本对象实体类  **/
	ConnectorVersion connectorVersion;
	
	@Override
	public void onResponse(int what, int status, int obj, String message, Object object) {
		// Every response is handled as a replace result; the payload is cast to
		// ReplaceConnectorResult before it is passed on.
		onReplaceResult(what, status, obj, message, (ReplaceConnectorResult)object);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_golo_box, R.layout.activity_connector_manager, new int[0]);
		layoutInflater = inflater;
		// Runs after initView has set the layout, so findViewById can resolve the views; loadData
		// then writes into those views.
		initViews();
		loadData();
	}
	
	/**
	 * 描述 : 初始化界面组件 ,给按钮添加监听事件
	 * 参数 : 
	 * 返回值 : void
	 */
	private void initViews() {
		serialNoView = (NameValuePairView) findViewById(R.id.nvpvConnectorSerialNo);
		activatedDateView = (NameValuePairView) findViewById(R.id.nvpvConnectorActiviedDate);
		currentVersionView = (NameValuePairView) findViewById(R.id.nvpvConnectorCurrVersion);
		currentPublishedDateView = (NameValuePairView) findViewById(R.id.nvpvConnectorCurrPublishedDate);
		newVersionView = (NameValuePairView) findViewById(R.id.nvpvConnectorNewVersion);
		newPublishedDateView = (NameValuePairView) findViewById(R.id.nvpvConnectorNewPublishedDate);
		updatePromptlyButton = (Button) findViewById(R.id.btnConnectorUpdatePromptly);
		replaceConnectorButton = (Button) findViewById(R.id.btnReplaceConnector);
		unregisterConnectorButton = (Button) findViewById(R.id.btnUnregisterConnector);
		newestVersionHintView = (TextView) findViewById(R.id.txtIsNewestVersionHint);
		updatePromptlyButton.setOnClickListener(this);
		replaceConnectorButton.setOnClickListener(this);
		unregisterConnectorButton.setOnClickListener(this);
		//初始化时
		newVersionView.setVisibility(View.GONE);
		newPublishedDateView.setVisibility(View.GONE);
		updatePromptlyButton.setVisibility(View.GONE);
	}
	/**
	 * 描述 : 加载数据
	 * 参数 : 
	 * 返回值 : void
	 */
	private void loadData() {
		carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
		// The serial number appears at once, before any version data arrives.
		serialNoView.setPairValue(carCord.getSerial_no());
		connectorManagerInterface = new ConnectorManagerInterface(this);
		// On first load connectorVersion is null, so a server check runs; otherwise the held value
		// is shown without a request.
		if (connectorVersion == null) {
			checkVersion();
		} else {
			refreshVersionInfo();
		}
		
	}
	
	/**
	 * 描述 : 检测连接器最新版本信息
	 * 参数 : 
	 * 返回值 : void
	 */
	private void checkVersion() {
		// Without a network, a no-data warning view is shown and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			showNodataView(null, R.string.chat_warning);
		} else {
			LoadingDialog.showLoading(context, R.string.string_loading);
			// The check is keyed by the box serial; ConnectorVersionCallback is handed this
			// activity and receives the reply asynchronously.
			connectorManagerInterface.checkConnectorVersion(carCord.getSerial_no(), new ConnectorVersionCallback(this));
		}
	}
	
	/**
	 * 描述 : 界面显示信息
	 * 参数 : 
	 * 返回值 : void
	 */
	final void refreshVersionInfo() {
		if (null == connectorVersion ) {
			return;
		}
		activatedDateView.setPairValue(connectorVersion.getRegTime());
		
		// The version actually running on the box. When it is empty, the old version number is
		// shown instead: running "" with old "1.02" displays "V1.02".
		String executeVersionNo = connectorVersion.getCurrentVersionNo();//当前执行的版本
		if (!StringUtils2.isEmpty(executeVersionNo)) {
			currentVersionView.setPairValue(String.format("V%s", connectorVersion.getCurrentVersionNo()));
		} else {
			currentVersionView.setPairValue(String.format("V%s", connectorVersion.getOldVersionNo()));
		}
		currentPublishedDateView.setPairValue(connectorVersion.getOldUpdateTime());
		newVersionView.setPairValue(String.format("V%s", connectorVersion.getNewVersionNo()));
		newPublishedDateView.setPairValue(connectorVersion.getNewUpdateTime());
		
		serialNoView.setVisibility(View.VISIBLE);
		activatedDateView.setVisibility(View.VISIBLE);
		currentVersionView.setVisibility(View.VISIBLE);
		currentPublishedDateView.setVisibility(View.VISIBLE);
		// Update controls appear only when upgrading is enabled and the new version string sorts
		// after the old one, compared character by character ignoring case: new "1.10" against old
		// "1.09" gives a positive result.
		if (ServiceLocator.get(VehicleLogic.class).isUpgradeEnabled() && 
				connectorVersion.getNewVersionNo().compareToIgnoreCase(connectorVersion.getOldVersionNo()) > 0) {
			newVersionView.setVisibility(View.VISIBLE);
			newPublishedDateView.setVisibility(View.VISIBLE);
			updatePromptlyButton.setVisibility(View.VISIBLE);
			newestVersionHintView.setVisibility(View.GONE);
			
			// 记录的版本信息为 "前缀,执行版本"，执行版本不一致时更新
			if( StringUtils2.isEmpty(executeVersionNo)){
				executeVersionNo = connectorVersion.getOldVersionNo();
			}
			String translateVer = com.renvenix.golo3.utils.ConnectorUpgradeUtils.getVersionRecord(carCord.getSerial_no());
			String temp[] = translateVer.split(",");
			if(!executeVersionNo.equals(temp[1])){
				com.renvenix.golo3.utils.ConnectorUpgradeUtils.saveVersionRecord(carCord.getSerial_no(),String.format("%s,%s", temp[0],executeVersionNo));
			}
		} else {
			// Reached when upgrading is off or nothing newer is offered. If the server still sent
			// a new version and date, they describe the firmware on the box: the date always
			// replaces the old one, and the version only when no running version was reported.
			if (!StringUtils2.isEmpty(connectorVersion.getNewVersionNo()) &&
					!StringUtils2.isEmpty(connectorVersion.getNewUpdateTime())) {
				if( StringUtils2.isEmpty(executeVersionNo)){
					currentVersionView.setPairValue(String.format("V%s", connectorVersion.getNewVersionNo()));
				}
				
				currentPublishedDateView.setPairValue(connectorVersion.getNewUpdateTime());
			}
		}
	}
	
	/**
	 * 描述 : 显示更换连接器对话框
	 * 参数 : 
	 * 返回值 : void
	 */
	private void showReplaceDialog() {
		if (null != confirmDialog) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		}
		confirmDialog = new ConfirmDialog2(this, null, 
				getString(R.string.replace_connector_remind), 
				getString(R.string.confirm), getString(R.string.gre_cancel));
	    // ReplaceConnectorListener receives this activity and handles the confirm or cancel
	    // choice.
	    confirmDialog.setOnButtonClickListener(new ReplaceConnectorListener(this));		
	}
	
	/**
	 * 描述 : 开始下载  并 安装
	 * 参数 : 
	 * 返回值 : void
	 */
	private void startUpdate() {
		// Nothing happens when DiagnoseProcessManager does not allow an upgrade to start.
		if(DiagnoseProcessManager.canStartUpgrade(context)){
			//没有进行 蓝牙连接  
			
			if("".equals(ConnectState.connectedAddress)||!ConnectState.connectedSerials.contains(carCord.getSerial_no())){
				Intent intent = new Intent(context, DeviceListActivity.class);
				startActivity(intent);
			}else{
				String localNewVersion = com.renvenix.golo3.utils.ConnectorUpgradeUtils.getDownloadedVersion(carCord.getSerial_no());
				//已经下载了  而且存在  开始安装
				String downloadPath = String.format("%s/download_bin/DOWNLOAD.bin", ConnectorManagerInterface.getConnectorPath(carCord.getSerial_no()));
				File file = new File(downloadPath);
				// Installs only when the recorded downloaded version equals the server's new
				// version and DOWNLOAD.bin exists. Downloaded "1.03" with the server now offering
				// "1.04" starts a fresh download instead.
				if( localNewVersion!=null&&localNewVersion.equals(connectorVersion.getNewVersionNo())
						&&file.exists()){
					LoadingDialog.showLoading(context, R.string.string_loading);
					com.renvenix.golo3.utils.ConnectorUpgradeUtils.installFirmware(context, carCord.getSerial_no(),localNewVersion);
				}else{
					//没下载或者不是最新版了。。。
					LoadingDialog.showLoading(context, R.string.string_loading);
					com.renvenix.golo3.utils.ConnectorUpgradeUtils.downloadFirmware(connectorManagerInterface,carCord.getSerial_no(),connectorVersion.getNewVersionNo());
				}
			}

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts page statistics for this screen; onPause ends them.
		com.baidu.mobstat.StatService.onPageStart(context, ConnectorManagerActivity.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.baidu.mobstat.StatService.onPageEnd(context,ConnectorManagerActivity.class.getName());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch(v.getId()) {
			case R.id.btnConnectorUpdatePromptly:
				startUpdate();	//立即更新
				break;
			case R.id.btnReplaceConnector:
				showReplaceDialog();	//更换盒子
				break;
			case R.id.btnUnregisterConnector:
				showUnregisterDialog();	//注销盒子
				break;
		}
	}
	
	/**
	 * 描述 : 更换盒子结果处理
	 * 参数 : 
	 * 返回值 : void
	 */
	public void onReplaceResult(int what, int status, int obj, String message, ReplaceConnectorResult object) {
		// The loading dialog is dismissed first, whatever the outcome.
		LoadingDialog.dismissLoading(context);
		// Only what == 4 with obj == 0 counts as success. Any other obj shows the server's message
		// (duration 0 is Toast.LENGTH_SHORT); any other what shows a load failure.
		if (4 == what) {
			if (0 == obj) {
				Toast.makeText(context, R.string.replace_connector_success, Toast.LENGTH_LONG).show();
				
				Intent intent = new Intent(context, ConnectorActivateActivity.class);
				startActivity(intent);
				
				// Read before carCord's serial is cleared below, because every cleanup step needs
				// the old serial.
				String serialNo = carCord.getSerial_no();// 获取本次使用序列号  用完 即删
				//保存在原文件删除
				String path = ConnectorManagerInterface.getConnectorPath(serialNo);
				// Deletes the old box's local files, upgrade result, upgrade flag, downloaded
				// version and version info, so a new box starts with no firmware state from the
				// old one.
				NetworkUtils.deleteFiles(path);
				ConnectorPreferences.saveUpgradeResult(serialNo, null);
				//清空之前存在的   下载的版本号
				ConnectorPreferences.setUpgradeFlag(serialNo,false);
				ConnectorPreferences.saveDownloadedVersion(serialNo, null);
				ConnectorPreferences.saveVersionInfo(serialNo,null);
				
				// Unbinds the box from the car. The linked pub fields are cleared only when a pub
				// id is set.
				carCord.setSerial_no(null);
				if(!StringUtils.isEmpty(carCord.getPub_id())){//清空之前的 pub 信息
					carCord.setPub_id(null);
					carCord.setPub_name(null);
					carCord.setPub_contact_phone(null);
					carCord.setPub_signature(null);
					carCord.setPub_url(null);
					carCord.setCompany_name(null);
				}
				// The car record is saved locally, then submitted, then this screen finishes.
				ServiceLocator.get(VehicleLogic.class).saveCarCord(carCord);
				ServiceLocator.get(VehicleLogic.class).submitCarCord(carCord);
				AppManager.getInstance().finishActivity(context);
			} else {
				Toast.makeText(context, message, 0).show();
			}
		} else {
			Toast.makeText(context, R.string.load_data_failed, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 描述 : 显示注销GOLO盒子对话框
	 * 参数 : 
	 * 返回值 : void
	 */
	private void showUnregisterDialog() {
		// Same dismissal as in showReplaceDialog, so the two dialogs never stack.
		if (null != confirmDialog) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
		}
		confirmDialog = new ConfirmDialog2(this, null, 
				getString(R.string.unregister_golobox_remind), 
				getString(R.string.confirm), getString(R.string.gre_cancel));
		confirmDialog.setOnButtonClickListener(new UnregisterConnectorListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
