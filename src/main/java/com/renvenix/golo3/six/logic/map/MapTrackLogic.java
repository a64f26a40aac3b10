/*
 * Requests trip data from a server through the inherited goloInterface, turns each JSON reply into
 * model objects, and reports the result through fireEvent under one of three event codes. Each
 * public method builds a parameter map and issues one GET or POST, then parses the reply inside
 * the callback. Every event carries an Object array holding the response code as a string and the
 * parsed result. When the code is nonzero, each method fires its event with a null payload. The
 * three requests share no state in this class and can be called in any order.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method returns before the reply arrives. Listeners get results only through
 * fireEvent, and tell the three requests apart by the constants below.
 */
public class MapTrackLogic extends BaseLogic {

	/** 里程轨迹查询列表 */
	public static final int TRIP_GET_DAY_RECODR = 1;
	/** 获取历史 */
	public static final int TRIP_GET_HISTORY_GPS = 2;
	/** 足迹查询列表 */
	public static final int TRIP_GET_FOOT = 3;
	public MapTrackLogic(Context context) {
		super(context);

	}

	/**
	 * 获取足迹数据，新
	 */
	public void getFootPoint(String time1, String time2, String serialNo) {
		// The times and serial number are passed through unchanged, with no checks on them.
		Map<String, String> param = new HashMap<String, String>();
		param.put("start_time", time1);  
		param.put("end_time", time2);  
		param.put("serial_no", serialNo);
		// This is a GET request whose reply body is delivered to the callback as a JSONObject.
		goloInterface.getServer(InterfaceConfig.FOOTPRINT_NEW, param,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
													 JSONObject jsonObject) {

						// Only code 0 is parsed. Any other code fires TRIP_GET_FOOT with a null
						// list, so listeners must tell null (request failed) apart from an empty
						// list (no footprints).
						if (code == 0) {
							try {
								List<RecordPlayGps> listFoot = new ArrayList<RecordPlayGps>();
								JSONArray jsonArray;
								RecordPlayGps recordPlayGps = null;
								// jsonArray is assigned inside the condition. When "wgc" is
								// missing or empty the loop is skipped, and an empty listFoot is
								// still fired below.
								if (jsonObject!=null&&jsonObject.has("wgc")
										&& (jsonArray = jsonObject
												.getJSONArray("wgc")) != null
										&& jsonArray.length() > 0) {
									// Each array entry yields exactly one RecordPlayGps, in server
									// order, even when it has no usable coordinates.
									for (int i = 0; i < jsonArray.length(); i++) {
										recordPlayGps = new RecordPlayGps();
										JSONObject jsonObject2 = jsonArray
												.optJSONObject(i);
										// optString gives an empty string when trip_id is missing.
										recordPlayGps.setMileID(jsonObject2
												.optString("trip_id"));

										// gps_model is set only when it is non-empty, so an empty
										// value leaves the object's default in place.
										if (!StringUtils.isEmpty(jsonObject2
												.optString("gps_model"))) {
											recordPlayGps.setGps_model(jsonObject2
													.optString("gps_model"));
										}
										// Coordinates are set only when end_lat and end_lon are
										// both non-empty. An entry lacking either is still added
										// to the list, but without a position.
										if (!StringUtils.isEmpty(jsonObject2
												.optString("end_lat"))
												&& !StringUtils
												.isEmpty(jsonObject2
														.optString("end_lon"))) {

											Double lat = Double
													.valueOf(jsonObject2
															.optString("end_lat"));
											Double lon = Double
													.valueOf(jsonObject2
															.optString("end_lon"));
											recordPlayGps.setLat(lat);
											recordPlayGps.setLon(lon);
											// setPoint runs only after both setLat and setLon, so
											// it sees the values just parsed.
											recordPlayGps.setPoint();
										}
										listFoot.add(recordPlayGps);
									}
									// city_num and city are top-level fields and are stored only
									// on the first element. get(0) is reachable here because this
									// branch requires at least one "wgc" entry.
									if ((jsonObject.has("city_num")) &&(!StringUtils.isEmpty(jsonObject.optString("city_num")))) {
										listFoot.get(0).setCityNum(jsonObject.optString("city_num"));
									}
									if ((jsonObject.has("city"))&& (!StringUtils.isEmpty(jsonObject.optString("city")))) {
										listFoot.get(0).setCityName(jsonObject.optString("city"));
									}

								} 
								// The payload is [code as string, list], and the list is empty
								// when no footprints came back.
								fireEvent(TRIP_GET_FOOT, new Object[] {
										String.valueOf(code), listFoot });
							} catch (JSONException e) {

								// getJSONArray throws when "wgc" holds something other than an
								// array. The exception is printed, and TRIP_GET_FOOT is fired
								// with an empty list.
								e.printStackTrace();
								fireEvent(TRIP_GET_FOOT, new Object[] {
										String.valueOf(code), new ArrayList<RecordPlayGps>() });
							}
						}else {
							fireEvent(TRIP_GET_FOOT, new Object[] {
									String.valueOf(code), null });
						}

					}
				});
	}

	/**
	 * 通过里程id获取里程的具体信息
	 */
	public void getTripDetail(String mileageIds) {
		Map<String, String> param = new HashMap<String, String>();
		// The id string is sent as given, so any list format is whatever the caller built.
		param.put("mileage_ids", mileageIds);
		// This is a POST request whose reply body is delivered as a JSONArray, one element per
		// trip.
		goloInterface.postServer(InterfaceConfig.MILEAGE_DATA, param,
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

					@Override
					public void onResponse(int code, String msg, JSONArray array) {
						// The full reply array is logged, or "null" when none came back.
						L.e("liubo","根据里程id获取里程信息  code ="+code+" msg="+msg+" jsonArray="+(array==null?"null":array.toString()));
						if (code == 0) {
							// With code 0 and a null or empty array, TRIP_GET_DAY_RECODR is fired
							// with an empty list.
							if (array != null && array.length() > 0) {
								List<RecordInfo> listMileage = new ArrayList<RecordInfo>();
								for (int i = 0; i < array.length(); i++) {
									// Each array element becomes one RecordInfo, and its trip
									// count is fixed at "1".
									RecordInfo eachMileageItem = new RecordInfo();
									JSONObject jsonObjectTemp = array
											.optJSONObject(i);
									// 里程数+1
									eachMileageItem.setTripCount("1");
									// Each field is set only when its key exists, so absent keys
									// leave RecordInfo's defaults. Numeric fields read with
									// optDouble or optInt fall back to 0 when the value is present
									// but not a number.
									if (jsonObjectTemp.has("OTripRecordUID")) {
										eachMileageItem
												.setTripId(jsonObjectTemp
														.optString("OTripRecordUID"));
									}
									if (jsonObjectTemp.has("mileage")) {
										eachMileageItem
												.setMileResult(jsonObjectTemp
														.optDouble("mileage", 0));
									}
									if (jsonObjectTemp.has("oil")) {
										eachMileageItem
												.setOilResult(jsonObjectTemp
														.optDouble("oil", 0));
									}
									if (jsonObjectTemp.has("drivetime")) {
										eachMileageItem
												.setDrivetime(jsonObjectTemp
														.optDouble("drivetime", 0));
									}

									if (jsonObjectTemp.has("oil_rank")) {
										eachMileageItem.setFuelRank(jsonObjectTemp.optInt("oil_rank",0));
									}

									if (jsonObjectTemp.has("oil_price")) {
										eachMileageItem.setFuelPrice(jsonObjectTemp.optDouble("oil_price",0));
									}

									// A JSON null read through optString comes back as the text
									// "null". That text and the empty string are both skipped, so
									// departure keeps its default.
									if (jsonObjectTemp.has("departure")) {
										String departure = jsonObjectTemp.optString("departure");
										if (!departure.equals("") && !departure.equals("null") && departure!= null){
											eachMileageItem.setDeparture(departure);
										}

									}

									// Destination follows the same rule as departure: empty or
									// literal "null" values are ignored.
									if (jsonObjectTemp.has("destination")) {
										String destination = jsonObjectTemp.optString("destination");
										if (!destination.equals("") && !destination.equals("null")){
											eachMileageItem.setDestination(destination);
										}

									}
									if (jsonObjectTemp.has("mileage_date")) {
										eachMileageItem
												.setDate(jsonObjectTemp
														.optString("mileage_date"));
									}
									if (jsonObjectTemp.has("car_num")) {
										eachMileageItem
												.setCarNum(jsonObjectTemp
														.optString("car_num"));
									}
									if (jsonObjectTemp.has("overspeed")) {
										eachMileageItem.setOverSpeed(jsonObjectTemp.optInt("overspeed",0));
									}
									if (jsonObjectTemp.has("vary_speed")) {
										eachMileageItem.setVarySpeed(jsonObjectTemp.optInt("vary_speed",0));
									}
									if (jsonObjectTemp.has("idling_time")) {
										eachMileageItem.setIdleTime(jsonObjectTemp
												.optDouble("idling_time", 0));
									}
									if (jsonObjectTemp.has("display_url")) {
										eachMileageItem.setDisPlayUrl(jsonObjectTemp
												.optString("display_url"));
									}
									if (jsonObjectTemp.has("share_url")) {
										eachMileageItem.setShareUrl(jsonObjectTemp
												.optString("share_url"));
									}
									if (jsonObjectTemp.has("amount")) {
										eachMileageItem.setAmount(jsonObjectTemp
												.optString("amount"));
									}
									if (jsonObjectTemp.has("hongbao_id")) {
										eachMileageItem.setAmountId(jsonObjectTemp
												.optString("hongbao_id"));
									}

									if (jsonObjectTemp.has("hide_mark")) {
										eachMileageItem.setIsHide(jsonObjectTemp
												.optString("hide_mark"));
									}
									
									if (jsonObjectTemp.has("co2")) {
										eachMileageItem.setCo2(jsonObjectTemp
												.optString("co2"));
									}
									
									if (jsonObjectTemp.has("avg_voltage")) {
										eachMileageItem.setAvgVoltage(jsonObjectTemp.optString("avg_voltage"));
									}
									
									if (jsonObjectTemp.has("avg_rpm")) {
										eachMileageItem.setAvgRotateSpeed(jsonObjectTemp.optString("avg_rpm"));
									}
									
									if (jsonObjectTemp.has("avg_water")) {
										eachMileageItem.setAvgWaterTemp(jsonObjectTemp.optString("avg_water"));
									}

									//开始时间
									eachMileageItem.setStartTime(jsonObjectTemp.optLong("start_time"));
									//结束时间
									eachMileageItem.setEndTime(jsonObjectTemp.optLong("end_time"));

									// start_coor is an optional nested object. Missing lat or lon
									// inside it becomes 0.
									JSONObject jsonObjectStartCoor = jsonObjectTemp.optJSONObject("start_coor");
									if (jsonObjectStartCoor!=null){
										//起点
										eachMileageItem.setStartPoint_Lat(jsonObjectStartCoor.optDouble("lat", 0));
										eachMileageItem.setStartPoint_Long(jsonObjectStartCoor.optDouble("lon", 0));

									}
									// stop_coor is handled the same way as start_coor and fills
									// the end point.
									JSONObject jsonObjectStopCoor = jsonObjectTemp.optJSONObject("stop_coor");
									if (jsonObjectStopCoor!=null){
										//结束点
										eachMileageItem.setEndPoint_Lat(jsonObjectStopCoor.optDouble("lat", 0));
										eachMileageItem.setEndPoint_Long(jsonObjectStopCoor.optDouble("lon", 0));

									}
									// The list keeps the server's order of trips.
									listMileage.add(eachMileageItem);
								}

								fireEvent(TRIP_GET_DAY_RECODR, new Object[] {
										String.valueOf(code), listMileage });
							} else {
								// Code 0 with a null or empty array still fires, but with an empty
								// list rather than null.
								fireEvent(TRIP_GET_DAY_RECODR, new Object[] {
										String.valueOf(code), new ArrayList<RecordInfo>() });
							}
						} else {
							fireEvent(TRIP_GET_DAY_RECODR, new Object[] {
									String.valueOf(code), null });
						}
					}
				});

	}

	/**
	 * 查看历史轨迹的回放
	 *
	 * @param serialNo
	 *            设备编号
	 * @param mileageId
	 *            里程的uid
	 */
	public void getHistory(String serialNo, String mileageId) {
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("serial_no", serialNo);
		mParams.put("mileage_id", mileageId);

		// This GET request fetches playback data for one trip of one device.
		goloInterface.getServer(InterfaceConfig.GET_ROUTE_BLACK_PLAY, mParams,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String msg, JSONObject jsonObject) {
						// rpl stays null when the body is null. In that case code 0 still fires
						// TRIP_GET_HISTORY_GPS with a null payload.
						RecordPlayList rpl = null;
						if (code == 0) {
							try {
								if(jsonObject != null){
									rpl = new RecordPlayList();
									// optJSONArray returns null for a missing key. Each of the
									// three arrays is checked for null and emptiness before use.
									JSONArray jsonArrayGPS = jsonObject.optJSONArray("gps_list");
									JSONArray jsonArrayData = jsonObject.optJSONArray("data_list");
									JSONArray jsonArrayAlarm = jsonObject.optJSONArray("alarm_list");
									if(jsonArrayGPS != null && jsonArrayGPS.length() != 0){
										List<RecordPlayGps> listRouPlayGPS = new ArrayList<RecordPlayGps>();
										for(int i = 0; i < jsonArrayGPS.length(); i++){
											JSONObject tempJSONObject = jsonArrayGPS.optJSONObject(i);
											RecordPlayGps recordPlayGps = new RecordPlayGps();
											// A point is kept only when both lat and lon are
											// nonzero, so a missing coordinate, which reads as 0,
											// also drops it. For example, lat 0 with lon 113.9 is
											// skipped, so the result can be shorter than gps_list.
											if(tempJSONObject.optDouble("lat", 0) != 0 && tempJSONObject.optDouble("lon", 0) != 0){
												recordPlayGps.setLat(tempJSONObject.optDouble("lat", 0));
												recordPlayGps.setLon(tempJSONObject.optDouble("lon", 0));
												recordPlayGps.setTime(tempJSONObject.optString("time"));
												recordPlayGps.setGps_model(tempJSONObject.optString("gps_model"));
												// optDouble without a default yields NaN when
												// direction is missing.
												recordPlayGps.setDirection(tempJSONObject.optDouble("direction"));
												recordPlayGps.setPoint();
												listRouPlayGPS.add(recordPlayGps);										
											}
										}
										// The GPS list is set only when gps_list is non-empty;
										// otherwise the RecordPlayList field keeps its default.
										rpl.setRoutePlayGps(listRouPlayGPS);

									}
									if(jsonArrayData != null && jsonArrayData.length() != 0){
										List<RecordPlay> listRouPlay = new ArrayList<RecordPlay>() ;
										for(int j = 0; j< jsonArrayData.length(); j++){
											RecordPlay recordPlay = new RecordPlay();
											JSONObject tempJSONObjectData = jsonArrayData.optJSONObject(j);  //收到的jsonarray是一个数组，数组里面包含tempJSONObjectData即多个piddata字典
											if (tempJSONObjectData.has("00000305")) {	//水温的pid是00000305
												JSONObject tempJsonObjectKey05 = tempJSONObjectData.optJSONObject("00000305");
												if (tempJsonObjectKey05.has("value")) {
													recordPlay.setWaterValue(tempJsonObjectKey05.optString("value"));
													GoloLog.v("getSingleData", "getHistoryPlayInfo000:"+tempJsonObjectKey05.optString("value"));

												}
												// Each of the three pid blocks overwrites time. The
												// last pid present decides recordPlay's time, so
												// 00000300's time wins over 0000030B's and
												// 00000305's.
												if (tempJsonObjectKey05.has("time")) {
													GoloLog.v("getSingleData", "getHistoryPlayInfo111:"+tempJsonObjectKey05.optString("time"));
													recordPlay.setTime(tempJsonObjectKey05.optString("time"));
												}

											}
											if (tempJSONObjectData.has("0000030B")) {	//车速的pid是0000030B

												JSONObject tempJsonObjectKeyB = tempJSONObjectData.optJSONObject("0000030B");
												if (tempJsonObjectKeyB.has("value")) {
													GoloLog.v("getSingleData", "getHistoryPlayInfo222:"+tempJsonObjectKeyB.optString("value"));
													recordPlay.setCarSpeedValue(tempJsonObjectKeyB.optString("value"));
												}
												if (tempJsonObjectKeyB.has("time")) {
													GoloLog.v("getSingleData", "getHistoryPlayInfo333:"+tempJsonObjectKeyB.optString("value"));
													recordPlay.setTime(tempJsonObjectKeyB.optString("time"));
												}
											}
											if (tempJSONObjectData.has("00000300")) { //转速的pid是00000300
												JSONObject tempJsonObjectKey00 = tempJSONObjectData.optJSONObject("00000300");
												if (tempJsonObjectKey00.has("value")) {
													recordPlay.setRoateSpeedValue(tempJsonObjectKey00.optString("value"));
												}
												if (tempJsonObjectKey00.has("time")) {
													recordPlay.setTime(tempJsonObjectKey00.optString("time"));
												}
											}
											//如果车速为空，不添加
											if (!StringUtils.isEmpty(recordPlay.getCarSpeedValue())){
												listRouPlay.add(recordPlay);
											}

										}
										// The route list may be empty even when data_list was not,
										// because entries without a speed are dropped.
										rpl.setRoutePlay(listRouPlay);	//获取了数组，其中包含了各个数值和时间
										//处理警报数据
										if(jsonArrayAlarm != null && jsonArrayAlarm.length() != 0){
											List<RecordPlay> listRouPlayAlarm = new ArrayList<RecordPlay>();
											for(int k = 0; k < jsonArrayAlarm.length(); k++){
												JSONObject tempJsonObjectAlarm = jsonArrayAlarm.optJSONObject(k);
												RecordPlay play = new RecordPlay();
												// getString throws JSONException when alarm_id or
												// date is missing. The catch below then ends
												// parsing, setAlarm is skipped, and rpl is fired
												// with whatever was already set.
												play.setName(tempJsonObjectAlarm.getString("alarm_id"));
												String alarmTime = tempJsonObjectAlarm.getString("date");
												// A date containing "-" is parsed with the
												// "yyyy-MM-dd HH:mm:ss" pattern and converted to a
												// number by DateUtil.getSecondByTimeStr, then stored
												// as text. A value without dashes, such as "1500",
												// is stored unchanged.
												if(alarmTime.contains("-")){											
													alarmTime 	= DateUtil.getSecondByTimeStr(alarmTime, "yyyy-MM-dd HH:mm:ss")+"";
													play.setTime(""+alarmTime);
												}else{
													play.setTime(""+alarmTime);
												}											
												listRouPlayAlarm.add(play);
											}
											rpl.setAlarm(listRouPlayAlarm);	
										}
									}
								}
							} catch (JSONException e) {
								// 解析失败时仍回传已解析的部分
							}
							// This event fires for code 0 even after a parse failure, and carries
							// the partly filled rpl or null.
							fireEvent(TRIP_GET_HISTORY_GPS, new Object[] {
									String.valueOf(code), rpl });
						} else {
							// A nonzero code fires TRIP_GET_HISTORY_GPS with a null payload.
							fireEvent(TRIP_GET_HISTORY_GPS, new Object[] {
									String.valueOf(code), null });

						}

					}
				});
	}

}
