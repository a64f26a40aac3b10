/*
 * Appends one page of businesses to the list BusiLogic keeps for a type and fires it under the
 * type id. When a page brings data, the list also becomes BusiLogic's current businessList.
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
 * Reply to a page of businesses of one type: kept in businessesByType (cleared first when asked) and fired under the type id.
 */
class BusinessListCallback implements HttpResponseEntityCallBack<ArrayList<BusinessBean>> {
	private final BusiLogic logic;
	private final int type;
	private final boolean clear;

	BusinessListCallback(BusiLogic logic, int type, boolean clear) {
		this.logic = logic;
		this.type = type;
		this.clear = clear;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, ArrayList<BusinessBean> result) {
		if (action != 1 || status != 0) {
			logic.fireEvent(type, BusiLogic.FAIL_STATUS, msg);
			return;
		}
		ArrayList<BusinessBean> list = logic.businessesByType.get(type);
		// The first reply for a type, or a refresh with clear set, starts a new list, so earlier
		// pages are dropped.
		if (list == null || clear) {
			list = new ArrayList<BusinessBean>();
			logic.businessesByType.put(type, list);
		}
		// An empty page fires NO_DATA_STATUS with the list kept so far: after two pages of 10, an
		// empty third page still passes those 20.
		if (result == null || result.isEmpty()) {
			logic.fireEvent(type, BusiLogic.NO_DATA_STATUS, list);
			return;
		}
		list.addAll(result);
		// businessList moves to this list only when the page had data, so an empty page leaves it
		// as it was.
		logic.businessList = list;
		logic.fireEvent(type, BusiLogic.SUCCESS_STATUS, list);
	}
}
