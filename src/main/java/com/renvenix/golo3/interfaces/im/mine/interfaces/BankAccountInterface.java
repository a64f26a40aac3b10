/*
 * Eight calls on the user's cash account, each forwarding the caller's params map and callback
 * unchanged, together with one fixed key, to GoloInterface. The four reads (cards, banks of a
 * type, balance, cash flow) go through getServer; the four that change state (save card, delete
 * card, pay out, transfer) go through postServer. The class adds no checks and no state of its
 * own, so which params each key needs is set by the caller alone, and the callback's type
 * parameter T fixes the reply type.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * The user's cash account: the bank cards to be paid out to (list, add or change, delete), the
 * banks of a card type, paying money out, the balance, the flow of cash red packets and
 * transfers to other users.
 */
public class BankAccountInterface extends GoloInterface {

	/**
	 * Each key is module and action joined by a dot: bank_account keys cover cards and banks,
	 * cash_account keys cover money moves and balances.
	 */
	public static final String GET_BANK_ACCOUNT = "bank_account.get_bank_account";
	public static final String SAVE_BANK_ACCOUNT = "bank_account.save_bank_account";
	public static final String DELETE_BANK_ACCOUNT = "bank_account.delete_bank_account";
	public static final String GET_BANK_LIST = "bank_account.get_bank_list";
	public static final String APPLY_CASH = "cash_account.apply_cash";
	public static final String GET_CASH_BALANCE = "cash_account.get_balance";
	public static final String GET_CASH_LIST = "cash_account.get_cash_list";
	public static final String TRANSFER_CASH = "cash_account.transfer_cash";

	public BankAccountInterface(Context context) {
		super(context);
	}

	/**
	 * T is chosen by the caller's callback; params are passed on unchecked, so a missing key shows
	 * up only in the reply.
	 */
	public <T> void getBankAccounts(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_BANK_ACCOUNT, params, callBack);
	}

	/**
	 * One key serves both adding and changing a card; which one happens rests on the params the
	 * caller sends.
	 */
	public <T> void saveBankAccount(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(SAVE_BANK_ACCOUNT, params, callBack);
	}

	public <T> void deleteBankAccount(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(DELETE_BANK_ACCOUNT, params, callBack);
	}

	public <T> void getBankList(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_BANK_LIST, params, callBack);
	}

	/**
	 * Goes through postServer like the other calls that move money or change cards.
	 */
	public <T> void applyCash(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(APPLY_CASH, params, callBack);
	}

	/**
	 * A read, so it uses getServer like getBankAccounts, getBankList and getCashList.
	 */
	public <T> void getBalance(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_CASH_BALANCE, params, callBack);
	}

	public <T> void getCashList(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_CASH_LIST, params, callBack);
	}

	/**
	 * Uses postServer; who receives and how much come only from params.
	 */
	public <T> void transfer(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		postServer(TRANSFER_CASH, params, callBack);
	}
}
