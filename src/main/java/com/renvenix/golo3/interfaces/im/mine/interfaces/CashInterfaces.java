/*
 * Wraps a signed-in user's cash-account requests: balance, records, withdrawal, bank card and
 * pay-password reset. Two styles sit side by side. The ApiPaths methods hand their arguments to a
 * dedicated callback object passed to execute. The action-key methods wait for execute to supply
 * the URL, then build a string map inside searchActionSuccess and send it with getJsonObject or
 * postJsonObject. They reduce the reply to a JSONObject that is non-null only when status is 4 and
 * code is 0. Nothing is stored between calls, so every request stands alone.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CashAccountData;
import com.renvenix.golo3.interfaces.im.mine.model.CashOptionInfo;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
import com.renvenix.golo3.config.RequestCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class CashInterfaces extends BaseInterface {

	/**
	 * Action keys handed to execute, and each key belongs to exactly one JSON method below; for
	 * example WITHDRAW is used only by withdraw.
	 */
	public static final String GET_BANK_CARD_INFO = "cash.get_bank_card_info";
	public static final String GET_CASH_INFO = "cash.get_cash_info";
	public static final String QUERY_CASH = "cash.query_cash";
	public static final String QUERY_CASH_SUMMARY = "cash.query_cash_summary";
	public static final String RESET_PAY_PASSWORD = "cash.reset_pay_password";
	public static final String WITHDRAW = "cash.withdraw";
    public CashInterfaces(Context context) {
		super(context);
	}

	/**
     * 余额提现可提现项接口
     * @param listener
     */
    public void getCashItems(
    		HttpResponseEntityCallBack<CashOptionInfo> listener) {
        // No caller values go out with this request; only this instance and the listener reach
        // CashItemsCallback.
        execute(ApiPaths.CASH_ITEMS, new CashItemsCallback(this,listener));
    }

    /**
     * 云机账户信息接口
     * @param userId
     * @param token
     * @param lang
     * @param listener
     */
    public void getCashAccount(String userId, String token, String lang,
    		HttpResponseEntityCallBack<CashAccountData> listener){
        // userId, token and lang are passed by position to CashAccountCallback. Swapping two of
        // these strings still compiles but sends the wrong values.
        execute(ApiPaths.CASH_ACCOUNT, new CashAccountCallback(this,userId,token,lang,listener));
    }

    /**
     * 红包提交接口
     * @param data
     * @param listener
     */
    public void submitRedTransfer(TransRed data, HttpResponseEntityCallBack<TransRed> listener){
    	// The TransRed object goes to RedTransferCallback as it is, and the listener is typed to
    	// receive a TransRed back.
    	execute(ApiPaths.RED_TRANSFER, new RedTransferCallback(this,data,listener));
    }

    /**
     * 查询转账记录列表接口
     * @param userId
     * @param token
     * @param lang
     * @param listener
     */
    public void getRedTransList(String userId, String token, String lang,
    		HttpResponseEntityCallBack<List<RedTransListItemEntity>> listener){
        execute(ApiPaths.CASH_ACCOUNT, new RedTransListCallback(this,userId,token,lang,listener));
    }

    /**
     * 查询余额接口
     * @param userId
     * @param listener
     */
    public void getCashBalance(String userId , HttpResponseEntityCallBack listener){
    	 // The listener is a raw HttpResponseEntityCallBack, so the type of entity it receives is
    	 // fixed by CashBalanceCallback, not by this signature.
    	 execute(ApiPaths.CASH_RECORDS, new CashBalanceCallback(this,userId,listener));
    }

    /**
     * 查询提现金额获取费用信息结口
     * @param listener
     */
    public void getCashSummary(HttpResponseEntityCallBack listener){
    	 // Takes no user id; only the listener reaches CashSummaryCallback.
    	 execute(ApiPaths.CASH_SUMMARY, new CashSummaryCallback(this,listener));
    }

    /**
     * 查询金额变动记录结口
     * @param listener
     */
    public void getCashHistory(String userdId , String token , String lang ,HttpResponseEntityCallBack listener){
    	 // The three strings go to CashHistoryCallback by position as user id, token and language,
    	 // in that order.
    	 execute(ApiPaths.CASH_RECORDS, new CashHistoryCallback(this,userdId,token,lang,listener));
    }

    /**
     * 提现预处理结口（获取费用信息及是否可以申请结口）
     * @param listener
     */
    public void getCashWithdrawStatus(String userId ,String lang ,HttpResponseEntityCallBack listener){
    	 // Unlike getCashHistory, no token is passed; CashWithdrawCallback gets only the user id
    	 // and the language.
    	 execute(ApiPaths.CASH_WITHDRAW, new CashWithdrawCallback(this,userId,lang,listener));
    }

	/**
	 * getBankCardInfo: sends the caller's values to the GET_BANK_CARD_INFO action and hands the reply to the callback.
	 */
	public void getBankCardInfo(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// The caller hears back through callBack either from the reply handler inside
		// searchActionSuccess or from searchActionFaile. This pattern repeats in every JSON method
		// of this class.
		execute(GET_BANK_CARD_INFO, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// Left empty because the bank card query sends no caller parameters.
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Success needs status 4, code 0 and a body. Any other combination, such
						// as status 4 with code 1, still reaches callBack with its status, code
						// and message, but with null data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						// Runs on every reply, so callers must test the data or the codes rather
						// than expect a success-only call.
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
}

			@Override
			public void searchActionFaile() {
				// When execute gives no URL for the action, no request is sent and callBack sees
				// status 8, httpCode 0, code -1, and a null message and data.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * getCashInfo: sends the caller's values to the GET_CASH_INFO action and hands the reply to the callback.
	 */
	public void getCashInfo(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Same flow as getBankCardInfo but for GET_CASH_INFO, sent with getJsonObject and an empty
		// parameter map.
		execute(GET_CASH_INFO, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * queryCash: sends the caller's values to the QUERY_CASH action and hands the reply to the callback.
	 */
	public void queryCash(final String benCode, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// benCode is the only input. A null value leaves the map empty rather than sending
		// ben_code.
		execute(QUERY_CASH, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (benCode != null) {
					reqParams.put("ben_code", benCode);
				}
				// Sent with getJsonObject, whereas withdraw sends its map with postJsonObject.
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * queryCashSummary: sends the caller's values to the QUERY_CASH_SUMMARY action and hands the reply to the callback.
	 */
	public void queryCashSummary(final HttpResponseEntityCallBack<JSONObject> callBack) {
		// No inputs; the summary request goes out with an empty map.
		execute(QUERY_CASH_SUMMARY, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * resetPayPassword: sends the caller's values to the RESET_PAY_PASSWORD action and hands the reply to the callback.
	 */
	public void resetPayPassword(final String pendingValue, final String pwdf, final String code, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Three optional inputs, and each one that is null is dropped; for example, a null code
		// sends only pending_value and pwdf.
		execute(RESET_PAY_PASSWORD, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (pendingValue != null) {
					reqParams.put("pending_value", pendingValue);
				}
				if (pwdf != null) {
					reqParams.put("pwdf", pwdf);
				}
				if (code != null) {
					reqParams.put("code", code);
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					// Inside this handler the int parameter code hides the outer String code. Here
					// code means the reply code, not the value put into the map above.
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * withdraw: sends the caller's values to the WITHDRAW action and hands the reply to the callback.
	 */
	public void withdraw(final String password, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Unlike the queries above, this posts its map with postJsonObject. A null password posts
		// an empty map.
		execute(WITHDRAW, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (password != null) {
					reqParams.put("password", password);
				}
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
