/*
 * Wraps four wallet server calls: bind, unbind, account info and balance. Each is posted through
 * goloInterface and answered asynchronously by firing the matching event code. Every event carries
 * the server error code, turned into a string, as its first value, followed by any data, so
 * listeners must check the code before using the rest. No method returns a result or keeps state.
 */
package com.renvenix.golo3.six.logic.wallet;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 钱包逻辑处理类
 */
public class WalletLogic extends BaseLogic {
	/** 钱包绑定 **/
	public static final int WALLET_BIND = 23;
	/** 钱包解绑 **/
	public static final int WALLET_UNBIND = 24;
	/** 钱包信息 **/
	public static final int WALLET_INFO = 25;
	/** 钱包余额 **/
	public static final int WALLET_BALANCE = 26;

	public WalletLogic(Context context) {
		super(context);
	}

	/**
	 * 绑定钱包
	 * 
	 * @param walletKey
	 *            参数
	 */
	public void bindWallet(String walletKey) {
		// The key is the only parameter; a null key is put into the map as is.
		final Map<String, String> params = new ArrayMap<>();
		params.put("wallet_key", walletKey);
		goloInterface.postServer(InterfaceConfig.WALLET_BIND_ACCOUNT, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int errorCode, String errorMsg, String dataObject) {
						// Only the code is reported, e.g. errorCode 0 becomes "0"; the response
						// data is dropped.
						fireEvent(WALLET_BIND, errorCode + "");
					}
				});

	}

	/**
	 * 解绑钱包
	 */
	public void unbindWallet() {
		Map<String, String> params = new ArrayMap<String, String>();
		goloInterface.postServer(InterfaceConfig.WALLET_UNBIND_ACCOUNT, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int errorCode, String errorMsg, String dataObject) {
						fireEvent(WALLET_UNBIND, errorCode + "");
					}
				});

	}

	/**
	 * 获取绑定钱包信息
	 */
	public void getBindWallet() {
		Map<String, String> params = new ArrayMap<String, String>();
		goloInterface.postServer(InterfaceConfig.WALLET_GET_ACCOUNT, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String errorMsg, JSONObject dataObject) {
						fireEvent(WALLET_INFO, errorCode + "", dataObject);
					}
				});

	}

	/**
	 * 获取绑定钱包信息
	 */
	public void getBindWallet(final AdvertEntity advertEntity) {
		Map<String, String> params = new ArrayMap<String, String>();
		goloInterface.postServer(InterfaceConfig.WALLET_GET_ACCOUNT, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String errorMsg, JSONObject dataObject) {
						// The caller's AdvertEntity is passed through as a fourth value, so
						// listeners can tell this reply apart from the plain getBindWallet one.
						fireEvent(WALLET_INFO, errorCode + "", dataObject, advertEntity);
					}
				});

	}

	/**
	 * 获取绑定的钱包余额
	 */
	public void getBalance() {
		goloInterface.postServer(InterfaceConfig.WALLET_BALANCE, null,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String errorMsg, JSONObject dataObject) {
						// The balance is read only on code 0. Any other code fires the event with
						// just the code, so listeners must not expect a second value.
						if (errorCode == 0) {
							fireEvent(WALLET_BALANCE, errorCode + "",
									dataObject.optString("balance"));
						} else {
							fireEvent(WALLET_BALANCE, errorCode + "");
						}

					}
				});

	}
}
