/*
 * A sliding-page wallet screen with one recharge tab, title-bar actions for bank-card management
 * and pay-password setup, and a phone-binding dialog that checks an SMS code. onCreate stores
 * transaction type 2 in preferences, which page 0 stores again when selected, and then builds the
 * pages. Bank-card state comes from the launching intent and is updated from the result of the
 * bank account manager (request 11). In the phone dialog, sendVerifyCode checks the number and
 * requests a code, and verifyCode checks both fields and calls changePhone. A Timer-driven
 * countdown starts and stops through startCountdown and stopCountdown. showPasswordDialog picks
 * its labels from passwordStep, which counts how many times it has been shown.
 */
package com.renvenix.golo3.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.self.activities.BankAccountManagerActivity;
import com.renvenix.golo3.setting.adapter.CashFragmentAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值和红包模块
 */
public class CashActivityNew extends SlidingAroundableActivity implements
		PageChangeListener {

	
	/**
	 * The same object as this; set in onCreate before initPages builds the interfaces with it.
	 */
	private Context hostContext;

	/**
	 * 当前所在的页面
	 */
	private BaseFragment currentFragment;



	/**
	 * 红包展示适配器
	 */
	private CashFragmentAdapter pagerAdapter;

	/**
	 * 红包查询用户接口类
	 */
	RedEnvelopesInterfaces redEnvelopesInterface;

	/**
	 * 检查或者注册接口类
	 */
	private RegistInterface registInterface;

	/**
	 * 个人信息接口类
	 */
	private PersonalInformationInterface personalInfoInterface;
	
	/**
	 * 充值的接口类
	 */
	private CashInterfaces cashInterface;

	/**
	 * 支付密码提示框
	 */
	PayPasswordDialog passwordDialog;

	String userToken;
	String userName;

	/**
	 * 钱包info
	 */
	ContactInfo walletModel;

	/**
	 * 手机号输入框
	 */
	private EditText phoneEdit;

	/**
	 * 验证码输入框
	 */
	private EditText codeEdit;

	/**
	 * 充值弹出框
	 */
	Dialog phoneDialog;

	/**
	 * 红包发送标示
	 */
	private String redType = "red";

	/**
	 * 是否有绑定银行卡
	 */
	private boolean hasBankCard = false;

	/**
	 * 银行卡类型
	 */
	private int bankCardType = 0;

	/**
	 * One listener instance serves the resend, check-code and cancel buttons of each phone dialog.
	 */
	private View.OnClickListener clickListener = new CashDialogClickListener(this);
	TextView sendMsgText;
	Button resendButton;
	private Button checkCodeButton;
	/**
	 * 定时器和定时器任务，60s倒计时用到
	 */
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Seconds left in the resend countdown, starting at 60; neither startCountdown nor
	 * stopCountdown resets it.
	 */
	int countdownSeconds = 60;

	// 更新验证码时的更新UI
	Handler countdownHandler = new Handler(new CountdownHandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores transaction type 2 at startup; onPageSelected stores the same value for page 0.
		PreferenceUtils.saveInt(context, "trans_type_pref", "trans_type_key",
				2);
		hostContext = this;
		initPages();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so it cannot post new messages after the handler's queue is
		// cleared.
		stopCountdown();
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 页面主题处理
	 */
	private void initPages() {
		registInterface = new RegistInterface(hostContext);
		personalInfoInterface = new PersonalInformationInterface(hostContext);
		redEnvelopesInterface = new RedEnvelopesInterfaces(hostContext);
		cashInterface = new CashInterfaces(hostContext);
		Bundle bundle = new Bundle();
		// Only one tab title is passed. When the adapter reports a single page, the tab strip is
		// hidden and no page listener is set.
		String[] items = { this.resources
				.getString(R.string.red_cash_recharge_cash_title) };
		hasBankCard = getIntent().getBooleanExtra("isHaveBankCard", false);
		// Defaults to -1 when the launching intent has no such extra, replacing the field's
		// initial 0.
		bankCardType = getIntent().getIntExtra("bankCardType", -1);
		pagerAdapter = new CashFragmentAdapter(getSupportFragmentManager(),
				items, bundle);

		// The main role with an open shop gets no right-side entries. Otherwise the bank-card and
		// password entries are added, in the order rightClick handles as positions 0 and 1.
		if (AppConfig.currentRole.equals(AppConfig.mainRole)
				&& ServiceLocator.getService(ShopLogic.class).isShopOpen()) {
			initSlidableFragment(R.string.cash_activity_cash_title,
					pagerAdapter);
		} else {
			initSlidableFragment(R.string.cash_activity_cash_title,
					pagerAdapter, R.string.cash_bank_card,
					R.string.seller_case_pass_setting);
		}

		if (pagerAdapter.getCount() == 1) {
			setTabVisible(false);
		} else {
			setOnPageChangeListener(this);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentFragment = (BaseFragment) pagerAdapter.instantiateItem(null,
				position);
		switch (position) {
		case 0:
			// Returning to page 0 restores its title menu and stores type 2 again.
			resetTitleRightMenu(R.string.cash_bank_card,
					R.drawable.titlebar_pas_msg);
			PreferenceUtils.saveInt(context, "trans_type_pref",
					"trans_type_key", 2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		switch (position) {
		// 银行卡管理
		case 0:
			// In the main role only the main account may manage cards; other roles go straight to
			// the manager screen.
			if (AppConfig.currentRole.equals(AppConfig.mainRole)) {
				if (ServiceLocator.getService(UserLogic.class).isMainAccount()) {
					Intent intent = new Intent(this,
							BankAccountManagerActivity.class);
					intent.putExtra("isHaveBankCard", hasBankCard);
					intent.putExtra("bankCardType", bankCardType);
					// Request code 11 is matched in onActivityResult to take back the updated card
					// state.
					this.startActivityForResult(intent, 11);
				} else {
					Toast.makeText(this, R.string.seller_is_not_main, Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(this,
						BankAccountManagerActivity.class);
				intent.putExtra("isHaveBankCard", hasBankCard);
				intent.putExtra("bankCardType", bankCardType);
				this.startActivityForResult(intent, 11);
			}
			break;
		// 密码设置
		case 1:
			// A user who is not logged in is sent to login and nothing else happens.
			if (!ServiceLocator.getService(UserLogic.class).isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// Password setup proceeds only on page 0 and when online; otherwise the tap does
			// nothing.
			if (getCurrentPoint() == 0 && !NetworkUtils.isOffline()) {
				if (AppConfig.currentRole.equals(AppConfig.mainRole)) {
					if (ServiceLocator.getService(UserLogic.class)
							.isMainAccount()) {
						loadPersonalInfo();
					} else {
						Toast.makeText(this, R.string.seller_is_not_main, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					loadPersonalInfo();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 11:
				if (intent != null) {
					// Each value changes only when the result carries its extra, so a missing
					// extra keeps the current value.
					hasBankCard = intent.hasExtra("isHaveBankCard") ? intent
							.getBooleanExtra("isHaveBankCard", false)
							: hasBankCard;
					bankCardType = intent.hasExtra("bankCardType") ? intent
							.getIntExtra("bankCardType", -1) : bankCardType;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 显示充值弹出框
	 */
	final void showRedDialog() {
		// A new dialog and new field views are built on each call, so sendVerifyCode and
		// verifyCode read the most recently shown dialog.
		phoneDialog = new Dialog(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.im_red_dialog, null);
		phoneEdit = (EditText) v.findViewById(R.id.etxtPhone);
		codeEdit = (EditText) v.findViewById(R.id.etxtCheckCode);
		sendMsgText = (TextView) v.findViewById(R.id.txtSendMsg);
		resendButton = (Button) v.findViewById(R.id.btnReSend);
		resendButton.setOnClickListener(clickListener);
		checkCodeButton = (Button) v.findViewById(R.id.btnCheckCode);
		checkCodeButton.setOnClickListener(clickListener);
		Button cancelBtn = (Button) v.findViewById(R.id.btn_cancel_quxiao);
		cancelBtn.setOnClickListener(clickListener);
		phoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		phoneDialog.setContentView(v);
		phoneDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		int[] screenSize = ScreenUtils.getScreenSize();
		// 90% of screen width, so a 1080-pixel screen gives 972. The height wraps its content.
		int width = screenSize[0] * 9 / 10;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		WindowManager.LayoutParams layoutParams = phoneDialog.getWindow().getAttributes();
		layoutParams.width = width;
		layoutParams.height = height;
		phoneDialog.getWindow().setAttributes(layoutParams);
		// The back key and outside touches do not close it.
		phoneDialog.setCancelable(false); // 用户不能取消
		phoneDialog.show();
	}

	/**
	 * 开始验证发送
	 */
	final void sendVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (!NetworkUtils.isValidPhone(phone)) {
			Toast.makeText(context,
					context.getString(R.string.emptyPhoneNumError),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(phone) || !NetworkUtils.isValidPhone(phone)) {
			Toast.makeText(context,
					context.getString(R.string.tech_input_format_success),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The phone number is passed to the callback along with a fixed "zh" language
			// argument.
			LoadingDialog.show(this, R.string.string_sending);
			registInterface.sendVerifyCode(phone, "zh",
					new SendVerifyCodeCallBack(this, phone));
		}
	}

	/**
	 * 校验
	 */
	final void verifyCode() {
		String phone = phoneEdit.getText().toString();
		String verifyCode = this.codeEdit.getText().toString();
		// The code is checked before the phone, so an empty code is reported first even if the
		// phone is also invalid.
		if (StringUtils.isEmpty(verifyCode)) {
			Toast.makeText(context,
					context.getString(R.string.verify_code_notnull),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (StringUtils.isEmpty(phone) || !NetworkUtils.isValidPhone(phone)) {
			Toast.makeText(context,
					context.getString(R.string.emptyPhoneNumError),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			personalInfoInterface.changePhone(phone, verifyCode, 12,
					new VerifyCodeCallBack(this, phone));
		}
	}

	/**
	 * 开始倒计时
	 */
	final void startCountdown() {
		// Timer(true) runs on a daemon thread, which does not keep the process alive.
		if (countdownTimer == null) {
			countdownTimer = new Timer(true);
		}

		if (countdownTask == null) {
			countdownTask = new CountdownTask(this);
		}

		if (countdownTimer != null && countdownTask != null) {
			// No initial delay and a 1000 ms period, so the task runs at once and then once each
			// second.
			countdownTimer.schedule(countdownTask, 0, 1000);
		}
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		// Both are cancelled and nulled, because a cancelled Timer cannot schedule again; the next
		// startCountdown then builds new ones.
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
	 * 密码框已显示的次数
	 */
	int passwordStep = 0;

	/**
	 * 启动密码设置
	 */
	public void showPasswordDialog() {
		// A new dialog is made on every call, so the null checks below always pass.
		passwordDialog = new PayPasswordDialog(this, new PasswordDialogHandler(this));
		switch (passwordStep) {
		// The first showing gets the "set" action label.
		case 0:
			if (passwordDialog != null) {
				passwordDialog.getConfirmView().setText(
						getResources().getString(
								R.string.red_pwd_manager_setting_queren));
			}
			passwordDialog.getActionView().setText(
					getResources().getString(
							R.string.red_pwd_manager_setting_set));
			passwordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;
		// The second showing gets the "reset" action label. A third or later showing keeps the
		// dialog's default labels.
		case 1:
			if (passwordDialog != null) {
				passwordDialog.getActionView().setText(
						getResources().getString(
								R.string.red_pwd_manager_setting_reset));
			}
			passwordDialog.getConfirmView().setText(
					getResources().getString(
							R.string.red_pwd_manager_setting_queren));
			passwordDialog.getCancelView().setText(
					getResources().getString(R.string.cancle_string));
			break;

		default:
			break;
		}
		passwordDialog.show();
		// Counted after showing and never reset here: the first call uses step 0, the second step
		// 1, and later calls use the default case.
		passwordStep++;
	}

	/**
	 * 查询余额
	 */
	public void queryBalance(String userId) {
		// The balance arrives asynchronously in CashBalanceCallBack.
		cashInterface.getCashBalance(userId, new CashBalanceCallBack(this));
	}

	/**
	 * 加载充值钱包信息和返回账户余额
	 */
	public void loadCashInfo() {
		cashInterface.getCashSummary(new CashSummaryCallBack(this));
	}

	/**
	 * 加载钱包个人信息
	 */
	public void loadPersonalInfo() {
		// The loading dialog opens before the request, and the reply goes to PersonalInfoCallBack.
		LoadingDialog.show(context, R.string.string_loading);
		personalInfoInterface
				.getPersonalInfo(new PersonalInfoCallBack(this));
	}

}
