/*
 * Second step of password recovery by email: takes the email from the intent, checks on Next that
 * the entered code is exactly four digits, and sends it with the email to
 * RegistInterface.verifyCode. The reply is handled by CodeResultCallback. The back key opens
 * LoginActivity with the email before the default handling runs.
 */
package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 通过邮箱找回密码第二步验证邮箱的页面
 * 
 */
public class FindPswByEmailConfirNumActivity extends BaseActivity {
	
	RegistInterface registInterface;
	EditText cemailNum;
	String email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.verifyYourEmail,
				R.layout.im_findpasbyemailconfirlayout);
		initViews();
	}
	public void initViews() {
		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(this);
		cemailNum=(EditText)findViewById(R.id.cemailNum);
		registInterface = new RegistInterface(GoloApplication.context);
		Intent intent = super.getIntent();
		// The email from the previous step is used both for verification and for the login screen
		// opened on back.
		email = intent.getStringExtra("email");
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_next:
			if(isValidCode(cemailNum.getText().toString().trim())){
				submitCode();
			}else{
				Toast.makeText(FindPswByEmailConfirNumActivity.this,
						R.string.verifyCodeFormateError, Toast.LENGTH_LONG)
						.show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginActivity with the email, then still passes the key to the superclass.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(FindPswByEmailConfirNumActivity.this,LoginActivity.class);
				intent.putExtra("email", email);
				startActivity(intent);
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
	

	/****
	 *
	 * 提取四位数字的正则表达式，然后在判断
	 * 
	 * @param verifyCode
	 *            提交过来的原始验证码
	 * @return 是否是符合规则的验证码
	 */
	public static boolean isValidCode(String verifyCode) {
		// matches requires the whole string to be four ASCII digits: "1234" passes, while "12345"
		// and "12a4" fail. A null input throws inside matcher and is caught, giving false.
		try {
			String regexText = "[0-9]{4}";
			Pattern pattern = Pattern.compile(regexText);
			Matcher matcher = pattern.matcher(verifyCode);
			return matcher.matches();
		} catch (Exception ex) {
			return false;
		}
	}

	/** 提交验证码 **/
	public void submitCode() {
		// With a network, the loading dialog is shown and the code goes to verifyCode for
		// CodeResultCallback to handle. Without one, any loading dialog is dismissed and a toast
		// asks the user to check the network.
		if (NetworkUtils.isNetworkAvailable(FindPswByEmailConfirNumActivity.this)) {
			LoadingDialog.showLoading(context, R.string.string_sending);
			registInterface.verifyCode(email, cemailNum.getText().toString().trim(),new CodeResultCallback(this));
		} else {
			LoadingDialog.dismissLoading(context);
			Toast.makeText(FindPswByEmailConfirNumActivity.this,R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}


}
