package com.renvenix.golo3.business.o2o.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.dao.ShoppingCartDao;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders of the mall and services: the red-packet balance used to pay, creating and submitting
 * orders, order details, booking a service and the shopping cart (kept locally and on the
 * server). Results are fired with the status first ("succ" or "fal"), then the data.
 */
public class OrderLogic extends PropertyObservable {

	public static final String SUCC = "succ";
	public static final String FAIL = "fal";

	/** Order detail (OrderDetailBean). */
	public static final int ORDER_DETAIL = 1;
	/** Pay type / prepay info of an order. */
	public static final int PAY_TYPE = 2;
	/** Red-packet balance (String amount). */
	public static final int RED_PACKET = 3;
	/** Submitted order (OrderBean). */
	public static final int SUBMIT_ORDER = 4;
	/** Goods put into the cart on the server. */
	public static final int ADD_TO_CART = 5;
	/** Cart loaded (ShoppingCart). */
	public static final int SHOPPING_CART = 6;
	/** Goods count synchronised. */
	public static final int SYNC_GOODS = 7;
	/** Goods removed from the cart. */
	public static final int DELETE_GOODS = 8;
	/** Created order (OrderBean). */
	public static final int CREATE_ORDER = 9;
	/** Booked service (Subscribe). */
	public static final int SUBMIT_SUBSCRIBE = 10;
	/** Order detail asked from an order list. */
	public static final int LIST_ORDER_DETAIL = 12;
	/** Pay QR code of an order (String). */
	public static final int PAY_QR = 11;

	private OrderInterfaces orderApi;
	private Context context;
	private ShoppingCartDao cartDao;

	/** Last loaded red-packet balance, "0" before any answer. */
	public String redPacketBalance = "0";
	public OrderDetailBean orderDetail;
	public ShoppingCart shoppingCart;

	public OrderLogic() {
		this(ApplicationConfig.context);
	}

	public OrderLogic(Context context) {
		this.context = context == null ? null : context.getApplicationContext();
		orderApi = new OrderInterfaces(this.context != null ? this.context : context);
	}

	private ShoppingCartDao cart() {
		if (cartDao == null)
			cartDao = new ShoppingCartDao(context);
		return cartDao;
	}

	private static String userId() {
		String uid = ApplicationConfig.getUserId();
		return uid == null || uid.length() == 0 ? "-1" : uid;
	}

	/* ===== red packets ===== */

