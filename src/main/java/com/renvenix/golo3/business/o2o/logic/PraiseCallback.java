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
 * Reply to collecting a business: fired as 6 with the status first and the result.
 */
class PraiseCallback implements HttpResponseEntityCallBack<GoodsDetailInfo> {
	private final BusiLogic logic;

	PraiseCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, GoodsDetailInfo result) {
		if (action == 1) {
			logic.fireEvent(6, result == null ? BusiLogic.NO_DATA_STATUS : BusiLogic.SUCCESS_STATUS, result);
		} else {
			logic.fireEvent(6, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
