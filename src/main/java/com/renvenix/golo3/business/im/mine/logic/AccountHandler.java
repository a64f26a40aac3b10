package com.renvenix.golo3.business.im.mine.logic;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The answer of one red-packet account request, told by AccountLogic under one event code: the
 * event carries "suc" and the reply, or "fal" and the server's message.
 */
class AccountHandler implements HttpResponseEntityCallBack<JSONObject> {

	/** code of the account data (queryAccount) */
	static final int ACCOUNT = 17;

	final AccountLogic logic;
	private final int code;

	AccountHandler(AccountLogic logic) {
		this(logic, ACCOUNT);
	}

	AccountHandler(AccountLogic logic, int code) {
		this.logic = logic;
		this.code = code;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			done(result);
		} else {
			failed(msg);
		}
	}

	void done(JSONObject result) {
		logic.fireEvent(logic, code, "suc", result);
	}

	void failed(String msg) {
		logic.fireEvent(logic, code, "fal", msg);
	}
}
