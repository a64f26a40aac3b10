/*
 * Verification step of registration: it shows a captcha image from the url extra and checks the
 * typed code for phoneOrEmail with the server. The result of that check is handled in
 * VerifyCallback. The resend button gets a ResendClickListener, and resendCode asks the server for
 * a new code.
 */
package com.renvenix.golo3.register.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Locale;

/**
 * 注册界面的手机
 *
 */
public class VerifyMobileActivity extends BaseActivity {

	Button resendButton;

	String phoneOrEmail;

	String countryId;

	private String country;

	String captchaUrl;

	EditText verifyCodeEdit;

	private String code;

	private RegistInterface registInterface;

	ImageView captchaImage;

	FinalBitmap bitmapLoader;

	private int retryCount = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView(R.string.im_verify_mobile_title,R.layout.im_verify_mobile_layout);
		initData();
		initViews();
	}

	private void initData() {
		country = getIntent().getStringExtra("country");
		phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
		countryId = getIntent().getStringExtra("countryId");
		code = getIntent().getStringExtra("code");
		captchaUrl = getIntent().getStringExtra("url");
		registInterface = new RegistInterface(GoloApplication.context);
	}

	private void initViews() {
		Button nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		captchaImage = (ImageView) findViewById(R.id.yzmImageView);
		bitmapLoader = new FinalBitmap(this);
		// The captcha picture starts loading from captchaUrl as soon as the views exist.
		bitmapLoader.display(captchaImage, captchaUrl);
		resendButton = (Button) findViewById(R.id.reSubmit);
		verifyCodeEdit  = (EditText)findViewById(R.id.verify_code);
		setResendListener();
	}


	public void  setResendListener(){
		resendButton.setOnClickListener(new ResendClickListener(this));
	}

	/**
	 * Uses a new local RegistInterface instead of the field, sends the device language such as
	 * "en" or "zh", and does nothing when offline.
	 */
	public void resendCode(){
		RegistInterface  registInterface = new RegistInterface(GoloApplication.context);
		if(NetworkUtils.isNetworkAvailable(this)){
			registInterface.sendVerifyCode(phoneOrEmail,Locale.getDefault().getLanguage(),"1",new ResendCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_next:
			// An empty code is rejected before the network is checked.
			if(verifyCodeEdit.getText().toString()==null||verifyCodeEdit.getText().toString().equals("")){
				Toast.makeText(this, R.string.verify_code_notnull, 3000).show();
				return;
			}
			if (NetworkUtils.isNetworkAvailable(this)) {
				LoadingDialog.show(context,R.string.string_sending);
				// The loading dialog is shown before the request goes out, and VerifyCallback is
				// built with this activity.
				registInterface.checkVerifyCode(phoneOrEmail,verifyCodeEdit.getText().toString(), new VerifyCallback(this));
			}else 
			{
				Toast.makeText(this, R.string.network_ineffective,3000).show();
			}
			break;
		}
	}
}
