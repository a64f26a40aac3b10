/*
 * Lets a user change or reset the six-digit payment password for red envelopes. When the screen is
 * built, it loads the red-envelope configuration through RedEnvelopesInterfaces. A tap on the
 * change row opens a three-field password dialog whose listeners hand the entered values back to
 * submitNewPassword. A tap on the reset row opens a confirmation dialog that requests a
 * verification code for the logged-in account. Each network step first checks connectivity and
 * shows the shared LoadingDialog before the request goes out.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.register.activity.MyDialogForPayfor;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Locale;

public class RedPassWordManagerActivity extends BaseActivity {

	/**
	 * Rows on the screen; the click on each row is routed through onClick below.
	 */
	private RelativeLayout rechangeLayout, forgetLayout;
	/**
	 * Account of the logged-in user, read once in bindViews and used both in the reset dialog
	 * title and as the target of the verification-code request.
	 */
	String userAccount = "";
	MyDialogForPayfor payDialog;
	/**
	 * Raw values from the change dialog; submitNewPassword copies them into the private fields
	 * below before validating.
	 */
	String oldPwdInput,newPwdInput,confirmPwdInput;
	RedEnvelopesInterfaces envelopesInterfaces;

	private String oldPwd;
	private String newPwd;
	private String confirmPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.red_pwd_manager, R.layout.im_red_passwordmanager);
		bindViews();
	}

	private void bindViews() {
		rechangeLayout = (RelativeLayout) findViewById(R.id.red_pwd_manager_rechange_rl);
		rechangeLayout.setOnClickListener(this);
		forgetLayout = (RelativeLayout) findViewById(R.id.red_pwd_manager_forget_rl);
		forgetLayout.setOnClickListener(this);

		// The account is read here, before either dialog can be opened, so showForgetDialog and
		// sendVerifyCode can rely on it.
		userAccount = ServiceLocator.get(UserLogic.class).getAccount();
		
		envelopesInterfaces = new RedEnvelopesInterfaces(AppConfig.appContext);
		// When offline, only a toast is shown and the configuration request is skipped entirely.
		if(NetworkUtils.isNetworkAvailable(this)){
			LoadingDialog.show(context, R.string.string_sending);
			envelopesInterfaces.requestRedConfig(new RedConfigCallback(this));
		}else{
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		//修改支付密码
		case R.id.red_pwd_manager_rechange_rl:
			showRechargeDialog();
			break;
			//重置支付密码
		case R.id.red_pwd_manager_forget_rl:
			showForgetDialog();
			break;
		}
	}

	private void showRechargeDialog() {
		// A new dialog is built on every tap, so the payDialog field always refers to the most
		// recent one.
		payDialog = new MyDialogForPayfor(this, 2, 3);
		// The dialog is shown before it is configured, and the setters below adjust a dialog that
		// is already visible.
		payDialog.show();
		payDialog.setPasswordMode(true);
		payDialog.setCanceledOnTouchOutside(false);
		payDialog.setTitleText(getString(R.string.red_pwd_manager_rechange));
		payDialog.setTitleColor(getResources().getColor(R.color.black_font_color));
		payDialog.setFirstHint(getString(R.string.red_pwd_manager_old));
		payDialog.setSecondHint(getString(R.string.red_pwd_manager_new));
		payDialog.setThirdHint(getString(R.string.red_pwd_manager_rnew));

		payDialog.setOnDialogListener(new RechangePwdDialogListener(this));

		payDialog.setOnKeyListener(new RechangePwdKeyListener(this));
	}

	/**
	 * 提交更改密码
	 */
	final void submitNewPassword() {
		// Validation works on these copies, in order: empty, too short, too long, then new versus
		// confirm, and it stops at the first failure.
		oldPwd = oldPwdInput;
		newPwd = newPwdInput;
		confirmPwd = confirmPwdInput;
		if ("".equals(oldPwd) || "".equals(newPwd) || "".equals(confirmPwd)) {
			Toast.makeText(this, R.string.psw_not_null, Toast.LENGTH_SHORT).show();
			return;
		}
		//旧密码必须大于或者 等于6位
		if (oldPwd.length() < 6 || newPwd.length() < 6) {
			Toast.makeText(this, R.string.pwd_short, Toast.LENGTH_SHORT).show();
			return;
		}
		//新密码必须小于或者等于6位
		if (oldPwd.length() > 6 || newPwd.length() > 6) {
			Toast.makeText(this, R.string.red_pwd_manager_setting_pwd_long, Toast.LENGTH_SHORT).show();
			return;
		}
		//两次新密码必须相等
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(this, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				LoadingDialog.show(context, R.string.string_sending);
				// The third argument is null for a password change; the result goes to
				// ChangePwdCallback.
				envelopesInterfaces.submitEncodedRequestWithParams(oldPwd, newPwd, null,
						new ChangePwdCallback(this));
			} else {
				LoadingDialog.dismiss(context);
				Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_LONG).show();
			}
		}
	}



	Dialog forgetDialog;

	private void showForgetDialog() {
		// Built from the activity context and the custom layout; the title text includes the
		// account so the user sees where the code will be sent.
		forgetDialog = new Dialog(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.im_red_forget_password_dialog, null);
		titleView = (TextView) view.findViewById(R.id.red_mydialog_title);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);
		confirmButton = (Button) view.findViewById(R.id.btnConfirm);

		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);

		titleView.setText(resources
				.getString(R.string.red_trans_password_one)
				+ userAccount
				+ resources
				.getString(R.string.red_trans_password_two));

		forgetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title

		forgetDialog.setContentView(view);
		forgetDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		// The dialog is 90% of the screen width, so a screen 1080 px wide gives 1080 * 9 / 10 =
		// 972 px, with the height wrapping its content.
		int width = ScreenUtils.getScreenSize()[0];
		width = width * 9 / 10;

		WindowManager.LayoutParams params = forgetDialog.getWindow()
				.getAttributes();
		params.width = width;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		forgetDialog.getWindow().setAttributes(params);

		// Because the dialog is not cancelable, the back key does not dismiss it, and the cancel
		// button is the way to close it.
		forgetDialog.setCancelable(false);
		forgetDialog.show();
		forgetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Releasing the search key acts like the confirm button. Returning false leaves
				// the event unconsumed.
				if(keyCode == KeyEvent.KEYCODE_SEARCH && event.getAction() == KeyEvent.ACTION_UP){
					sendVerifyCode();
				}
				return false;
			}
		});
	}

	private TextView titleView;

	private Button cancelButton;

	private Button confirmButton;

	/**
	 * A single listener is shared by both dialog buttons: cancel closes the dialog, and confirm
	 * requests the code while leaving the dialog open.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btnCancel:
				forgetDialog.dismiss();
				break;
			case R.id.btnConfirm:
				sendVerifyCode();
				break;

			default:
				break;
			}
		}
	};

	public void sendVerifyCode(){

		// When offline this does nothing at all, with no toast or loading dialog.
		if(NetworkUtils.isNetworkAvailable(this)){
			LoadingDialog.show(context, R.string.string_sending);
			RegistInterface registInterface = new RegistInterface(context);
			// Sends the account, the device's default language code and "0" as the third argument.
			// VerifyCodeCallback handles the reply.
			registInterface.requestVerifyCode(userAccount, Locale.getDefault().getLanguage(), "0", 
					new VerifyCodeCallback(this));
		}                        
	}
}
