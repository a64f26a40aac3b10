/*
 * Lets the user send an amount with a note to one target, checking it against the available
 * balance and asking for a pay password first. onCreate reads the transfer type from preferences
 * and the TransRed extra, leaves early if either the extra or its target id is missing, registers
 * loadListener on the shared AccountLogic and asks it to load envelopes. onCreate never calls
 * initViews, so the layout is set only when initViews is invoked from elsewhere, by then
 * availableAmount should hold the balance. checkAndSubmit fills transRed and opens
 * PayPasswordDialog, and sendTransfer hands transRed with the transfer type to AccountLogic.
 * transType chooses red-envelope wording when it is 1 and cash wording otherwise, in views, toasts
 * and the request.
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
import com.renvenix.golo3.business.im.mine.logic.AccountLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RedTransferAccountsRealActivity extends BaseActivity {

	private RedEnvelopesInterfaces envelopesInterface = null;
	private FinalBitmap bitmapLoader = null;

	TransRed transRed;

	float availableAmount;

	private Button submitButton;
	private TextView transTypeTextView;

	private EditText amountEdit, commentEdit;
	private TextView mineSumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same preference key the list screen reads; the value is kept for the whole life of this
		// screen.
		transType = PreferenceUtils.getInt(context, "trans_type_pref", "trans_type_key");

		transRed = (TransRed) getIntent().getSerializableExtra("transred");
		// Both early returns skip listener registration, so accountLogic stays null and
		// onDestroy's null checks cover that case.
		if (transRed == null) {
			Toast.makeText(context, getString(R.string.red_trans_info_failed_str), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrent(context);
			return;
		}

		if (StringUtils.isEmpty(transRed.getTargetId())) {
			Toast.makeText(context, getString(R.string.red_trans_user_failed_str), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrent(context);
			return;
		}

		// Reuses the registered AccountLogic or registers a new one, so later lookups share one
		// instance.
		accountLogic = ServiceLocator.getService(AccountLogic.class);
		if (accountLogic == null) {
			accountLogic = new AccountLogic(context);
			ServiceLocator.register(accountLogic);
		}

		// Registered for event codes 1 to 4; onDestroy removes the same loadListener instance.
		accountLogic.addListener(loadListener, new int[] { 1, 2, 3, 4 });
		bitmapLoader = new FinalBitmap(context);

		// The loading dialog opens before the request; nothing in onCreate closes it.
		LoadingDialog.show(context, R.string.string_loading);
		accountLogic.loadRedEnvelopes(transType);
	}

	/**
	 * Colour and clickability change together; with clickable false, taps on the button no longer
	 * reach onClick.
	 */
	void setSubmitEnabled(boolean enabled) {
		if (enabled) {
			submitButton.setBackgroundResource(R.drawable.yellow_btn_bg);
		} else {
			submitButton.setBackgroundColor(getResources().getColor(R.color.darker_gray));
		}

		submitButton.setClickable(enabled);
	}

	final void initViews() {
		// The layout is set here rather than in onCreate, so every lookup below needs this line to
		// run first.
		initView(R.string.red_transfer_accounts_title, R.layout.red_trans_real);

		ImageView targetIco = (ImageView) findViewById(R.id.red_trans_target_ico);
		ImageView mineIco = (ImageView) findViewById(R.id.red_trans_target_ico_my);
		TextView targetNameText = (TextView) findViewById(R.id.target_name_tvw);

		TextView mineText = (TextView) findViewById(R.id.available_amount_id);
		transTypeTextView = (TextView) findViewById(R.id.trans_red_or_cash_tv);

		amountEdit = (EditText) findViewById(R.id.red_packet_use_edit);
		addAmountWatcher(amountEdit);

		commentEdit = (EditText) findViewById(R.id.comment_edit);
		mineSumView = (TextView) findViewById(R.id.mine_hongbao_sum);

		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		// When no user is logged in the login screen opens and none of the texts or images below
		// are set.
		if (userLogic.isLogin()) {
			String mineUrl = userLogic.getHeadUrl(2);
			bitmapLoader.displayWithDefaultRes(mineIco, mineUrl, R.drawable.golo_other_default_image,
					R.drawable.golo_other_default_image);

			if (transType == 1) {
				mineText.setText(getString(R.string.red_el_package));
			} else {
				mineText.setText(getString(R.string.cuurent_available_amount));
			}

			if (transType == 1) {
				transTypeTextView.setText(getString(R.string.hongbao_trans_amount));
			} else {
				transTypeTextView.setText(getString(R.string.crash_trans_amount));
			}

			bitmapLoader.displayWithDefaultRes(targetIco, transRed.getTargetImg(), R.drawable.golo_other_default_image,
					R.drawable.golo_other_default_image);
			targetNameText.setText(transRed.getTargetName());

			// Submit starts in its disabled look and is not clickable.
			setSubmitEnabled(false);

			// A positive balance is shown formatted, e.g. 12.5 is passed as "12.5"; zero or less
			// shows the no-envelope or no-cash text by transType.
			if (availableAmount > 0) {
				mineSumView.setText(StringUtils.formatMoney(String.valueOf(availableAmount)));
			} else {
				int noAmountId = R.string.no_crash_amount;
				if (transType == 1) {
					noAmountId = R.string.no_hongbao_str;
				}

				mineSumView.setText(getString(noAmountId));
			}
		} else {
			showActivity(context, LoginActivity.class);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.submit_btn:
			// checkAndSubmit only runs when isNetworkError returns false; otherwise the tap does
			// nothing.
			if (!NetworkUtils.isNetworkError()) {
				checkAndSubmit();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order: no balance, amount above 1,000,000, zero amount, amount above the
	 * balance, empty note; the first that fails shows a toast and stops. Example: balance 50 and
	 * input "60" parse to 60.0, pass the first three checks and stop at the over-balance toast.
	 * Unparsable input such as "abc" parses to 0 and gets the enter-amount toast.
	 */
	private void checkAndSubmit() {
		float amount = parseAmount(amountEdit.getText().toString());
		if (availableAmount <= 0) {
			if (transType == 1) {
				Toast.makeText(context, getString(R.string.no_available_honbao_str), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show();
			}
		} else if (amount > 1000000) {
			Toast.makeText(context, getString(R.string.money_over), Toast.LENGTH_SHORT).show();

		} else if (amount == 0 || amount == 0F) {
			if (transType == 1) {
				Toast.makeText(context, getString(R.string.red_result_inputsum), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, getString(R.string.cash_result_inputsum), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (amount > availableAmount) {
				if (transType == 1) {
					Toast.makeText(context, getString(R.string.sum_over_hongbao), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, getString(R.string.inpu_crash_over), Toast.LENGTH_SHORT).show();
				}
			} else {
				if("".equals(commentEdit.getText().toString()) || commentEdit.getText().toString() == null){
					Toast.makeText(this, getResources().getString(R.string.red_trans_comment_str), Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The float goes back to text, e.g. 12.5 becomes "12.5".
				transRed.setAmount(String.valueOf(amount));
				transRed.setComment(commentEdit.getText().toString());

				// 弹出支付密码框
				payDialog = new PayPasswordDialog(RedTransferAccountsRealActivity.this, new PayResultCallback(RedTransferAccountsRealActivity.this));
				payDialog.show();
			}

		}
	}
	
	PayPasswordDialog payDialog;
	TransRed pendingRed;
	
    final void sendTransfer() {
        // transType is stamped onto transRed just before sending, so the request always carries
        // the type read in onCreate.
        LoadingDialog.show(context, getString(R.string.string_sending));
        transRed.setTransType(transType);
        accountLogic.transferRedEnvelope(transRed);
    }

	/**
	 * Returns 0 for empty or unparsable text. Otherwise it rounds to two decimals with
	 * DecimalFormat, whose default is half-even, using US symbols so the output has a '.' that
	 * Float.valueOf accepts whatever the device locale. Example: "12.346" becomes "12.35" and then
	 * 12.35f.
	 */
	private float parseAmount(String str) {
		float f = 0.00F;
		if (!StringUtils.isEmpty(str)) {
			try {
				DecimalFormat decf = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				String decStr = decf.format(Double.valueOf(str));
				f = Float.valueOf(decStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return f;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (envelopesInterface != null) {
			envelopesInterface.init();
		}

		// Null when onCreate returned early, in which case no listener was added.
		if (accountLogic != null) {
			accountLogic.removeListener(loadListener);
		}

		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
		}
	}

	/**
	 * Static so any EditText can receive the same amount watcher.
	 */
	public static void addAmountWatcher(final EditText money) {

		money.addTextChangedListener(new RedTransferAmountWatcher(money));
	}

	private AccountLogic accountLogic;

	private int transType;

	/**
	 * Built once with the activity so that addListener and removeListener receive the same object.
	 */
	private MessageListener loadListener = new LogicListenerImpl(this);
}
