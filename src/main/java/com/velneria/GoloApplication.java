package com.velneria;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ExceptionHandler;
import com.renvenix.golo3.utils.ShareSdkManager;
import com.velneria.utils.AppUpdate;

import message.business.MessageParameters;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.xmpp.XConnection;

public class GoloApplication extends MultiDexApplication {
	public static Context context;

	public void onCreate() {
		super.onCreate();

		// onCreate runs in every process of the app. Initialization happens only in the process
		// whose name equals the package name. A null name skips it, and context stays null.
		String processName = Utils.getProcessName(this, Process.myPid());
		if (processName != null) {
			boolean defaultProcess = processName.equals(getPackageName());
			L.i(GoloApplication.class.getSimpleName(), "onCreate","init.defaultProcess=" + defaultProcess);
			if (defaultProcess) {
				// The static context is set only in the main process, before the SDKs are
				// initialized.
				context = this;
				init();
			}
		}

	}

	private void init() {
		// Start-up flag reset, app info and debug setting come before the exception handler and
		// SDK initialization.
		ApplicationConfig.isOkStartApp = false;
		ApplicationConfig.setAppInfo(this);
		ApplicationConfig.setDebug(false);
		// 捕获当前线程异常
		new ExceptionHandler().init();
		ShareSdkManager.getInstance().initSDK(this);
		// 初始化百度地图Sdk
		SDKInitializer.initialize(this);
	}


	/**
	 * Throws ClassCastException if the top activity is not a BaseActivity.
	 */
	public static BaseActivity topActivity() {
		return (BaseActivity) ActivityStackUtils.topActivity();
	}

	/**
	 * Clears the in-memory message lists and cancels notification 0. It also shuts down the XMPP
	 * connection, resets message and service static flags to their initial values, and stops the
	 * app updater and all timers. It uses ApplicationConfig.context, not GoloApplication.context.
	 */
	public static void exit() {

		com.renvenix.golo3.business.im.message.provider.MessageContent.rosterList
				.clear();
		com.renvenix.golo3.business.im.message.provider.MessageContent.groupList
				.clear();
		com.renvenix.golo3.business.im.message.provider.MessageContent.msg_data
				.clear();
		com.renvenix.golo3.business.im.message.provider.MessageContent.public_data
				.clear();
		((NotificationManager) ApplicationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(0);

		GoloCacheManager.getEventListeners().clear();
		XConnection.getInstance().onDestroy();
		ReceiveTask.isShowUnReadMsg = false;
		GoloService.isRecOffMsgEnd = false;
		MessageParameters.isNoticeOfflineRecEnd = false;
		GoloService.isDEALINGMSG = false;
		GoloService.createCount = 0;
		MessageMainFragment.isCreate = false;
		AppUpdate.getInstance().destory();
		TimerTaskUtils.stopAllTimer();
	}
}
