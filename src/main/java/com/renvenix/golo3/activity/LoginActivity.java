/*
 * Runs the login screen, or in experience mode a small dialog to leave or keep experience mode.
 * doLogin checks the account and password and sends the request through MineLogic; the result
 * comes back in onMessageReceive. When the status is 0, it moves the account to the front of the
 * comma-separated "user_accounts" preference and stores the password (or an empty string) and the
 * head image URL under keys built from the account name, then reports the time zone. WeChat, QQ
 * and Sina Weibo logins go through ShareSDK authorize, whose callbacks post tasks to mainHandler.
 * A recent-accounts popup is built on first window focus and reports taps back through uiHandler
 * messages 1 (select) and 2 (delete), handled in handleMessage.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.LoginAccountAdapter;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.receiver.TimerZoneReceiver;
import com.renvenix.golo3.register.MyDialog;
import com.renvenix.golo3.register.activity.CountryListActivity;
import com.renvenix.golo3.register.activity.RegisterActivity;
import com.renvenix.golo3.register.activity.RegisterActivityNew;
import com.renvenix.golo3.register.activity.UserNameActivity;
import com.renvenix.golo3.register.activity.VerifyMobileActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferencesHelper;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MessageDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/***************************************************************************
 * <ul>
 *  <b>Description:</b>
 *  <li>登录</li>
 * </ul>
 *
 ****************************************************************************/
