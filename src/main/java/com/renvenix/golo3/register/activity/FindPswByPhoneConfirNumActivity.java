/*
 * Second step of recovery by SMS, used either for the login password or, when the resetPayPassword
 * extra is present, for resetting the pay password. The resend button starts unclickable, and a
 * Timer ticks each second until the main-thread handler enables it about 61 seconds later. Next
 * checks that the code is four digits and submits it with the phone number. showPasswordDialog
 * then collects a new pay password in two entries, driven by the shared setPwdStep counter. When
 * both entries match, it sends the password with the SMS code.
 */
package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 用短信找回密码第二步验证手机号的页面
 * 
 */
public class FindPswByPhoneConfirNumActivity extends BaseActivity{
	RegistInterface registInterface;
	String tempCode;
	private CashInterfaces cashInterfaces;
	Timer countdownTimer;
	boolean canResend;
	String pendingValue;
	EditText codeEdit;
    String phoneNum;
    Button sendButton;
    PayPasswordDialog payDialog;
    String resetPayPassword;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The resetPayPassword extra switches to pay-password mode, which changes the title and
		// stops back from opening the login screen.
		if(getIntent().hasExtra("resetPayPassword")){
			resetPayPassword = getIntent().getStringExtra("resetPayPassword");
			
		}
		if(resetPayPassword == null){
			initView(R.string.forget_pwd,R.layout.im_findpasbyphoneconfirlayout);
		}else{
			initView(R.string.red_pwd_manager,R.layout.im_findpasbyphoneconfirlayout);
		}
		
