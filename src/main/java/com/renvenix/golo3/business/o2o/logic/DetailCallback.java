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
 * Reply to a business detail (its Subscribe): fired as 36, which the booking screen listens on,
 * with the status first and the result.
 */
class DetailCallback implements HttpResponseEntityCallBack<Subscribe> {
	private final BusiLogic logic;

	DetailCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, Subscribe result) {
		if (action == 1) {
			logic.fireEvent(36, result == null ? BusiLogic.NO_DATA_STATUS : BusiLogic.SUCCESS_STATUS, result);
		} else {
			logic.fireEvent(36, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
