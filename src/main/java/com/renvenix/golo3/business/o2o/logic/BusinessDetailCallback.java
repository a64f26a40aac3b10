/*
 * Turns the reply for one booking into event 37 on BusiLogic, with a status first and then the
 * Subscribe or the server message; no state is kept.
 */
package com.renvenix.golo3.business.o2o.logic;

import com.renvenix.golo3.interfaces.o2o.model.BusiCategory;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.GoodsDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.MaintenanceGoods;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/**
 * Reply to a booking submitted with its place (SerSubscribeActivity, product type "2"): fired as 37
 * with the status first and the result.
 */
class BusinessDetailCallback implements HttpResponseEntityCallBack<Subscribe> {
	private final BusiLogic logic;

	BusinessDetailCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, Subscribe result) {
		// Only action decides success here, and status is not checked. A reply with action 1 and a
		// null result fires NO_DATA_STATUS, while any other action fires FAIL_STATUS with the
		// message.
		if (action == 1) {
			logic.fireEvent(37, result == null ? BusiLogic.NO_DATA_STATUS : BusiLogic.SUCCESS_STATUS, result);
		} else {
			logic.fireEvent(37, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
