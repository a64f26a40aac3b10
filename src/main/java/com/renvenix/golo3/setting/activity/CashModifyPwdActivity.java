/*
 * Runs the payment-password screen for the logged-in user, with one row for changing the password
 * and one for the forgot-password route. initViews binds both rows to onClick and reads the user's
 * phone number and account once. The change row resets stepIndex to 0 and calls
 * showPasswordDialog, which labels a new PayPasswordDialog for the current step and then advances
 * stepIndex, so a later call shows the next step. The forgot row opens a dialog whose title
 * includes the phone number. sendModifyPwdCode requests a verification code for that number, and
 * loadCashHistory fetches history; both pass callbacks that hold this activity.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Locale;

//修改支付密码和提现密码
public class CashModifyPwdActivity extends BaseActivity {
	// 发送验证码所需变量
	Dialog dialog;
	/**
	 * The title view and both buttons belong to the forgot-password dialog and are looked up again
	 * each time that dialog is built.
	 */
	private TextView titleView;
	private Button cancelButton;
	private Button confirmButton;
	private RelativeLayout rechangeLayout;
	private RelativeLayout forgetLayout;
	// 已登录用户的手机号
	String phoneNumber = "";
	// 已登录用户的用户id
	String userAccount;
	// 旧密码的值
	String oldPassword;
	// 新密码的值
	String newPassword;
	// 确认密码的值
	String passwordValue;
	// 发送验证码和重置密码
	CashInterfaces cashInterfaces;

	/**
	 * Holds the latest step dialog; each call to showPasswordDialog replaces it with a new
	 * instance.
	 */
	PayPasswordDialog payPasswordDialog;
	/**
	 * 按钮状态监听
	 */

	private View.OnClickListener dialogClickListener = new ModifyPwdClickListener(
			this);

	// 点击设置密码、确认密码、修改密码的步骤位
	int stepIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews looks up the rows by id, so it runs after initView has been given the layout.
		super.onCreate(savedInstanceState);
		initView(R.string.red_pwd_manager, R.layout.im_red_passwordmanager);
		initViews();
	}

	/**
	 * <p>
	 * Title: initViews
	 * </p>
	 * <p>
	 * Description: 初始化控件
	 * </p>
	 */
	private void initViews() {
		// Both rows send their clicks to this activity's onClick.
		rechangeLayout = (RelativeLayout) findViewById(R.id.red_pwd_manager_rechange_rl);
		rechangeLayout.setOnClickListener(this);
		forgetLayout = (RelativeLayout) findViewById(R.id.red_pwd_manager_forget_rl);
		forgetLayout.setOnClickListener(this);

		// Used by loadCashHistory.
		cashInterfaces = new CashInterfaces(this);

		// 获取已登录用户的手机号
		phoneNumber = ServiceLocator.getService(UserLogic.class).getPhoneNumber();
		// Read once here; phoneNumber appears in the forgot-password dialog title and is the
		// number sendModifyPwdCode sends the code to.
		userAccount = ServiceLocator.getService(UserLogic.class).getUserAccount();

	}

	@Override
	public void onClick(View v) {
		// The click is recorded first; each row then acts only when NetworkUtils.isNetworkError()
		// returns false.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.red_pwd_manager_rechange_rl: //进入设置支付密码的界面
			if (!NetworkUtils.isNetworkError()) {
				// Restarting at step 0 makes the change flow begin with the old-password prompt
				// even if an earlier run stopped partway through.
				stepIndex = 0;
				showPasswordDialog();
			}
			break;
		case R.id.red_pwd_manager_forget_rl: //从服务器获取验证码
			if (!NetworkUtils.isNetworkError()) {
				showForgetPasswordDialog();
			}
			break;
		}
	}

	/**
	 * <p>
	 * Title: showForgetPasswordDialog
	 * </p>
	 * <p>
	 * Description: 显示忘记密码对话框 向服务器发送验证码和校验验证码
	 * 
	 * </p>
	 */
	private void showForgetPasswordDialog() {
		// A new dialog is built on each call, and both buttons share dialogClickListener.
		dialog = new Dialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater
				.inflate(R.layout.im_red_forget_password_dialog, null);
		titleView = (TextView) view.findViewById(R.id.red_mydialog_title);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		confirmButton = (Button) view.findViewById(R.id.btnConfirm);
		cancelButton.setOnClickListener(dialogClickListener);
		confirmButton.setOnClickListener(dialogClickListener);

		// The title is the first string, then the phone number, then the second string.
		titleView.setText(resources
				.getString(R.string.red_trans_password_one)
				+ phoneNumber
				+ resources.getString(R.string.red_trans_password_two));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// Sets the width to 90% of the screen. For example, 1080 px gives 1080 * 9 / 10 = 972. The
		// multiply runs first, so integer division does not truncate 9/10 to 0.
		int screenWidth = ScreenUtils.getScreenSize()[0] * 9 / 10;
		WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
		localLayoutParams.width = screenWidth;
		localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(localLayoutParams);
		// Non-cancelable, so the back key and outside touches do not close it; key handling goes
		// to ModifyPwdKeyListener instead.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setOnKeyListener(new ModifyPwdKeyListener(this));
	}

	public void sendModifyPwdCode() {
		// Sends nothing without a network. The loading dialog appears before the request, and the
		// language sent is the default locale's language code, such as "en".
		if (NetworkUtils.checkNetwork(this)) {
			//显示发送中
			LoadingDialog.show(context, R.string.string_sending);
			RegistInterface registInterface = new RegistInterface(context);
			//发送验证码
			registInterface.sendVerifyCode(phoneNumber, Locale.getDefault()
					.getLanguage(), new ModifyPwdSendCallback(this));

		}
	}

	/**
	 * <p>
	 * Title: showPasswordDialog
	 * </p>
	 * <p>
	 * Description: 显示修改密码对话框点击事件，然后跳转到设置密码或修改密码界面
	 * </p>
	 */
	public void showPasswordDialog() {

		payPasswordDialog = new PayPasswordDialog(CashModifyPwdActivity.this,
				new PwdTypeSelectListener(this));
		// Step 0 asks for the old password, step 1 sets the new one and step 2 re-enters it; the
		// confirm and cancel labels are the same in every step.
		switch (stepIndex) {
		
		//点第一次回调的方法
		case 0:
			if (payPasswordDialog != null) {
				payPasswordDialog.getConfirmView().setText(
						getResources().getString(
								R.string.red_pwd_manager_setting_queren));
			}

			payPasswordDialog.getTitleView().setText(
					getResources().getString(R.string.red_pwd_manager_old));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;
			//点第二次回调的方法
		case 1:
			if (payPasswordDialog != null) {
				payPasswordDialog.getConfirmView().setText(
						getResources().getString(
								R.string.red_pwd_manager_setting_queren));
			}

			payPasswordDialog.getTitleView().setText(
					getResources().getString(R.string.red_pwd_manager_setting_set));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));

			break;
			//点第三次回调的方法
		case 2:
			if (payPasswordDialog != null) {
				payPasswordDialog.getTitleView().setText(
						getResources().getString(
								R.string.red_pwd_manager_setting_reset));
			}

			payPasswordDialog.getConfirmView().setText(
					getResources().getString(R.string.red_pwd_manager_setting_queren));
			payPasswordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;
		}

		payPasswordDialog.show();
		// Incremented after show, so a call at step 0 leaves stepIndex at 1. Values outside 0 to 2
		// skip the labelling in the switch.
		stepIndex++;

	}

	/**
	 * Paging arguments are passed through unchanged as strings.
	 */
	public void loadCashHistory(String curpage, String rownum, String types) {
		cashInterfaces.getCashHistory(curpage, rownum, types,
				new PwdChangeCallback(this));
	}

}
