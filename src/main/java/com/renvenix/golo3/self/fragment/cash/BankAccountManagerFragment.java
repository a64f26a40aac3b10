/*
 * Manages the user's bank accounts on one view-pager page whose pageType (1 or 2) comes from the
 * "bankCardType" argument. The three edit fields hold different data per type, and the methods
 * that read or fill them follow one mapping: type 1 is bank, owner, number; type 2 is owner,
 * number, bank. Requests go through BankAccountLogic, and its replies arrive asynchronously in
 * onMessageReceive as message type 4 (account list), 2 (save or set default) or 3 (delete). The
 * primary app shows the first saved account as a locked form; the secondary app lists accounts
 * with delete and set-default actions.
 */
package com.renvenix.golo3.self.fragment.cash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.mine.logic.BankAccountLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;
import com.renvenix.golo3.self.adapter.AccountListAdapter;
import com.renvenix.golo3.tools.BankCardUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.HashMap;
import java.util.List;

// 银行卡管理界面

public class BankAccountManagerFragment extends ViewPagerFragment implements AccountListAdapter.AccountActionListener, MessageListener {
	ConfirmDialog2 deleteDialog;
	private View driverView;
	protected TextView bankNameLabel;
	protected TextView ownerLabel;
	protected TextView bankNumberLabel;
	protected TextView tipTextView;
	protected EditText item1Edit;
	protected EditText item2Edit;
	protected EditText item3Edit;
	/**
	 * Lists keyed by pageType. A key exists only after a non-null list arrived while the page was
	 * visible, and that key stops later visibility changes from loading again.
	 */
	private HashMap<Integer, List<BankAccount>> accountsCache;
	private BankAccountLogic bankLogic;
	private boolean userVisible;
	private KJListView accountListView;
	private AccountListAdapter accountAdapter;
	private Context activityContext;
	private int pageType;
	/**
	 * One watcher instance, attached by showPersonalFields or showCompanyFields to whichever field
	 * holds the card number.
	 */
	private final CardNumberWatcher cardWatcher = new CardNumberWatcher();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// This runs only once the fragment is added and no result is cached for this pageType.
		// The accounts are then requested; the loading dialog is dismissed when type 4 arrives.
		if (userVisible && isAdded() && shouldLoadAccounts()) {
			LoadingDialog.show(getActivity(), R.string.string_loading);
			loadAccounts();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activityContext = activity;
		// pageType is read here, before onCreateView, because initViews and the first
		// onAccountsLoaded call branch on it.
		pageType = bundle.getInt("bankCardType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;
		// With no container there is nothing to attach to, so no view is built and no listener is
		// registered.
		if (container == null) {
			return rootView;
		}

		rootView = super.loadView(R.layout.bank_account_manager, container, activityContext);
		if (accountsCache == null) {
			accountsCache = new HashMap<Integer, List<BankAccount>>();
		}
		bankLogic = ServiceLocator.getInstance(BankAccountLogic.class);
		// Registers for list (4), save (2) and delete (3) replies; removeListener in onDestroy
		// undoes this.
		bankLogic.addListener(this, new int[]{4, 2, 3});
		initViews(rootView);
		// Called with no accounts only to set the labels and attach the card watcher for this
		// pageType.
		onAccountsLoaded(pageType, null);

		// Loads here when the page was already marked visible by the time its view is created.
		if (userVisible) {
			LoadingDialog.show(getActivity(), R.string.string_loading);
			loadAccounts();
		}
		return rootView;
	}

	private void initViews(View view) {
		accountListView = (KJListView) view.findViewById(R.id.account_listView);
		accountListView.setPullRefreshEnable(false);
		accountListView.setPullLoadEnable(false);
		bankNameLabel = (TextView) view.findViewById(R.id.item1_txt);
		ownerLabel = (TextView) view.findViewById(R.id.item2_txt);
		bankNumberLabel = (TextView) view.findViewById(R.id.item3_txt);
		tipTextView = (TextView) view.findViewById(R.id.tip_txt);

		item1Edit = (EditText) view.findViewById(R.id.item1_editText);
		item2Edit = (EditText) view.findViewById(R.id.item2_editText);
		item3Edit = (EditText) view.findViewById(R.id.item3_editText);
		driverView = view.findViewById(R.id.driver_view);
		// The card-number field takes digits only, up to 24 characters to leave room for the
		// spaces the watcher inserts; the name field takes text up to 20.
		if (pageType == 1) {
			item3Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			item2Edit.setInputType(InputType.TYPE_CLASS_TEXT);
			item3Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
			item2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		} else if (pageType == 2) {
			item3Edit.setInputType(InputType.TYPE_CLASS_TEXT);
			item2Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			item3Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			item2Edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
		}

		if (AppConfig.appId.equals(AppConfig.secondaryAppId)) {
			view.findViewById(R.id.bank_req_mark).setBackground(null);
			view.findViewById(R.id.hold_req_mark).setBackground(null);
			view.findViewById(R.id.acc_req_mark).setBackground(null);
		}
	}


	/**
	 * True until this pageType has a cached list; a null cache also counts as not loaded.
	 */
	private boolean shouldLoadAccounts() {
		return (accountsCache == null || !accountsCache.containsKey(pageType));
	}

	/**
	 * In the primary app only the first account is shown, and the fields are then locked. The
	 * secondary app always uses the personal labels, whatever the type.
	 */
	private void onAccountsLoaded(int type, List<BankAccount> accounts) {
		if (AppConfig.appId.equals("121")) {

		} else if (AppConfig.appId.equals(AppConfig.primaryAppId)) {
			if (type == 1) {
				showPersonalFields();
				if (accounts != null && !accounts.isEmpty()) {
					fillPersonalFields(accounts.get(0));
				}
			} else if (type == 2) {
				showCompanyFields();
				if (accounts != null && !accounts.isEmpty()) {
					fillCompanyFields(accounts.get(0));
				}
			}
		} else if (AppConfig.appId.equals(AppConfig.secondaryAppId)) {
			showPersonalFields();
		}
	}

	private void lookupBankByCard(String account) {
		// The first six digits pick the bank, and shorter input does nothing. A rejected card
		// clears the number field; otherwise the looked-up name fills the bank field (item1 for
		// type 1, item3 for type 2).
		if (account.length() >= 6) {
			String bankName = BankCardUtils.getBankName(account.substring(0, 6), 0);
			if (bankName.contains("信用卡")) {
				// 输入的银行账号为信用卡时提示不支持
				Toast.makeText(getActivity(), getResources().getString(R.string.cash_no_visa), Toast.LENGTH_LONG).show();
				if (pageType == 1) {
					item3Edit.setText("");
				} else if (pageType == 2) {
					item2Edit.setText("");
				}
			} else if (bankName.contains("没有记录的卡号")) {
				// 输入的银行账号没有记录时提示无效卡号
				if (pageType == 1) {
					Toast.makeText(getActivity(), getResources().getString(R.string.cash_no_bank_card), Toast.LENGTH_LONG).show();
					item3Edit.setText("");
				} else if (pageType == 2) {
					Toast.makeText(getActivity(), getResources().getString(R.string.cash_no_bank_card), Toast.LENGTH_LONG).show();
					item2Edit.setText("");
				}
			} else {
				if (pageType == 1) {
					item1Edit.setText(bankName);
				} else if (pageType == 2) {
					item3Edit.setText(bankName);
				}
			}
		}
	}

	/**
	 * Asynchronous: the list comes back as message type 4, which also dismisses the loading dialog
	 * opened by the caller.
	 */
	private void loadAccounts() {
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("bank_type", pageType + "");
		bankLogic.getBankAccounts(postdata);
	}

	public void submitAccount(int type) {
		HashMap<String, String> param = new HashMap<String, String>();
		String bankName = "";
		String userName = "";
		String accountNumber = "";

		if (type == 1) {
			bankName = item1Edit.getText().toString();
			userName = item2Edit.getText().toString();
			accountNumber = item3Edit.getText().toString();
		} else if (type == 2) {
			userName = item1Edit.getText().toString();
			accountNumber = item2Edit.getText().toString();
			bankName = item3Edit.getText().toString();
		}
		// Length is checked before the spaces are removed, so the watcher's spaces count toward
		// it: "6222 0212 3456 7" is 16 characters but only 13 digits, and it still passes.
		if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(accountNumber)
				|| accountNumber.length() < 16) {
			Toast.makeText(getActivity(), getResources().getString(R.string.cash_bank_info_error), Toast.LENGTH_LONG).show();
		} else {
			// 银行名称为信用卡类型时不允许提交
			if (bankName.contains("信用卡")) {
				Toast.makeText(getActivity(), getResources().getString(R.string.cash_no_visa), Toast.LENGTH_LONG).show();
			} else {
				param.put("bank_name", bankName);
				param.put("user_name", userName);
				// The server receives digits only; the spaces come from the watcher.
				param.put("bank_number", accountNumber.replaceAll(" ", ""));
				param.put("bank_type", type + "");
				LoadingDialog.show(getActivity(), R.string.string_loading);
				bankLogic.saveBankAccount(param);
			}
		}
	}

