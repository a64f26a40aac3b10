/*
 * Binds a phone number when the user has none, or replaces the current one, in two steps. First,
 * sendCheckCode requests an SMS code for the typed number through RegistInterface. Then bindPhone
 * sends that number with the typed code through PersonalInformationInterface, and a successful
 * bind returns RESULT_OK to the caller. A successful code request disables the resend button and
 * starts a one-second countdown that re-enables it after 60 ticks. The countdown is keyed by the
 * class's simple name, which is how stopTimer and onDestroy find and cancel the same timer.
 */
package com.velneria.activity.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.PersonalinformationPhoneBindBinding;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

/**
 * @Description:修改手机号
 * 
 */
public class ChangePhoneNumber extends BaseActivity implements View.OnClickListener {
	private PersonalinformationPhoneBindBinding bindBinding;
	private PersonalInformationInterface personalInterface;
	private RegistInterface registInterface;
	/**
	 * Countdown value shown on the resend button; it is reset to 60 when the countdown ends, so
	 * the next request starts full.
	 */
	private int seconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String mobile = UserInfoManager.getInstance().getMobile();
		bindBinding = (PersonalinformationPhoneBindBinding) DataBindingUtil.inflate(inflater,
				R.layout.personalinformation_phone_bind, null, false);
		// The stored mobile number decides only the title and hint text; both paths use the same
		// layout and buttons.
		if (StringUtils.isEmpty(mobile)) {
			initView(cn.udesk.R.drawable.six_back, getString(R.string.bind_phone_num),
					bindBinding.getRoot());
			bindBinding.changePhoneNumTips.setText(R.string.bind_phone_num_title);
		}else{
			initView(cn.udesk.R.drawable.six_back, getString(R.string.personal_infomation_contact_unbind),
					bindBinding.getRoot());
			bindBinding.changePhoneNumTips.setText(R.string.change_phone_num_title);
		}
		bindBinding.btnReSend.setOnClickListener(this);
		bindBinding.submit.setOnClickListener(this);
		personalInterface = new PersonalInformationInterface(this);
		registInterface = new RegistInterface(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnReSend:
			sendCheckCode();
			break;
		case R.id.submit:
			bindPhone();
			break;
		}
	}

	/**
	 * 发送短信验证码（同时校验手机号是否已经注册）
	 */

	private void sendCheckCode() {
		String phone = bindBinding.etxtPhone.getText().toString();
		// A number that fails the mobile check stops here, so an e-mail address typed into the
		// field never reaches the request.
		if(!Utils.isMobileNO2Contact(phone)){
			showToast(R.string.emptyPhoneNumError);
			return;
		}
		if (StringUtils.isEmpty(phone)
				|| (!Utils.isMobileNO2Contact(phone) && !Utils
						.checkEmail(phone))) {
			showToast(R.string.tech_input_format_success);
			return;
		}
		showProgressDialog( cn.udesk.R.string.string_sending,
				null);
		registInterface.getVerifyRequest(phone,"zh",
				new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(final int code, String message,
							String data) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressDialog();
								switch (code) {
								case 0:
									// The resend button is disabled only after the server accepts
									// the request; failures leave it usable for another try.
									bindBinding.btnReSend.setEnabled(false);
									startTimer();
									break;
								case 110001: // 手机号已经注册
									showToast(R.string.num_registed);
									break;
								default:
									showToast(R.string.get_verifycode_error);
									break;
								}
							}
						});
					}
				});
	}

	private void bindPhone() {
		String newPhone = bindBinding.etxtPhone.getText().toString();
		String checkCode = bindBinding.etxtCheckCode.getText().toString();
		// The code is checked before the phone number, so an empty code is reported even when the
		// number is also invalid.
		if(StringUtils.isEmpty(checkCode)){
			showToast(R.string.verify_code_notnull);
			return;
		}
		if (StringUtils.isEmpty(newPhone)
				|| !Utils.isMobileNO2Contact(newPhone)) {
			showToast(R.string.emptyPhoneNumError);
			return;
		}
		
		showProgressDialog( cn.udesk.R.string.string_loading, null);
		personalInterface.userinfoBindTel(newPhone, checkCode,
				new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(final int code, final String message,
							String data) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressDialog();
								switch (code) {
								case 0:
									showToast(R.string.personal_infomation_update_success);
									setResult(RESULT_OK);
									finishActivity();
									break;
								default:
									// Any non-zero code shows the server's own message text.
									showToast(message);
									break;
								}

							}
						});
					}
				});
	}

	private void stopTimer() {
		TimerTaskUtils.stopTimer(ChangePhoneNumber.class.getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer before teardown keeps the ticking Runnable from touching the views of
		// a destroyed screen.
		stopTimer();
		super.onDestroy();
	}

	private void startTimer() {
		TimerTaskUtils.startTimer(ChangePhoneNumber.class.getSimpleName(), 1000, new Runnable() {

			@Override
			public void run() {
				// Example: the first tick shows "59s"; the sixtieth drops seconds to 0, which
				// resets it to 60, restores the button label and cancels the timer.
				seconds--;
				if (seconds < 1) {
					seconds = 60;
					bindBinding.btnReSend.setEnabled(true);
					bindBinding.btnReSend.setText(context
							.getString(R.string.verifyString));
					stopTimer();
				} else {
					bindBinding.btnReSend.setText(String.valueOf(seconds)
							+ "s");
				}
			}
		}, ApplicationConfig.handler);
	}

}
