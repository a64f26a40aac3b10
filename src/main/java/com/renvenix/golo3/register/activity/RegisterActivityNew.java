/*
 * Registers a new account on one screen: the phone number or email, password, verification code
 * and agreement are checked and sent to RegistInterface.register, with the reply going to
 * NewRegisterCallback. Tapping get_verify or the refresh image checks only the account and
 * requests a code through requestVerifyCode, answered by NewVerifyCodeCallback. The eye icon
 * switches the password field between hidden and visible input, tracked by passwordVisible, while
 * PasswordWatcher sees each edit of that field. startCountdown and stopCountdown share one Timer
 * and TimerTask pair.
 */
package com.renvenix.golo3.register.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegisterActivityNew extends BaseActivity {
	private EditText verifyEdit;
	private EditText accountEdit;
	TextView verifyButton;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private CheckBox agreeCheck;
	private LinearLayout verifyLayout;
	private LinearLayout getVerifyLayout;
	private TextView agreementText;
	private ImageView captchaImage;
	private ImageView refreshImage;
	private FinalBitmap bitmapLoader;
	private ImageView eyeButton;
	private RegistInterface registInterface;
	private PersonalInformationInterface personalInfoInterface;
	private String verifyCode;
	private String account;
	String phoneOrEmail;
	boolean isMobile = false;
	boolean isEmail = false;
	String deviceId;
	String deviceModel;
	/**
	 * True means the next eye tap switches the field to visible input.
	 */
	private Boolean passwordVisible = true;
	int countdownSeconds = 60;
	/**
	 * Messages sent through handler are processed by NewHandlerCallback on the main thread, where
	 * the activity is constructed.
	 */
	Handler handler = new Handler(new NewHandlerCallback(this));
	String password;
	EditText passwordEdit;
	/**
	 * mineLogic is fetched from ServiceLocator rather than built here, so it is whatever MineLogic
	 * instance the locator holds.
	 */
	MineLogic mineLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.registerString, R.layout.im_register_layout_new);
		initViews();
		initInterfaces();
	}

	private void initInterfaces() {
		registInterface = new RegistInterface(GoloApplication.context);
		// personalInfoInterface is bound to this activity, while registInterface uses the
		// application context.
		personalInfoInterface = new PersonalInformationInterface(this);
		mineLogic = ServiceLocator.get(MineLogic.class);
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
		accountEdit = (EditText) findViewById(R.id.regist_input);
		passwordEdit = (EditText) findViewById(R.id.pwd);
		eyeButton = (ImageView) findViewById(R.id.eye_password);
		eyeButton.setOnClickListener(this);
		verifyButton = (TextView) findViewById(R.id.get_verify);
		verifyButton.setOnClickListener(this);
		verifyLayout = (LinearLayout) findViewById(R.id.verify_ll);
		verifyLayout.setOnClickListener(this);
		getVerifyLayout = (LinearLayout) findViewById(R.id.get_verify_ll);
		getVerifyLayout.setOnClickListener(this);
		captchaImage = (ImageView) findViewById(R.id.yzmImageView);
		refreshImage = (ImageView) findViewById(R.id.refaseImageView);
		refreshImage.setOnClickListener(this);
		bitmapLoader = new FinalBitmap(this);
		verifyEdit = (EditText) findViewById(R.id.verify_edit);
		// PasswordWatcher receives every text change in the password field.
		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		if (getIntent().hasExtra("account")) {
			accountEdit.setText(getIntent().getStringExtra("account"));
		}
		agreementText = (TextView) findViewById(R.id.urlString);
		agreeCheck = (CheckBox) findViewById(R.id.agreeCheck);
		int bueColor = getResources().getColor(R.color.login_top_bg);
		// the first characters of the agreement text are shown as a colored link
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.warnString));
		// Both spans cover indices 0 to 8, the first nine characters; only the color span, being
		// exclusive-inclusive, would grow over text inserted right after index 8.
		ss.setSpan(new URLSpan("http://www.baidu.com"), 0, 9,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(bueColor), 0, 9,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementText.setText(ss);
		// No link movement method is set here, so taps on the text go to NewAgreementLinkListener.
		agreementText.setOnClickListener(new NewAgreementLinkListener(this));
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		deviceModel = Build.MODEL;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// verify_ll and get_verify_ll also use this listener, but their ids fall to default and
		// nothing happens.
		case R.id.btn_next:
			submitRegister();
			break;
		case R.id.refaseImageView:
			sendVerifyCode();
			break;
		case R.id.get_verify:
			sendVerifyCode();
			break;
		case R.id.eye_password:
			// toggle between visible and hidden password input
			if (passwordVisible) {
				// 145 is the text class combined with the visible-password variation, and 129 is
				// the text class with the password variation. Each tap flips the flag and swaps
				// the eye icon to match.
				passwordEdit.setInputType(145);
				passwordVisible = false;
				eyeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.titlebar_hide_cancel_icon));
			} else {
				passwordEdit.setInputType(129);
				passwordVisible = true;
				eyeButton.setImageDrawable(getResources().getDrawable(
						R.drawable.im_regest_pwd_img));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the task at once and then every 1000 ms on a daemon Timer thread. Because a TimerTask
	 * can be scheduled only once, a second start needs stopCountdown first.
	 */
	final void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer(true);
		}
		if (countdownTask == null) {
			countdownTask = new NewCountdownTask(this);
		}

		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * Nulls both fields after cancelling, since a cancelled Timer or TimerTask cannot be reused
	 * and startCountdown must build new ones.
	 */
	final void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}

	/**
	 * Needs only a non-empty account that is a mobile number or an email. It sends the trimmed
	 * account and the device language code, and NewVerifyCodeCallback handles the reply.
	 */
	public void sendVerifyCode() {
		phoneOrEmail = accountEdit.getText().toString();
		if (phoneOrEmail == null || "".equals(phoneOrEmail)) {
			Toast.makeText(RegisterActivityNew.this,
					R.string.phone_or_email_null, Toast.LENGTH_SHORT).show();
			return;
		}
		this.isMobile = NetworkUtils.isMobileNumber(phoneOrEmail);
		this.isEmail = NetworkUtils.isEmailAddress(phoneOrEmail);
		if ((!isEmail) && (!isMobile)) {
			Toast.makeText(this, R.string.phone_or_email_form_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		account = accountEdit.getText().toString();
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadingDialog.show(context, R.string.string_sending);
			registInterface.requestVerifyCode(account.trim(), Locale.getDefault()
					.getLanguage(), "3", new NewVerifyCodeCallback(this), "1");
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Checks run in order, and the first failure shows a long or short toast and returns: account
	 * present, account format, password present, password length, code present, agreement ticked,
	 * then network.
	 */
	public void submitRegister() {
		phoneOrEmail = accountEdit.getText().toString();
		if (phoneOrEmail == null || "".equals(phoneOrEmail)) {
			Toast.makeText(RegisterActivityNew.this,
					R.string.phone_or_email_null, Toast.LENGTH_SHORT).show();
			return;
		}
		this.isMobile = NetworkUtils.isMobileNumber(phoneOrEmail);
		this.isEmail = NetworkUtils.isEmailAddress(phoneOrEmail);
		if ((!isEmail) && (!isMobile)) {
			Toast.makeText(this, R.string.phone_or_email_form_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断密码
		if ("".equals(passwordEdit.getText().toString())
				|| passwordEdit.getText().toString() == null) {
			Toast.makeText(
					RegisterActivityNew.this,
					getResources().getString(R.string.psw_not_null),
					Toast.LENGTH_LONG).show();
			return;
		}
		// Length must be from 6 to 20 inclusive: "abc12" (5 characters) and any 21-character entry
		// get pwdHintString, while "abcdef" (6) moves on to the code and agreement checks.
		if (passwordEdit.getText().toString().length() >= 6
				&& passwordEdit.getText().toString().length() <= 20) {
			password = passwordEdit.getText().toString();
			if (verifyEdit.getText().toString() == null || verifyEdit.getText().toString().equals("")) {
				Toast.makeText(RegisterActivityNew.this,
						R.string.verify_code_notnull, Toast.LENGTH_LONG).show();
				return;
			}
			if (!agreeCheck.isChecked()) {
				Toast.makeText(RegisterActivityNew.this, R.string.clause_agree,
						Toast.LENGTH_LONG).show();
				return;
			}
			verifyCode = verifyEdit.getText().toString();
			if (NetworkUtils.isNetworkAvailable(RegisterActivityNew.this)) {
				LoadingDialog.show(context, R.string.string_sending);
				// The request sends the untrimmed account as loginKey, a fixed nation_id of "143",
				// the entered code and password, and the app id from AppConfig.
				Map<String, String> mPara = new HashMap<String, String>();
				mPara.put("loginKey", phoneOrEmail);
				mPara.put("nation_id", "143");
				mPara.put("verify_code", verifyCode);
				mPara.put("password", password);
				mPara.put("app_id", AppConfig.appId);
				registInterface.register(mPara, new NewRegisterCallback(this));
			}
		} else {
			Toast.makeText(
					this,
					getResources().getString(R.string.pwdHintString),
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * Deletes every character in U+4E00 to U+9FA5, the CJK Unified Ideographs range, and keeps the
	 * rest, so "a中b" becomes "ab". The pattern is compiled again on each call.
	 */
	public static String removeChinese(String s) throws PatternSyntaxException {
		String regex = "[\\u4E00-\\u9FA5]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(s);
		return matcher.replaceAll("");

	}
}