	/**
	 * Uses the same save call as submitAccount, so its reply is a type 2 message. On success,
	 * non-primary apps clear the form and every app reloads the list.
	 */
	private void setDefaultAccount(String id) {
		LoadingDialog.show(getActivity(), R.string.string_loading);
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("bank_id", id);
		postdata.put("is_default", 1 + "");
		bankLogic.saveBankAccount(postdata);
	}

	final void deleteAccount(String id) {
		LoadingDialog.show(getActivity(), R.string.string_loading);
		HashMap<String, String> postdata = new HashMap<String, String>();
		postdata.put("bank_id", id);
		// The reply arrives as message type 3.
		bankLogic.deleteBankAccount(postdata);
	}

	private void showPersonalFields() {
		tipTextView.setText(getResources().getString(R.string.cash_personal_bank_account_tip_master));
		bankNameLabel.setText(getResources().getString(R.string.cash_bank_name));
		ownerLabel.setText(getResources().getString(R.string.cash_card_owner_name_tv));
		bankNumberLabel.setText(getResources().getString(R.string.cash_card_banknumber_tv));
		// Removing first keeps exactly one copy attached, because this runs both in onCreateView
		// and after list loads.
		item3Edit.removeTextChangedListener(cardWatcher);
		item3Edit.addTextChangedListener(cardWatcher);
	}

