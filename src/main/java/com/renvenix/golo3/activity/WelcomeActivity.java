/*
 * Shows the splash screen and decides where the app goes next. onCreate reads launch extras and
 * device identity and sets a background. It then either starts at once or, in debug mode, waits
 * for a tap on a row of domain buttons. The chain is syncServerTime, then startLogin, which waits
 * for the login-records request and pads the splash to splashDelay before routing. Pro builds call
 * doLogin, whose index request returns through onResponse to onLoginResult. That method branches
 * on statusCode and status to open seller registration, retry the login through loginLogic, show a
 * dialog, or show a toast and close.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.LoginInterface;
import com.renvenix.golo3.interfaces.sellerLogin.model.LoginResult;
import com.renvenix.golo3.interfaces.sellerLogin.interfaces.IndexInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements HttpResponseEntityCallBack{

	/**
	 * Filled in onCreate from the telephony service and Build.MODEL; both go into the index
	 * request in doLogin and into each login request built in onLoginResult.
	 */
	private String imei;
	private String deviceModel;
	
	/**
	 * Minimum splash time in milliseconds, measured from the timestamp taken in syncServerTime;
	 * e.g. if both requests answer after 700 ms, the callback sleeps the remaining 1300 ms.
	 */
	private int splashDelay = 2000;

	/** Set once the debug switcher has started the sync and login chain. */
	private boolean syncStarted;
	
	/**
	 * Parallel to urlNames by index: button i shows urlNames[i] and switches to urls[i]. The
	 * switcher loop runs over urls.length, so urlNames must be at least as long.
	 */
	private String[] urls = new String[]{"http://192.168.85.212:8081/dev","http://test.api.example:8008/dev"
			,"http://api.example","http://pre.api.example/dev"};
	private String[] urlNames = new String[]{"dev_path","test_path","official_path","Pre-Release"};
	
	/**
	 * Holds the advert picture URL at index 0 and the web URL at index 1. The seller-register path
	 * in onLoginResult uses it only when it has more than one entry.
	 */
	ArrayList<String> adUrls = null;
	
	@Override
	public void onResponse(int requestId, int resultOK, int statusCode, String tips,Object resultObj) {

		// The only request shown that passes this activity as its callback is the index request in
		// doLogin, so resultObj is cast to LoginResult; a null result reaches onLoginResult as
		// null.
		onLoginResult(requestId, resultOK, statusCode, tips, (LoginResult)resultObj);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts the imported agent with the license key from AppConfig and location service
		// enabled, before any other setup.
		NBSAppAgent.setLicenseKey(AppConfig.getLicenseKey()).withLocationServiceEnabled(true).start(getApplicationContext());

		// Each extra overrides its target only when present. Without them, username and password
		// stay null, and those nulls later go into the request maps.
		Intent intent = getIntent();
		if (intent.hasExtra("launch_from_pro")) {
			AppConfig.setLaunchFromPro(intent.getBooleanExtra("launch_from_pro", false));
		}
		if (intent.hasExtra("username")) {
			username = intent.getStringExtra("username");
		}
		if (intent.hasExtra("password")) {
			password = intent.getStringExtra("password");
		}
		if (intent.hasExtra("packageName")) {
			AppConfig.packageName = intent.getStringExtra("packageName");
		}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId();
		deviceModel = Build.MODEL;
		loginInterface = new LoginInterface(context);

		// The background is looked up by a name built from appId, with a _pro suffix in pro mode;
		// e.g. appId 7 gives welcome_page_7_pro or welcome_page_7.
		if (AppConfig.isPro()) {
			frameLayout.setBackgroundResource(ScreenUtils
					.getResourceId("welcome_page_" + AppConfig.appId + "_pro"));
		} else {
			frameLayout.setBackgroundResource(ScreenUtils
					.getResourceId("welcome_page_" + AppConfig.appId));
		}

		// Either starts the time sync and login chain at once or waits for a debug tap; nothing
		// earlier in onCreate issues a request.
		showEnvSwitcher();

	}

	private void showEnvSwitcher() {

		// In debug mode nothing starts until one of the added views is tapped; otherwise the time
		// sync begins immediately.
		if (AppConfig.isDebugMode) {

			// The domain strip is 30dp tall and sits 60dp above the bottom edge, so it stays clear
			// of the OK label added below it.
			FrameLayout.LayoutParams layoutParams = new 
					FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
							(int)resources.getDimension(R.dimen.dp_30));

			LinearLayout linearLayout = new LinearLayout(this);

			layoutParams.gravity = Gravity.BOTTOM;
			layoutParams.bottomMargin = (int)resources.getDimension(R.dimen.dp_60);

			frameLayout.addView(linearLayout, layoutParams);

			for (int i = 0; i < urls.length; i++) {
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.MATCH_PARENT);
				// WRAP_CONTENT width with weight 1 makes the buttons share the strip's width
				// equally.
				params.weight = 1;

				TextView textView = new TextView(this);
				textView.setTextColor(resources.getColor(R.color.green_text_color));
				textView.setTextSize(16);
				textView.setGravity(Gravity.CENTER);

				// The shared click handler reads the domain from the tapped view's tag. Only the
				// first tap starts the sync and login chain.
				textView.setTag(urls[i]);

				textView.setText(urlNames[i]);

				linearLayout.addView(textView, params);

				textView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The same flag guards the OK label below, so once either view has fired,
						// the other does nothing.
						if (syncStarted) {
							return;
						}
						syncStarted = true;

						// The domain is stored before syncServerTime so it is already in place
						// when the first request is built.
						AppConfig.setDomain(v.getTag().toString());

						syncServerTime();

					}
				});
			}

			// The OK label fills the bottom 30dp and starts the chain with whatever domain
			// AppConfig already holds.
			FrameLayout.LayoutParams params = 
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, 
							(int)resources.getDimension(R.dimen.dp_30));

			params.gravity = Gravity.BOTTOM;
			TextView textView = new TextView(this);
			textView.setText("OK");
			textView.setTextSize(20);
			textView.setGravity(Gravity.CENTER);

			frameLayout.addView(textView, params);

			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (syncStarted) {
						return;
					}
					syncStarted = true;
					syncServerTime();
				}
			});

		} else {
			syncServerTime();
		}

	}

	//同步服务器时间后，执行登录
	final void syncServerTime(){
		// Taken before the request, so the splash delay in startLogin also counts the time-sync
		// round trip.
		final long start = System.currentTimeMillis();
		new ApiRequest().getServerTime(null, start, new HttpResponseEntityCallBack() {

			@Override
			public void onResponse(int requestCode, int resultCode, int errorCode,
					String errString, Object resultObject) {
				// On success, the server time arrives in the string argument and is parsed as a
				// long. A non-numeric string would throw from parseLong before startLogin runs.
				if(errorCode == 0 && errString != null){
					//保存时间戳之间的差值
					CommonUtils.synchronousServerTime(Long.parseLong(errString), start);
				}

				// Runs on both success and failure, so a failed sync still goes on to login using
				// the local clock.
				startLogin(start);
			}

		});
	}

	/** 开始登录 */
	private void startLogin(final long start) {
			// The records result is not read; the call only holds navigation back until the
			// request answers.
			loginInterface.getLoginRecords(new HttpResponseEntityCallBack() {

				@Override
				public void onResponse(int requestCode, int resultCode, int errorCode,
						String errString, Object resultObject) {
					// Elapsed time since the sync began; the sleep tops it up to splashDelay, e.g.
					// 2000 - 1500 = 500 ms.
					long start2 = System.currentTimeMillis() - start;
					if (start2 < splashDelay) {
						try {
							Thread.sleep(splashDelay - start2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Pro builds log in here directly; other builds open a guide or login screen
					// in AppConfig.appPackage.
					if (AppConfig.isPro()) {
						doLogin();
					} else {
						Intent intent = new Intent();
						// For a non-default app id, the guide opens while the isguid flag in the
						// guid preferences is true, which is also its value when unset. The
						// default app id always opens the login screen.
						if (!AppConfig.appId.equals(AppConfig.defaultAppId)) {
							if (getSharedPreferences("guid", Context.MODE_PRIVATE).getBoolean("isguid", true)) {
								intent.setClassName(AppConfig.appPackage, AppConfig.getGuideActivityName());
							} else {
								intent.setClassName(AppConfig.appPackage, AppConfig.getLoginActivityName());
							}
						} else {
							intent.setClassName(AppConfig.appPackage, AppConfig.getLoginActivityName());
						}
						skipActivity(WelcomeActivity.this, intent);
					}

				}
			});


	}

	String username;
	String password;
	private LoginInterface loginInterface;

	/** 登录 */
	final void doLogin() {
		// A user who is already logged in skips the request and goes straight to the index
		// activity.
		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		if (!userLogic.isLoggedIn()) {
			// loginLogic is assigned before the request because onLoginResult uses it for the
			// follow-up login and onDestroy uses it to unregister the listener.
			loginLogic = ServiceLocator.getService(MineLogic.class);
			// listener is subscribed to message code 1 only.
			loginLogic.addListener(listener, new int[] { 1 });
			IndexInterfaces indexInterfaces = new IndexInterfaces(WelcomeActivity.this);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("username", username);
			params.put("password", password);
			params.put("imei", imei);
			params.put("d_model", deviceModel);
			// This activity is the callback, so the reply comes back through onResponse into
			// onLoginResult.
			indexInterfaces.getIndexData(params, this);
		} else {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage, AppConfig.getIndexActivityName());
			skipActivity(WelcomeActivity.this, intent);
		}
	}
	
	/** 等待并跳转到相应界面 */
	final void waitAndNavigate(long start) {
		// Uses the same padding and routing as the callback in startLogin, but takes the start
		// timestamp from the caller.
		long actual = System.currentTimeMillis() - start;
		if (actual < splashDelay) {
			try {
				Thread.sleep(splashDelay - actual);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (AppConfig.isPro()) {
			doLogin();
		}else{
			Intent intent = new Intent();
			if (!AppConfig.appId.equals(AppConfig.defaultAppId)) {
				if (getSharedPreferences("guid", Context.MODE_PRIVATE).getBoolean("isguid", true)) {
					intent.setClassName(AppConfig.appPackage, AppConfig.getGuideActivityName());
				} else {
					intent.setClassName(AppConfig.appPackage, AppConfig.getLoginActivityName());
				}
			} else {
				intent.setClassName(AppConfig.appPackage, AppConfig.getLoginActivityName());
			}
			skipActivity(WelcomeActivity.this, intent);
		}
	}

	/**
	 * args are positional: target activity class, user id, account, password. Each extra is added
	 * only when its position is supplied. Index 1 of adUrls is read, which is why the caller
	 * checks for more than one entry first.
	 */
	private void openAdvert(String... args) {
		if (null != adUrls && adUrls.size() > 0) {
			Intent intent = new Intent(context, AdvertActivity.class);
			intent.putExtra("picUrl", adUrls.get(0));
			intent.putExtra("webUrl", adUrls.get(1));
			if (args != null && args.length > 0) {
				intent.putExtra("target_activity_class",args[0]);
			}
			if (args != null && args.length > 1) {
				intent.putExtra("user_id",args[1]);
			}
			if (args != null && args.length > 2) {
				intent.putExtra("user_account",args[2]);
			}
			if (args != null && args.length > 3) {
				intent.putExtra("user_password",args[3]);
			}
			
			skipActivity(context, intent);
		}
	}

	/** 登录请求返回数据 */
	public void onLoginResult(int requestCode, int resultOK, int statusCode, String tips,LoginResult entity) {
		// The loading dialog is dismissed first, whatever the status code.
		LoadingDialog.dismiss(context);
		switch (statusCode) {
		case 0:
			if (entity != null) {
				// A user id with an empty status goes to seller registration. A non-empty status
				// goes to the next branch whatever the user id is. When both are empty, the error
				// toast is shown.
				if ((!StringUtils.isEmpty(entity.getUserId()))
						&& StringUtils.isEmpty(entity.getStatus())) {
					// 有用户id但无状态，跳转到商家注册页面
					if (null != adUrls && adUrls.size() > 1) {
						// Pro passes account and password on to the instruction screen; non-pro
						// passes only the user id.
						if (AppConfig.isPro()) {
							openAdvert("com.renvenix.seller.golo3.index.activity.SellerRegisterInstructionActivity",
									entity.getUserId(),username,password);
						} else {
							openAdvert("com.renvenix.seller.golo3.index.activity.SellerRegisterActivity",
									entity.getUserId());
						}
					} else {
						Intent intent = new Intent();
						if (AppConfig.isPro()) {
							// The pro target is resolved in this activity's own package, the
							// non-pro one in AppConfig.appPackage.
							intent.setClassName(WelcomeActivity.this, "com.renvenix.seller.golo3.index.activity.SellerRegisterInstructionActivity");
						} else {
							intent.setClassName(AppConfig.appPackage,
									"com.renvenix.seller.golo3.index.activity.SellerRegisterActivity");
						}
						intent.putExtra("user_id", entity.getUserId());
						intent.putExtra("user_account", username);
						intent.putExtra("user_password", password);
						skipActivity(WelcomeActivity.this, intent);
					}
					
				} else if (!StringUtils.isEmpty(entity.getStatus())) {
					String status = entity.getStatus();
					// Status 0 shows the waiting notice and closes; 1 runs the full login through
					// loginLogic; 2 shows a dialog. Any other value does nothing and the splash
					// stays open.
					if ("0".equals(status)) {
						Toast.makeText(context,
								getString(R.string.seller_registe_waited),
								Toast.LENGTH_LONG).show();
						AppManager.getInstance().finishActivity(WelcomeActivity.this);
					} else if ("1".equals(status)) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("login_key", username);
						params.put("password", password);
						params.put("imei", imei);
						params.put("d_model", deviceModel);
						params.put("lan", CommonUtils.getLanguage());
						params.put("app_id", AppConfig.appId);
						// Request timestamp in milliseconds, taken at send time.
						params.put("time",
								Long.toString(System.currentTimeMillis()));
						loginLogic.login(params);
					} else if ("2".equals(status)) {
						showNotApplyedDialog();
					}
				} else {
					// Server tips take priority; the area_wrong string is the fallback when tips
					// is empty.
					if (!StringUtils.isEmpty(tips)) {
						Toast.makeText(context, tips, Toast.LENGTH_LONG).show();

						AppManager.getInstance().finishActivity(WelcomeActivity.this);
					} else {
						Toast.makeText(context, getString(R.string.area_wrong),
								Toast.LENGTH_LONG).show();
						AppManager.getInstance().finishActivity(WelcomeActivity.this);
					}
				}
			} else {
				if (!StringUtils.isEmpty(tips)) {
					Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
					AppManager.getInstance().finishActivity(WelcomeActivity.this);
				} else {
					Toast.makeText(context, getString(R.string.area_wrong),
							Toast.LENGTH_LONG).show();
					AppManager.getInstance().finishActivity(WelcomeActivity.this);
				}
			}
			break;
		// 100002, 100003 and the default branch share the same handling: a short toast, then the
		// activity is closed.
		case 100002:
			if (!StringUtils.isEmpty(tips)) {
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.area_wrong),
						Toast.LENGTH_SHORT).show();
			}
			AppManager.getInstance().finishActivity(WelcomeActivity.this);
			break;
		case 100003:
			if (!StringUtils.isEmpty(tips)) {
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.area_wrong),
						Toast.LENGTH_SHORT).show();
			}
			AppManager.getInstance().finishActivity(WelcomeActivity.this);
			break;
		// Retries the login with the same credentials; with a null entity nothing happens and the
		// screen stays open.
		case 140015:
			// 重新自动登录
			if (entity != null) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("login_key", username);
				params.put("password", password);
				params.put("imei", imei);
				params.put("d_model", deviceModel);
				params.put("lan", CommonUtils.getLanguage());
				params.put("app_id", AppConfig.appId);
				params.put("time", Long.toString(System.currentTimeMillis()));
				loginLogic.login(params);
			}
			break;
		default:
			if (!StringUtils.isEmpty(tips)) {
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.area_wrong),
						Toast.LENGTH_SHORT).show();
			}
			AppManager.getInstance().finishActivity(WelcomeActivity.this);
			break;
		}
	}

	/**
	 * The negative button is hidden, leaving the positive button, which finishes this activity;
	 * cancelling is enabled as well.
	 */
	@SuppressLint("NewApi")
	public void showNotApplyedDialog() {
		CommonDialog commonDialog = new CommonDialog(WelcomeActivity.this,
				new CommonDialog.FinishDialogListener() {
					@Override
					public void doPositiveButton(Object... args) {
						AppManager.getInstance().finishActivity(WelcomeActivity.this);
					}
				});
		commonDialog.show();
		commonDialog.setTitle(R.string.tips_title);
		commonDialog.setCancelEnabled(true);
		commonDialog.setNegativeButtonVisibility(View.GONE);
		commonDialog.setMessage(R.string.seller_not_applyed);
	}

	/**
	 * Set only in the not-logged-in branch of doLogin; stays null otherwise.
	 */
	private MineLogic loginLogic;

	/**
	 * Created with the activity and reused: doLogin registers it and onDestroy unregisters it.
	 */
	private MessageListener listener = new AutoLoginListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loginLogic is null when doLogin never registered the listener, so there is nothing to
		// remove.
		if (null != loginLogic) {
			loginLogic.removeListener(listener);
		}
	}

}
