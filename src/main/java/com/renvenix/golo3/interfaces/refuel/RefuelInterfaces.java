/*
 * Wraps the refuelling server calls for one Context. Each request method hands an action key and a
 * callback to the inherited execute, which answers either with a URL, on which the request is
 * sent, or with a failure. The first group of calls uses callback classes built from this object
 * and the caller's arguments, while getOilStations and the photo submission build their request
 * inline with getJsonObject or postJsonObject. The ResultCallBack overloads turn status 4 together
 * with code 0 into one success flag and forward the message and any data.
 */
package com.renvenix.golo3.interfaces.refuel;

import com.renvenix.golo3.interfaces.ResultCallBack;
import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.renvenix.golo3.config.RequestCallback;
import java.util.Map;
import org.json.JSONObject;

/**
 * 加油服务接口类
 *
 */
public class RefuelInterfaces extends BaseInterface {

	/**
	 * Action key that getOilStations passes to execute, in place of a path taken from ApiPaths.
	 */
	public static final String GET_OIL_STATIONS = "refuel.get_oil_stations";

	/**
	 * 加油服务接口类构造方法
	 *
	 * @param context
	 *            上下文环境
	 */
	public RefuelInterfaces(Context context) {
		super(context);
	}

	/**
	 * 查询加油站信息
	 *
	 * @param mac
	 *            加油站编码
	 * @param back
	 *            请求回调函数
	 */
	public void requestStationInfo(String mac, HttpResponseCallBack back) {
		// StationInfoCallback gets this instance plus the station code, so the request is built
		// inside that callback rather than in this method.
		execute(ApiPaths.STATION_INFO, new StationInfoCallback(this, mac, back));
	}

	/**
	 * 获取油的类型
	 *
	 * @param back
	 *            请求回调函数
	 */
	public void getFuelTypes(HttpResponseEntityCallBack<ArrayList<String>> back) {
		execute(ApiPaths.FUEL_TYPES, new FuelTypesCallback(this, back));
	}

	/**
	 * 获取加油状态
	 *
	 * @param orderId
	 *            订单流水号
	 * @param stationMac
	 *            油站编码
	 * @param back
	 *            请求回调函数
	 */
	public void getRefuelStatus(String orderId, String stationMac,
			HttpResponseEntityCallBack<String> back) {
		execute(ApiPaths.REFUEL_STATUS, new RefuelStatusCallback(this, orderId,
				stationMac, back));
	}

	/**
	 * 搜索加油点
	 *
	 * @param params
	 *            加油点查询请求参数
	 * @param back
	 *            请求回调函数
	 */
	public void searchOilStations(HashMap<String, String> params,
			HttpResponseEntityCallBack<List<OilStationInfo>> back) {
		execute(ApiPaths.OIL_STATIONS, new OilStationsCallback(this, params,
				back));
	}

	/**
	 * 提交加油订单
	 *
	 * @param stationPoint
	 *            加油点编码
	 * @param fuelType
	 *            油的类型
	 * @param amount
	 *            油的数量
	 * @param money
	 *            需要支付的金额
	 * @param userId
	 *            用户ID
	 * @param back
	 *            请求回调函数
	 */
	public void submitRefuelOrder(String stationPoint, String fuelType,
			String amount, String money, String userId,
			HttpResponseCallBack back) {
		// The photo overload below also takes five strings, so the two are told apart only by the
		// callback type, and a bare null callback would not compile.
		execute(ApiPaths.SUBMIT_ORDER, new SubmitOrderCallback(this,
				stationPoint, fuelType, amount, money, userId, back));
	}

	/**
	 * getOilStations: sends the caller's values to the GET_OIL_STATIONS action and hands the reply to the callback.
	 */
	public void getOilStations(final HashMap<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// searchActionSuccess sends the request to the URL it receives; searchActionFaile reports
		// the failure straight to the caller without sending anything.
		execute(GET_OIL_STATIONS, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// Copies the caller's map into a fresh one, so a null map becomes an empty
				// parameter set.
				Map<String, String> reqParams = new HashMap<String, String>();
				if (params != null) {
					reqParams.putAll(params);
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// Data is forwarded only when status is 4, code is 0 and a body arrived.
						// Otherwise the caller still gets status, httpCode, code and msg but null
						// data: status 4 with code 1 yields null data.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// A failed action lookup reaches the caller as status 8, httpCode 0 and code -1
				// with null message and data, so it never passes a status-4 check.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * 油品类型（ResultCallBack 形式）
	 */
	public void getFuelTypes(final ResultCallBack back) {
		// The typed anonymous callback selects the entity overload, since both getFuelTypes
		// variants take a single callback.
		getFuelTypes(new HttpResponseEntityCallBack<ArrayList<String>>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, ArrayList<String> data) {
				back.onResult(status == 4 && code == 0, msg, data);
			}
		});
	}

	/**
	 * 加油站信息（ResultCallBack 形式）
	 */
	public void requestStationInfo(String mac, final ResultCallBack back) {
		requestStationInfo(mac, new HttpResponseCallBack() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg) {
				// HttpResponseCallBack carries no body, so this adapter always passes null data.
				back.onResult(status == 4 && code == 0, msg, null);
			}
		});
	}

	/**
	 * 加油状态（ResultCallBack 形式）
	 */
	public void getRefuelStatus(String orderId, String stationMac, final ResultCallBack back) {
		getRefuelStatus(orderId, stationMac, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, String data) {
				back.onResult(status == 4 && code == 0, msg, data);
			}
		});
	}

	/** 补全订单：提交证件照片 */
	public static final String SUBMIT_ORDER_PHOTOS = "refuel.submit_order_photos";

	/**
	 * 补全油卡订单：订单号与身份证、驾驶证照片（已上传的地址），结果以 ResultCallBack 交出
	 */
	public void submitRefuelOrder(String orderId, String photo1, String photo2, String photo3, String photo4,
			final ResultCallBack back) {
		// Built before execute and declared final so the anonymous callback can post it; null
		// photo arguments go in as null values.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("order_id", orderId);
		params.put("photo1", photo1);
		params.put("photo2", photo2);
		params.put("photo3", photo3);
		params.put("photo4", photo4);
		execute(SUBMIT_ORDER_PHOTOS, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						back.onResult(status == 4 && code == 0, msg, data);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// An action lookup failure reaches the caller as false with null message and data.
				back.onResult(false, null, null);
			}
		});
	}
}
