/*
 * Fetches repair-shop information and keeps a static cache from a car's serial number to its bound
 * shop, shared by every instance. getCarArchiveBindShop fills that cache on success,
 * getBusinessInfo reads it, unBindShop looks up a shop's serial number in it and evicts that entry
 * on success, and clean() drops the whole cache. Each request reports back by firing one of the
 * event codes below, with the status as a string as the first arg.
 */
package com.renvenix.golo3.six.logic.business;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商户信息请求逻辑类
 */
public class BusinessLogic extends BaseLogic {
	public static final int GET_BIND_SHOP = 1;

	public static final int GET_SHOPINFO_BYID = 2;
	/**LBS获取周边公众服务*/
	public static final int GET_NEAR_SHOPLIST = 3;
	public static final int UNBIND_NEAR_SHOPLIST = 4;

	/**
	 * Null until the first successful bind-shop lookup and again after clean(); every method here
	 * checks for null before using it.
	 */
	static Map<String, BusinessInfo> businessInfoMap;

	public BusinessLogic(Context context) {
		super(context);
	}

	/**
	 * 获取商户信息
	 */
	public void getShopInformation(String pubId) {
		Map<String, String> params = new ArrayMap<>();
		params.put("pub_id", pubId);
		goloInterface.postServer(InterfaceConfig.SHOP_INFO, params,
				new BaseInterface.HttpResponseEntityCallBack<BusinessInfo>() {

					@Override
					public void onResponse(int status, String info,
							BusinessInfo businessInfo) {
						fireEvent(GET_SHOPINFO_BYID, new Object[] {
								String.valueOf(status), businessInfo });
					}
				});
	}

	/**
	 * 获取成功，返回汽修厂信息 若返回-9996代表没有汽修厂
	 */
	public void getNearbyShopList(Map<String, String> params) {
		goloInterface.postServer(InterfaceConfig.LBS_GET_NEARBY_PUBLIC, params,
				new BaseInterface.HttpResponseEntityCallBack<List<BusinessInfo>>() {

					@Override
					public void onResponse(int status, String info,
							List<BusinessInfo> list) {
						// A successful reply with no shops is reported as -9996 alone, with no
						// list argument, so listeners get one arg instead of two.
						if (status == 0 && (list == null || list.isEmpty())) {
							fireEvent(GET_NEAR_SHOPLIST,
									new Object[] { String.valueOf(-9996) });
						} else {
							fireEvent(GET_NEAR_SHOPLIST, new Object[] {
									String.valueOf(status), list });
						}
					}
				});

	}

	/**
	 * 解绑该汽修厂
	 */
	public void unBindShop(final BusinessInfo info) {
		String serialNo = null;
		// Reverse lookup by equals(); the first matching serial number wins. With no cache yet (or
		// after clean()) none is found, and the request goes out without one. A car with no bound
		// shop is cached with a null shop, which matches nothing.
		Set<Map.Entry<String, BusinessInfo>> entrySet = businessInfoMap != null ? businessInfoMap.entrySet() : new HashMap<String, BusinessInfo>().entrySet();
		for (Map.Entry<String, BusinessInfo> entry : entrySet) {
			if (entry.getValue() != null && entry.getValue().equals(info)) {
				serialNo = entry.getKey();
				break;
			}
		}
		final Map<String, String> params = new ArrayMap<>();
		params.put("serial_no", serialNo);
		goloInterface.postServer(InterfaceConfig.PRODUCT_PUB_UNBIND_PUB,
				params, new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int status, String info,
							String businessInfo) {
						if (status == 0&&businessInfoMap!=null) {
							// Evicts by the serial number actually sent, read back from the final
							// params map, so a later getBusinessInfo for that car returns null.
							businessInfoMap.remove(params.get("serial_no"));
						}
						// Event args are the status and the server's info message; the response
						// body is ignored.
						fireEvent(UNBIND_NEAR_SHOPLIST, new Object[] {
								String.valueOf(status), info });
					}
				});
	}

	/** 获取车档案绑定的商户信息 */
	public void getCarArchiveBindShop(final Map<String, String> params) {
		goloInterface.getServer(InterfaceConfig.MINE_CAR_GET_BIND_SHOP, params,
				new BaseInterface.HttpResponseEntityCallBack<BusinessInfo>() {

					@Override
					public void onResponse(int status, String info,
							BusinessInfo obj) {
						// Only the first successful result per serial number is cached; later
						// lookups for the same car do not overwrite it until unBindShop evicts it
						// or clean() clears the map.
						if (status == 0) {
							if (businessInfoMap == null) {
								businessInfoMap = new HashMap<>();
							}
							String serialNo = params.get("serial_no");
							if (!businessInfoMap.containsKey(serialNo)) {
								businessInfoMap.put(serialNo, obj);
							}
						}
						// Unlike the other events here, this one carries three args: status, info
						// and the shop as received.
						fireEvent(GET_BIND_SHOP, new Object[] {
								String.valueOf(status), info, obj });
					}
				});
	}

	/** 根据serialNo获取businessInfo */
	public BusinessInfo getBusinessInfo(String serialNo) {
		// Returns null for an empty serial number, a cache not yet built, or a car not yet looked
		// up; containsKey is not checked, so a car cached with no shop also returns null.
		if (StringUtils.isEmpty(serialNo)) {
			return null;
		}
		if (businessInfoMap == null) {
			return null;
		}
		return businessInfoMap.get(serialNo);
	}

	public static void clean() {
		businessInfoMap = null;
	}
}
