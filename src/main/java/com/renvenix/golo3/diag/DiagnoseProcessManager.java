/*
 * Runs the checklist that comes before a car diagnosis and, once the user confirms, opens the
 * diagnosis screens or components. startDiag first checks that there is a car and a box serial. It
 * then opens a dialog of check rows and drives them through updateDiagProcess, which chains the
 * config file check, Bluetooth or network, the box connection, and finally either the vehicle
 * status request or the hongbao balance check. Asynchronous answers come back through onEvent,
 * onMessageReceive, onSuccess and onConnectStatus and re-enter the same method, with the row
 * views, the enabled* flags, mode, goloType and carCord as shared state. okBtn reads those flags
 * to show either continue or retry. One instance lives in a static field; getInstance rebinds it
 * to the current Activity and release tears it down.
 */
package com.renvenix.golo3.diag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.car.bluetooth.activity.DeviceListActivity;
import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo3.car.vehicle.activity.InspectionProcessActicity;
import com.renvenix.golo3.http.SignUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.ConfigINIBean;
import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.GoloWifiSettings;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.obdapi.ObdApiManage;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.NetConnectUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.car.ConnectorActivateActivity;
import com.velneria.activity.car.VehicleAddActivity;
import com.velneria.utils.GoloUrlUtils;

import java.util.HashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

import org.json.JSONObject;

/**
 * Implements several callback interfaces so one instance can receive handler events, dialog
 * buttons, row clicks, box Wi-Fi results and order-logic messages; as a Runnable it restarts the
 * checks.
 */
