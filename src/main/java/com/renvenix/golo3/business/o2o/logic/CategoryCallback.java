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
 * Reply to the categories of a business type: stored, then 0 is fired with them; on failure 1.
 */
class CategoryCallback implements HttpResponseEntityCallBack<BusiCategory> {
	private final BusiLogic logic;
	private final byte type;

	CategoryCallback(BusiLogic logic, byte type) {
		this.logic = logic;
		this.type = type;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, BusiCategory result) {
		if (action == 1 && status == 0 && result != null) {
			logic.saveCategories(result, type);
			logic.fireEvent(0, result);
		} else {
			// nothing new: the screen falls back to the stored categories
			logic.fireEvent(1, BusiLogic.FAIL_STATUS, msg);
		}
	}
}