public class LoginActivity extends BaseActivity implements android.os.Handler.Callback, PlatformActionListener, MessageListener {
	private Button mLoginBtn;
	/**
	 * Device id from TelephonyManager, read once in initViews and sent as "imei" with every login
	 * request.
	 */
	private String mIMIE;
	private String mDeviceModel;
	/**
	 * Set by doLogin before the request; onMessageReceive needs it on status 0 to reorder the
	 * saved account list and skips that update while it is null.
	 */
	private String loginAccount;
	MineLogic userLogic;
	SharedPreferences mPerferences;
	String phoneNumber;
	String emailAddress;
	RegistInterface registInterface;
	/**
	 * Filled from the ShareSDK platform database in onComplete just before ThirdPartyLoginTask is
	 * posted, so that task can read them.
	 */
	String thridId;
	String thridToken;
	/** 主线程 */
	Handler mainHandler;
	/**
	 * Password from the last doLogin, stored by onMessageReceive when the login succeeds and
	 * remember-password is checked.
	 */
	String password;
	private ImageView imageHead;
	MessageDialog aamsgDialog;
	private RelativeLayout accountLayout;
	/** comma separated list of recently logged-in accounts */
	private String savepp;
	/**
	 * Width of the account row, read in setupAccountPopupOnLayout after layout, and used as the
	 * popup width.
	 */
	private int popupWidth;
	/** recently logged-in accounts shown in the account selection box */
	ArrayList<String> account_item = new ArrayList<String>();
	/**
	 * Handler whose callback is this activity; LoginAccountAdapter gets it so list rows can send
	 * select/delete messages to handleMessage.
	 */
	private Handler uiHandler;
	private ListView lv;
	private LoginAccountAdapter adapter = null;
	/** account selection box */
	PopupWindow loginWin;
	private FinalBitmap mfb;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig bdc;
	/**
	 * Saved accounts in stored order, most recent first; account_item is copied from it in the
	 * same order, so handleMessage can use one index for both lists.
	 */
	List<String> list;
	private RelativeLayout layout_experience;
	private ImageView delImg;
	private TextView txt_experience;
	CheckBox mRememberPwd;
	private ImageView imageViewOpen;
	private LinearLayout loginlayoutbg;
	private LinearLayout regi;
	/** 第三方注册的类型 1:微信,2:QQ,3:新浪 */
	String thirdtype = "";// 第三方注册的类型 1:微信,2:QQ,3:新浪
	public String qqId_Test = "YOUR_QQ_APP_ID";
	/** 注册账户 */
	ClearEditText mLoginNameEt;
	/** 密码 */
	ClearEditText mLoginPwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything else so onPause, onResume and onDestroy find it even in
		// experience mode, where initViews never runs.
		mfb = new FinalBitmap(this);
		Intent intent = getIntent();
		if (intent != null) {
			// With "clearAll", every other activity except the main one (looked up by class name)
			// is finished; if that class cannot be loaded, the error is only printed and the
			// screen still opens.
			if (intent.getBooleanExtra("clearAll", false)) {
				try {
					Class mainActivityClass = Class.forName(AppConfig.getMainActivityName());
					AppManager.getInstance().finishAllExcept(mainActivityClass);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		super.onCreate(savedInstanceState);
		showLoginLayout();
	}

	private void showLoginLayout() {
		// In this branch initViews is not called, so the edit fields, accountLayout, userLogic and
		// the handlers stay null.
		if (AppConfig.isExperienceMode()) {
			setContentView(R.layout.aamsg_login_dialog);
			Button exit = ((Button) findViewById(R.id.exit_expertence));
			Button goon = ((Button) findViewById(R.id.goon_expertence));
			exit.setOnClickListener(this);
			goon.setOnClickListener(this);
		} else {
			initView(R.layout.login_layout);
			txt_experience = (TextView) findViewById(R.id.txt_experience);
			// The seller app hides the experience link and both register highlight views; other
			// apps show the link only when experience is enabled.
			if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
				txt_experience.setVisibility(View.GONE);
				View registerLight1  = findViewById(R.id.register_light1);
				View registerLight2 = findViewById(R.id.register_light2);
				registerLight1 .setVisibility(View.GONE);
				registerLight2.setVisibility(View.GONE);
			} else {
				if(AppConfig.isExperienceEnabled()){
					txt_experience.setVisibility(View.VISIBLE);
					txt_experience.setOnClickListener(this);
				}else{
					txt_experience.setVisibility(View.GONE);
					View view  = findViewById(R.id.register_light1);
					view .setVisibility(View.GONE);
				}
			}
			initViews();
		}
	}

	private void initViews() {
		uiHandler = new Handler(this);
		// Private preferences that hold "user_accounts", "ISCHECK"+account, account+"PASSWORD" and
		// account+"user_head_url".
		mPerferences = this.getSharedPreferences("userInfo_remeberpwd", Context.MODE_PRIVATE);
		layout_experience =(RelativeLayout) findViewById(R.id.layout_experience);
		loginlayoutbg=(LinearLayout) findViewById(R.id.loginlayoutbg);
		regi = (LinearLayout) findViewById(R.id.regi);
		imageHead = (ImageView) findViewById(R.id.iv_head);
		mLoginBtn = (Button) findViewById(R.id.login);
		mLoginNameEt = (ClearEditText) findViewById(R.id.userName);
		mLoginNameEt.setOnClickListener(this);
		mLoginNameEt.addTextChangedListener(new LoginNameTextWatcher(this));
		mLoginPwdEt = (ClearEditText) findViewById(R.id.pwd);
		mLoginPwdEt.addTextChangedListener(new PasswordTextWatcher(this));
		delImg=(ImageView)findViewById(R.id.del_iv);
		delImg.setOnClickListener(this);
		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mIMIE = mTelephonyManager.getDeviceId();
		mDeviceModel = Build.MODEL;
		mLoginBtn.setOnClickListener(this);
		findViewById(R.id.pwd_find).setOnClickListener(this);
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			findViewById(R.id.new_register).setVisibility(View.GONE);
		} else {
			findViewById(R.id.new_register).setOnClickListener(this);
		}
		registInterface = new RegistInterface(AppConfig.appContext);
		qq_shared = (ImageView) findViewById(R.id.regist_qq_img);
		weixin_shared = (ImageView) findViewById(R.id.regist_weixi_img);
		sina_shared = (ImageView) findViewById(R.id.regist_sina_img);
		qq_shared.setOnClickListener(this);
		weixin_shared.setOnClickListener(this);
		sina_shared.setOnClickListener(this);
		private_beta = (TextView) findViewById(R.id.tv_private_beta);
		// The beta tag shows for any privateBeta value except "0".
		if ("0".equals(AppConfig.privateBeta)) {
			private_beta.setVisibility(View.GONE);
		} else {
			private_beta.setVisibility(View.VISIBLE);
		}
		// The legacy app and the seller app (below) both hide the register row and the third-party
		// login row.
		if (AppConfig.legacyAppId.equals(AppConfig.appId)) {
			regi.setVisibility(View.GONE);
			findViewById(R.id.t_login).setVisibility(View.GONE);
		}
		if (AppConfig.sellerAppId.equals(AppConfig.appId)) {
			regi.setVisibility(View.GONE);
			findViewById(R.id.t_login).setVisibility(View.GONE);
		}
		mRememberPwd = (CheckBox) findViewById(R.id.checkbox_remember_pwd);
		imageViewOpen = (ImageView) findViewById(R.id.imageViewopen);
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout_ll);
		savepp = mPerferences.getString("user_accounts", "");
		list = new ArrayList<String>();
		if (!"".equals(savepp)) {
			list.addAll(Arrays.asList(savepp.split(",")));
			// Walking backwards means a removal cannot shift entries not yet checked.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i) == null) {
					list.remove(i);
				}
			}
			if (list.size() > 0) {
				mLoginNameEt.setText(list.get(0));
				mLoginNameEt.setSelection(list.get(0).length());
				// bdc is created only here, so it stays null when no account is saved;
				// handleMessage reuses it for head images.
				bdc = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
				AlphaAnimation anim = new AlphaAnimation(0.9F, 1F);
				bdc.setAnimation(anim);
				bdc.setLoadingDrawable(getResources().getDrawable(R.drawable.square_default_head));
				bdc.setLoadfailDrawable(getResources().getDrawable(R.drawable.square_default_head));
				String imagePath = mPerferences.getString(list.get(0) + "user_head_url", null);
				mfb.display(imageHead, imagePath, bdc);
			}
		}
		if (!"".equals(mLoginNameEt.getText().toString())) {
			// The remember flag is keyed by the text now in the name field; the password key below
			// uses list.get(0), which equals that text just after prefill.
			if (mPerferences.getBoolean("ISCHECK" + mLoginNameEt.getText().toString(), false)) {
				mRememberPwd.setChecked(true);
				if (!"".equals(savepp)&&list.size()>0) {
					mLoginPwdEt.setText(mPerferences.getString(list.get(0) + "PASSWORD", ""));
				}
			}
		}
		mRememberPwd.setOnClickListener(new RememberPasswordClickListener(this));
		// Runs last, so the MineLogic listener is added only after every view it can touch exists.
		initUserLogic();
	}

	private void initUserLogic() {
		userLogic = ServiceLocator.get(MineLogic.class);
		// Registers for login results, delivered to onMessageReceive; the listener is removed in
		// onDestroy or when entering experience mode.
		userLogic.addListener(this, 1);
		mainHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Base handling runs first; the switch adds this screen's own buttons.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			doLogin();
			break;
		case R.id.del_iv://退出
			// The seller app also sends the whole task to the background; every app then closes
			// this screen.
			if(AppConfig.appId.equals(AppConfig.sellerAppId)){
				moveTaskToBack(true);
			}
			AppManager.getInstance().finishActivityByClass(LoginActivity.class);
			break;
		case R.id.new_register:
			// The register target depends on the app id; the seller app opens its screen by class
			// name string.
			if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
				Intent intent = new Intent();
				intent.setClassName(this, "com.renvenix.seller.golo3.index.activity.OtherUserLoginActivity");
				showActivity(this, intent);
			} else if (AppConfig.appId.equals(AppConfig.legacyAppId)) {
				showActivity(this, RegisterActivity.class);
			} else {
				showActivity(this, RegisterActivityNew.class);
			}
			break;
		case R.id.txt_experience: {
			// Removing the listener first stops later login results from reaching this screen once
			// it is left for experience mode.
			if (userLogic != null) {
				userLogic.removeListener(this);
			}
			AppConfig.setExperienceMode(true);
			Intent intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityName());
			// Vehicle experience data is prepared before the main screen opens.
			ServiceLocator.get(VehicleLogic.class).initExperienceData();
			skipActivity(this, intent);
		}
			break;
		case R.id.exit_expertence: {
			AppConfig.setExperienceMode(false);
			Intent intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityName());
			skipActivity(this, intent);
		}
			break;
		case R.id.goon_expertence: {
			AppManager.getInstance().finishActivityByClass(LoginActivity.class);
		}
			break;
		// 微信第三方登入
		case R.id.regist_weixi_img: {
			/** 0:注册登入,1:微信;2:QQ,3:新浪 */
			thirdtype = "1";
			// Only WeChat drops quick repeated taps; QQ and Sina start authorization on every tap.
			if (!NetworkUtils.isFastDoubleClick()) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(this);
				// 关闭SSO授权
				wechat.SSOSetting(false);
				// Dropping the stored account makes ShareSDK authorize again, so onComplete gets a
				// fresh token and user id.
				wechat.removeAccount();
				wechat.authorize();
			}
		}
			break;
		// qq第三方登入
		case R.id.regist_qq_img: {
			// thirdtype is set before authorize so the posted login task knows which platform
			// answered.
			thirdtype = "2";
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			// 关闭SSO授权
			qq.SSOSetting(false);
			qq.removeAccount();
			qq.authorize();
		}
			break;
		// sina第三方登入
		case R.id.regist_sina_img: {
			thirdtype = "3";
			Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
			sina.setPlatformActionListener(this);
			// 关闭SSO授权
			sina.SSOSetting(false);
			sina.removeAccount();
			// Sina also clears web cookies during authorization, so an earlier web session is not
			// reused.
			ShareSDK.removeCookieOnAuthorize(true);
			sina.authorize();
		}
			break;
		case R.id.pwd_find:
			showFindPasswordDialog();
			break;
		}
	}

	private void doLogin() {
		SharedPreferences.Editor editor = mPerferences.edit();
		// The remember flag is saved for the typed name before validation, so it is stored even
		// when validation then fails.
		editor.putBoolean("ISCHECK" + mLoginNameEt.getText().toString(), mRememberPwd.isChecked()).commit();
		loginAccount = mLoginNameEt.getText().toString();
		password = mLoginPwdEt.getText().toString();
		// Checks in order: empty account, empty password, length under 6, length over 20 (6 and 20
		// pass), then the account must match the account-name or email format.
		if (TextUtils.isEmpty(mLoginNameEt.getText())) {
			Toast.makeText(this, R.string.account_null, Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.pwd_null, Toast.LENGTH_LONG).show();
			return;
		} else if (password.length() < 6) {
			Toast.makeText(this, R.string.pwd_short, Toast.LENGTH_LONG).show();
			return;
		} else if (password.length() > 20) {
			Toast.makeText(this, R.string.pwd_long, Toast.LENGTH_LONG).show();
			return;
		} else if (NetworkUtils.isAccountName(loginAccount) || NetworkUtils.isEmail(loginAccount)) {

		} else {
			Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show();
			return;
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			// The loading dialog is dismissed in onMessageReceive for any status, or by Back,
			// which also cancels the login.
			LoadingDialog.showLoading(context, R.string.loading_login);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("login_key", loginAccount);
			params.put("password", password);
			params.put("imei", mIMIE);
			params.put("d_model", mDeviceModel);
			String language = CommonUtils.getLanguage();
			params.put("lan", language);
			params.put("app_id", AppConfig.appId);
			// Current time in milliseconds as a decimal string, sent with every request.
			params.put("time", Long.toString(System.currentTimeMillis()));
			userLogic.login(params);
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// In experience mode the listener was already removed by the experience link, so this
		// removes it only otherwise.
		if (!AppConfig.isExperienceMode()) {
			if (userLogic != null) {
				userLogic.removeListener(this);
			}
		}
		if (mfb != null) {
			mfb.onDestroy();
			// mfb is shut down and cleared; later lifecycle calls would find it null.
			mfb.exitTasksEarly(true);
			mfb = null;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		mfb.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mfb.onResume();
		// Runs on every resume, so the seller layout is reapplied each time the screen returns.
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			findViewById(R.id.seller_login_tip).setVisibility(View.GONE);
			findViewById(R.id.register_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.regi_ll2).setVisibility(View.GONE);
			findViewById(R.id.regi_ll3).setVisibility(View.GONE);
		}
	}

	/**
	 * Starts at creation time; on the seller app, a Back press within 2000 ms of opening (for
	 * example at 1500 ms) skips the toast and goes straight to the background.
	 */
	private Long mLastBackClickTime = System.currentTimeMillis();

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (sender instanceof MineLogic) {
			// Every registration screen is closed for any message from MineLogic, before the event
			// code is checked.
			AppManager.getInstance().finishActivityByClass(RegisterActivityNew.class);
			AppManager.getInstance().finishActivityByClass(UserNameActivity.class);
			AppManager.getInstance().finishActivityByClass(VerifyMobileActivity.class);
			AppManager.getInstance().finishActivityByClass(CountryListActivity.class);
			AppManager.getInstance().finishActivityByClass(RegisterActivity.class);
			switch (what) {
				case 1:
					// Event 1 is the login result; args[0] holds the status as text and is parsed
					// to an int.
					int status = Integer.valueOf(args[0].toString());
					switch (status) {
						case 0:
							SharedPreferences.Editor editor = mPerferences.edit();
							savepp = mPerferences.getString("user_accounts", "");
							if (loginAccount != null) {
								String rest = "";
								for (String acc : savepp.split(",")) {
									if (!acc.equals(loginAccount) && !acc.equals("")) {
										rest = rest.equals("") ? acc : rest + "," + acc;
									}
								}
								savepp = rest;
								if (!savepp.equals("")) {
									savepp = loginAccount + "," + savepp;
								} else {
									savepp = loginAccount;
								}
								// An unchecked box overwrites any saved password with an empty
								// string.
								if(mRememberPwd.isChecked()){
									editor.putString(loginAccount + "PASSWORD", password);
								}else{
									editor.putString(loginAccount + "PASSWORD", "");
								}
								editor.putString(loginAccount + "user_head_url", ServiceLocator.get(UserLogic.class).getUserHeadUrl());
								editor.putString("user_accounts", savepp);
								editor.commit();
							}
							TimerZoneReceiver.updateTimeZone();
							final String zoneid = TimerZoneReceiver.getZoneId();
							// The refreshed zone id is sent with type 6; the seller app also sends
							// the current language with type 23.
							new PersonalInformationInterface(AppConfig.appContext).modifyUserInfo(TimerZoneReceiver.getZoneId(), null, 6, new ZoneInfoCallback(this, zoneid));
							if (AppConfig.sellerAppId.equals(AppConfig.appId)) {
								String language = CommonUtils.getLanguage();
								new PersonalInformationInterface(AppConfig.appContext).modifyUserInfo(language, null, 23, new LanguageSettingCallback(this));
							}

							AppManager activityManager = AppManager.getInstance();
							ServiceLocator.get(MessageEventCodeManager.class).fireEvent(131073);
							// If other activities are open, this one returns result 151 and
							// closes; if not, the main activity replaces it.
							if (activityManager.getActivityCount() > 1) {
								setResult(151);
								activityManager.finishActivity(this);
							} else {
								Intent intent = new Intent();
								intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityName());
								skipActivity(this, intent);
							}
							// Stores the current time under "loginOut" plus the logged-in user id.
							PreferencesHelper.getInstance().putString(context,"loginOut" + ServiceLocator.get(UserLogic.class).getUserId(), System.currentTimeMillis() + "");
							break;

						case 40000:
							Toast.makeText(this, R.string.area_wrong, Toast.LENGTH_SHORT).show();
							break;
						case 40001:
							Toast.makeText(this, getString(R.string.version_wrong), Toast.LENGTH_SHORT).show();
							break;
						case 40002:
							Toast.makeText(this, getString(R.string.golo_login_tech), Toast.LENGTH_SHORT).show();
							break;
						case 100001:
							// 100001 and 100011 both open the error dialog, with flag true and
							// false.
							showLoginErrorDialog(true);
							break;
						case 100002:
							Toast.makeText(this, R.string.login_no_register, Toast.LENGTH_SHORT).show();
							break;
						case 100011:
							showLoginErrorDialog(false);
							break;
						case 100310:// 非技师，不能登入
							Toast.makeText(this, getString(R.string.golo_login_tech), Toast.LENGTH_SHORT).show();
							break;
						case -1:
							Toast.makeText(this, getString(R.string.login_exception), Toast.LENGTH_SHORT).show();
							break;
						default:
							// Codes 140012 to 140015 are checked only for the seller app; every
							// other unlisted code shows the generic server failure toast.
							if (AppConfig.sellerAppId.equals(AppConfig.appId)) {
								switch (status) {
									case 140012:
										Toast.makeText(this, getString(R.string.seller_not_apply), Toast.LENGTH_SHORT).show();
										break;
									case 140013:
										Toast.makeText(this, getString(R.string.seller_applying), Toast.LENGTH_SHORT).show();
										break;
									case 140014:
										showNotApplyDialog();
										break;
									case 140015:
										Toast.makeText(this, getString(R.string.login_not_power), Toast.LENGTH_SHORT).show();
										break;
									default:
										Toast.makeText(this, getString(R.string.server_faile), Toast.LENGTH_SHORT).show();
										break;
								}
							} else {
								Toast.makeText(this, getString(R.string.server_faile), Toast.LENGTH_SHORT).show();
							}
							break;
					}
					// Reached for every status, including 0, so the loading dialog never outlives
					// the result.
					LoadingDialog.dismissLoading(context);
					break;
			}
		}

	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Seller app: Back on this screen needs two presses within 2000 ms, the first shows a
		// toast and the second moves the task back; Back on another current activity finishes it;
		// Back is always consumed.
		if (AppConfig.appId.equals(AppConfig.sellerAppId)) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				if(AppManager.getInstance().currentActivity() instanceof LoginActivity){
					long current = System.currentTimeMillis();
					if (current - mLastBackClickTime > 2000) {
						Toast.makeText(this, R.string.another_click_to_quit, Toast.LENGTH_SHORT).show();
						mLastBackClickTime = current;
						return true;
					} else {
						// 退出到手机桌面
						moveTaskToBack(true);
					}
				}else{
					AppManager.getInstance().finishCurrentActivity();
				}
				return true;
			}
		} else {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				// Other apps: if a loading dialog was showing, closing it also cancels the pending
				// login, and the key then reaches super.onKeyDown below.
				if (LoadingDialog.dismissLoading(context)) {
					userLogic.cancelLogin();
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 找回密码提示框
	 */
	final void showFindPasswordDialog() {
		// The dialog is shown before its title, outside-touch setting and click listener are set;
		// clicks go to FindPasswordDialogListener with this activity and the dialog.
		MyDialog dialog = new MyDialog(this);
		dialog.show();
		dialog.setTitleVisible(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDialogClickListener(new FindPasswordDialogListener(this, dialog));
	}

	public void requestVerifyCode() {
		if ((phoneNumber == null || "".equals(phoneNumber)) && (emailAddress == null || "".equals(emailAddress))) {
			Toast.makeText(this, R.string.phone_or_email_form_error, Toast.LENGTH_SHORT).show();
			return;
		} else if (phoneNumber != null && !"".equals(phoneNumber)) {
			if (NetworkUtils.isPhoneNumber(phoneNumber)) {
				sendVerifyCode(phoneNumber, 1);
			} else {
				Toast.makeText(this, R.string.emptyPhoneNumError, Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			if (NetworkUtils.isEmail(emailAddress)) {
				sendVerifyCode(emailAddress, 2);
			} else {
				Toast.makeText(this, R.string.emailFormateError, Toast.LENGTH_SHORT).show();
				return;
			}

		}
	}

	int verifyType = 1;

	public void sendVerifyCode(String account, int type) {
		// Records 1 for phone or 2 for email before the request, with the account trimmed.
		verifyType = type;
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadingDialog.showLoading(context, R.string.string_sending);
			// The seller app sends the device language; other apps always send "zh".
			registInterface.getVerifyCode(account.toString().trim(), AppConfig.appId.equals(AppConfig.sellerAppId) ? Locale.getDefault().getLanguage() : "zh", "0", new VerifyCodeCallback(this), "2");
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.i(LoginActivity.class.getSimpleName(), "onComplete");
		// Only action 1 reads the token; posting to mainHandler runs the login task on the thread
		// that created it in initUserLogic.
		if (action == 1) {
			PlatformDb platDB = platform.getDb(); // 获取数平台数据DB
			thridToken = platDB.getToken();// 获取凭证Token
			thridId = platDB.getUserId();// 获取用户Id
			mainHandler.post(new ThirdPartyLoginTask(this));
		}
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		Toast.makeText(this, R.string.regist_third_string_cacle, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		// The error is posted to mainHandler too, so AuthorizeErrorTask runs on that thread.
		mainHandler.post(new AuthorizeErrorTask(this));

	}

	/** 微信登入 */
	ImageView weixin_shared;
	/** qq登录 */
	ImageView qq_shared;
	/** 新浪登入 */
	ImageView sina_shared;
	/** 测试版本 */
	private TextView private_beta;

	@SuppressLint("NewApi")
	public void showNotApplyDialog() {
		// Used for seller status 140014; the cancel button is hidden, so confirm is the only
		// choice.
		CommonDialog mDialog = new CommonDialog(this, new NotAppliedDialogListener(this));
		mDialog.show();
		mDialog.setTitle(R.string.tips_title);
		mDialog.setTitleVisible(true);
		mDialog.setCancelVisibility(View.GONE);
		mDialog.setMessage(R.string.seller_not_applyed);
	}

	public static String stripChineseChars(String orginalString) throws PatternSyntaxException {
		// Deletes every character in the range U+4E00 to U+9FA5 and keeps the rest, so "golo中3"
		// becomes "golo3".
		Pattern p = Pattern.compile("[\\u4E00-\\u9FA5]");
		Matcher m = p.matcher(orginalString);
		return m.replaceAll("");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs the body at most once, on the first focus change, when the account row has its
		// laid-out width; the flag keeps later focus changes from rebuilding the popup.
		while (!compoentDone) {
			setupAccountPopupOnLayout();
			compoentDone = true;
		}
	}

	private void initAccountPopup() {
		refrashUserItem();
		View asPopView = getLayoutInflater().inflate(R.layout.im_login_user_option_layout, null);
		lv = (ListView) asPopView.findViewById(R.id.list);
		// The adapter shares account_item and uiHandler, so row taps come back as messages 1 and
		// 2.
		adapter = new LoginAccountAdapter(this, uiHandler, account_item);
		lv.setAdapter(adapter);
		loginWin = new PopupWindow(asPopView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		loginWin.setOutsideTouchable(true);
		// A background drawable together with outside touch lets taps outside the popup close it.
		loginWin.setBackgroundDrawable(new BitmapDrawable());
	}

	boolean compoentDone = false;

	public void show_login_DropWindows() {
		// Opens just below the account row, shifted 3 px up.
		loginWin.showAsDropDown(accountLayout, 0, -3);
	}

	public void dismisDropdwindos() {
		loginWin.dismiss();

	}

	@Override
	public boolean handleMessage(Message msg) {
		int delIndex;
		int selIndex;
		Bundle b = msg.getData();
		switch (msg.what) {
		case 1: // account selected in the drop-down list
			selIndex = b.getInt("selIndex");
			// The bounds check ignores a stale index; a valid one fills the name, head image,
			// remember flag and saved password for that account.
			if (account_item.size() > selIndex) {
				mLoginNameEt.setText(account_item.get(selIndex));
				mLoginNameEt.setSelection(account_item.get(selIndex).length());
				String turl = mPerferences.getString(account_item.get(selIndex) + "user_head_url", "");
				mfb.display(imageHead, turl, bdc);
				mRememberPwd.setChecked(mPerferences.getBoolean("ISCHECK" + mLoginNameEt.getText().toString(), false));
				if (savepp != null) {
					mLoginPwdEt.setText(mPerferences.getString(account_item.get(selIndex) + "PASSWORD", ""));
				}
				dismisDropdwindos();
			}
			break;
		case 2: // account deleted from the drop-down list
			delIndex = b.getInt("delIndex");
			// Example: list [a,b,c] with delIndex 1 saves "a,c"; account_item loses the same
			// index, so both lists must stay in the same order.
			list.remove(delIndex);
			StringBuffer buffer = new StringBuffer();
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						buffer.append(list.get(i));
					} else {
						buffer.append(list.get(i));
						buffer.append(",");
					}
				}
			}
			mPerferences.edit().putString("user_accounts", buffer.toString()).commit();
			account_item.remove(delIndex);
			adapter.notifyDataSetChanged();
			break;
		}
		// Returning false tells Handler the message was not fully consumed.
		return false;
	}

	private void refrashUserItem() {
		account_item.clear();
		// Copies the non-null saved accounts, in order, into the list the adapter shows.
		if (savepp != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					account_item.add(list.get(i));
				}
			}
		}
	}

	private void setupAccountPopupOnLayout() {
		try {
			// In experience mode accountLayout is null, so this throws, the error is printed and
			// no popup or toggle listener is set.
			popupWidth = accountLayout.getWidth();
			imageViewOpen.setOnClickListener(new AccountListToggleListener(this));
			initAccountPopup();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示登录错误信息
	 * 
	 * @param flag
	 *            true表示账户或密码错误，false表示密码错误
	 */
	private void showLoginErrorDialog(boolean flag) {
		// Clicks go to LoginErrorDialogListener with the same flag; outside touches do not close
		// the dialog.
		aamsgDialog = new MessageDialog(this, new LoginErrorDialogListener(this, flag));
		aamsgDialog.show();
		aamsgDialog.setCanceledOnTouchOutside(false);
		if (flag) {
			aamsgDialog.getMessageView().setText("\u8d26\u6237\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002");
			// With flag true only the confirm button stays visible, each with fixed message and
			// label text.
			aamsgDialog.getCancelButton().setVisibility(View.GONE);
			aamsgDialog.getConfirmButton().setText("\u786e\u5b9a");
		} else {
			aamsgDialog.getMessageView().setText("\u5bc6\u7801\u9519\u8bef\uff0c\u627e\u56de\u6216\u91cd\u7f6e\u5bc6\u7801\uff1f");
			aamsgDialog.getCancelButton().setText("\u53d6\u6d88");
			aamsgDialog.getConfirmButton().setText("\u627e\u56de\u5bc6\u7801");// 找回密码
		}
	}
}
