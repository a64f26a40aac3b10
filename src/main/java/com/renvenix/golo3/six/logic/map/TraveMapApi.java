/*
 * Request layer for the map screens: each method packs its arguments into a string map and sends
 * it through the inherited goloInterface to a fixed endpoint, handing the callback straight
 * through. The batch GPS and nearby-driver queries use POST; the rest use GET.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraveMapApi extends BaseLogic {

	public TraveMapApi(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取最近的历史轨迹
	 */
	public void getHistory(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("sn", sn);
		goloInterface.getServer(InterfaceConfig.GET_MILEAGE_RECORD_WGS, param, callBack);
	}

	/**
	 * 获取车辆实时数据流和GPS
	 */
	public void getReal(String serial_no, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("serial_no", serial_no);
		goloInterface.getServer(InterfaceConfig.DATASTREAM_GETDSANDGPS, param, callBack);
	}

	/**
	 * 查询一个车辆指定日期指定时间段运行轨迹历史。
	 */
	public void getHistoryForDate(String queryDate, String startTime24H, String endTime24H, String serial_no,
			BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// The date and the two 24-hour times are passed on as given, with no format check here.
		param.put("queryDate", queryDate);
		param.put("startTime", startTime24H);
		param.put("endTime", endTime24H);
		param.put("serial_no", serial_no);
		goloInterface.getServer(InterfaceConfig.GPS_INFO_GET_HISITORY_POSITION_RECORD, param, callBack);
	}

	/**
	 * 获取车辆实时数据流list，key：sn value：数据
	 */
	public void getRealBatch(String sns, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> param = new HashMap<String, String>();
		// sns goes out as one string; NearByMapLogic passes a single serial and reads the reply's
		// object keyed by it.
		param.put("sns", sns);
		goloInterface.postServer(InterfaceConfig.GET_MONITOR_BATCH_GPS, param, callBack);
	}

	/**
	 * 最新的车辆轨迹位置
	 */
	public void getMyCarPostion(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("serial_no", sn);
		goloInterface.getServer(InterfaceConfig.GET_MONITOR_NEW_RECORD_WGS, param, callBack);
	}

	/**
	 * 获取附近用车的用户
	 */
	public void getNearByUser(double lon, double lat, String dis, BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Coordinates are sent in Java's default double-to-string form; this method takes
		// longitude before latitude.
		param.put("lon", lon + "");
		param.put("lat", lat + "");
		param.put("dis", dis);
		goloInterface.postServer(InterfaceConfig.REALTIME_GET_NEARBYCAR_DRIVER, param, callBack);
	}
}
