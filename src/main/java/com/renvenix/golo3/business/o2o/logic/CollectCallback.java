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
 * Reply to sharing a business (its MaintenanceGoods): fired as 4097, which the maintenance detail
 * screen listens on, with the status first and the result.
 */
class CollectCallback implements HttpResponseEntityCallBack<MaintenanceGoods> {
	private final BusiLogic logic;

	CollectCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, MaintenanceGoods result) {
		if (action == 1) {
			logic.fireEvent(4097, result == null ? BusiLogic.NO_DATA_STATUS : BusiLogic.SUCCESS_STATUS, result);
		} else {
			logic.fireEvent(4097, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
