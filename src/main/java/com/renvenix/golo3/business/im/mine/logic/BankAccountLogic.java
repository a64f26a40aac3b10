package com.renvenix.golo3.business.im.mine.logic;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.im.mine.interfaces.BankAccountInterface;
import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;
import com.renvenix.golo3.interfaces.im.mine.model.CashAccountData;
import com.renvenix.golo3.interfaces.im.mine.model.CashOptionInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedItem;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.BaseLogic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's cash account and bank cards. Listeners hear: 1 the balance (args: the
 * CashOptionInfo, or nothing when it could not be loaded, then its total as text); 2 a card saved
 * or money paid out (args: "0", or the server's code as text); 3 a card deleted (same); 4 the
 * cards, or the banks of a card type (args: the list of BankAccount, null on failure); 5 one page
 * of the cash flow (args: the CashAccountData, null on failure); 6 a transfer went through; 7 it
 * did not (args: the server's message).
 */
public class BankAccountLogic extends BaseLogic {

	private BankAccountInterface accountInterface;

	private BankAccountInterface api() {
		if (accountInterface == null) {
			accountInterface = new BankAccountInterface(ApplicationConfig.context);
		}
		return accountInterface;
	}

	/** The balance (event 1). */
	public void loadData() {
		loadBalance();
	}

	/** The balance (event 1). */
	public void loadBalance() {
		api().getBalance(new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0 && data != null) {
					CashOptionInfo info = JSON.parseObject(data.toString(), CashOptionInfo.class);
					fireEvent(BankAccountLogic.this, 1, info, info.getTotal());
				} else {
					fireEvent(BankAccountLogic.this, 1);
				}
			}
		});
	}

	/** The user's cards of a type (params: bank_type) (event 4). */
	public void getBankAccounts(Map<String, String> params) {
		api().getBankAccounts(params, new AccountsCallback());
	}

	/** The banks a card of a type (params: bank_type) may be of (event 4). */
	public void getBankList(Map<String, String> params) {
		api().getBankList(params, new AccountsCallback());
	}

	/** Adds a card, or makes one the default (params: bank_id, is_default) (event 2). */
	public void saveBankAccount(Map<String, String> params) {
		api().saveBankAccount(params, new CodeCallback(2));
	}

	/** Deletes a card (params: bank_id) (event 3). */
	public void deleteBankAccount(Map<String, String> params) {
		api().deleteBankAccount(params, new CodeCallback(3));
	}

	/** Pays money out to a card (params: bank_id, amount, the encrypted pay password) (event 2). */
	public void applyCash(Map<String, String> params) {
		api().applyCash(params, new CodeCallback(2));
	}

	/** One page of the cash flow from an offset (event 5). */
	public void queryCashList(String offset, String pageSize, String dataType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("offset", offset);
		params.put("page_size", pageSize);
		params.put("data_type", dataType);
		api().getCashList(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				CashAccountData result = null;
				if (code == 0) {
					result = new CashAccountData();
					JSONArray array = ShareReplies.listOf(data);
					List<RedItem> items = array == null ? null : JSON.parseArray(array.toString(), RedItem.class);
					result.setDataList(items == null ? new ArrayList<RedItem>() : items);
				}
				fireEvent(BankAccountLogic.this, 5, result);
			}
		});
	}

	/** Transfers money of the cash account to another user (event 6, or 7). */
	public void transfer(TransRed red) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("target_id", red.getTargetId());
		params.put("amount", red.getAmount());
		if (red.getComment() != null) {
			params.put("comment", red.getComment());
		}
		if (red.getTranscode() != null) {
			params.put("password", red.getTranscode());
		}
		api().transfer(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0) {
					fireEvent(BankAccountLogic.this, 6, data);
				} else {
					fireEvent(BankAccountLogic.this, 7, msg);
				}
			}
		});
	}

	/** A reply whose code is what the listeners read, as text ("0" when done). */
	private class CodeCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {
		private final int event;

		CodeCallback(int event) {
			this.event = event;
		}

		@Override
		public void onResponse(int code, String msg, JSONObject data) {
			fireEvent(BankAccountLogic.this, event, String.valueOf(code), msg);
		}
	}

	/** A list of cards or banks (event 4, null on failure). */
	private class AccountsCallback implements BaseInterface.HttpResponseEntityCallBack<Object> {
		@Override
		public void onResponse(int code, String msg, Object data) {
			List<BankAccount> accounts = null;
			if (code == 0) {
				JSONArray array = ShareReplies.listOf(data);
				accounts = array == null ? new ArrayList<BankAccount>() : JSON.parseArray(array.toString(), BankAccount.class);
			}
			fireEvent(BankAccountLogic.this, 4, accounts);
		}
	}
}
