/*
 * Runs one diagnosis session as an Android service. Each start intent supplies the device address,
 * connection type, mode and file paths, which are copied into mostly static fields that other code
 * shares. For a diagnosis start, the mode extra picks a command byte array that is passed to
 * native code. A worker thread then opens a Bluetooth or Wi-Fi link through the shared chat
 * service in Constant.mChatService. Once linked, SetModeThread resends the diagnose-mode packet
 * every 500 ms while a 10-second timeout waits on its own HandlerThread. The start-diagnosis
 * broadcast stops both and loads the native libraries; an upgrade start instead hands binPath to
 * the download-bin upgrader.
 */
package com.mibevik.expedition.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagMode;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.expedition.ndk.CarDiag;
import com.mibevik.expedition.ndk.DynamicDepot;
import com.mibevik.expedition.ndk.LoadlibSo;
import com.mibevik.expedition.ndk.StdJni;
import com.mibevik.util.Common;
import com.mibevik.util.MySharedPreferences;

import java.util.TimerTask;

/**
 * This service is used to start diagnosis
 *
 */
public class DiagnoseService extends Service {
	/**
	 * What value of the messages that the chat service posts to mHandler; arg1 carries the
	 * connection state.
	 */
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_RESET_BLUETOOTH = 101;
	public static final int MESSAGE_CONNECT_BLUETOOTH = 102;
	public static final int MESSAGE_CLOSE_PROSSGER = 103;
	public static final int MESSAGE_CONNECT_WAITTING = 116;
	/**
	 * Values of the "mode" extra that startLocalDaig maps to a command byte array, e.g.
	 * DIAG_MODE_FAST_CLEAR (0x06) gives the two bytes 0x2a 0x09; any other value builds no array.
	 */
	public final static int DIAG_MODE_FAST = 0x00;
	public final static int DIAG_MODE_ALL = 0x05;
	public final static int DIAG_MODE_ONEKEY_CLEAR = 0x02;
	public final static int DIAG_MODE_FAST_CLEAR = 0x06;
	public final static int DIAG_MODE_ALL_CLEAR = 0x07;
	// 初始化异常
	public static final int ERROR_CODE_INIT_FAIL = 1010;
	public static final int ERROR_CODE_COMMAND_FAIL = 1011;
	// 设置诊断模式失败
	public static final int ERROR_CODE_SET_MODE_FAIL = 1012;
	// 快速体检串口信号异常
	public static final int ERROR_CODE_FAST_DIAG = 1013;
	/**
	 * Posted by the receiver when the start-diagnosis broadcast arrives; the handler then ends the
	 * set-mode loop and the timeout and loads the native libraries.
	 */
	public static final int MSG_DIAG_BT_CONNECTED = 1002;
	/* 蓝牙连接失败 */
	public static final int MSG_BT_CONNECT_FAIL = 1003;
	/**
	 * Posted by the Bluetooth connect thread one second after a successful link when
	 * DownloadBinUpgrade is non-zero.
	 */
	public final static int MSG_UPGRADE_DOWNLOADBIN = 1004;
	public static String obdfilePath = "";
	/**
	 * Directory from the "file_path" extra; loadSo passes it with a trailing slash to
	 * StdJni.setCallbackEnv.
	 */
	public static String filePath = "";
	public static String SerialNokey = "";
	/**
	 * Loop flag of SetModeThread: set true after a successful connect, cleared by the
	 * start-diagnosis message, the timeout handler and onDestroy.
	 */
	public static boolean SET_MODE_START;
	// 配置文件传进来的值
	public static final String CONFIG_VAL = "config_value";
	/**
	 * Per-device preferences reopened on each diagnosis start for the current address; being
	 * static, they are shared outside this instance.
	 */
	public static SharedPreferences spDiagConfig;
	public static boolean FAST_DIAG_SRART;
	public IntentFilter myIntentFilter;
	// 诊断连接类型，101 为 wifi
	public static int diagConnectType = 100;

	public static int resetConnectTimes = 0;
	public static Context context;
	public static int car_config_id = 0;
	public mBroadcastReceiver receiver;

	private String TAG = getClass().getSimpleName();
	private int connectTimes = 0;
	private BluetoothAdapter mBluetoothAdapter = null;
	private String BTAddress = "";
	/**
	 * mAllType is used only when mDiagMode is DIAG_MODE_ALL, as the argument to
	 * DiagMode.getModeArray.
	 */
	public static int mDiagMode;
	public static int mAllType;
	public static boolean golo1s_diagcomp = false;
	public static String thridIpAddress = "";