	/** Loads the red-packet balance and fires RED_PACKET ("succ", amount). */
	public void requestRedPacketBalance() {
		orderApi.getRedPacketSum(new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int code, String msg, String sum) {
				if (code == 0) {
					redPacketBalance = sum == null || sum.length() == 0 ? "0" : sum;
					fireEvent(RED_PACKET, SUCC, redPacketBalance);
				} else {
					fireEvent(RED_PACKET, FAIL, msg);
				}
			}
		});
	}

	public void getMyRedPackSum() {
		requestRedPacketBalance();
	}

	public void getRedPacket() {
		requestRedPacketBalance();
	}

	public void queryRepayMoney() {
		requestRedPacketBalance();
	}

	public void queryCurrentReward() {
		requestRedPacketBalance();
	}

	public void prepareReward() {
		requestRedPacketBalance();
	}

	public void loadOrderInfo() {
		requestRedPacketBalance();
	}

	public void requestOrderInfo() {
		requestRedPacketBalance();
	}

	public void requestData() {
		requestRedPacketBalance();
	}

	public void loadData() {
		requestRedPacketBalance();
	}

	public void refreshData() {
		requestRedPacketBalance();
	}

	public void loadOrders() {
		requestRedPacketBalance();
	}

	/** The pay channels offered to the user (PAY_TYPE with the raw answer). */
	public void loadPayType() {
		orderApi.getServer(InterfaceConfig.ORDER_PREPARE_PAY, new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						fireEvent(PAY_TYPE, code == 0 ? SUCC : FAIL, code == 0 ? data : msg);
					}
				});
		requestRedPacketBalance();
	}

	/* ===== orders ===== */

	private OrderBean toOrder(JSONObject data) {
		if (data == null)
			return null;
		try {
			return JSON.parseObject(data.toString(), OrderBean.class, Feature.SupportNonPublicField);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Creates an order from the given fields (CREATE_ORDER with the OrderBean). */
	public void createOrder(Map<String, String> params) {
		orderApi.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				OrderBean order = toOrder(data);
				if (code == 0 && order != null) {
					fireEvent(CREATE_ORDER, SUCC, order);
				} else {
					fireEvent(CREATE_ORDER, FAIL, msg);
				}
			}
		});
	}

	/** Submits an order (goods, recharge...) and fires SUBMIT_ORDER ("succ", OrderBean) or ("fal", reason). */
	/** Submits an existing order with the red-packet amount to use (fires SUBMIT_ORDER). */
	public void submitOrder(String orderId, String hongbao) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("hongbao", hongbao == null || hongbao.length() == 0 ? "0" : hongbao);
		submitOrder(params);
	}

	/**
	 * Submits an existing order with the red-packet amount to use and a remark (null: none), then
	 * loads its detail to pay it: fires LIST_ORDER_DETAIL as loadOrderDetail does, or ("fal", reason).
	 */
	public void submitOrder(final String orderId, String hongbao, String remark) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("hongbao", hongbao == null || hongbao.length() == 0 ? "0" : hongbao);
		if (remark != null)
			params.put("remark", remark);
		orderApi.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code != 0) {
					fireEvent(LIST_ORDER_DETAIL, FAIL, msg == null ? "" : msg);
					return;
				}
				OrderBean order = toOrder(data);
				String id = order != null && order.getOrderId() != null && order.getOrderId().length() > 0 ? order.getOrderId() : orderId;
				loadOrderDetail(id, null, null);
			}
		});
	}

	public void submitOrder(Map<String, String> params) {
		orderApi.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				OrderBean order = toOrder(data);
				if (code == 0 && order != null) {
					fireEvent(SUBMIT_ORDER, SUCC, order);
				} else {
					fireEvent(SUBMIT_ORDER, FAIL, msg == null ? "" : msg);
				}
			}
		});
	}

	private void requestDetail(final int event, Map<String, String> params) {
		orderApi.getServer(OrderInterfaces.GET_ORDER_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0 && data != null) {
					try {
						orderDetail = JSON.parseObject(data.toString(), OrderDetailBean.class);
						orderDetail.setShopCart(orderApi.parserShops(data.optJSONArray("shops")));
					} catch (Exception e) {
						orderDetail = null;
					}
					if (orderDetail != null) {
						fireEvent(event, SUCC, orderDetail);
						return;
					}
				}
				fireEvent(event, FAIL, msg);
			}
		});
	}

	/** The detail of an order picked in an order list, to open it (LIST_ORDER_DETAIL, as loadOrderDetail fires). */
	public void getOrderDetail(String orderId, String type, String shopId) {
		loadOrderDetail(orderId, type, shopId);
	}

	/**
	 * The detail of one order (ORDER_DETAIL) with the user's position (lon, lat), for the
	 * distance to the shop, and the shop; null values are not sent.
	 */
	public void getOrderDetail(String orderId, String lon, String lat, String shopId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		if (lon != null)
			params.put("lon", lon);
		if (lat != null)
			params.put("lat", lat);
		if (shopId != null)
			params.put("shop_id", shopId);
		requestDetail(ORDER_DETAIL, params);
	}

	/**
	 * The detail of an order picked in an order list, to pay it: fires LIST_ORDER_DETAIL with the
	 * order, its detail, its goods and whether it is paid in full (no red-packet part), or
	 * ("fal", message).
	 */
	public void loadOrderDetail(final String orderId, String type, String shopId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		if (type != null)
			params.put("type", type);
		if (shopId != null)
			params.put("shop_id", shopId);
		orderApi.getServer(OrderInterfaces.GET_ORDER_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				OrderDetailBean detail = null;
				OrderBean order = null;
				if (code == 0 && data != null) {
					try {
						detail = JSON.parseObject(data.toString(), OrderDetailBean.class);
						order = JSON.parseObject(data.toString(), OrderBean.class, Feature.SupportNonPublicField);
						detail.setShopCart(orderApi.parserShops(data.optJSONArray("shops")));
						order.setShopCart(detail.getShopCart());
					} catch (Exception e) {
						detail = null;
					}
				}
				if (detail == null || order == null) {
					fireEvent(LIST_ORDER_DETAIL, FAIL, msg == null ? "" : msg);
					return;
				}
				orderDetail = detail;
				String limit = detail.getHongbaoLimit();
				boolean payFull = limit == null || limit.length() == 0 || "0".equals(limit) || "-1".equals(limit);
				fireEvent(LIST_ORDER_DETAIL, order, detail, detail.getGoods(), Boolean.valueOf(payFull));
			}
		});
	}

	/** Books a service (door-in diagnosis...) and fires SUBMIT_SUBSCRIBE. */
	public void submitSubscribe(final Subscribe subscribe) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(JSON.toJSONString(subscribe));
			java.util.Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				Object v = obj.opt(k);
				if (v != null && !(v instanceof JSONObject) && !(v instanceof org.json.JSONArray))
					params.put(k, String.valueOf(v));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderApi.postServer("order.submit_subscribe", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(SUBMIT_SUBSCRIBE, code == 0 ? SUCC : FAIL, code == 0 ? subscribe : msg);
			}
		});
	}

	/* ===== shopping cart ===== */

	/** Puts goods into the server cart and, once added there, into the local store; fires ADD_TO_CART. */
	public void addToCart(final Goods goods) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods.getId());
		params.put("shop_id", goods.getPub_id());
		params.put("count", String.valueOf(goods.getGoodsCount()));
		orderApi.postServer("shopping_cart.add", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0)
					cart().saveShoppringCart(new java.util.ArrayList<Goods>(java.util.Collections.singletonList(goods)), userId(), 0);
				fireEvent(ADD_TO_CART, code == 0 ? SUCC : FAIL, code == 0 ? goods : msg);
			}
		});
	}

	/** The cart of the user from the local store (SHOPPING_CART with the ShoppingCart or null). */
	public void requestShoppingCart() {
		shoppingCart = cart().queryShoppingCart(userId(), 0);
		fireEvent(SHOPPING_CART, SUCC, shoppingCart);
	}

	/** Removes goods of a shop from the cart, locally and on the server (DELETE_GOODS). */
	public void deleteGoods(final String goodsId, String shopId) {
		cart().deleteGoods(goodsId, shopId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goodsId);
		if (shopId != null)
			params.put("shop_id", shopId);
		orderApi.postServer("shopping_cart.delete", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(DELETE_GOODS, code == 0 ? SUCC : FAIL, goodsId);
			}
		});
	}

	public void deleteOrderGoods(Goods goods) {
		deleteGoods(goods.getId(), goods.getPub_id());
	}

	/** Stores the new count of goods in the cart, locally and on the server (SYNC_GOODS). */
	public void syncGoods(final Goods goods) {
		cart().updateShopCartCount(goods.getGoodsCount(), goods.getId(), goods.getPub_id());
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods.getId());
		params.put("shop_id", goods.getPub_id());
		params.put("count", String.valueOf(goods.getGoodsCount()));
		orderApi.postServer("shopping_cart.update", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				fireEvent(SYNC_GOODS, code == 0 ? SUCC : FAIL, goods);
			}
		});
	}

	/* ===== requests ===== */

	public void cancel() {
		orderApi.cancelRequest();
	}

	public void cancelRequest() {
		cancel();
	}

	public void cancelRequests() {
		cancel();
	}

	public void closeRequest() {
		cancel();
	}

	public void release() {
		cancel();
		clearListeners();
	}

	/** The detail of an order seen from a place (the shop distance uses it); fires ORDER_DETAIL. */
	public void queryOrderDetail(String orderId, String lat, String lng, String shopId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		if (lat != null)
			params.put("lat", lat);
		if (lng != null)
			params.put("lon", lng);
		if (shopId != null)
			params.put("shop_id", shopId);
		orderApi.getServer(OrderInterfaces.GET_ORDER_DETAIL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				OrderDetailBean detail = null;
				if (code == 0 && data != null) {
					try {
						detail = JSON.parseObject(data.toString(), OrderDetailBean.class);
					} catch (Exception e) {
						detail = null;
					}
				}
				if (detail != null) {
					orderDetail = detail;
					fireEvent(ORDER_DETAIL, SUCC, detail);
				} else {
					fireEvent(ORDER_DETAIL, FAIL, msg);
				}
			}
		});
	}

	/** Pay QR code of an order at a merchant (fires PAY_QR with the code text). */
	public void queryPayQr(String orderId, String merchantCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("mer_code", merchantCode);
		orderApi.getServer("order.get_pay_qr", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0 && data != null)
					fireEvent(PAY_QR, SUCC, data.optString("qr", data.optString("url")));
				else
					fireEvent(PAY_QR, FAIL, msg);
			}
		});
	}
}
