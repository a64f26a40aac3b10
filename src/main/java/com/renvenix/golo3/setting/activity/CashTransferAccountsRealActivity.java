/*
 * Lets the user enter an amount and a message for a transfer to the TransRed target passed in the
 * "transred" extra. After checking them, it asks for the pay password and submits through
 * BankAccountLogic. onCreate reads transType from preferences, where 1 selects red-packet wording
 * and any other value selects cash wording. It finishes early when the target or its id is
 * missing. Otherwise it registers messageListener for message codes 1, 6 and 7, shows a loading
 * dialog, builds the views and calls loadData. The listener, amount watcher and confirm listener
 * each hold this activity and can reach its package-visible fields and methods.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.BankAccountLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//红包转账输入金额以及输入密码的界面
public class CashTransferAccountsRealActivity extends BaseActivity {

	// 红包内容
	TextView hongbaoSumView;
	// 可用余额
	float availableAmount;
	// 转账红包金额标识
	private TextView transAmountLabel;
	// 转账红包金额
	private EditText amountEdit;
	// 请输入留言
	private EditText commentEdit;
	// 转账红包
	private Button submitButton;
	/**
	 * Created in onCreate and used both to load data and to perform the transfer.
	 */
	private BankAccountLogic bankAccountLogic;

	// 转出对象
	TransRed transRed;
	// 提现 或 转账 标示
	int transType;
	/**
	 * Starts as null; onDestroy checks these fields for null because onCreate can return before
	 * they are set.
	 */
	private RedEnvelopesInterfaces redEnvelopesInterfaces = null;
	private FinalBitmap finalBitmap = null;
	/**
	 * The latest pay-password dialog, built anew on each valid submit.
	 */
	PayPasswordDialog localDialog;
	TransRed mTransRed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decides which labels and error messages appear: 1 gives red-packet text and other values
		// give cash text.
		transType = PreferenceUtils.getPreferenceInt(context,
				"trans_type_pref", "trans_type_key");
		transRed = (TransRed) getIntent().getSerializableExtra("transred");

		// A missing extra or empty target id shows a toast, finishes and returns before the
		// listener is registered or the views are built.
		if (transRed == null) {
			Toast.makeText(context,
					getString(R.string.red_trans_info_failed_str),
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(context);
			return;
		}

		if (StringUtils.isEmpty(transRed.getTargetId())) {
			Toast.makeText(context,
					getString(R.string.red_trans_user_failed_str),
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(context);
			return;
		}

		if (bankAccountLogic == null) {
			bankAccountLogic = new BankAccountLogic();
		}

		// Registered before loadData runs, so the listener is in place when the load reports back;
		// onDestroy removes it.
		bankAccountLogic.addListener(messageListener, new int[] {
				1, 6, 7 });
		finalBitmap = new FinalBitmap(context);
		LoadingDialog.show(context, R.string.string_loading);
		initViews();
		bankAccountLogic.loadData();
	}

	/**
	 * Background and clickability change together; the button starts disabled in initViews.
	 */
	void setSubmitEnabled(boolean enabled) {
		if (enabled) {
			submitButton.setBackgroundResource(R.drawable.yellow_btn_bg);
		} else {
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.darker_gray));
		}
		submitButton.setClickable(enabled);

	}

	/**
	 * <p>Title: initViews</p>  
	 * <p>Description: 初始化控件</p>
	 */
	private void initViews() {
		// The layout is inflated here rather than in onCreate, so the early-finish paths never
		// inflate it.
		initView(R.string.red_transfer_accounts_title, R.layout.red_trans_real);
		// 头像
		ImageView headImgView = (ImageView) findViewById(R.id.red_trans_target_ico);
		ImageView previewImg = (ImageView) findViewById(R.id.red_trans_target_ico_my);

		// 昵称
		TextView nameTextView = (TextView) findViewById(R.id.target_name_tvw);
		// 可用红包
		TextView textView = (TextView) findViewById(R.id.available_amount_id);
		// 转账金额标识
		transAmountLabel = (TextView) findViewById(R.id.trans_red_or_cash_tv);
		// 转账金额
		amountEdit = (EditText) findViewById(R.id.red_packet_use_edit);
		addAmountWatcher(amountEdit);
		// 留言
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		// 红包内容
		hongbaoSumView = (TextView) findViewById(R.id.mine_hongbao_sum);
		// 转账按钮
		submitButton = (Button) findViewById(R.id.submit_btn);

		submitButton.setOnClickListener(this);

		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		// Without a login, LoginActivity opens and the labels and the submit disabling below are
		// skipped.
		if (userLogic.isLoggedIn()) {
			finalBitmap.displayWithDefaultRes(previewImg, userLogic.getHeadImageUrl(2),
					R.drawable.golo_other_default_image,
					R.drawable.golo_other_default_image);
			if (transType == 1) {
				textView.setText(getString(R.string.red_el_package));
			} else {
				textView.setText(getString(R.string.cuurent_available_amount));
			}

			if (transType == 1) {
				transAmountLabel.setText(getString(R.string.hongbao_trans_amount));
			} else {
				transAmountLabel.setText(getString(R.string.crash_trans_amount));
			}
			finalBitmap.displayWithDefaultRes(headImgView, transRed.getTargetImg(),
					R.drawable.golo_other_default_image,
					R.drawable.golo_other_default_image);
			nameTextView.setText(transRed.getTargetName());

			setSubmitEnabled(false);
		} else {
			showActivity(context, LoginActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.submit_btn:
			// Submitting proceeds only when no network error is reported.
			if (!NetworkUtils.isNetworkError()) {
				checkAndShowPayDialog();
			}

			break;
		default:

			break;

		}
	}

	private void checkAndShowPayDialog() {
		String amountString = amountEdit.getText().toString();
		// Checks run in this order, each showing a toast and returning on failure: balance of zero
		// or less, amount over 1,000,000, amount of zero, amount over the balance, empty message.
		// For example, with a balance of 50, input "80" fails the over-balance check. Input that
		// cannot be parsed becomes 0 and gets the enter-amount message.
		float amount = parseAmount(amountString);
		
		//检验金额
		if (availableAmount <= 0) {
			if (transType == 1) {
				Toast.makeText(context,
						getString(R.string.no_available_honbao_str),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context,
						getString(R.string.insufficient_balance),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (amount > 1000000) {
			Toast.makeText(context, getString(R.string.money_over),
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (amount == 0 || amount == 0.00) {
			if (transType == 1) {
				Toast.makeText(context, getString(R.string.red_result_inputsum),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context,
						getString(R.string.cash_result_inputsum),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (amount > availableAmount) {
			if (transType == 1) {
				Toast.makeText(context, getString(R.string.sum_over_hongbao),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.inpu_crash_over),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		
		//检验留言
		String commentString = commentEdit.getText().toString();
		// Only an exactly empty message blocks; whitespace-only text passes.
		if (("".equals(commentString)) || (commentString == null)) {
			Toast.makeText(this, getResources().getString(R.string.red_trans_comment_str), Toast.LENGTH_SHORT).show();
			
		} else {
			// Stores the rounded float as text; input "12.5" is stored as "12.5".
			transRed.setAmount(String.valueOf(amount));
			transRed.setComment(commentEdit.getText().toString());
			// The dialog receives a TransferConfirmListener that holds this activity.
			localDialog = new PayPasswordDialog(
					CashTransferAccountsRealActivity.this,
					new TransferConfirmListener(this));
			localDialog.show();
		}
		

	}

	final void submitTransfer() {
		// Checks the network, shows the sending dialog and stamps transType on the target before
		// handing it to BankAccountLogic.transfer.
		if (NetworkUtils.checkNetwork(this)) {
			LoadingDialog.show(context, getString(R.string.string_sending));
			transRed.setTransType(transType);
			bankAccountLogic.transfer(transRed);
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Empty input returns 0. Otherwise the input is parsed as a double and formatted to two
	 * decimals with US symbols, so the separator is '.' as Float.valueOf needs, then parsed back.
	 * DecimalFormat's half-even rounding turns "0.125" into 0.12. Unparseable text is caught and
	 * returns 0.
	 */
	private float parseAmount(String inputAmount) {
		float amount = 0;
		if (!StringUtils.isEmpty(inputAmount)) {
			try {
				amount = Float.valueOf(new DecimalFormat("0.00",
						new DecimalFormatSymbols(Locale.US))
						.format(Double.valueOf(inputAmount)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return amount;
	}

	@Override
	protected void onDestroy() {
		// Cancels requests, removes the listener so no messages arrive after destruction, and
		// releases the bitmap loader; each step is skipped when its field was never set.
		super.onDestroy();
		if (redEnvelopesInterfaces != null) {
			redEnvelopesInterfaces.cancelRequests();
		}
		if (bankAccountLogic != null) {
			bankAccountLogic.removeListener(messageListener);
		}
		if (finalBitmap != null) {
			finalBitmap.onDestroy();
		}
	}

	/**
	 * Static so any EditText can get the watcher, which receives the field itself.
	 */
	public static void addAmountWatcher(EditText text) {
		text.addTextChangedListener(new CashTransferAmountWatcher(text));
	}

	/**
	 * Initialised when the activity is constructed, so it already exists when onCreate registers
	 * it.
	 */
	private MessageListener messageListener = new BalanceChangeListener(this);

}
