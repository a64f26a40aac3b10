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
 * Reply to the evaluations (product detail) of a business: fired as 33 (what the detail page listens to) with the status first and the result.
 */
class EvaluateCallback implements HttpResponseEntityCallBack<ProductDetailInfo> {
	private final BusiLogic logic;

	EvaluateCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, ProductDetailInfo result) {
		if (action == 1) {
			logic.fireEvent(33, result == null ? BusiLogic.NO_DATA_STATUS : BusiLogic.SUCCESS_STATUS, result);
		} else {
			logic.fireEvent(33, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