	public int diagTypeFastOrAll = 100;
	/**
	 * A non-zero value sends startLocalDaig and the connect thread down the upgrade path, which
	 * uses binPath and skips mode setting, the receiver and the timeout.
	 */
	public int DownloadBinUpgrade = 0;
	public String binPath = "";

	@Override
	public void onCreate() {
		super.onCreate();
		ErrorLogUtils.log("DiagnoseService", "onCreate", "pre");
		// The static context is handed to CToJava and DiagnoseServiceUtil here, before any start
		// intent is handled.
		context = this;
		CToJava.setContext(context);
		DiagnoseServiceUtil.getInstance(context);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLocalDaig(intent);
		// The start is processed synchronously before returning; the base Service result is
		// returned, with 3 passed as flags instead of the received value.
		return super.onStartCommand(intent, 3, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ErrorLogUtils.log(TAG, "onDestroy", "ing");
		// Clearing the flag ends SetModeThread's loop, and quitting the timer thread drops any
		// pending timeout so no set-mode failure is reported after shutdown.
		SET_MODE_START = false;
		quitTimerOut();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (Constant.mChatService != null) {
			// This flag is set true just before the shared chat service is stopped and is not
			// reset anywhere in this class.
			golo1s_diagcomp = true;
			Constant.mChatService.stop();
		}
	}

	/**
	 * Copies the intent extras into fields, prepares either the diagnosis mode or the upgrade, and
	 * then starts a Wi-Fi or Bluetooth connect thread; a null intent only reports
	 * ERROR_CODE_INIT_FAIL.
	 */
	private void startLocalDaig(Intent intent) {
		ErrorLogUtils.log("DiagnoseService", "startLocalDaig", "pre");
		if (intent != null) {
			BluetoothChatService.isConnect = true;
			Constant.unit = intent.getIntExtra("unit", 0);
			ErrorLogUtils.log("DiagnoseService", "已经进入diag service:  intent.etExtras = " + (intent.getExtras() == null), "pre");
			BTAddress = intent.getExtras().getString("BluetoothDeviceAddress");
			SerialNokey = intent.getStringExtra("SerialNokey");
			diagConnectType = intent.getIntExtra("diagConnectType", 0);
			mDiagMode = intent.getExtras().getInt("mode", 0x00);
			mAllType = intent.getIntExtra("allType", 0x00);

			if (intent.hasExtra("userId")) {
				MySharedPreferences.setString(getApplicationContext(), "CCKey", intent.getExtras().getString("userId"));
			}

			if (intent.getExtras().containsKey("ThirdPartyWiFiIp")) {
				thridIpAddress = intent.getStringExtra("ThirdPartyWiFiIp");
			}

			ErrorLogUtils.log("DiagnoseService", SerialNokey, "start");

			DownloadBinUpgrade = intent.getIntExtra("DownloadBinUpgrade", 0);
			// Mode setting, preferences and the receiver belong only to the diagnosis path; the
			// upgrade path below reads just "downloadbin_path".
			if (DownloadBinUpgrade == 0) {
				filePath = intent.getStringExtra("file_path");
				if (intent.getExtras().containsKey("obd_filepath")) {
					obdfilePath = intent.getStringExtra("obd_filepath");
				} else {
					obdfilePath = "";
				}
				car_config_id = intent.getIntExtra("car_config_id", 0);

				ErrorLogUtils.log("DiagnoseService", "已经进入diag service  car_config_id:" + car_config_id, "ing");

				diagTypeFastOrAll = intent.getIntExtra("diagTypeFastOrAll", 0);
				// Settings are kept per device: address "00:11:22:33:44:55" gives
				// "com.mibevik.expedition.diag_config.00.11.22.33.44.55", opened with mode 0
				// (private).
				spDiagConfig = getSharedPreferences("com.mibevik.expedition.diag_config." + BTAddress.replace(":", "."), 0);

				ErrorLogUtils.log("DiagnoseService", "已经进入diag service  path:" + ( filePath == null  ?  "null":  filePath), "ing");
				// 注册广播接收器
				registerBoradcastReceiver();

				// 本地蓝牙适配器
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// With no adapter the method returns here, so no connection is tried at all, even
				// when diagConnectType is 101 (Wi-Fi).
				if (mBluetoothAdapter == null) {
					Toast.makeText(DiagnoseService.this, getResources().getString(R.string.main_blue_null), Toast.LENGTH_LONG).show();
					return;
				}
				ErrorLogUtils.log("DiagnoseService", "set mode start", "ing");
				byte[] modeArray = null;
				// Each mode gives its own command, e.g. DIAG_MODE_ONEKEY_CLEAR (0x02) gives a
				// ten-byte array starting 0x2a 0x08, and its length 10 goes to setDiagModeJNI.
				if (mDiagMode == DIAG_MODE_FAST) {
					ErrorLogUtils.log("DiagnoseService", "######快速体检", "ing");
					modeArray = new byte[] { 0x2a, 0x03, 0x00 };
				} else if (mDiagMode == DIAG_MODE_ALL) {
					ErrorLogUtils.log("DiagnoseService", "######全车体检", "ing");
					modeArray = DiagMode.getModeArray(mAllType);
				} else if (mDiagMode == DIAG_MODE_ONEKEY_CLEAR) {
					ErrorLogUtils.log("DiagnoseService", "######一键清码", "ing");
					modeArray = new byte[] { 0x2a, 0x08, 0x07, 0x01, 0x02, 0x03, 0x04, 0x05, 0x08, 0x0b };
				} else if (mDiagMode == DIAG_MODE_FAST_CLEAR) {
					ErrorLogUtils.log("DiagnoseService", "######快速清码", "ing");
					modeArray = new byte[] { 0x2a, 0x09 };
				} else if (mDiagMode == DIAG_MODE_ALL_CLEAR) {
					ErrorLogUtils.log("DiagnoseService", "######全车清码", "ing");
					modeArray = new byte[] { 0x2a, 0x09, (byte) 0xff };
				}

				ErrorLogUtils.log("DiagnoseService", "mode=====" + ByteHexHelper.bytesToHexString(modeArray), "ing");

				// The libraries are loaded first so the following native mode call has its library
				// available.
				LoadlibSo.loadLibsNotDemoRemote();
				CarDiag.setDiagModeJNI(modeArray, modeArray.length);
			} else {
				binPath = intent.getStringExtra("downloadbin_path");
				// 本地蓝牙适配器
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter == null) {
					Toast.makeText(this, getResources().getString(R.string.main_blue_null), Toast.LENGTH_LONG).show();
					return;
				}
			}

			// Common.isMobile becomes 0 for the 4G type and 1 otherwise, including when the extra
			// is absent.
			if (intent.getBooleanExtra("ISGOLO4GTYPE", false)) {
				Common.isMobile = 0;
			} else {
				Common.isMobile = 1;
			}
			EricLogUtil.e("##### isGolo4G = " + intent.getBooleanExtra("ISGOLO4GTYPE", false) + " Common.isMobile = " + Common.isMobile);
			EricLogUtil.i("DiagnoseService ---------------> 已经进入diag service  7  connecttype:" + diagConnectType);
		} else {
			ErrorLogUtils.log("DiagnoseService", "已经进入diag service:  intent = null", "pre");
			Toast.makeText(this, R.string.diag_service_start_fail, Toast.LENGTH_LONG).show();
			// The failure is reported to DiagnoseServiceUtil, then the method returns without
			// connecting after a 100 ms pause.
			DiagnoseServiceUtil.getInstance(this).onDiagnoseFail(ERROR_CODE_INIT_FAIL);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return;
		}
		// 101 selects Wi-Fi and marks BluetoothChatService as Wi-Fi; any other value, including
		// the default 0, connects by Bluetooth to BTAddress.
		if (diagConnectType == 101) {
			BluetoothChatService.isWIFI = true;
			connectWifi();
		} else {
			connectBluetoothAddress();
		}
	}