		initViews();
		// Must follow initViews, which looks up sendButton.
		disableSendButton();	
	}
	
	public void initViews() {
		cashInterfaces = new CashInterfaces(this);
		Button next = (Button) findViewById(R.id.btn_next);
		next.setOnClickListener(this);
		Intent intent = super.getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		sendButton = (Button) findViewById(R.id.btnGetConfirNum);
		String text = getString(R.string.verifyText);
		registInterface = new RegistInterface(GoloApplication.context);
		codeEdit = (EditText)findViewById(R.id.etGetConfirNum);
		
        countdownTimer =new Timer();
        CountdownTask myTask = new CountdownTask();    
        // The first run comes after one second, then one run every second.
        countdownTimer.schedule(myTask, 1000,1000);
	}
	
	class CountdownTask extends TimerTask {

		/**
		 * Counts down from 60. Runs at 1 to 60 seconds post what 0 with 60 down to 1, and the run
		 * at 61 seconds posts what 1. second is decremented after each post.
		 */
		int second = 60;

		@Override
		public void run() {
			if (second > 0) {
				handler.obtainMessage(0, second, -1).sendToTarget();
			} else {
				handler.sendEmptyMessage(1);
			}
			second--;
		}

	}
	
	/**
	 * Created on the main thread, so the timer thread's messages are handled there. what 0 is
	 * ignored; what 1 enables the send button and cancels the timer, so no further ticks arrive.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			//判断是哪一个What
			switch (msg.what) {
			case 0:
				break;
			case 1:
				enableSendButton();
				countdownTimer.cancel();
				break;
			}
		}
	};
	
	public void disableSendButton() {		
		sendButton.setClickable(false);//Disable
	}
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btn_next:
			if(isValidCode(codeEdit.getText().toString().trim())){
				submitCode();
			}else{
				Toast.makeText(FindPswByPhoneConfirNumActivity.this,
						R.string.confirNumSendError, Toast.LENGTH_LONG)
						.show();
			}
			break;

		default:
			break;
		}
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
		try {
			String regexText = "[0-9]{4}";
			Pattern pattern = Pattern.compile(regexText);
			Matcher matcher = pattern.matcher(verifyCode);
			return matcher.matches();
		} catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * Clears any previous listener before attaching a new SendClickListener.
	 */
	public void enableSendButton() {
		sendButton.setClickable(true);//enable
		clearSendClick();
		
		sendButton.setOnClickListener(new SendClickListener(this));
	}
	
	public void clearSendClick() {
		sendButton.setOnClickListener(null);
	}
	
	/** 重播一次获取语音验证码 **/
	public void requestVoiceCode() {
		// With a network, shows the loading dialog and asks sendVerifyCode for a code to phoneNum,
		// with the reply going to VoiceCodeCallback; without one, only a toast is shown.
		if (NetworkUtils.isNetworkAvailable(FindPswByPhoneConfirNumActivity.this)) {
			LoadingDialog.showLoading(context, R.string.string_sending);
			registInterface.sendVerifyCode(phoneNum, "zh", "0", new VoiceCodeCallback(this),
					new Object[0]);

		} else {
			Toast.makeText(FindPswByPhoneConfirNumActivity.this,R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}


	/** 提交验证码 **/
	public void submitCode() {
		if (NetworkUtils.isNetworkAvailable(FindPswByPhoneConfirNumActivity.this)) {
			LoadingDialog.showLoading(context, R.string.string_sending);
			// Sends the trimmed code with phoneNum for SubmitCodeCallback to handle; without a
			// network, the loading dialog is dismissed and a toast is shown.
			registInterface.verifyCode(phoneNum,codeEdit.getText().toString().trim(),new SubmitCodeCallback(this));
		} else {
			LoadingDialog.dismissLoading(context);
			Toast.makeText(FindPswByPhoneConfirNumActivity.this,R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// In pay-password mode, back only reaches the superclass.
				if(resetPayPassword == null){
					Intent intent = new Intent(FindPswByPhoneConfirNumActivity.this,LoginActivity.class);
					intent.putExtra("phoneNum", phoneNum);
					startActivity(intent);
				}
				break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/** 判断是否有提现功能 **/
	public void resetPayPasswordRequest(String oldPaypassword,String newPaypassword) {
		// Passes both passwords to getCashWithdrawStatus, and CashCallback handles the reply.
		cashInterfaces.getCashWithdrawStatus(oldPaypassword,newPaypassword, new CashCallback(this));
	}
	
	/**
	 * 重置支付密码dialog
	 */
	int setPwdStep = 0;//支付密码重置密码
	/**
	 * setPwdStep survives between calls. Each call shows the labels for the current step, then
	 * increments it after show, so while the dialog is open 1 means first entry and 2 means
	 * confirmation.
	 */
	public void showPasswordDialog(){
		payDialog = new PayPasswordDialog(FindPswByPhoneConfirNumActivity.this,
				new PayPasswordDialog.OnButtonClickListener() {

					@Override
					public void onButtonClick(int buttonId) {
						switch (buttonId) {
						// Cancel only dismisses; setPwdStep keeps its value for the next
						// showPasswordDialog call.
						case R.id.btn_cancel:
							payDialog.dismiss();
							break;
						case R.id.btn_left:
							payDialog.getCancelView().setVisibility(View.VISIBLE);
							// At step 2, the left button returns to the first entry: it restores
							// the first-step labels, clears the field and sets step 1.
							if (setPwdStep == 2) {
								payDialog.setTitle(R.string.red_pwd_manager_setting_title);
								payDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
								payDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_set));
								payDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
								payDialog.setPwdEdit("");
								pendingValue = payDialog.getPwdEdit();
								setPwdStep = 1;
							}
							break;
						case R.id.btn_right:
							// At step 1, the first entry is kept in pendingValue and the field is
							// cleared for confirmation, moving to step 2.
							if (setPwdStep == 1) {
								payDialog.setTitle(R.string.red_pwd_manager_setting_title3);
								payDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_reset));
								payDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
								payDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
								pendingValue = payDialog.getPwdEdit();
								payDialog.setPwdEdit("");
								
								setPwdStep++;
							} else if (setPwdStep == 2) {
								String pwdf = payDialog.getPwdEdit();
								// Both entries must be equal and six characters long. "123456"
								// twice calls resetPayPassword with the untrimmed code text, while
								// "12345" twice or two different entries show the alert.
								if(pendingValue.equals(pwdf) && pendingValue.length() == 6){
									cashInterfaces.resetPayPassword(pendingValue,pwdf, codeEdit.getText().toString(),new ResetPayPasswordCallback(FindPswByPhoneConfirNumActivity.this));
								}else{
									payDialog.showAlertMessage(getResources().getString(com.renvenix.golo3.R.string.red_pwd_manager_setting_errorMessage));
								}
							}
							break;
						}

					}
				});
		
		// Sets the labels for the current step before show; values above 1 match no case and keep
		// the dialog's own labels.
		switch (setPwdStep) {
		case 0:
			if (payDialog != null) {
				payDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
			}
			payDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_set));
			payDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
			break;
		case 1:
			if (payDialog != null) {
				payDialog.getTitleView().setText(getResources().getString(R.string.red_pwd_manager_setting_reset));
			}
			payDialog.getConfirmView().setText(getResources().getString(R.string.red_pwd_manager_setting_queren));
			payDialog.getCancelView().setText(getResources().getString(R.string.cancle_string));
			break;
		}
		payDialog.show();
		
		// On a first call, 0 becomes 1 after show, which is the value the btn_right branch expects
		// for the first entry.
		setPwdStep = setPwdStep + 1;
		
	}
	
}
