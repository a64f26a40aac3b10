package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.interfaces.im.mine.model.RedSummary;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Request of RedEnvelopesInterfaces.queryRedSummary: once the address is resolved, sends the caller's values
 * (none) and hands the parsed reply to callBack.
 * The same as QueryRedBalanceCallback.
 */
class QueryRedSummaryCallback extends QueryRedBalanceCallback {
	QueryRedSummaryCallback(RedEnvelopesInterfaces outer, HttpResponseEntityCallBack<RedSummary> callBack) {
		super(outer, callBack);
	}
}
