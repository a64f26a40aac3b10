package com.renvenix.golo3.interfaces.refuel;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.refuel.model.OilStationInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加油服务接口类
 *
 */
public class RefuelInterfaces extends BaseInterface {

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
		// The station code and the caller's callback travel inside the callback object; execute
		// receives only the endpoint path and that object.
		StationInfoCallback callback = new StationInfoCallback(this, mac, back);
		execute(ApiPaths.STATION_INFO, callback);
	}

	/**
	 * 获取油的类型
	 *
	 * @param back
	 *            请求回调函数
	 */
	public void getFuelTypes(HttpResponseEntityCallBack<ArrayList<String>> back) {
		FuelTypesCallback callback = new FuelTypesCallback(this, back);
		execute(ApiPaths.FUEL_TYPES, callback);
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
		// The status query needs both the order serial number and the station code to identify the
		// refuelling.
		RefuelStatusCallback callback = new RefuelStatusCallback(this, orderId,
				stationMac, back);
		execute(ApiPaths.REFUEL_STATUS, callback);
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
		OilStationsCallback callback = new OilStationsCallback(this, params,
				back);
		execute(ApiPaths.OIL_STATIONS, callback);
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
		// Amount, money and user ID are forwarded exactly as the strings received, so they must
		// already be in the form the order endpoint expects.
		SubmitOrderCallback callback = new SubmitOrderCallback(this,
				stationPoint, fuelType, amount, money, userId, back);
		execute(ApiPaths.SUBMIT_ORDER, callback);
	}

}