	public void registerBoradcastReceiver() {
		// Any earlier receiver is unregistered first, so a repeated start never leaves two
		// instances registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		receiver = new mBroadcastReceiver();
		myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.renvenix.minidiag.diagnose_service_start_diag");
		// From API 33 the not-exported flag is passed, so only broadcasts from this app reach the
		// receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, myIntentFilter);
		}
	}

	private class mBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ErrorLogUtils.log(TAG, "MainActivity intent.getAction() :" + intent.getAction(), "ing");
			// Only the start-diagnosis action is added to the filter in registerBoradcastReceiver,
			// so that is the branch this registration delivers.
			if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
				// 断开连接
				connectTimes = 0;
			} else if (intent.getAction().equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
				if (Constant.mChatService == null) {
					setupChat();
				}
			} else if (intent.getAction().equals("com.renvenix.minidiag.diagnose_service_start_diag")) {
				mHandler.sendEmptyMessage(MSG_DIAG_BT_CONNECTED);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// The Handler that gets information back from the BluetoothChatService
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created while the service is constructed on the main thread, so
			// messages posted from the worker threads are handled there and can show Toasts.
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				switch (msg.arg1) {
				case BluetoothChatService.STATE_CONNECTED:
					EricLogUtil.i("DiagnoseService -----------> type:" + DiagnoseUtil.CURR_DIAG);
					// Either connected state sets connectTimes to 10; the connect methods and the
					// disconnect branch reset it to 0.
					connectTimes = 10;
					break;
				case BluetoothChatService.STATE_LISTEN:
					Intent intent = new Intent("STATE_LISTEN");
					sendBroadcast(intent);
					break;
				case BluetoothChatService.STATE_DIAG_BT_CONNECTED:
					EricLogUtil.i("DiagnoseService -----------> type 222:" + DiagnoseUtil.CURR_DIAG);
					connectTimes = 10;
					break;
				default:
					break;
				}
				break;
			case MSG_BT_CONNECT_FAIL:
				Toast.makeText(DiagnoseService.this, R.string.diag_service_bt_connect_fail, Toast.LENGTH_SHORT).show();
				DiagnoseServiceUtil.getInstance(DiagnoseService.this).onBTConnectFail();
				break;
			case MSG_DIAG_BT_CONNECTED:
				EricLogUtil.i("DiagnoseService -----------> type 4444:" + DiagnoseUtil.CURR_DIAG);

				if (diagConnectType == 101) {
					Toast.makeText(DiagnoseService.this, getString(R.string.diag_service_wifi_connect_success), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(DiagnoseService.this, getString(R.string.diag_service_bt_connect_success) + BTAddress, Toast.LENGTH_LONG).show();
				}
				// Stopping the loop and quitting the timeout before loadSo keeps the 10-second
				// timer from reporting a set-mode failure once diagnosis has begun.
				SET_MODE_START = false;
				quitTimerOut();
				loadSo();
				break;
			case MSG_UPGRADE_DOWNLOADBIN:	
				// The upgrader uses the shared chat service that was just connected, together with
				// the path read in startLocalDaig.
				DownloadBinUpgradeUtil downloadBinUpgradeUtil= new DownloadBinUpgradeUtil(context, Constant.mChatService);
				downloadBinUpgradeUtil.onUpgradeDownloadBin(binPath);
				break;
			default:
				break;
			}
		}
	};
	// 设置模式超时处理
	HandlerThread handlerThread = null;
	/**
	 * Both are replaced by startTimerOut and cleared by quitTimerOut; at most one timeout thread
	 * is kept.
	 */
	TimerOutHandler timerOutHandler = null;

	/**
	 * 连接蓝牙，发送匹配指令
	 */
	private void connectBluetoothAddress() {
		connectTimes = 0;
		new Thread() {
			@Override
			public void run() {
				try {
					// 本地蓝牙适配器
					if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
						ErrorLogUtils.log(TAG, "已经进入diag service   开始启动蓝牙 ", "ing");
						mBluetoothAdapter.enable();
						// enable() returns before the adapter is on, so this waits 4.5 s; if the
						// adapter is still off at the check below, the connect failure is posted.
						sleep(4500);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogUtils.log(TAG, "已经进入diag service   蓝牙打开失败  ", "ing");
				}
				if (Constant.mChatService == null) {
					setupChat();
				}
				// If the adapter is still off, or no chat service exists, the failure message is
				// posted instead of connecting.
				if (Constant.mChatService != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
					ErrorLogUtils.log(TAG, "connectBluetoothAddress -----> connectRfcommSocket start", "ing");
					boolean connect = Constant.mChatService.connectRfcommSocket(DiagnoseService.this, BTAddress);
					ErrorLogUtils.log(TAG, "connectBluetoothAddress -----> connectRfcommSocket end " + connect, "ing");
					if (connect) {
						if (DownloadBinUpgrade == 0) {
							// The timeout is armed before the flag is set and the loop starts, so
							// the resend loop is bounded by the 10-second timer if no start
							// broadcast arrives.
							startTimerOut();
							SET_MODE_START = true;
							new SetModeThread().start();
						} else {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							EricLogUtil.i("DiagnoseService ---------------> 已经进入downloadbin  upgrade:" + binPath);
							mHandler.sendEmptyMessage(MSG_UPGRADE_DOWNLOADBIN);
						}

					} else {
						// 蓝牙连接失败
						mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
					}
				} else {
					mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
				}
			}
		}.start();
	}

	private void connectWifi() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Unlike the Bluetooth path, there is no adapter check or upgrade branch here; a
				// successful Wi-Fi link always starts mode setting.
				if (Constant.mChatService == null) {
					ErrorLogUtils.log(TAG, "connectWifi -----> 1", "ing");
					setupChat();
				}
				if (Constant.mChatService != null) {
					ErrorLogUtils.log(TAG, "connectWifi -----> connectWIFISocket start", "ing");
					boolean connect = Constant.mChatService.connectWIFISocket();
					ErrorLogUtils.log(TAG, "connectWifi -----> connectWIFISocket end" + connect, "ing");
					if (connect) {
						startTimerOut();
						SET_MODE_START = true;
						new SetModeThread().start();
					} else {
						mHandler.sendEmptyMessage(MSG_BT_CONNECT_FAIL);
					}

				}
			}
		}).start();
	}

	private void setupChat() {
		// The shared chat service posts its state messages to mHandler; a new instance is built
		// only when the static field is null.
		Constant.mChatService = new BluetoothChatService(this, mHandler);
	}

	/**
	 * Sends DataStreamUtil.MODE_DIAG every 500 ms until SET_MODE_START is cleared, e.g. about 20
	 * sends before the 10-second timeout fires.
	 */
	private class SetModeThread extends Thread {
		volatile int count;

		public void run() {
			EricLogUtil.i("DiagnoseService ----------> start  set mode  thread_ID:" + getId());
			while (SET_MODE_START) {
				DataStreamUtil.getInstance(DiagnoseService.this).sendData(DataStreamUtil.MODE_DIAG);
				count++;
				EricLogUtil.i("DiagnoseService ----------> start  set mode  count:" + count);
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void loadSo() throws UnsatisfiedLinkError {
		EricLogUtil.v("DiagnoseService ----> Load so new  sdPaths--->" + filePath);
		StdJni so = new StdJni();

		// The directory gets a trailing slash, e.g. "/sdcard/diag" becomes "/sdcard/diag/"; a null
		// filePath becomes "null/".
		so.setCallbackEnv(filePath + "/");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// DiagnoseMain runs on this worker thread after a 2-second delay, off the main
					// thread that handled the message.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				EricLogUtil.d("DiagnoseService ---------> 开始检测");
				DynamicDepot loadLibs = new DynamicDepot();
				loadLibs.DiagnoseMain();
			}
		}).start();
	}

	/**
	 * 启动设置模式超时计时，10 秒后仍未完成则报设置模式失败
	 */
	private void startTimerOut() {
		// A previous timer thread is quit first, so a reconnect restarts the full 10 seconds
		// instead of leaving an older timeout pending.
		quitTimerOut();
		handlerThread = new HandlerThread("start_timer_out");
		handlerThread.start();
		timerOutHandler = new TimerOutHandler(handlerThread.getLooper());
		timerOutHandler.sendEmptyMessageDelayed(0, 10 * 1000);
	}

	private void quitTimerOut() {
		if (handlerThread != null) {
			// Quitting the looper discards the pending delayed message, which is how a timeout is
			// cancelled.
			handlerThread.quit();
			handlerThread = null;
			timerOutHandler = null;
		}
	}

	TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			if (!FAST_DIAG_SRART) {
				DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(ERROR_CODE_SET_MODE_FAIL);
			}
		}
	};

	/**
	 * Runs on the "start_timer_out" thread rather than the main thread; message what 0 is the
	 * single timeout sent by startTimerOut.
	 */
	class TimerOutHandler extends Handler {
		public TimerOutHandler(Looper Looper) {
			super(Looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				ErrorLogUtils.log(TAG, "------------> set mode  timer out  <-----------", "ing");
				// Clearing the flag ends SetModeThread before the set-mode failure is reported.
				SET_MODE_START = false;
				DiagnoseServiceUtil.getInstance(DiagnoseService.this).onDiagnoseFail(ERROR_CODE_SET_MODE_FAIL);
			}
		}
	}
}