	private void showCompanyFields() {
		tipTextView.setText(getResources().getString(R.string.cash_personal_bank_account_tip_master));
		bankNameLabel.setText(getResources().getString(R.string.cash_company_name));
		ownerLabel.setText(getResources().getString(R.string.cash_card_bank_number_tv));
		bankNumberLabel.setText(getResources().getString(R.string.cash_inward_bank_name));
		item2Edit.removeTextChangedListener(cardWatcher);
		item2Edit.addTextChangedListener(cardWatcher);
	}

	/**
	 * Fields are disabled so the saved account is shown read-only; only clearFields enables them
	 * again.
	 */
	private void fillPersonalFields(BankAccount bank) {
		item1Edit.setText(bank.getBankName());
		item1Edit.setEnabled(false);
		item2Edit.setText(bank.getUserName());
		item2Edit.setEnabled(false);
		item3Edit.setText(bank.getBankNumber());
		item3Edit.setEnabled(false);
	}

	private void fillCompanyFields(BankAccount bank) {
		item1Edit.setText(bank.getUserName());
		item1Edit.setEnabled(false);
		item2Edit.setText(bank.getBankNumber());
		item2Edit.setEnabled(false);
		item3Edit.setText(bank.getBankName());
		item3Edit.setEnabled(false);
	}

