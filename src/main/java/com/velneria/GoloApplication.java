package com.velneria;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ExceptionHandler;
import com.renvenix.golo3.utils.ShareSdkManager;
import com.velneria.utils.AppUpdate;

import java.util.List;

import message.business.MessageParameters;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.xmpp.XConnection;

public class GoloApplication extends MultiDexApplication {
	public static Context context;
	/** The running Application object; set in every process. */
	public static GoloApplication instance;
	/** Application context; set together with context, only in the main process. */
	public static Context appContext;

	/** One image loader shared by the whole app, built on first use. */
	private static FinalBitmap finalBitmap;
	/** Loading and failure image of faces: the default head. */
	private static BitmapDisplayConfig displayConfig;

	/** Contacts kept in memory for the screens that read them; null when none were kept. */
	public List<ContactEntity> contactEntityList;

	public static GoloApplication getInstance() {
		return instance;
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		// A new Application object (a new process) gets its own image loader.
		finalBitmap = null;
		displayConfig = null;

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
				appContext = this;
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
	 * The shared image loader, built on the application context, so it outlives the screens.
	 */
	public static synchronized FinalBitmap getFinalBitmap() {
		if (finalBitmap == null) {
			finalBitmap = new FinalBitmap(instance);
		}
		return finalBitmap;
	}

	public static FinalBitmap getImageLoader() {
		return getFinalBitmap();
	}

	/**
	 * 默认头像
	 */
	public static Drawable getDefaultHeadImage() {
		return instance.getResources().getDrawable(R.drawable.square_default_head);
	}

	/**
	 * Display setting of faces: the default head shows while loading and when loading fails.
	 */
	public static synchronized BitmapDisplayConfig getDisplayConfig() {
		if (displayConfig == null) {
			displayConfig = new BitmapDisplayConfig();
			displayConfig.setLoadingDrawable(getDefaultHeadImage());
			displayConfig.setLoadfailDrawable(getDefaultHeadImage());
		}
		return displayConfig;
	}

	public static BitmapDisplayConfig getDisplayOptions() {
		return getDisplayConfig();
	}

	/**
	 * 显示网络图片或本地文件
	 */
	public void loadImage(ImageView imageView, String url) {
		getFinalBitmap().display(imageView, url);
	}

	public void displayImage(ImageView imageView, String url) {
		loadImage(imageView, url);
	}

	/**
	 * 显示头像，加载中和加载失败时显示默认头像
	 */
	public void loadFace(ImageView imageView, String url) {
		getFinalBitmap().display(imageView, url, getDisplayConfig());
	}

	/**
	 * Drops the images held in memory (on log-out, so the next user sees none of the last
	 * user's pictures). The disk cache is kept: its entries are keyed by address.
	 */
	public void clearCache() {
		if (finalBitmap == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			finalBitmap.clearMemoryCache();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					finalBitmap.clearMemoryCache();
				}
			});
		}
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
