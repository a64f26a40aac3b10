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
 * Reply to the goods detail (a GoodsDetailInfo): fired as 4097, which the goods detail screen reads
 * as a MessageResult, so the status goes first as "suc"/"fal" and the detail or message after it.
 */
class PraiseCallback implements HttpResponseEntityCallBack<GoodsDetailInfo> {
	private final BusiLogic logic;

	PraiseCallback(BusiLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, GoodsDetailInfo result) {
		if (action == 1) {
			logic.fireEvent(4097, result == null ? "fal" : "suc", result);
		} else {
			logic.fireEvent(4097, "fal", msg);
		}
	}
}
