package com.renvenix.golo3.business.im.mine.logic;

import android.util.SparseArray;

import com.renvenix.golo3.interfaces.ResultCallback;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's orders by order type, page by page: requestOrders adds a page to the kept list of
 * its type (page 1 replaces it) and fires ORDERS_LOADED; cancelOrder drops a cancelled order from
 * the kept lists and fires ORDER_CANCELLED with the server's code as text ("0" when cancelled).
 */
public class MyOrderLogic extends PropertyObservable {

	public static final int ORDERS_LOADED = 1;
	public static final int ORDER_CANCELLED = 2;
	/** 取消订单 (order_id, goods_type) */
	public static final String CANCEL_ORDER = "order.cancel_order";
	private static final int PAGE_SIZE = 20;

	private final SparseArray<List<OrderBean>> orders = new SparseArray<List<OrderBean>>();

	/** The orders of this type loaded so far (empty before the first answer). */
	public synchronized List<OrderBean> getOrders(int orderType) {
		List<OrderBean> list = orders.get(orderType);
		return list == null ? new ArrayList<OrderBean>() : new ArrayList<OrderBean>(list);
	}

	public synchronized void clearOrders(int orderType) {
		orders.remove(orderType);
	}

	/**
	 * Loads a page of the orders of this type.
	 *
	 * @param statusFilter the list kind ("1" the user's orders, "2" the shop's); empty for all
	 */
	public void requestOrders(final int orderType, final int pageIndex, String statusFilter) {
		int listType = -1;
		try {
			listType = statusFilter == null || statusFilter.length() == 0 ? -1 : Integer.parseInt(statusFilter);
		} catch (NumberFormatException e) {
			listType = -1;
		}
		new OrderInterfaces(ApplicationConfig.context).getOrderList(String.valueOf(pageIndex), String.valueOf(PAGE_SIZE),
				String.valueOf(orderType), listType, new ResultCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCompleted(int rspCode, Object t, String msg) {
						if (rspCode == 0 && t instanceof List) {
							synchronized (MyOrderLogic.this) {
								List<OrderBean> list = orders.get(orderType);
								if (list == null || pageIndex == 1) {
									list = new ArrayList<OrderBean>();
									orders.put(orderType, list);
								}
								list.addAll((List<OrderBean>) t);
							}
						}
						fireEvent(ORDERS_LOADED, new Object[]{rspCode});
					}
				});
	}

	/** Cancels an order; listeners hear ORDER_CANCELLED with the server's code as text. */
	public void cancelOrder(final String orderId, int goodsType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("goods_type", String.valueOf(goodsType));
		new GoloInterface(ApplicationConfig.context).postServer(CANCEL_ORDER, params, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String msg, String data) {
				synchronized (MyOrderLogic.this) {
					for (int i = 0; code == 0 && i < orders.size(); i++) {
						for (java.util.Iterator<OrderBean> it = orders.valueAt(i).iterator(); it.hasNext();) {
							if (orderId != null && orderId.equals(it.next().getOrderId()))
								it.remove();
						}
					}
				}
				fireEvent(ORDER_CANCELLED, new Object[]{String.valueOf(code)});
			}
		});
	}
}