public class DiagnoseProcessManager extends EventListener implements
		DialogInterface.OnCancelListener, SuggestedDialog.DialogListener,
		android.view.View.OnClickListener, Runnable, SettingsCallBack,
		PropertyListener {
	/**
	 * The shared manager, created by builder with the application context and cleared by release.
	 */
	private static DiagnoseProcessManager instance;
	private Context context;
	/**
	 * Row identifiers passed as the type argument of updateDiagProcess; 6 is used as a literal for
	 * the hongbao row, which has no constant here.
	 */
	private static final int DIAG_SETUP_CHECK_CONFIG_FILE = 1;
	private static final int DIAG_SETUP_CHECK_BLUETOOTH_SWITCH = 2;
	private static final int DIAG_SETUP_CHECK_NETWORK_SWITCH = 3;
	private static final int DIAG_SETUP_CHECK_GOLO_CONNECTED = 4;
	private static final int DIAG_SETUP_CHECK_CAR_FIRE = 5;
	private static final int DIAG_SETUP_CHECK_CAR_STOPED = 7;
	// 1,2,3为各项检查的三个状态
	private static final int DIAG_SETUP_CHECK_STATE_START = 1;
	/**
	 * The hongbao states below use the same values 1, 2 and 3, so updateDiagProcess treats them as
	 * START, OK and FAIL; for example the network row fed HONGBAO_STATE_FAILED (3) takes the
	 * STATE_FAIL branch.
	 */
	private static final int DIAG_SETUP_CHECK_STATE_OK = 2;
	private static final int DIAG_SETUP_CHECK_STATE_FAIL = 3;
	// 规定拓展type4,5为config文件的两个不同状态
	private static final int DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG = 4;
	/**
	 * Config-only outcomes of event 102: 4 when the car still needs configuring, 5 when its
	 * configured file must be downloaded again.
	 */
	private static final int DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD = 5;

	/**
	 * Codes a SuggestedDialog hands back to onSumit to say which action its submit button
	 * triggers.
	 */
	private static final int DIALOG_SUBMIT_BTN_ADD_CAR = 1;
	private static final int DIALOG_SUBMIT_BTN_ACTIVE_GOLO = 2;
	private static final int DIALOG_SUBMIT_BTN_CONFIG_FILE_CONFIG = 3;
	private static final int DIALOG_SUBMIT_BTN_CONFIG_FILE_REDOWNLOAD = 4;
	private static final int DIALOG_SUBMIT_BTN_WIFI_SETTINGS = 5;

	private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING = 1;
	private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_OK = 2;
	private static final int DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED = 3;
	private static final int DIALOG_SUBMIT_BIN_HONGBAO = 6;

	/**
	 * Source of the server answers handled in onEvent: 102 carries a ConfigINIBean, 101 an Integer
	 * vehicle state, 103 the remote submit result and 104 a cost map.
	 */
	private DiagnoseProcessHandler diagnoseProcessHandler;
	private SuggestedDialog diagDialog = null;
	private Dialog dialog;

	/**
	 * Set by startDiag when no INI lookup is needed, and passed as the file path to the diagnosis
	 * components.
	 */
	private String configFilePath = null;
	/**
	 * 1 means the car needs configuring and 2 means its file needs a re-download; set from event
	 * 102, it decides what a tap on the config row does.
	 */
	private int configFileStatus;

	private String sn;
	// 1：远程诊断
	private int mode;
	private int modeBefore;
	private TextView configFileLabelView;
	private TextView configFileValueView;
	private RelativeLayout bluetoothLayout;
	private TextView bluetoothLabelView;
	private TextView bluetoothValueView;
	private TextView networkLabelView;
	private TextView networkValueView;
	private TextView goloLabelView;
	private TextView goloValueView;
	private TextView vehicleFireLabelView;
	private TextView vehicleFireValueView;
	private TextView vehicleStopLabelView;
	private TextView vehicleStopValueView;
	private TextView goloLableHongbao;
	private TextView goloValueHongbao;
	private TextView goloHongbaoTips;
	private RelativeLayout hongbaoLayout;
	/**
	 * When true, mode 1 shows the hongbao row and checks the balance before the OK button is set.
	 */
	private boolean isNeedHongbao = true;
	private boolean enabledHongbao;
	/**
	 * True once event 104 delivered a parsable cost; startDiag requests the cost only while it is
	 * false.
	 */
	private boolean coastHongbao = false;
	private double redAccount = 0.00; // 我的红包

	/**
	 * 远程诊断标志
	 */
	public static final String REMOTE_TYPE = "8";
	/**
	 * Compared with the balance in onMessageReceive; it is 2 until event 104 sets it, and 0 after
	 * that request fails.
	 */
	private double remoteCost = 2;

	private Button okBtn;
	/**
	 * Results of the check rows; okBtn reads continue only when every flag that applies is true,
	 * otherwise it reads retry.
	 */
	private boolean hasConfigFile;
	private boolean enabledBluetooth;
	private boolean enabledNetwork;
	private boolean enabledGolo;
	private boolean enabledidling;
	private CarCord carCord;
	/**
	 * Receiver for the config download finish broadcast, registered after a config row tap and
	 * removed when the dialog closes or the manager is released.
	 */
	private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
	private String tech_id = "";
	/**
	 * Sends the box Wi-Fi query; its answers arrive at onSuccess and onConnectStatus.
	 */
	private GoloWifiSettings wifiSettingTask;
	private OrderLogic orderLogic;

	/**
	 * Chat partner data that enterDiag puts into the MessageActivity intent in mode 4.
	 */
	public String roster;
	public String speakId;
	public String speakName;

	private DiagnoseProcessManager(Context context) {
		this.context = context;

		// Subscribes to handler events 101 to 104 and order-logic event 3, so their answers reach
		// onEvent and onMessageReceive of this instance.
		diagnoseProcessHandler = Singlton
				.getInstance(DiagnoseProcessHandler.class);
		// 配置INI查询、车辆状态、远程诊断提交、费用查询
		diagnoseProcessHandler.addEventListener(this, new int[] { 102, 101,
				103, 104 });
		if (orderLogic == null) {
			orderLogic = new OrderLogic(context);
		}
		orderLogic.addListener(this, new int[] { 3 });
		wifiSettingTask = new GoloWifiSettings(this, 10000);
	}

	/**
	 * 开始诊断准备工作如：下载配置文件 ，更新配置文件
	 */
	public void startDiag(CarCord carCord, int mode) {
		// Returns quietly while the screen is closing; the cast needs context to be an Activity,
		// which getInstance and the Context overload provide.
		if (context == null || ((Activity) context).isFinishing()) {
			return;
		}
		this.carCord = carCord;
		this.mode = mode;
		// Starting a run clears the restart flag.
		isRestart = false;
		GoloLog.d("golo", "setup 1  check has vehicle.");
		// Without a car the add-car suggestion replaces the checklist and the run ends; hasCar
		// loads the current car when carCord is null.
		if (!hasCar()) {
			showAddCarDialog();
			return;
		}
		GoloLog.d("golo", "setup 2  check active connector.");
		// A car with no serial has no activated box, so the activation suggestion is shown
		// instead.
		if (StringUtils.isEmpty(this.carCord.getSerial_no())) {
			showActivegoloDialog();
			return;
		}
		// goloType must be set before the dialog is built, because type 3 hides the Bluetooth row
		// and takes the Wi-Fi path in checkGoloState.
		goloType = VehicleLogic.getGoloType(this.carCord.getSerial_no());
		GoloLog.d("golo", "setup 3  check installed minidiag.");

		showProcessDiagDialog();
		// Mode 1 asks for the remote cost (event 104) only until a cost has been parsed once.
		if (mode == 1 && !coastHongbao) {
			diagnoseProcessHandler.getGoloHongbaoType(REMOTE_TYPE);
		}

		// Mode 0 skips the config lookup and goes straight to the OK step below, which also starts
		// the later checks.
		if (mode != 0) {
			updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE,
					DIAG_SETUP_CHECK_STATE_START);
			GoloLog.d("golo", "setup 4  check Vehicle Config File exist.");
			int status = DiagnoseUtils.queryVehicleConfigFile(this.carCord
					.getSerial_no());
			// Statuses 1 and 2 ask the server for the configured INI info, and the chain resumes
			// from event 102 in onEvent, so this branch returns instead of marking the row OK.
			if (status == 1 || status == 2) {// 需要获取已配置的INI信息
				if (this.carCord != null) {
					diagnoseProcessHandler.getConfigedINIInfo(this.carCord
							.getSerial_no());
				}
				return;
			} else {
				configFilePath = DiagnoseUtils
						.queryVehicleConfigFilePath(this.carCord.getSerial_no());
			}
		}
		GoloLog.d("golo", "setup 5 check golo type." + goloType);
		// Marking the config row OK also starts the remaining checks inside updateDiagProcess.
		updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE,
				DIAG_SETUP_CHECK_STATE_OK);
	}

	/**
	 * Systems to diagnose, sent as allType only for mode 5.
	 */
	private int mAllDiagType;

	public void startDiag(android.content.Context context, CarCord carCord,
			int type, int allDiagType) {
		// Stored before the run so that startMiniDiagForService can pass it on for mode 5.
		mAllDiagType = allDiagType;
		startDiag(context, carCord, type);
	}

	public void startDiag(Context context, CarCord carCord, int mode) {
		// Rebinds the manager to the caller's context before the run uses it for dialogs and
		// intents.
		this.context = context;
		startDiag(carCord, mode);
	}

	/**
	 * 进入诊断流程
	 */
	private void enterDiag() {
		// Modes 0, 2, 5, 6 and 7 open the inspection screen with start_diag set, and only 0 and 5
		// also pass check_id. Mode 4 reopens the chat with the stored partner. Any other mode,
		// mode 1 included (it arrives here after event 103), only broadcasts BluetoothConnected.
		if (mode == 0) {
			Intent intent = new Intent(context,
					InspectionProcessActicity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("start_diag", true);
			bundle.putString("check_id", check_id);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (mode == 2) {
			Intent intent = new Intent(context,
					InspectionProcessActicity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("start_diag", true);
			intent.putExtras(bundle);
			context.startActivity(intent);

		} else if (mode == 6) {
			Intent intent = new Intent(context,
					InspectionProcessActicity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("start_diag", true);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (mode == 7) {
			Intent intent = new Intent(context,
					InspectionProcessActicity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("start_diag", true);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (mode == 5) {
			Intent intent = new Intent(context,
					InspectionProcessActicity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("start_diag", true);
			bundle.putString("check_id", check_id);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (mode == 4) {// 聊天中连接启动Minidiag
			Intent intent = new Intent(context, MessageActivity.class);
			intent.putExtra(
					"ChatRoom",
					new ChatRoom(speakId, speakName,
							MessageParameters.Type.single));
			intent.putExtra("Conversation", "Conversation");
			intent.putExtra("Roles", roster);
			intent.putExtra("start_remote", true);
			context.startActivity(intent);
		} else {// 其它情况
			context.sendBroadcast(new Intent("BluetoothConnected"));
		}
	}

	private boolean hasCar() {
		// Falls back to the current car of VehicleLogic and keeps it in carCord, so every later
		// step uses the same car.
		if (carCord == null) {
			VehicleLogic vehicleLogic = Singlton
					.getInstance(VehicleLogic.class);
			if (vehicleLogic != null) {
				carCord = vehicleLogic.getCurrentCarCord();
			}
		}
		return carCord != null;
	}

	@Override
	public void onEvent(Event<?> event) {
		int eventId = event.getCmdCode();
		int code = event.getStatusCode();
		switch (eventId) {
		case 102:
			/* 获取INI文件返回消息 */
			ConfigINIBean info = (ConfigINIBean) event.getResult();
			if (code == 0) {
				// A car named EOBD2, or a search id of 0x0000 or 0, counts as not configured
				// (status 1). Any other car needs its file downloaded again (status 2).
				if ("EOBD2".equals(info.getCar_name())
						|| "0x0000".equalsIgnoreCase(info.getSearch_id())
						|| "0".equalsIgnoreCase(info.getSearch_id())) {
					configFileStatus = 1;
					updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE,
							DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG);
				} else {
					configFileStatus = 2;
					updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE,
							DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD);
				}
			} else {
				GoloLog.d("golo",
						"setup 3  check Vehicle Config INI fial. errorCode"
								+ eventId);
				// A failed lookup marks the row failed, but updateDiagProcess still runs the
				// remaining checks.
				updateDiagProcess(DIAG_SETUP_CHECK_CONFIG_FILE,
						DIAG_SETUP_CHECK_STATE_FAIL);
			}
			break;
		case 103:
			if (code == 0) {
				// Mode 1 enters the diagnosis only after the server accepts the submit; the box
				// Wi-Fi query is stopped because the checks are over.
				enterDiag();
				wifiSettingTask.stop();

			} else {
				Toast.makeText(context, "提交远程诊断记录失败", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 101:
			if (code == 0) {
				// Result 0 fails only the ignition row; 1 fails both rows; 2 passes both; 3 passes
				// ignition and fails the stopped row. Within this event only the stopped row sets
				// the button, so the button changes only for results 1 to 3.
				int result = (Integer) event.getResult();
				if (result == 0) {
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
							DIAG_SETUP_CHECK_STATE_FAIL);
				} else if (result == 1) {
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
							DIAG_SETUP_CHECK_STATE_FAIL);
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,
							DIAG_SETUP_CHECK_STATE_FAIL);
				} else if (result == 2) {
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
							DIAG_SETUP_CHECK_STATE_OK);
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,
							DIAG_SETUP_CHECK_STATE_OK);
				} else if (result == 3) {
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
							DIAG_SETUP_CHECK_STATE_OK);
					updateDiagProcess(DIAG_SETUP_CHECK_CAR_STOPED,
							DIAG_SETUP_CHECK_STATE_FAIL);
				}
			}
			break;
		case 104:
			if (code == 0) {
				HashMap<String, String> map = (HashMap<String, String>) event
						.getResult();
				// The cost sits under REMOTE_TYPE "8". For example "3.5" gives remoteCost 3.5 and
				// marks the cost as known, while an unparsable value resets it to 0 so that
				// startDiag asks again next time.
				if (map != null && map.containsKey(REMOTE_TYPE)) {
					try {
						String cost = map.get(REMOTE_TYPE);
						if (!StringUtils.isEmpty(cost)) {
							this.remoteCost = Double.parseDouble(cost);
							coastHongbao = true;
						}
					} catch (Exception e) {
						this.remoteCost = 0.00;
						coastHongbao = false;
					}

				}
			} else {
				this.remoteCost = 0.00;
				coastHongbao = false;
			}
			// The tip is written only when the dialog views exist; otherwise showProcessDiagDialog
			// writes it from remoteCost when it builds the dialog.
			String text = String.format(context.getResources().getString(
					R.string.diag_process_hongbao_tips), "" + remoteCost);
			if (goloHongbaoTips != null) {
				goloHongbaoTips.setText(Utils.getColorSpannBuilder(
						context.getResources().getColor(
								R.color.six_orange_normal), text,
						StringUtils.getPriceWithMoneySymbol(""
								+ this.remoteCost)));

			}
			break;
		}
	}

	private void showAddCarDialog() {
		// Only one suggestion dialog at a time: any previous one is dismissed first.
		if (diagDialog != null) {
			diagDialog.dismiss();
			diagDialog = null;
		}
		diagDialog = new SuggestedDialog(context, this);
		diagDialog.setOnCancelListener(this);
		// Not cancelable, so the user has to pick one of its two buttons.
		diagDialog.setCancelable(false);
		diagDialog.show();
		diagDialog.setCancelButton(R.string.vehicle_later_add);
		diagDialog.setSubmitButton(R.string.vehicle_immediately_add,
				DIALOG_SUBMIT_BTN_ADD_CAR);
		diagDialog.setTitle(R.string.vehicle_user_no_car);
	}

	private void showActivegoloDialog() {
		if (diagDialog != null) {
			diagDialog.dismiss();
			diagDialog = null;
		}
		diagDialog = new SuggestedDialog(context, this);
		diagDialog.setOnCancelListener(this);
		diagDialog.setCancelable(false);
		diagDialog.show();
		diagDialog.setCancelButton(R.string.connector_later_activation);
		diagDialog.setSubmitButton(R.string.connector_immediately_activation,
				DIALOG_SUBMIT_BTN_ACTIVE_GOLO);
		diagDialog.setTitle(R.string.connector_no_activation_messsag);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		GoloLog.d("golo", "do diagdialog onCancel");
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onSumit(int type) {
		// Button codes come from the show*Dialog methods. The two config codes start the same work
		// as a config row tap in onClick but do not register the download receiver.
		switch (type) {
		case DIALOG_SUBMIT_BTN_ADD_CAR:
			context.startActivity(new Intent(context, VehicleAddActivity.class));
			break;
		case DIALOG_SUBMIT_BTN_ACTIVE_GOLO:
			Intent intent = new Intent(context, ConnectorActivateActivity.class);
			context.startActivity(intent);
			break;
		case DIALOG_SUBMIT_BTN_CONFIG_FILE_CONFIG:
			GoloProgressDialog.showProgressDialog(context,
					R.string.string_sending, null);
			VehicleConfigTools.prepareDynamicConfig(new VehicleConfigInterface(
					context), carCord);
			break;
		case DIALOG_SUBMIT_BTN_CONFIG_FILE_REDOWNLOAD:
			GoloProgressDialog.showProgressDialog(context,
					R.string.string_sending, null);
			VehicleConfigTools.downloadConfigSuccessFile(
					new VehicleConfigInterface(context),
					carCord.getSerial_no(), carCord.getAuto_code());
			break;
		case DIALOG_SUBMIT_BTN_WIFI_SETTINGS:
			Intent settingIntent = new Intent("android.settings.WIFI_SETTINGS");
			context.startActivity(settingIntent);
			break;
		}
	}

	@Override
	public void onSuccess(GoloWiFiBean resultBean) {
		// Only command 4 answered with code 22 counts as the box being reachable; every other
		// reply fails the row.
		if (resultBean.getCmdCode() == 4
				&& resultBean.getErrorCode() == 22) {
			updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
					DIAG_SETUP_CHECK_STATE_OK);
		} else {
			updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
					DIAG_SETUP_CHECK_STATE_FAIL);
		}
	}

	@Override
	public void onConnectStatus(int status, String message) {
		// -1 always fails the box row; 1000 fails it only while no success is recorded, so that
		// status cannot undo an OK.
		if (status == -1) {
			updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
					DIAG_SETUP_CHECK_STATE_FAIL);
		} else if (status == 1000) {
			if (!enabledGolo) {
				updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
						DIAG_SETUP_CHECK_STATE_FAIL);
			}
		}
	}

	public void startMiniDiagForService(int diagDisplayType) {
		// Builds the launch extras for the DiagnoseService component in
		// ApplicationConfig.packageName and starts it as a service. An exception anywhere, for
		// example with carCord null, is printed and nothing is started.
		Intent diagService = new Intent();
		ComponentName componentName = new ComponentName(
				ApplicationConfig.packageName,
				"com.mibevik.expedition.util.DiagnoseService");
		// 拼参数
		try {
			Bundle bundle = new Bundle();
			bundle.putString("SerialNokey", carCord.getSerial_no());// 序列号
			bundle.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);// 蓝牙地址
			bundle.putString("WhichUseType", "0");
			// Box types 1, 4 and 5 connect by Bluetooth (100) and all others by Wi-Fi (101), the
			// same split the two activity launchers use for their WIFI flag.
			if (goloType != 1 && goloType != 4 && goloType != 5) {
				bundle.putInt("diagConnectType", 101);// 连接类型WiFi101
			} else {
				bundle.putInt("diagConnectType", 100);// 连接类型蓝牙100
			}
			/**
			 * 4G 判断
			 */
			if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
				bundle.putBoolean("ISGOLO4GTYPE", true);
			}
			/**
			 * 进入的模式
			 */
			if (mode == 0) {
				bundle.putInt("mode", 0);
			} else if (mode == 2) {
				bundle.putInt("mode", 2);
			} else if (mode == 6) {
				bundle.putInt("mode", 6);

			} else if (mode == 7) {
				bundle.putInt("mode", 7);
			} else if (mode == 5) {
				bundle.putInt("mode", 5);
				bundle.putInt("allType", mAllDiagType);
			}
			bundle.putInt("DownloadBinUpgrade", 0);

			// Mode 0 uses the single OBD file path of the box, since mode 0 never looks up
			// configFilePath.
			bundle.putString("file_path", mode == 0 ? String
					.valueOf(VehicleConfigTools.readSingleOBDFilePath(carCord
							.getSerial_no())) : configFilePath);// 配置文件路径
			bundle.putInt("unit", new SharePreferenceUtils(context,
					ApplicationConfig.getUserId()).getUnitStandards()); // 单位制
			bundle.putInt("diagType", 100); // Minidiag 界面类型
			// A stored third-party Wi-Fi IP is passed without its first 12 characters; without one
			// an empty string is sent.
			if (!StringUtils.isEmpty(SharePreferenceUtils.getInstance()
					.getThirdPartyWiFiIp())) {

				String ip = SharePreferenceUtils.getInstance()
						.getThirdPartyWiFiIp();
				bundle.putString("ThirdPartyWiFiIp",
						ip.substring(12, ip.length()));
			} else {
				bundle.putString("ThirdPartyWiFiIp", "");
			}
			bundle.putString("userId", ApplicationConfig.getUserId());
			diagService.putExtras(bundle);
			diagService.setComponent(componentName);
			context.startService(diagService);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 原地自助诊断
	public void startMinidiagForLocalDiag(int start) {
		// Starts the phone diagnosis activity of the same package for a local run, passing start
		// as obd.
		Intent diagService = new Intent();
		ComponentName componentName = new ComponentName(
				ApplicationConfig.packageName,
				"com.mibevik.expeditionphone.MainActivity");
		// 拼参数
		try {
			Bundle bundle = new Bundle();
			bundle.putString("paths", configFilePath + "/");
			bundle.putString("CCKey", ApplicationConfig.getUserId());// 用户标识
			bundle.putString("SerialNokey", carCord.getSerial_no());// 序列号
			bundle.putString("WhichUseType", "0");
			bundle.putString("Token", ApplicationConfig.appInfo.token);

			// Same connection split as the service launch: the WIFI flag unless the box type is 1,
			// 4 or 5, which get the Bluetooth address instead.
			if (goloType != 4 && goloType != 1 && goloType != 5) {
				bundle.putBoolean("WIFI", true);
			} else {
				bundle.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);
			}
			if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
				bundle.putBoolean("ISGOLO4G", true);
			}
			bundle.putInt("obd", start);
			bundle.putBoolean("LocalDiag", true);// 本地诊断
			bundle.putInt("unit", new SharePreferenceUtils(context,
					ApplicationConfig.getUserId()).getUnitStandards()); // 单位制

			// Both branches pass the stored value unchanged.
			if (!StringUtils.isEmpty(SharePreferenceUtils.getInstance()
					.getThirdPartyWiFiIp())) {

				String ip = SharePreferenceUtils.getInstance()
						.getThirdPartyWiFiIp();
				bundle.putString("ThirdPartyWiFiIp", ip);
			} else {
				bundle.putString("ThirdPartyWiFiIp", SharePreferenceUtils
						.getInstance().getThirdPartyWiFiIp());
			}
			bundle.putString("userId", ApplicationConfig.getUserId());

			diagService.putExtras(bundle);
			diagService.setComponent(componentName);
			context.startActivity(diagService);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 远程诊断
	public void startMinidiagForRemoteDiag(String ip, int port) {
		// A remote run opens the same activity, adding the server ip and port and a JSON string.
		Intent diagService = new Intent();
		ComponentName componentName = new ComponentName(
				ApplicationConfig.packageName,
				"com.mibevik.expeditionphone.MainActivity");
		// 拼参数
		try {
			Bundle bundle = new Bundle();
			// jsonString has the form {"protocolVer":1,"data":{identity, deviceSN, userId, appId,
			// sign, lan, ver}}, with sign from getSign and ver from getSoftVersion.
			JSONObject obj = new JSONObject();
			obj.put("protocolVer", 1);

			JSONObject paramObj = new JSONObject();

			paramObj.put("identity", 0);
			paramObj.put("deviceSN", carCord.getSerial_no());
			paramObj.put("userId", ApplicationConfig.getUserId());
			paramObj.put("appId", ApplicationConfig.appInfo.app_id);
			paramObj.put("sign", getSign());
			paramObj.put("lan", "zh");
			paramObj.put("ver", getSoftVersion());
			obj.put("data", paramObj);
			String result = obj.toString();

			bundle.putString("paths", configFilePath + "/");
			bundle.putString("CCKey", ApplicationConfig.getUserId());// 用户标识
			bundle.putString("SerialNokey", carCord.getSerial_no());// 序列号
			bundle.putString("WhichUseType", "0");
			bundle.putString("Token", ApplicationConfig.appInfo.token);
			bundle.putString("ip", ip);
			bundle.putInt("port", port);
			bundle.putBoolean("demo", false);
			if (goloType != 4 && goloType != 1 && goloType != 5) {
				bundle.putBoolean("WIFI", true);
			} else {
				bundle.putString("BluetoothDeviceAddress", BluetoothUtils.curAddress);
			}

			if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
				bundle.putBoolean("ISGOLO4G", true);
			}
			bundle.putInt("unit", new SharePreferenceUtils(context,
					ApplicationConfig.getUserId()).getUnitStandards()); // 单位制
			bundle.putString("jsonString", result);
			bundle.putBoolean("LocalDiag", false);// 非本地诊断
			if (!StringUtils.isEmpty(SharePreferenceUtils.getInstance()
					.getThirdPartyWiFiIp())) {
				bundle.putString("ThirdPartyWiFiIp", SharePreferenceUtils
						.getInstance().getThirdPartyWiFiIp());

			} else {
				bundle.putString("ThirdPartyWiFiIp", SharePreferenceUtils
						.getInstance().getThirdPartyWiFiIp());
			}
			diagService.putExtras(bundle);
			diagService.setComponent(componentName);
			context.startActivity(diagService);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getSoftVersion() {
		// Returns this app's versionName, or null when the package lookup throws.
		PackageManager manager = context.getPackageManager();
		String version = null;
		try {
			version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 签名
	 */
	public String getSign() {
		// Signs a fixed parameter set (action, user id, app id, language, version) with the user's
		// token through SignUtils; the remote JSON carries the result.
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "userinfo.get_base_info");
		param.put("user_id", ApplicationConfig.getUserId());
		param.put("app_id", ApplicationConfig.appInfo.app_id);
		param.put("lan", "zh");
		param.put("ver", getSoftVersion());
		String sign = SignUtils.getSign(
				ApplicationConfig.appInfo.token, param);
		return sign;
	}

	public void stopDiag() {
		// Stops the same DiagnoseService component that startMiniDiagForService starts.
		Intent diagService = new Intent();
		diagService.setComponent(new ComponentName(
				ApplicationConfig.packageName,
				"com.mibevik.expedition.util.DiagnoseService"));
		context.stopService(diagService);
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * modeBefore is only stored and returned here.
	 */
	public void setModeBefore(int modeBefore) {
		this.modeBefore = modeBefore;
	}

	public int getModeBefore() {
		return modeBefore;
	}

	private String check_id;

	/**
	 * 显示诊断弹出框
	 */
	public void showProcessDiagDialog() {
		try {

			// A previous checklist dialog is dismissed only while the screen is alive; otherwise
			// the reference is simply replaced.
			if (dialog != null && context != null
					&& !((Activity) context).isFinishing()) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCanceledOnTouchOutside(false);
			Window window = dialog.getWindow();
			// AlertDialog installs its own content when first shown, so the custom layout goes in
			// after show() and the views are looked up after that.
			dialog.show();
			window.setContentView(R.layout.diag_process_dialog);
			configFileLabelView = (TextView) window
					.findViewById(R.id.diag_process_config_file_check_label);
			configFileValueView = (TextView) window
					.findViewById(R.id.diag_process_config_file_check_value);
			bluetoothLayout = (RelativeLayout) window
					.findViewById(R.id.diag_process_bluetooth_check_layout);
			bluetoothLabelView = (TextView) window
					.findViewById(R.id.diag_process_bluetooth_check_label);
			bluetoothValueView = (TextView) window
					.findViewById(R.id.diag_process_bluetooth_check_value);
			networkLabelView = (TextView) window
					.findViewById(R.id.diag_process_network_check_label);
			networkValueView = (TextView) window
					.findViewById(R.id.diag_process_network_check_value);
			goloLabelView = (TextView) window
					.findViewById(R.id.diag_process_connect_golo_check_label);
			goloValueView = (TextView) window
					.findViewById(R.id.diag_process_connect_golo_check_value);
			goloLableHongbao = (TextView) window
					.findViewById(R.id.diag_process_hongbao_check_label);
			goloValueHongbao = (TextView) window
					.findViewById(R.id.diag_process_hongbao_check_value);
			hongbaoLayout = (RelativeLayout) window
					.findViewById(R.id.diag_hongbao_golo_check_layout);
			goloHongbaoTips = (TextView) window
					.findViewById(R.id.diag_process_hongbao_text_tips);
			vehicleFireLabelView = (TextView) window
					.findViewById(R.id.diag_process_vehicle_fire_check_label);
			vehicleFireValueView = (TextView) window
					.findViewById(R.id.diag_process_vehicle_fire_check_value);
			vehicleStopLabelView = (TextView) window
					.findViewById(R.id.diag_process_vehicle_stop_check_label);
			vehicleStopValueView = (TextView) window
					.findViewById(R.id.diag_process_vehicle_stop_check_value);
			okBtn = (Button) window.findViewById(R.id.diag_process_btn_ok);

			Button cancelBtn = (Button) window
					.findViewById(R.id.diag_process_btn_cancel);

			// The OK button stays disabled until the last check reached in the chain enables it;
			// the change is posted so it runs on the view's queue.
			okBtn.post(new Runnable() {
				@Override
				public void run() {
					okBtn.setClickable(false);
					okBtn.setFocusable(false);
				}
			});
			configFileValueView.setOnClickListener(this);
			bluetoothValueView.setOnClickListener(this);
			networkValueView.setOnClickListener(this);
			goloValueView.setOnClickListener(this);
			// Type 3 boxes have no Bluetooth row, and updateDiagProcess also skips the Bluetooth
			// check for them.
			if (goloType == 3) {
				bluetoothLayout.setVisibility(View.GONE);
			}

			// Mode 1 shows the hongbao row and tip, and fills in the price now only if the cost is
			// already known; otherwise event 104 fills it in. Other modes hide both, and mode 0
			// also hides the config row.
			if (mode == 1) {

				if (isNeedHongbao) {
					hongbaoLayout.setVisibility(View.VISIBLE);
					goloHongbaoTips.setVisibility(View.VISIBLE);

					if (coastHongbao) {
						String text = String.format(context.getResources()
								.getString(R.string.diag_process_hongbao_tips),
								"" + remoteCost);
						goloHongbaoTips.setText(Utils.getColorSpannBuilder(
								context.getResources().getColor(
										R.color.six_orange_normal), text,
								StringUtils.getPriceWithMoneySymbol(""
										+ remoteCost)));

					}
				} else {
					hongbaoLayout.setVisibility(View.GONE);
					goloHongbaoTips.setVisibility(View.GONE);
				}
			} else {
				hongbaoLayout.setVisibility(View.GONE);
				goloHongbaoTips.setVisibility(View.GONE);
				if (mode == 0) {
					configFileLabelView.setVisibility(View.GONE);
					configFileValueView.setVisibility(View.GONE);
				} else {
					configFileLabelView.setVisibility(View.VISIBLE);
					configFileValueView.setVisibility(View.VISIBLE);
				}
			}

			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The button text decides the action. Retry reruns startDiag with the same car
					// and mode; otherwise mode 1 submits the remote request, which continues in
					// event 103, and other modes enter the diagnosis directly.
					isRestart = false;
					dialog.cancel();
					// Removed so a second tap cannot start the next step twice.
					okBtn.setOnClickListener(null);

					if (context.getResources().getString(R.string.retry)
							.equals(okBtn.getText().toString())) {
						startDiag(carCord, mode);
					} else {
						if (mode == 1) {// 远程诊断需要提交服务器
							diagnoseProcessHandler.submitRemoteRequest(
									ApplicationConfig.getUserId(), tech_id,
									carCord.getSerial_no());
						} else {

							enterDiag();
							if (wifiSettingTask != null) {
								wifiSettingTask.stop();
							}

						}
					}
					// Any pending download receiver is dropped whichever button closes the dialog.
					unregisterDownloadReceiver();
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In mode 1 the cancel_remote_diag broadcast tells listeners that the remote
					// run was abandoned.
					dialog.cancel();
					isRestart = false;
					if (mode == 1) {
						context.sendBroadcast(new Intent("cancel_remote_diag"));
					}
					unregisterDownloadReceiver();
				}
			});
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returns false so the dialog still handles back itself. The broadcast and the
					// cleanup run only on the key-up of back, while isRestart is cleared for every
					// key.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_UP) {
						if (mode == 1) {
							context.sendBroadcast(new Intent(
									"cancel_remote_diag"));
						}
						unregisterDownloadReceiver();
					}
					isRestart = false;
					return false;
				}
			});

			goloValueHongbao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the hongbao value opens the page from GoloUrlUtils.getUrl(12) in the
					// app's web view.
					String url = GoloUrlUtils.getUrl(12);
					GoloIntentManager.startWebView(context,
							context.getString(R.string.red_shuoming_title), url);

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解除注册广播接收者
	 */
	private void unregisterDownloadReceiver() {
		// Checked again under a class lock so concurrent callers unregister once; if unregistering
		// throws, the error is printed and the field stays set.
		if(downloadFinishReceiver != null) {
			synchronized(DiagnoseProcessManager.class) {
				if(downloadFinishReceiver != null) {
					try {
						context.unregisterReceiver(downloadFinishReceiver);
						downloadFinishReceiver = null;
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void updateDiagProcess(int type, int status) {
		// Single entry for every row. Each case sets its row and flag, then starts the next check
		// in the chain: config, then Bluetooth (network for type 3), network, box, then vehicle
		// status or hongbao. The last row reached sets the OK button.
		switch (type) {
		case DIAG_SETUP_CHECK_CONFIG_FILE:// 配置文件
			// START clears hasConfigFile and only OK sets it, so the outcomes 4, 5 and FAIL keep
			// the button on retry.
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setConfigINIView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE,
						false);
				hasConfigFile = false;
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				if (configFileLabelView != null)
					configFileLabelView.setText(R.string.diag_process_config_file);
				setConfigINIView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE, false);
				hasConfigFile = true;
			} else if (status == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_CONFIG) {
				if (configFileLabelView != null)
					configFileLabelView.setText(R.string.vehicle_no_config);
				setConfigINIView(R.string.immediately_configuration,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			} else if (status == DIAG_SETUP_CHECK_STATE_CONFIG_FILE_REDOWNLOAD) {
				if (configFileLabelView != null)
					configFileLabelView
							.setText(R.string.vehicle_config_file_no_download);
				setConfigINIView(R.string.immediately_download,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				setConfigINIView(R.string.checked_config_file_fail,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			}

			// The chain goes on whatever the config result, so every row shows its state at once.
			if (goloType == 3) {
				updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
						DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING);
				if (!NetConnectUtil.isConnected(context)) {
					updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
							DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED);
				} else {
					updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
							DIAG_SETUP_CHECK_HONGBAO_STATE_OK);
				}
			} else {
				updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH,
						DIAG_SETUP_CHECK_STATE_START);
				// Tries to switch Bluetooth on when it is off; the row passes when the adapter is
				// enabled or enable() returns true.
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter
						.getDefaultAdapter();
				boolean enabled = bluetoothAdapter.isEnabled();
				if (!enabled) {
					enabled = bluetoothAdapter.enable();
				}
				if (enabled) {
					updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH,
							DIAG_SETUP_CHECK_STATE_OK);
				} else {
					updateDiagProcess(DIAG_SETUP_CHECK_BLUETOOTH_SWITCH,
							DIAG_SETUP_CHECK_STATE_FAIL);
				}
			}
			break;
		case DIAG_SETUP_CHECK_BLUETOOTH_SWITCH:// 蓝牙
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setBluetoothView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE,
						false);
				enabledBluetooth = false;
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				if (bluetoothLabelView != null)
					bluetoothLabelView
							.setText(R.string.diag_process_bluetooth_switch);
				setBluetoothView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE, false);
				enabledBluetooth = true;
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				if (bluetoothLabelView != null)
					bluetoothLabelView.setText(R.string.bluetooth_switch_off);
				setBluetoothView(R.string.immediately_open,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			}
			// The network case itself calls checkGoloState, so each of these network updates, and
			// the call below, runs the box check again; the box row keeps the last result.
			updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
					DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING);
			if (!NetConnectUtil.isConnected(context)) {
				updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
						DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED);
			} else {
				updateDiagProcess(DIAG_SETUP_CHECK_NETWORK_SWITCH,
						DIAG_SETUP_CHECK_HONGBAO_STATE_OK);
			}

			checkGoloState();
			break;
		case DIAG_SETUP_CHECK_NETWORK_SWITCH:// 网络
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setNetworkView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE,
						false);
				enabledNetwork = false;
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				if (networkLabelView != null)
					networkLabelView.setText(R.string.diag_process_network);
				setNetworkView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE, false);
				enabledNetwork = true;
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				if (networkLabelView != null)
					networkLabelView.setText(R.string.network_switch_off);
				setNetworkView(R.string.immediately_open,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			}
			checkGoloState();
			break;

		case DIAG_SETUP_CHECK_GOLO_CONNECTED:// golo盒是否连接
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setConnectedGoloView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE,
						false);
				enabledGolo = false;
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				if (goloLabelView != null)
					goloLabelView.setText(R.string.diag_process_connect_golo);
				setConnectedGoloView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE, false);
				enabledGolo = true;
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				if (goloLabelView != null)
					goloLabelView
							.setText(R.string.mobile_no_connect_golo_connector);
				setConnectedGoloView(R.string.immediately_connect,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
			}

			// A non-remote run with a box serial sends a 4G box to the vehicle status (event 101)
			// and sets the button now for any other box. Otherwise a non-4G car goes to the
			// hongbao balance when isNeedHongbao is true, and a 4G one to the vehicle status.
			if (mode != 1
					&& (carCord != null && null != carCord.getSerial_no())) {
				if (VehicleLogic.isGolo4G(carCord.getSerial_no())) {
					if (diagnoseProcessHandler != null
							&& !StringUtils.isEmpty(carCord.getSerial_no())) {
						updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
								DIAG_SETUP_CHECK_STATE_START);
						diagnoseProcessHandler.getVehicleStatus(carCord
								.getSerial_no());
					}
				} else {
					if (okBtn != null) {
						okBtn.post(new Runnable() {

							@Override
							public void run() {
								okBtn.setClickable(true);
								okBtn.setFocusable(true);
							}
						});
						// Example: config, network and box OK with Bluetooth off gives continue
						// for goloType 3 and retry for any other type.
						okBtn.setText(hasConfigFile
								&& enabledNetwork
								&& enabledGolo
								&& (enabledBluetooth || goloType == 3) ? R.string.continuting
								: R.string.retry);
					}
				}
			} else {
				if (carCord != null && !VehicleLogic.isGolo4G(carCord.getSerial_no())) {
					if (isNeedHongbao) {
						updateDiagProcess(6,
								DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING);
						if (orderLogic != null) {
							orderLogic.getMyRedPackSum();
						}
					} else {
						if (okBtn != null) {
							okBtn.post(new Runnable() {

								@Override
								public void run() {
									okBtn.setClickable(true);
									okBtn.setFocusable(true);
								}
							});
							okBtn.setBackgroundResource(R.drawable.green_btn_bg);
							okBtn.setText(hasConfigFile
									&& enabledNetwork
									&& enabledGolo
									&& (enabledBluetooth || goloType == 3) ? R.string.continuting
									: R.string.retry);
						}
					}
				} else {
					if (carCord != null && diagnoseProcessHandler != null
							&& !StringUtils.isEmpty(carCord.getSerial_no())) {
						updateDiagProcess(DIAG_SETUP_CHECK_CAR_FIRE,
								DIAG_SETUP_CHECK_STATE_START);
						diagnoseProcessHandler.getVehicleStatus(carCord
								.getSerial_no());
					}
				}
			}
			break;
		case DIAG_SETUP_CHECK_CAR_FIRE:
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setVehicleFireView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE);
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				setVehicleFireView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE);
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				setVehicleFireView(R.string.empty_string,
						R.drawable.diag_process_fail_b, View.INVISIBLE);
			}

			break;
		case DIAG_SETUP_CHECK_CAR_STOPED:
			if (status == DIAG_SETUP_CHECK_STATE_START) {
				setVehicleStopView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE);
			} else if (status == DIAG_SETUP_CHECK_STATE_OK) {
				setVehicleStopView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE);

				enabledidling = true;
			} else if (status == DIAG_SETUP_CHECK_STATE_FAIL) {
				setVehicleStopView(R.string.empty_string,
						R.drawable.diag_process_fail_b, View.INVISIBLE);
				enabledidling = false;
			}
			// Outside mode 1 this row ends the chain, so the button also needs enabledidling; mode
			// 1 goes on to the hongbao balance when it is needed.
			if (mode != 1) {
				if (okBtn != null) {
					okBtn.post(new Runnable() {

						@Override
						public void run() {
							okBtn.setClickable(true);
							okBtn.setFocusable(true);
						}
					});
					okBtn.setBackgroundResource(R.drawable.green_btn_bg);
					okBtn.setText(hasConfigFile
							&& enabledNetwork && enabledGolo
							&& enabledidling
							&& (enabledBluetooth || goloType == 3) ? R.string.continuting
							: R.string.retry);
				}
			} else {
				if (isNeedHongbao) {
					updateDiagProcess(6,
							DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING);
					if (orderLogic != null) {
						orderLogic.getMyRedPackSum();
					}
				} else {
					if (okBtn != null) {
						okBtn.post(new Runnable() {

							@Override
							public void run() {
								okBtn.setClickable(true);
								okBtn.setFocusable(true);
							}
						});
						okBtn.setBackgroundResource(R.drawable.green_btn_bg);
						okBtn.setText(hasConfigFile
								&& enabledNetwork && enabledGolo
								&& enabledidling
								&& (enabledBluetooth || goloType == 3) ? R.string.continuting
								: R.string.retry);
					}
				}
			}
			break;
		case 6:// 红包功能
			// Last row of a remote run, so the button also needs enabledHongbao; for example a
			// cost of 2 against a balance of 1 gives retry.
			if (status == DIAG_SETUP_CHECK_HONGBAO_STATE_CHECKING) {
				setHongbaoGoloView(R.string.golo_checking,
						R.drawable.diag_process_transparent_b, View.VISIBLE,
						false);
				enabledHongbao = false;
			} else if (status == DIAG_SETUP_CHECK_HONGBAO_STATE_OK) {
				setHongbaoGoloView(R.string.empty_string,
						R.drawable.diag_process_ok_b, View.INVISIBLE, false);
				enabledHongbao = true;
			} else if (status == DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED) {
				setHongbaoGoloView(R.string.diag_process_hongbao_check_value_text,
						R.drawable.diag_process_fail_b, View.VISIBLE, true);
				enabledHongbao = false;
			}
			if (okBtn != null) {
				okBtn.post(new Runnable() {

					@Override
					public void run() {
						okBtn.setClickable(true);
						okBtn.setFocusable(true);
					}
				});
				okBtn.setBackgroundResource(R.drawable.green_btn_bg);
				okBtn.setText(hasConfigFile
						&& enabledNetwork && enabledGolo
						&& enabledHongbao
						&& (enabledBluetooth || goloType == 3) ? R.string.continuting
						: R.string.retry);
			}
			break;
		}
	}

	private void checkGoloState() {
		// Marks the row as checking, then decides it by box type. Type 3 answers can arrive later
		// from the OBD API or Wi-Fi callbacks and call updateDiagProcess again.
		updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
				DIAG_SETUP_CHECK_STATE_START);
		if (goloType == 3) {
			// sn prefers the car's old serial and falls back to the current one; both the 4G test
			// and the Wi-Fi query use it.
			sn = carCord.getOld_serial_no();
			if (StringUtils.isEmpty(sn)) {
				sn = carCord.getSerial_no();
			}
			if (VehicleLogic.isGolo4G(sn)) {
				// A 4G box is reached over the phone's Wi-Fi: log in, read its serial status,
				// compare, then log out on every branch after login.
				if (NetConnectUtil.isWifiConnected(context)) {
					final ObdApiManage obdWifiManage = new ObdApiManage(context);
					obdWifiManage.login("admin", "admin", new ObdApiInterface() {
								@Override
								public void OnResult(int code) {
									if (code != 0) {
										updateDiagProcess(
												DIAG_SETUP_CHECK_GOLO_CONNECTED,
												DIAG_SETUP_CHECK_STATE_FAIL);
										obdWifiManage.logout();
									} else {
										obdWifiManage
												.getSNStatus(new ObdGetWifiStatusInterface() {

													@Override
													public void OnResult(
															int errorCode,
															String status,
															String sn) {
														if (errorCode != 0) {
															updateDiagProcess(
																	DIAG_SETUP_CHECK_GOLO_CONNECTED,
																	DIAG_SETUP_CHECK_STATE_FAIL);
														} else {

															// Compares the first 12 characters of the serial the
															// box reports with sn.
															if (DiagnoseProcessManager.this.sn.equals(sn.substring(0, 12))) {
																updateDiagProcess(
																				DIAG_SETUP_CHECK_GOLO_CONNECTED,
																				DIAG_SETUP_CHECK_STATE_OK);
															} else {
																updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,DIAG_SETUP_CHECK_STATE_FAIL);
															}
														}
														obdWifiManage
																.logout();
													}

												});
									}
								}
							});
				} else {
					updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
							DIAG_SETUP_CHECK_STATE_FAIL);
				}

			} else {
				// For a non-4G Wi-Fi box the password query runs only on a connected Wi-Fi,
				// creating the task again if release cleared it; its answer returns through
				// onSuccess and onConnectStatus.
				if (!NetConnectUtil.isWifiConnected(context)) {
					updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
							DIAG_SETUP_CHECK_STATE_FAIL);
				} else {
					if (wifiSettingTask == null) {
						wifiSettingTask = new GoloWifiSettings(this, 10000);
					}
					WifiManager wifi = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = wifi.getConnectionInfo();
					ErrorLogUtils.log("WIFI",
							"DiagnoseProcessManager", sn, "start");
					ErrorLogUtils.log("WIFI",
							"DiagnoseProcessManager", "当前WIFI的SSID为："
									+ info.getSSID(), "ing");
					wifiSettingTask.queryWiFiPassword(sn);
				}
			}
		} else {
			// A Bluetooth box passes only when an address is stored and the stored device name
			// contains the car's serial.
			if ("".equals(BluetoothUtils.curAddress)
					|| !BluetoothUtils.curAddressName.contains(carCord
							.getSerial_no())) {
				updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
						DIAG_SETUP_CHECK_STATE_FAIL);
			} else {
				updateDiagProcess(DIAG_SETUP_CHECK_GOLO_CONNECTED,
						DIAG_SETUP_CHECK_STATE_OK);
			}
		}
	}

	private void setConfigINIView(int str, int img, int visible, boolean isClick) {
		// Does nothing before the dialog exists. In mode 0 the value is hidden, and otherwise the
		// status icon goes on the left of the label.
		if (configFileValueView == null) {
			return;
		}
		if (mode == 0) {
			configFileValueView.setVisibility(View.GONE);
		} else {
			configFileValueView.setText(str);
			configFileValueView.setVisibility(visible);
			configFileValueView.setClickable(isClick);
			configFileValueView.setFocusable(isClick);
			Drawable image = context.getResources().getDrawable(img);
			configFileLabelView.setCompoundDrawablesWithIntrinsicBounds(image,
					null, null, null);
		}
	}

	private void setBluetoothView(int str, int img, int visible, boolean isClick) {
		if (bluetoothValueView == null) {
			return;
		}
		bluetoothValueView.setText(str);
		bluetoothValueView.setVisibility(visible);
		bluetoothValueView.setClickable(isClick);
		bluetoothValueView.setFocusable(isClick);
		Drawable image = context.getResources().getDrawable(img);
		bluetoothLabelView.setCompoundDrawablesWithIntrinsicBounds(image, null,
				null, null);
	}

	private void setNetworkView(int str, int img, int visible, boolean isClick) {
		if (networkValueView == null) {
			return;
		}
		networkValueView.setText(str);
		networkValueView.setVisibility(visible);
		networkValueView.setClickable(isClick);
		networkValueView.setFocusable(isClick);
		Drawable image = context.getResources().getDrawable(img);
		networkLabelView.setCompoundDrawablesWithIntrinsicBounds(image, null,
				null, null);
	}

	private void setConnectedGoloView(int str, int img, int visible,
			boolean isClick) {
		if (goloValueView == null) {
			return;
		}
		goloValueView.setText(str);
		goloValueView.setVisibility(visible);
		goloValueView.setClickable(isClick);
		goloValueView.setFocusable(isClick);
		Drawable image = context.getResources().getDrawable(img);
		goloLabelView.setCompoundDrawablesWithIntrinsicBounds(image, null, null,
				null);
	}

	private void setHongbaoGoloView(int str, int img, int visible,
			boolean isClick) {
		if (goloValueHongbao == null) {
			return;
		}
		goloValueHongbao.setText(str);
		goloValueHongbao.setVisibility(visible);
		goloValueHongbao.setClickable(isClick);
		goloValueHongbao.setFocusable(isClick);
		Drawable image = context.getResources().getDrawable(img);
		goloLableHongbao.setCompoundDrawablesWithIntrinsicBounds(image, null,
				null, null);
	}

	/**
	 * Unlike the other row helpers this one takes no click flag, since the vehicle rows have no
	 * action.
	 */
	private void setVehicleFireView(int str, int img, int visible) {
		if (vehicleFireValueView == null) {
			return;
		}
		vehicleFireValueView.setText(str);
		vehicleFireValueView.setVisibility(visible);
		Drawable image = context.getResources().getDrawable(img);
		vehicleFireLabelView.setCompoundDrawablesWithIntrinsicBounds(image,
				null, null, null);
	}

	private void setVehicleStopView(int str, int img, int visible) {
		if (vehicleStopValueView == null) {
			return;
		}
		vehicleStopValueView.setText(str);
		vehicleStopValueView.setVisibility(visible);
		Drawable image = context.getResources().getDrawable(img);
		vehicleStopLabelView.setCompoundDrawablesWithIntrinsicBounds(image,
				null, null, null);
	}

	/**
	 * Set by startDiag from VehicleLogic.getGoloType; 3 selects the Wi-Fi paths, while 1, 4 and 5
	 * select the Bluetooth connection in the launchers.
	 */
	private int goloType;

	/**
	 * True after a row sent the user to a settings or setup screen; the dialog buttons, the back
	 * key and each startDiag clear it.
	 */
	private boolean isRestart = false;

	@Override
	public void onClick(View view) {
		// Set before the switch so that coming back from the opened screen reads as a restart; a
		// status-1 config tap clears it again once the receiver is registered.
		isRestart = true;
		switch (view.getId()) {
		case R.id.diag_process_bluetooth_check_value:
			Intent bluetoothSettings = new Intent(
					"android.settings.BLUETOOTH_SETTINGS");
			context.startActivity(bluetoothSettings);
			break;

		case R.id.diag_process_network_check_value:
			Intent networkSettings = new Intent("android.settings.WIFI_SETTINGS");
			context.startActivity(networkSettings);
			break;

		case R.id.diag_process_connect_golo_check_value:
			if (goloType == 3) {
				Intent wifiSettings = new Intent(
						"android.settings.WIFI_SETTINGS");
				context.startActivity(wifiSettings);
			} else {
				context.startActivity(new Intent(context,
						DeviceListActivity.class));
			}
			break;

		case R.id.diag_process_config_file_check_value:
			// Starts configuring (1) or re-downloading (2), closes the checklist and registers the
			// receiver for the finish broadcast; any other status does nothing.
			if (configFileStatus == 1) {
				GoloProgressDialog.showProgressDialog(context,
						R.string.string_sending, null);
				VehicleConfigTools.prepareDynamicConfig(
						new VehicleConfigInterface(context), carCord);
				dialog.dismiss();
				isRestart = false;
				registerDownloadReceiver();
			} else if (configFileStatus == 2) {
				GoloProgressDialog.showProgressDialog(context,
						R.string.string_sending, null);
				VehicleConfigTools.downloadConfigSuccessFile(
						new VehicleConfigInterface(context),
						carCord.getSerial_no(), carCord.getAuto_code());
				dialog.dismiss();
				registerDownloadReceiver();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 注册广播
	 */
	private void registerDownloadReceiver() {
		// One receiver instance is reused, created under a class lock.
		if(downloadFinishReceiver == null) {
			synchronized(DiagnoseProcessManager.class) {
				if(downloadFinishReceiver == null) {
					downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(DiagnoseProcessManager.this);
				}
			}
		}
		// From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED limits the receiver to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(downloadFinishReceiver,
					new IntentFilter("configfile_download_finish"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(downloadFinishReceiver,
					new IntentFilter("configfile_download_finish"));
		}
	}

	public CarCord getCarCord() {
		return carCord;
	}

	public static DiagnoseProcessManager builder(Context context) {
		// The singleton keeps the application context; getInstance swaps in the Activity when
		// dialogs must be shown.
		GoloLog.d("golo", "builder DiagnoseProcessManager before: " + instance);
		if (instance == null && context != null) {
			synchronized (DiagnoseProcessManager.class) {
				if (instance == null && context.getApplicationContext() != null) {
					instance = new DiagnoseProcessManager(context
							.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * True when a user is logged in. Otherwise the login screen is opened and false is returned,
	 * so the caller stops.
	 */
	public static boolean checkLogin(Context context) {
		return !GoloIntentManager.startLoginActivity(context);
	}

	/**
	 * Gate in front of the car features a diagnosis needs: they require a logged-in user, so a
	 * logged-out user is sent to the login screen and false is returned. The car and box checks
	 * stay with the caller (and startDiag).
	 */
	public static boolean checkDiagnoseState(Activity activity) {
		return checkLogin(activity);
	}

	public static void release() {
		// Cancels the handler's requests, drops listeners, the receiver and the dialog, then
		// clears the field, so the next builder call makes a fresh instance with new
		// subscriptions.
		synchronized (DiagnoseProcessManager.class) {
			if (instance != null) {
				instance.cancelDiagnose();
				instance = null;
			}
		}
	}

	private void cancelDiagnose() {
		if (diagnoseProcessHandler != null) {
			instance.diagnoseProcessHandler.cancel();
			diagnoseProcessHandler.deleteEventListener(this);
			diagnoseProcessHandler = null;
		}
		if (orderLogic != null) {
			orderLogic.closeRequest();
			orderLogic.removeListener(this);
			orderLogic = null;
		}
		// Unregistered while context is still set, before the Wi-Fi task is destroyed.
		unregisterDownloadReceiver();
		wifiSettingTask.destroy();
		wifiSettingTask = null;

		if (dialog != null && context != null
				&& !((Activity) context).isFinishing()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	public boolean isRestart() {
		return isRestart;
	}

	@Override
	public void run() {
		// Restarts with a null car, so hasCar reloads the current car; mode 0 is never restarted
		// from here.
		if (mode != 0) {
			startDiag(null, mode);
		}
	}

	@Override
	public void onMessageReceive(Object object, int eventId, Object... arg) {
		// Order-logic event 3 carries a status string and the balance. For example ("succ",
		// "5.00") with remoteCost 2 passes the row, and ("failed", ...) fails it. A success is
		// ignored when the dialog views were never built.
		if (eventId == 3 && arg.length > 1) {
			if (arg[0].equals("succ")) {
				if (goloHongbaoTips != null) {
					redAccount = Double.parseDouble(String.valueOf(arg[1]
							.toString()));
					if (remoteCost <= redAccount) {
						updateDiagProcess(6,
								DIAG_SETUP_CHECK_HONGBAO_STATE_OK);
					} else {
						updateDiagProcess(6,
								DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED);
					}
				}

			} else if (arg[0].equals("failed")) {
				updateDiagProcess(6,
						DIAG_SETUP_CHECK_HONGBAO_STATE_FAILED);
			}
		}
	}

	/* ===== screens' entry points ===== */

	/** Text of the pending diagnosis request (the exterior check's items), sent when the diagnosis starts. */
	private String pendingInfo;
	/** Faults of the last diagnosis, kept so a retest can be compared with it. */
	private int faultCount;

	/** The manager bound to the screen that shows its dialogs. */
	public static DiagnoseProcessManager getInstance(Activity activity) {
		// Reuses or creates the singleton and points it at the given Activity.
		DiagnoseProcessManager manager = builder(activity);
		if (manager != null) {
			manager.context = activity;
		}
		return manager;
	}

	/** A new round of checks: no pending request, no earlier mode, no restart, no counted faults. */
	public void initProcess() {
		// Unlike reset, this also clears faultCount.
		pendingInfo = null;
		mode = 0;
		isRestart = false;
		faultCount = 0;
	}

	/** Drops the manager (requests, listeners, dialog); the next getInstance makes a new one. */
	public static void resetInstance() {
		release();
	}

	public static void clearInstance() {
		release();
	}

	public static void destroyInstance() {
		release();
	}

	/** Forgets a pending request and the mode of the last run. */
	public static void reset() {
		// Keeps faultCount and the dialog; does nothing when no instance exists.
		if (instance != null) {
			instance.pendingInfo = null;
			instance.mode = 0;
			instance.isRestart = false;
		}
	}

	/** True while a diagnosis is being prepared (its checklist dialog is open) or was requested and not started. */
	public boolean isPending() {
		return (dialog != null && dialog.isShowing()) || pendingInfo != null;
	}

	public void setPendingInfo(String pendingInfo) {
		this.pendingInfo = pendingInfo;
	}

	public boolean isDiagnoseRequested() {
		return pendingInfo != null;
	}

	/** The check id the inspection screen receives with modes 0 and 5. */
	public void setParam(String checkId) {
		this.check_id = checkId;
	}

	public boolean needRestartDiagnose() {
		return isRestart;
	}

	public int getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(int faultCount) {
		this.faultCount = faultCount;
	}

	/** Starts the checks before a diagnosis of the car (the current car when null) in the given mode. */
	public void start(Activity activity, CarCord car, int mode) {
		// With pendingInfo cleared, isPending depends only on the dialog from here on.
		pendingInfo = null;
		startDiag(activity, car, mode);
	}

	/** As start, with the systems to diagnose (mode 5). */
	public void start(Activity activity, CarCord car, int mode, int allDiagType) {
		pendingInfo = null;
		startDiag(activity, car, mode, allDiagType);
	}

	public void startDiagnose(Activity activity, CarCord car, int mode) {
		start(activity, car, mode);
	}

	/** Goes on with a diagnosis that was being prepared when the screen came back. */
	public void resume(Activity activity, CarCord car, int mode) {
		startDiag(activity, car != null ? car : carCord, mode);
	}

	private static boolean running() {
		// True while the instance shows its checklist or holds a pending request.
		return instance != null && instance.isPending();
	}

	/** The box firmware may be upgraded only while no diagnosis is being prepared. */
	public static boolean canStartUpgrade(Context context) {
		if (running()) {
			Toast.makeText(context, R.string.string_loading, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/** Other car screens may be opened only while no diagnosis is being prepared. */
	public static boolean checkCanLeaveDiagnose(Activity activity) {
		return canStartUpgrade(activity);
	}

	/** A logged-in user with a car; without a car the "add a car" suggestion is shown. */
	public static boolean checkCarReady(Activity activity) {
		if (!checkLogin(activity)) {
			return false;
		}
		DiagnoseProcessManager manager = getInstance(activity);
		// Cleared so hasCar loads the current car instead of an earlier run's car.
		manager.carCord = null;
		if (!manager.hasCar()) {
			manager.showAddCarDialog();
			return false;
		}
		return true;
	}

	/** The current car has an activated box; otherwise the "activate a box" suggestion is shown. */
	public static boolean checkConnector(Activity activity) {
		if (!checkCarReady(activity)) {
			return false;
		}
		DiagnoseProcessManager manager = getInstance(activity);
		// carCord was set by checkCarReady just above.
		if (StringUtils.isEmpty(manager.carCord.getSerial_no())) {
			manager.showActivegoloDialog();
			return false;
		}
		return true;
	}

	/** As checkConnector, without any dialog or login screen. */
	public static boolean isConnectorReady(Activity activity) {
		// Reads the current car directly and leaves the manager's carCord untouched.
		VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		CarCord car = vehicleLogic != null ? vehicleLogic.getCurrentCarCord() : null;
		return car != null && !StringUtils.isEmpty(car.getSerial_no());
	}

	/** Login, car and box are in place, and no other diagnosis is being prepared. */
	public static boolean checkDiagnoseReady(Activity activity) {
		// Short-circuits: when the connector check fails it shows its own dialog and the busy
		// check is skipped.
		return checkConnector(activity) && checkCanLeaveDiagnose(activity);
	}
}
