/*
 * Screen where the user enters a new six-digit numeric password twice and submits it with the
 * verification code passed in by the launching screen. The confirm button in the title bar
 * triggers local checks in rightClick. Only input that passes those checks reaches ReSetPassword.
 * ReSetPassword sends the request through RedEnvelopesInterfaces and maps the callback's codes to
 * a toast. On success it closes the screen.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;

public class ResetPasswordActivity extends BaseActivity {
	private Intent superIntent;

	private EditText password1;
	private EditText password2;

	private RedEnvelopesInterfaces redInterfaces;

	private String psw1, psw2;

	/**
	 * Read once from the launching intent's "verifyCode" extra; it is sent with the new password
	 * and is never checked locally, so it may be null.
	 */
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		verifyCode = getIntent().getStringExtra("verifyCode");
		initView(R.string.red_pwd_manager_setting_set,
				R.layout.im_writepassswordlayout, new int[]{R.drawable.titlebar_sure_icon});
		// Must be created before any click can reach ReSetPassword, which uses it without a null
		// check.
		redInterfaces = new RedEnvelopesInterfaces(GoloApplication.context);
		findViews();

	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		switch (id) {
			case 0:
				psw1 = password1.getText().toString().trim();
				psw2 = password2.getText().toString().trim();
				// The checks run in this order. A separate message appears only when both fields
				// are empty. If just one is empty, the length check or the match check catches it.
				// For example, psw1 "12345" shows the six-character message, while psw1 "123456"
				// with psw2 "123457" shows the mismatch message.
				if ("".equals(psw1) && "".equals(psw2)) {
					Toast.makeText(this, R.string.twopswnull,
							Toast.LENGTH_LONG).show();
				} else if (psw1.length() != 6) {
					Toast.makeText(this, R.string.please_input_six_char,
							Toast.LENGTH_LONG).show();
				} else if (!psw1.equals(psw2)) {
					Toast.makeText(this, R.string.errornotice2content,
							Toast.LENGTH_LONG).show();
				} else {
					// ReSetPassword sends the psw1 field filled in just above, so it must be
					// called only after these assignments.
					ReSetPassword();
				}

				break;

			default:
				break;
		}
	}

	public void findViews() {
		password1 = (EditText) findViewById(R.id.psw1et);
		// Restricts both fields to digits shown as a password; the six-digit length is still
		// enforced only in rightClick.
		password1.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		password1.setHint(R.string.pay_password_is_six_char);
		password2 = (EditText) findViewById(R.id.psw2et);
		password2.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		superIntent = super.getIntent();
	}

	/**
	 * 设置红包密码
	 */
	public void ReSetPassword() {
		// When the network is down, no request is made; the dialog is dismissed and a network
		// toast is shown instead.
		if (NetworkUtils.isNetworkAvailable(this)) {
			LoadingDialog.show(context, R.string.string_sending);
			redInterfaces.submitEncodedRequestWithParams(
					null, psw1, verifyCode,
					new HttpResponseCallBack() {

						@Override
						public void onResponse(int action, int requestCode, int responseCode, String msg) {
							// Success needs both action 4 and responseCode 0. The two specific
							// codes below each get their own toast, and any other result gets the
							// generic failure toast. Every branch dismisses the loading dialog
							// first.
							if (action == 4 && responseCode == 0) {
								LoadingDialog.dismiss(context);
								Toast.makeText(
										ResetPasswordActivity.this,
										getResources()
												.getString(
														R.string.red_pwd_manager_setting_pwd_sul),
										Toast.LENGTH_LONG).show();
								AppManager.getInstance().finishCurrentActivity();
							} else if ("30003".equals(String
									.valueOf(responseCode))) {
								LoadingDialog.dismiss(context);
								Toast.makeText(ResetPasswordActivity.this,
										R.string.red_pwd_old_err,
										Toast.LENGTH_SHORT).show();
							} else if ("500007".equals(String
									.valueOf(responseCode))) {
								LoadingDialog.dismiss(context);
								Toast.makeText(ResetPasswordActivity.this,
										R.string.red_pwd_notinit,
										Toast.LENGTH_SHORT).show();
							} else {
								LoadingDialog.dismiss(context);
								Toast.makeText(
										ResetPasswordActivity.this,
										R.string.red_pwd_manager_setting_pwd_fal,
										Toast.LENGTH_SHORT).show();
							}

						}
					}
			);
		} else {
			LoadingDialog.dismiss(context);
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