	private void clearFields() {
		item1Edit.setText("");
		item2Edit.setText("");
		item3Edit.setText("");
		item1Edit.setEnabled(true);
		item2Edit.setEnabled(true);
		item3Edit.setEnabled(true);
	}

	/**
	 * The divider shows only when there are rows. The adapter is created once, and later lists
	 * replace its data.
	 */
	private void showAccountList(List<BankAccount> accounts) {
		if (accounts.size() > 0) {
			driverView.setVisibility(View.VISIBLE);
		} else {
			driverView.setVisibility(View.GONE);
		}

		if (accountAdapter == null) {
			accountAdapter = new AccountListAdapter(getActivity(), accounts, this);
			accountListView.setAdapter(accountAdapter);
		} else {
			accountAdapter.setData(accounts);
		}
	}

	private void confirmDelete(final BankAccount bank) {
		// An account without a number leaves this empty, so the prompt is still formatted, just
		// with an empty card number.
		String myNum = "";
		if (!StringUtils.isEmpty(bank.getBankNumber())) {
			String shortNumber = StringUtils.shortenNumber(bank.getBankNumber());
			myNum = shortNumber;
		}
		deleteDialog = new ConfirmDialog2(getActivity(), "", String.format(getString(R.string.cash_delete_card), myNum), getString(R.string.gre_cancel), getString(R.string.confirm));
		deleteDialog.setListener(new DeleteCardListener(this, bank));
	}

