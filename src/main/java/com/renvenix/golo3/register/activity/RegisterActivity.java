/*
 * Drives the first step of sign-up: collects a country or region, a phone number or email address
 * and a verification code, then hands them to UserNameActivity. The country field opens a picker
 * chosen by AppConfig.appId, and onActivityResult writes the chosen id and name back into
 * countryId and the field. Tapping get_verify or the image view checks the account and asks
 * RegistInterface for a code, with the reply going to VerifyCodeCallback. startCountdown and
 * stopCountdown share one Timer and TimerTask pair, and onDestroy stops them so no tick outlives
 * the screen.
 */
package com.renvenix.golo3.register.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.self.activities.ChangeProvinceActivity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {
	private EditText verifyEdit;
	private EditText countryEdit;
	private EditText accountEdit;
	private String countryId;
	private String phoneOrEmail;
	TextView verifyButton;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private CheckBox agreeCheck;
	private TextView agreementText;
	private ImageView captchaImage;
	private RegistInterface registInterface;
	private String verifyCode;
	private String account;
	private String provinceName = "";
	private String cityName = "";
	boolean isMobile = false;
	boolean isEmail = false;
	private String preCode;
	private String deviceId;
	private String deviceModel;
	private Boolean passwordVisible = true;
	int countdownSeconds = 60;
	int currentCountdown = -1;
	/**
	 * Messages sent through handler are processed by HandlerCallback on the main thread, because
	 * the Handler binds to the looper of the thread that constructs the activity.
	 */
	Handler handler = new Handler(new HandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.registerString, R.layout.im_register_layout);
		initViews();
		initInterface();
	}

	private void initInterface() {
		registInterface = new RegistInterface(GoloApplication.context);
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
		// Default country id; only a result from the country list (request 0) replaces it with
		// another value.
		countryId = "143";
		countryEdit = (EditText) findViewById(R.id.countryName);
		countryEdit.setOnClickListener(this);

		verifyButton = (TextView) findViewById(R.id.get_verify);
		verifyButton.setOnClickListener(this);
		verifyEdit = (EditText) findViewById(R.id.verify_edit);
		captchaImage = (ImageView) findViewById(R.id.refaseImageView);
		// With appId "141" the country field starts with a default city text, so the country check
		// in onClick passes without opening the picker.
		if ("141".equals(AppConfig.appId)) {
			countryEdit.setText(R.string.technician_golomaster_default_city);
		}
		accountEdit = (EditText) findViewById(R.id.regist_input);
		// A caller can prefill the account through the "account" extra.
		if (getIntent().hasExtra("account")) {
			accountEdit.setText(getIntent().getStringExtra("account"));
		}
		agreementText = (TextView) findViewById(R.id.urlString);
		agreeCheck = (CheckBox) findViewById(R.id.agreeCheck);
		int bueColor = getResources().getColor(R.color.login_top_bg);
		// the first characters of the agreement text are shown as a colored link
		SpannableString ss = new SpannableString(getResources().getString(
				R.string.warnString));
		// Both spans cover indices 0 to 8, the first nine characters. The color span is
		// exclusive-inclusive, so text inserted right after index 8 would also be colored, while
		// the link span does not grow.
		ss.setSpan(new URLSpan("http://www.baidu.com"), 0, 9,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(bueColor), 0, 9,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementText.setText(ss);
		// No link movement method is set on agreementText here, so taps reach
		// AgreementLinkListener rather than the URLSpan.
		agreementText.setOnClickListener(new AgreementLinkListener(this));
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		deviceModel = Build.MODEL;
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer first means no countdown tick arrives after the activity is gone.
		stopCountdown();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Reports the click to the NBS instrumentation agent before any handling.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		// Checks run in a fixed order, and the first one that fails shows its toast and returns:
		// country, account present, account is a mobile number or email, agreement ticked, code
		// present, then network. For example, an empty code with everything else valid stops at
		// verify_code_notnull and nothing is started.
		case R.id.btn_next:
			String country = countryEdit.getText().toString();
			if (country == null || "".equals(country)) {
				Toast.makeText(RegisterActivity.this, R.string.country_null,
						Toast.LENGTH_SHORT).show();
				return;
			}
			phoneOrEmail = accountEdit.getText().toString();
			if (phoneOrEmail == null || "".equals(phoneOrEmail)) {
				Toast.makeText(RegisterActivity.this,
						R.string.phone_or_email_null, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			this.isMobile = NetworkUtils.isMobileNumber(phoneOrEmail);
			this.isEmail = NetworkUtils.isEmailAddress(phoneOrEmail);
			if ((!isEmail) && (!isMobile)) {
				Toast.makeText(this, R.string.phone_or_email_form_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!agreeCheck.isChecked()) {
				Toast.makeText(RegisterActivity.this, R.string.clause_agree,
						Toast.LENGTH_SHORT).show();
				return;
			}
			verifyCode = verifyEdit.getText().toString();
			if (verifyCode == null || "".equals(verifyCode)) {
				Toast.makeText(RegisterActivity.this,
						R.string.verify_code_notnull, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			account = accountEdit.getText().toString();
			// Only the three extras below reach UserNameActivity; account and preCode stay in this
			// activity.
			if (NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
				Intent intent = new Intent(RegisterActivity.this,
						UserNameActivity.class);
				intent.putExtra("countryId", countryId);
				intent.putExtra("phoneOrEmail", phoneOrEmail);
				intent.putExtra("verifyCode", verifyCode);
				showActivity(this, intent);
			} else {
				Toast.makeText(RegisterActivity.this, R.string.pleasechecknet,
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.countryName:
			// The picker depends on AppConfig.appId: "121" opens CountryListActivity with request
			// 0, "141" or provinceAppId opens ChangeProvinceActivity with request 100, and any
			// other id does nothing.
			if ("121".equals(AppConfig.appId)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the list opens.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				Intent intent = new Intent(RegisterActivity.this,
						CountryListActivity.class);
				startActivityForResult(intent, 0);
			} else if ("141".equals(AppConfig.appId)
					|| AppConfig.appId.equals(AppConfig.provinceAppId)) {

				Intent intent = new Intent(RegisterActivity.this, ChangeProvinceActivity.class);
				intent.putExtra("country_code", "143");
				intent.putExtra("country_name",
						getResources().getString(R.string.china));
				startActivityForResult(intent, 100);
			}
			break;
		// The image view and get_verify both request a new code.
		case R.id.refaseImageView:
			sendVerifyCode();
			break;
		case R.id.get_verify:
			sendVerifyCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no data leaves countryId and the field unchanged.
		if (data != null) {
			switch (requestCode) {
			case 0:
				data.getExtras().getString("isSms");
				// Request 0 copies the chosen country id, preCode and country name from the result
				// extras.
				countryId = data.getExtras().getString("countryId");
				preCode = data.getExtras().getString("preCode");
				String countryName = data.getExtras().getString("country");
				countryEdit.setText(countryName);
				break;
			case 100:
				// The province picker always sets country id "143". The field shows the city only
				// when a non-empty one comes back; otherwise it keeps its old text.
				countryId = "143";
				String cityName = data.getStringExtra("city_name");
				if (!StringUtils.isEmpty(cityName)) {
					countryEdit.setText(cityName);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks the account as onClick does but needs no country, code or agreement. With network it
	 * shows the loading dialog and sends the trimmed account and the device language code to
	 * requestVerifyCode, whose result goes to VerifyCodeCallback.
	 */
	public void sendVerifyCode() {
		phoneOrEmail = accountEdit.getText().toString();
		if (phoneOrEmail == null || "".equals(phoneOrEmail)) {
			Toast.makeText(RegisterActivity.this,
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
			registInterface.requestVerifyCode(account.trim(), Locale.getDefault().getLanguage(), "3", new VerifyCodeCallback(this), "1");
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Runs the task at once and then every 1000 ms on a daemon Timer thread, so CountdownTask runs
	 * off the main thread. A TimerTask can be scheduled only once, so starting again needs
	 * stopCountdown first to clear both fields.
	 */
	final void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer(true);
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTask(this);
		}

		if (countdownTimer != null && countdownTask != null) {
			countdownTimer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and
	 * startCountdown builds new ones. When nothing is running, the call does nothing.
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

}
