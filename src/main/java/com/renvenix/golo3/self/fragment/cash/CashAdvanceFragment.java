/*
 * Shows a withdrawal screen for one bank account type: it shows or lets the user pick a payout
 * account, takes an amount and confirms it with a pay password. The account type is read from the
 * bundle in onAttach. The bank list is requested from BankAccountLogic only once the view exists
 * and the page is visible. Its reply arrives in onMessageReceive, which caches the list per type
 * and refills the account fields. Confirming checks the amount against the balance, opens a
 * PayPasswordDialog, and applyCash sends the request, whose result also returns through
 * onMessageReceive; the listener added in onCreateView is removed in onDestroy.
 */
package com.renvenix.golo3.self.fragment.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.im.mine.logic.BankAccountLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.PasswordEncryptor;
import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.self.adapter.BankAccountAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class CashAdvanceFragment extends ViewPagerFragment implements
		View.OnClickListener, MessageListener {
	private Context context;
	/**
	 * Last visibility hint from the pager; it decides whether a list request is sent and whether a
	 * list reply is used.
	 */
	private boolean userVisible;

	/** 余额 */
	private String balance = "";

	private Button confirmButton;
	// 不同类型账号的界面相关字段
	protected TextView item1Text, item2Text, item3Text;
	protected TextView item1TipText, item2TipText, item3TipText,
			selectAccountText, cashBalanceText;
	protected EditText applyCashEditText;
	private BankAccount selectedAccount;
	private View cashTipView, driverView, driveLineView, selectAccountLayout;
	private BankAccountLogic mineLogic;
	/**
	 * Bank lists keyed by bankType; it is created only when null, so it outlives a recreated view
	 * while the fragment instance lives.
	 */
	private HashMap<Integer, List<BankAccount>> accountCache;
	private int bankType;
	/**
	 * Built only by showAccountPicker, which runs only in the IM app type; showDropDown does
	 * nothing while it is null.
	 */
	PopupWindow optionPopup;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// The hint can arrive before the fragment is added. Once it is added, the view is
		// relabelled and the list requested only when no list is cached for the current bankType.
		if(userVisible && isAdded() && isAccountListMissing()) {
			updateAccountView(bankType, null);
			if (mineLogic != null) {
				LoadingDialog.show(getActivity(), R.string.string_loading);
				requestBankList();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		// Read here, before any view exists, so setUserVisibleHint and onCreateView both relabel
		// and request for the same type.
		bankType = bundle.getInt("bankCardType");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container no view is built, so no listener is registered and no list is
		// requested.
		if (container == null) {
			return null;
		}
		// 提现
		View rootView = super.inflateView(R.layout.cash_advance_layout,
				container, context);
		if (accountCache == null) {
			accountCache = new HashMap<Integer, List<BankAccount>>();
		}

		balance = bundle
				.getString("cashAdvance");
		mineLogic = ServiceLocator.getLogic(BankAccountLogic.class);
		// Subscribes to the two message ids that onMessageReceive handles: 4 for the bank list and
		// 2 for the withdrawal result.
		mineLogic
				.addListener(this,
						new int[] { 4, 2 });
		initViews(rootView);
		updateAccountView(bankType, null);
		// If the page is hidden now, the request is left to setUserVisibleHint, which sends it
		// once the page becomes visible.
		if(userVisible) {
			LoadingDialog.show(getActivity(), R.string.string_loading);
			requestBankList();
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.layout_select_account:
			NetworkUtils.hideSoftInput(getActivity(), selectAccountLayout);
			showDropDown(selectAccountLayout);
			break;
		case R.id.confirm_btn:
			// Ignores a rapid second tap so that two password dialogs cannot be stacked.
			if (!NetworkUtils.isFastDoubleClick()) {
				validateInput();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param rootView
	 */
	private void initViews(View rootView) {
		// Item1显示的是持卡人
		item1Text = (TextView) rootView.findViewById(R.id.item1_txt);
		// Item2为银行名称
		item2Text = (TextView) rootView.findViewById(R.id.item2_txt);
		// Item3为银行卡号
		item3Text = (TextView) rootView.findViewById(R.id.item3_txt);
		item1TipText = (TextView) rootView.findViewById(R.id.item1_tip_txt);
		// 银行名称
		item2TipText = (TextView) rootView.findViewById(R.id.item2_tip_txt);
		// 银行卡号
		item3TipText = (TextView) rootView.findViewById(R.id.item3_tip_txt);
		applyCashEditText = (EditText) rootView
				.findViewById(R.id.apply_cash_editText);
		selectAccountText = (TextView) rootView.findViewById(R.id.select_account);
		cashBalanceText = (TextView) rootView.findViewById(R.id.cash_balance_txt);
		cashTipView = rootView.findViewById(R.id.cash_tip_view);
		driverView = rootView.findViewById(R.id.driver_view);
		driveLineView = rootView.findViewById(R.id.drive_line);
		selectAccountLayout = rootView.findViewById(R.id.layout_select_account);
		confirmButton = (Button) rootView.findViewById(R.id.confirm_btn);
		// Shows the label followed by the balance and passes the money-label-plus-balance text,
		// with the green color, to be highlighted.
		cashBalanceText.setText(NetworkUtils.highlightText(getResources()
				.getColor(R.color.green_text_color),
				getResources().getString(R.string.cash_balance) + balance,
				new String[] { getResources().getString(R.string.car_record_money)
						+ balance }));
		selectAccountLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Every time showAccount or showAccountBrief fills item3Text, this watcher regroups the
		// card number with spaces.
		item3Text.addTextChangedListener(new CardNumberWatcher());
		// The balance string is captured here once, so the watcher compares against the balance as
		// it was when the views were built.
		watchCashInput(applyCashEditText, balance);
	}

	private boolean isAccountListMissing() {
		return accountCache == null || !accountCache.containsKey(bankType);
	}

	private void updateAccountView(int accountType, List<BankAccount> accounts) {
		// When APP_TYPE equals "121", nothing is relabelled or filled, and the views keep their
		// layout defaults.
		if (!AppConfig.APP_TYPE.equals("121")) {
			if (AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_STANDARD)) {
				// In the standard app type the picker row is always hidden, and only the first
				// account of the list is shown.
				hideAccountFields();
				if (accountType == 1) {
					// 个人
					setPersonalLabels();
					if (accounts != null && !accounts.isEmpty()) {
						showAccount(accounts.get(0));
					}
				} else if (accountType == 2) {
					// 公司
					setCompanyLabels();
					if (accounts != null && !accounts.isEmpty()) {
						showAccountBrief(accounts.get(0));
					}
				}
			} else if (AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_IM)) {
				setPersonalLabels();
				if (accounts != null && !accounts.isEmpty()) {
					showAccount(accounts.get(0));
					// Showing the picker rows and building the popup happen only for a non-empty
					// list, so an empty or null list leaves the fields as they were.
					if(accounts.size() > 0) {
						showAccountFields();
						showAccountPicker(accounts);
					} else {
						hideAccountFields();
					}
				}
			}
		}
	}

	private void requestBankList() {
		HashMap<String, String> bankTypeRequest = new HashMap<String, String>();
		bankTypeRequest.put("bank_type", "" + bankType);
		mineLogic.getBankList(bankTypeRequest);
	}

	public void applyCash(final String payCode, final String inputText) {
		HashMap<String, String> cashRequest = new HashMap<String, String>();
		// All four account values are needed for the request, so a missing account or any empty
		// value stops here with an error toast.
		if(selectedAccount == null || TextUtils.isEmpty(selectedAccount.getBankCode()) || TextUtils.isEmpty(selectedAccount.getAccountName())
				|| TextUtils.isEmpty(selectedAccount.getCardNumber()) || TextUtils.isEmpty(selectedAccount.getBankId())) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.cash_bank_info_error),
					Toast.LENGTH_LONG).show();
			return;
		}
		// A user who is logged out is sent to LoginActivity, and no request is made.
		if (!ServiceLocator.getLogic(UserLogic.class).isLogin()) {
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		cashRequest.put("bank_id", selectedAccount.getBankId());
		cashRequest.put("amount", inputText);
		// The pay password is passed through PasswordEncryptor together with the user id before it
		// is sent.
		cashRequest
				.put("password",
						PasswordEncryptor.encrypt(payCode, ServiceLocator.getLogic(UserLogic.class).getUserId(), "123"));
		// The loading dialog is dismissed in onMessageReceive when BankAccountLogic replies.
		LoadingDialog.show(getActivity(), R.string.string_loading);
		mineLogic.applyCash(cashRequest);
	}

	private void showAccountFields() {
		driveLineView.setVisibility(View.VISIBLE);
		driverView.setVisibility(View.VISIBLE);
		selectAccountLayout.setVisibility(View.VISIBLE);
	}

	private void hideAccountFields() {
		driveLineView.setVisibility(View.GONE);
		driverView.setVisibility(View.GONE);
		selectAccountLayout.setVisibility(View.GONE);
	}

	private void setPersonalLabels() {
		cashTipView.setVisibility(View.VISIBLE);
		item1TipText.setText(getResources().getString(
				R.string.cash_user_name));
		item2TipText.setText(getResources().getString(
				R.string.cash_bank_name));
		item3TipText.setText(getResources().getString(
				R.string.cash_card_bank_number_tv));
	}

	private void setCompanyLabels() {
		cashTipView.setVisibility(View.GONE);
		item1TipText.setText(getResources().getString(
				R.string.cash_company_name));
		item2TipText.setText(getResources().getString(
				R.string.cash_do_bank_card));
		item3TipText.setText(getResources().getString(
				R.string.cash_card_bank_number_tv));
	}

	private void showAccount(BankAccount account) {
		selectedAccount = account;
		item1Text.setText(account.getAccountName());
		item2Text.setText(account.getBankName());
		item3Text.setText(account.getCardNumber());
		if(AppConfig.APP_TYPE.equals(AppConfig.APP_TYPE_IM)) {
			selectAccountText.setText(getResources().getString(
					R.string.cash_num_last) + account.getCardTail());
		}
	}

	private void showAccountBrief(BankAccount account) {
		selectedAccount = account;
		item1Text.setText(account.getAccountName());
		item2Text.setText(account.getBankName());
		item3Text.setText(account.getCardNumber());
	}
	
	private void showAccountPicker(final List<BankAccount> accountList) {
		// The popup and its adapter are created only on the first call and stay bound to the list
		// passed at that time.
		if(optionPopup == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.im_login_user_option_layout, null);
			ListView lvBank = (ListView) view.findViewById(R.id.list);
			BankAccountAdapter bankAccountAdapter = new BankAccountAdapter(
					context, accountList);
			lvBank.setAdapter(bankAccountAdapter);
			optionPopup = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					false);
			optionPopup
					.setBackgroundDrawable(new ColorDrawable(getResources()
							.getColor(android.R.color.white)));
			// Outside-touchable and focusable let a tap outside the popup close it.
			optionPopup.setOutsideTouchable(true);
			optionPopup.setFocusable(true);
			lvBank.setOnItemClickListener(new OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Choosing a row makes that account the selectedAccount used by applyCash and
					// updates the shown fields and the card-tail label.
					BankAccount account = accountList.get(position);
					if(account != null) {
						showAccount(account);
					}
					if(optionPopup != null && optionPopup.isShowing()) {
						optionPopup.dismiss();
					}
				}
	
			});
		}
	}
	
	private void showDropDown(View target) {
		// In the standard app type the popup is never built, so a tap on the row does nothing.
		if(optionPopup != null) {
			optionPopup.showAsDropDown(target);
		}
	}

	/*******************************输入金额*******************************/
	String inputAmount = "";
	PayPasswordDialog payDialog;

	public void validateInput() {
		// The amount is kept in a field so that the password callback sends the value that was
		// checked here.
		inputAmount = applyCashEditText.getText().toString();
		float numInput = StringUtils.toFloat(inputAmount);
		float numBalance = StringUtils.toFloat(balance);
		
		if (StringUtils.isEmpty(inputAmount)) {
			Toast.makeText(context, getString(R.string.cash_input_cash),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Rejects any amount that parses to zero, such as "0" or "0.00".
		if (numInput == 0) {
			Toast.makeText(context, getString(R.string.cash_not_zero),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// For example, with balance "50" an input of "50.5" gives 50.5 > 50 and is refused.
		if (numInput > numBalance) {
			Toast.makeText(context, getString(R.string.cash_compare_cash),
					Toast.LENGTH_SHORT).show();
			return;

		}
		// A new dialog is made on each valid confirm, and the withdrawal is sent only after the
		// password has been entered.
		payDialog = new PayPasswordDialog(getActivity(), new PayPasswordDialog.OnPasswordListener() {

			@Override
			public void onPasswordInputDone(String password) {
				applyCash(password, inputAmount);
			}
		});

		payDialog.show();
	}

	/**
	 * Static, so it uses only the given EditText and balance string and no fragment state.
	 */
	public static void watchCashInput(final EditText editText, final String cash) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String editTempStr = s.toString();
				int posDot = editTempStr.indexOf(".");

				// Number of decimal digits that are kept after the dot.
				int showWeishu = 3;
				// Only text with a dot after the first character is checked; whole numbers are
				// neither compared with the balance nor trimmed.
				if (posDot > 0) {// 到这步说明有小数点，就要考虑保留几位小数了
					double cashAdvance = StringUtils.toFloat(cash);
					double editDouble = StringUtils.toFloat(editTempStr);
					// An amount above the balance only shows a toast and returns, so the extra
					// decimals are not trimmed in that case.
					if (editDouble > cashAdvance) {
						// 输入大于余额时提示
						Toast.makeText(
								editText.getContext(),
								editText.getContext()
										.getString(R.string.cash_compare_cash),
								Toast.LENGTH_SHORT).show();
						return;
					}

					int length = editTempStr.length();
					// For "12.34567", posDot is 2 and the length is 8; 2+3+1=6 < 8, so characters
					// from index 6 are deleted, leaving "12.345".
					if (posDot + showWeishu + 1 < length) {
						// 截掉多余的小数位
						s.delete(posDot + showWeishu + 1, length);
					}
				}
			}
		});
	}

	@Override
	public void onMessageReceive(Object object, int msgId, Object... args) {
		// Any message from BankAccountLogic ends a pending loading dialog, whether it came from
		// the list request or from applyCash.
		if (object instanceof BankAccountLogic) {
			LoadingDialog.dismiss(getActivity());
			switch (msgId) {
			case 2:
				if (args != null) {
					String result = (String) args[0];
					// A result of "0" means success; any other code is mapped to a message, with a
					// generic failure text when no mapping exists.
					if (result.equals("0")) {
						Toast.makeText(getActivity(), R.string.cash_apply_cash_succ,
								Toast.LENGTH_LONG).show();
						// On success the top activity is finished, which leaves the withdrawal
						// screen.
						AppManager.getInstance().finishActivity();
					} else {
						String tempString  = ErrorCodeUtils.getErrorMessage(getActivity(), result);
						String errorMessage = TextUtils.isEmpty(tempString)? getResources().getString(
								R.string.cash_apply_cash_fail) : tempString;
						Toast.makeText(
								getActivity(),
								errorMessage,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 4:
				// A reply that arrives while the page is hidden is neither cached nor shown, so
				// the next visible hint requests it again.
				if(args != null && userVisible) {
					List<BankAccount> accountList = (List<BankAccount>)args[0];
					if(accountList != null) {
						// A null list is not cached, so the list for this type is still treated as
						// missing and will be requested again.
						accountCache.put(bankType, accountList);
					}
					updateAccountView(bankType, accountList);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Groups the card number shown in item3Text in blocks of four digits. beforeTextChanged
	 * records the old length and space count, onTextChanged copies the new text and decides
	 * whether to format, and afterTextChanged rebuilds the spaced text.
	 */
	class CardNumberWatcher implements TextWatcher {
		int previousLength = 0;// 记录修改前字符串长度
		int currentLength = 0;// 记录输入的长度
		/**
		 * Set in onTextChanged when a change needs formatting; the setText inside afterTextChanged
		 * runs the callbacks again while it is still true, and that nested onTextChanged clears it
		 * so the nested afterTextChanged does nothing.
		 */
		boolean formatting = false;
		int cursorPosition = 0;// 记录光标位置
		private StringBuffer digitBuffer = new StringBuffer();
		private char[] formattedChars;
		int spaceCount = 0;

		// 如    每隔4位字符为“2434 2343 4322 3432”

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			currentLength = s.length();// 记录修改后的字符串长度
			String digits = s.toString();
			// The buffer is emptied in beforeTextChanged, so after this append it holds exactly
			// the new text.
			digitBuffer.append(digits);// 多次修改的过程记录已有的数字字符
			if (currentLength == previousLength) {
				formatting = false;
				return; // 字符串没有变化继续
			}
			if (currentLength <= 3) {
				formatting = false;
				return;// 如果输入3个数字继续
			}
			if (formatting) {
				formatting = false;
				return;// 格式化过程中触发的回调不再处理
			}
			formatting = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			previousLength = s.length();
			int i;
			// 将已有的数字字符清空
			if (digitBuffer.length() > 0) {
				digitBuffer.delete(0, digitBuffer.length());
			}
			// The old space count is later compared with the number of spaces inserted, to move
			// the cursor past new spaces.
			spaceCount = 0;
			for (i = 0; i < s.length(); i++) {//总共有多少个" "
				if (s.charAt(i) == ' ') {
					spaceCount++;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (formatting) {
				cursorPosition = item3Text.getSelectionEnd();
				int i = 0, k = 0;
				// Strips every space so that grouping always starts again from bare digits.
				while (i < digitBuffer.length()) {
					if (digitBuffer.charAt(i) == ' ') {
						digitBuffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				k = 0;
				// Inserting while iterating means each space shifts the later digits, so the
				// spaces end up at indices 4, 9, 14 and 19; for example "12345678" becomes "1234
				// 5678".
				for (i = 0; i < digitBuffer.length(); i++) {
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						digitBuffer.insert(i, ' ');
						k++;
					}
				}
				// For example, when "1234" grows to "12345", one space is inserted where there
				// were none, so the cursor moves one place further.
				if (k > spaceCount) {
					cursorPosition += (k - spaceCount);// 如果添加了空格光标要加一个位置
				}
				formattedChars = new char[digitBuffer.length()];
				digitBuffer.getChars(0, digitBuffer.length(), formattedChars, 0);
				String str = digitBuffer.toString();
				if (cursorPosition > str.length()) {
					cursorPosition = str.length();
				} else if (cursorPosition < 0) {
					cursorPosition = 0;
				}
				// Replacing the whole text causes the nested callback run that the formatting flag
				// absorbs.
				item3Text.setText(str);
				formatting = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The logic is looked up in onCreateView, so it is null here if no view was ever built,
		// and then there is no listener to remove.
		if (mineLogic != null) {
			mineLogic.removeListener(this);
		}
	}
}