	@Override
	public void onMessageReceive(Object sender, int type, Object... message) {
		// Only BankAccountLogic messages are handled; any other sender is ignored.
		if (!(sender instanceof BankAccountLogic)) {
			return;
		}
		switch (type) {
			case 4:
				// Dismissed before the null check so that a failed load never leaves the dialog
				// showing.
				LoadingDialog.dismiss(getActivity());
				if (null == message) {
					return;
				}
				// Results for a page that is not visible are dropped and not cached, so the page
				// loads again the next time it becomes visible.
				boolean good = userVisible;
				if (good) {
					List<BankAccount> banks = (List<BankAccount>) message[0];
					if (banks != null) {
						accountsCache.put(pageType, (List<BankAccount>) message[0]);
					}
					// In the primary app an empty list leaves the form as it is; in the secondary
					// app it empties the list.
					if (AppConfig.appId.equals(AppConfig.primaryAppId)) {
						if (banks != null && !banks.isEmpty()) {
							onAccountsLoaded(pageType, banks);
						}
					} else if (AppConfig.appId.equals(AppConfig.secondaryAppId)) {
						if (banks != null && !banks.isEmpty()) {
							showAccountList(banks);
						} else if (accountAdapter != null) {
							accountAdapter.setData(null);
						}
					}
				}
				break;
			case 2:
				if (message != null) {
					String code = (String) message[0];
					String msg;
					if (code.equals("0")) {
						// After a successful save, non-primary apps clear and unlock the form, and
						// every app reloads. The loading dialog stays until the reload's type 4
						// reply arrives.
						if (!AppConfig.appId.equals(AppConfig.primaryAppId)) {
							clearFields();
						}
						loadAccounts();
					} else {
						LoadingDialog.dismiss(getActivity());
						msg = ErrorCodeUtils.getErrorMessage(getActivity(), code);
						msg = TextUtils.isEmpty(msg) ? getResources().getString(R.string.add_failure) : msg;
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				}
				break;
			// On success the list reloads, and the loading dialog waits for the type 4 reply, as
			// after a save.
			case 3:
				if (message != null) {
					String code = (String) message[0];
					if (code.equals("0")) {
						Toast.makeText(getActivity(), R.string.privacy_del_successful, Toast.LENGTH_LONG).show();
						loadAccounts();
					} else {
						LoadingDialog.dismiss(getActivity());
						Toast.makeText(getActivity(), R.string.privacy_del_failure, Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onAccountAction(int type, BankAccount bank) {
		// type is the id of the row control that was tapped.
		switch (type) {
			case R.id.accounts_del:
				confirmDelete(bank);
				break;
			case R.id.accounts_default:
				setDefaultAccount(bank.getId());
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bankLogic != null) {
			// Unregistering stops BankAccountLogic from calling back into a destroyed fragment.
			bankLogic.removeListener(this);
		}
	}

	// 按每4位插入空格格式化卡号，并在输入满6位后校验卡类型
	class CardNumberWatcher implements TextWatcher {
		/**
		 * lastLength and spaceCount describe the text before the edit; beforeTextChanged sets them
		 * on every change.
		 */
		int lastLength = 0;
		int currentLength = 0;
		/**
		 * Set by onTextChanged when the length changed and is above 3, so the text needs
		 * reformatting. setText in afterTextChanged fires this watcher again; formatting is still
		 * true then, so the nested onTextChanged resets it to false and the nested pass does
		 * nothing, which prevents an endless loop.
		 */
		boolean formatting = false;
		int selectionEnd = 0;
		int selectionStart = 0;
		/**
		 * A copy of the new text, taken in onTextChanged, that afterTextChanged reformats.
		 */
		private StringBuffer buffer = new StringBuffer();
		int spaceCount = 0;
		private char[] chars;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentLength = s.length();
			buffer.append(s.toString());
			if (currentLength != lastLength && currentLength > 3 && !formatting) {
				formatting = true;
			} else {
				formatting = false;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			lastLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			spaceCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					spaceCount++;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: the field holds "6222" and "0" is typed. The old text has no spaces, the
			// buffer "62220" gets a space at index 4 and becomes "6222 0", j is 1, and the cursor
			// moves from 5 to 6.
			if (formatting) {
				if (pageType == 1) {
					selectionStart = item3Edit.getSelectionStart();
					selectionEnd = item3Edit.getSelectionEnd();
				} else if (pageType == 2) {
					selectionStart = item2Edit.getSelectionStart();
					selectionEnd = item2Edit.getSelectionEnd();
				}
				String str = null;
				for (int i = 0; i < buffer.length(); i++) {
					if (buffer.charAt(i) == ' ') {
						buffer.deleteCharAt(i--);
					}
				}
				int j = 0;
				for (int i = 0; i < buffer.length(); i++) {
					// Each inserted space shifts the later characters, so spaces at 4, 9, 14 and
					// 19 leave groups of four digits.
					if (i == 4 || i == 9 || i == 14 || i == 19) {
						buffer.insert(i, ' ');
						j++;
					}
					// Index 6 exists once the buffer holds six digits plus the first space. From
					// the sixth digit on, every reformat runs the bank lookup on the field's
					// current text with its spaces removed.
					if (i == 6) {
						//加入校验卡的类型，以及是否是有效卡
						str = "";
						if (pageType == 1) {
							str = item3Edit.getText().toString();
						} else if (pageType == 2) {
							str = item2Edit.getText().toString();
						}
						str = str.replaceAll(" ", "");
						lookupBankByCard(str);
					}
				}
				// The cursor moves right only when spaces were added, by their number; deletions
				// leave it where the edit put it.
				if (j > spaceCount) {
					selectionEnd += (j - spaceCount);
				}

				chars = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), chars, 0);
				str = buffer.toString();
				if (selectionEnd > str.length()) {
					selectionEnd = str.length();
				} else if (selectionEnd < 0) {
					selectionEnd = 0;
				}
				// Capped at 24, the card-number field's maximum length.
				if (selectionEnd > 24) {
					selectionEnd = 24;
				}
				if (pageType == 1) {
					item3Edit.setText(str);
					item3Edit.setSelection(selectionEnd);
				} else if (pageType == 2) {
					item2Edit.setText(str);
					item2Edit.setSelection(selectionEnd);
				}
				formatting = false;
			}
		}
	}
}
