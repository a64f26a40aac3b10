/*
 * Wraps the car-tracking server requests. Each method builds a parameter map, sends it with
 * BaseLogic's getServer or postServer, and converts the reply in an anonymous callback before
 * calling the caller's callback. The field avgoil is shared state: getAvageOilConsumptionData
 * fills it, and both status methods pass it into TrackStatusInfoResp. Requesting the average oil
 * first therefore lets later status decodes see it; until then they get "". The field usersns
 * carries the serial list from getCarGroupUserPosiData into its reply handler.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfoResp;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackInterface extends BaseLogic {

	/**
	 * Last average oil value read from the server. It is read when a status reply arrives, not
	 * when the status request is sent.
	 */
	private String avgoil = "";

	public TrackInterface(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取历史轨迹信息
	 * 
	 * @param carSn
	 * @param callBack
	 */
	public void getMycarHistoryTrackData(String carSn, final BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("sn", carSn);
		// Passes status, message and entity through unchanged. Conversion to TrackHistoryInfo is
		// left to the base request code through the callback's type.
		getServer(InterfaceConfig.GET_MILEAGE_RECORD_WGS, params, new BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo>() {
			@Override
			public void onResponse(int statusCode, String message, TrackHistoryInfo entity) {
				callBack.onResponse(statusCode, message, entity);
			}
		});
	}

	/**
	 * 获取平均油耗
	 * 
	 * @param carSn
	 * @param callBack
	 */
	public void getAvageOilConsumptionData(String carSn, final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("sn", carSn);
		// Asks for a JSONObject and extracts one text field from it, so the caller receives a
		// String rather than the raw reply.
		getServer(InterfaceConfig.GET_CAR_AVERAGE_OIL_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				if (statusCode == 0) {
					if (entity != null) {
						// optString gives "" when "avg_oil" is absent, so a successful reply
						// without that key clears the cached average.
						avgoil = entity.optString("avg_oil");
					}
				}
				// Always called. On a failed request or a null entity, avgoil is not replaced, so
				// the caller gets the value from the previous successful call, or "" if there was
				// none.
				callBack.onResponse(statusCode, message, avgoil);
			}
		});
	}

	/**
	 * 获取当前gps信息
	 * 
	 * @param carSn
	 * @param callBack
	 */
	public void getMycarTrackGpsData(String carSn, final BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callBack) {
		Map<String, String> params = new ArrayMap<>();
		// This request uses the key "serial_no", while the history and oil requests send the same
		// car id as "sn".
		params.put("serial_no", carSn);
		getServer(InterfaceConfig.GET_MONITOR_NEW_RECORD_WGS, params, new BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo>() {
			@Override
			public void onResponse(int statusCode, String message, TrackRealTimeGpsInfo entity) {
				callBack.onResponse(statusCode, message, entity);
			}
		});
	}

	/**
	 * 获取车辆状态信息
	 * 
	 * @param carSn
	 * @param isFirstRead
	 * @param carMonitorDeal
	 * @param callBack
	 */
	public void getMycarMonitorStatusData(String carSn, final boolean isFirstRead, final CarMonitorDeal carMonitorDeal, final BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("serial_no", carSn);
		getServer(InterfaceConfig.DATASTREAM_GETDFDATALISTT, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				TrackStatusInfo trackStatusInfo = null;
				// Built before the status check so that it captures avgoil and the caller's flags
				// at the moment the reply arrives.
				TrackStatusInfoResp trackStatusInfoResp = new TrackStatusInfoResp(isFirstRead, carMonitorDeal, avgoil);
				if (statusCode == 0 && entity != null) {
					// Any exception thrown while decoding leaves the result null. The callback
					// below still receives the server's statusCode, so a caller can see code 0
					// together with a null TrackStatusInfo.
					try {
						trackStatusInfoResp.decode(entity);
						trackStatusInfo = trackStatusInfoResp.getTrackStatusInfo();
					} catch (Exception e) {
						trackStatusInfo = null;
					}
				}
				callBack.onResponse(statusCode, message, trackStatusInfo);
			}
		});
	}

	/**
	 * 获取车辆跟踪信息
	 * 
	 * @param carSn
	 * @param isFirstRead
	 * @param carMonitorDeal
	 * @param callBack
	 */
	public void getMycarTrackData(String carSn, final boolean isFirstRead, final CarMonitorDeal carMonitorDeal, final BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("serial_no", carSn);
		getServer(InterfaceConfig.DATASTREAM_GETDSANDGPS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				// Decodes the status part the same way as getMycarMonitorStatusData, then adds the
				// reply's "gps" object. The two together form one TrackDataInfo.
				TrackStatusInfoResp trackStatusInfoResp = new TrackStatusInfoResp(isFirstRead, carMonitorDeal, avgoil);
				if (statusCode == 0 && entity != null) {
					try {
						trackStatusInfoResp.decode(entity);
						TrackStatusInfo trackStatusInfo = trackStatusInfoResp.getTrackStatusInfo();
						TrackDataInfo trackDataInfo = new TrackDataInfo();
						trackDataInfo.setTrackStatusInfo(trackStatusInfo);

						JSONObject trackGps = entity.optJSONObject("gps");
						// The gps object is serialized back to text so that FastJsonTools can bind
						// it to TrackRealTimeGpsInfo.
						TrackRealTimeGpsInfo mTrackGpsInfo = FastJsonTools.parseObject(trackGps.toString(), TrackRealTimeGpsInfo.class);
						trackDataInfo.setTrackRealTimeGpsInfo(mTrackGpsInfo);
						callBack.onResponse(statusCode, message, trackDataInfo);
					} catch (JSONException e) {
						e.printStackTrace();
						callBack.onResponse(statusCode, message, null);
					}
				}
			}
		});
	}

	/**
	 * 获取好友位置
	 * 
	 * @param lat
	 * @param lon
	 * @param gsns
	 * @param guids
	 * @param callBack
	 */
	public void getUserPosiData(String lat, String lon, final String gsns, final String guids,
			final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("lon", lon);
		params.put("lat", lat);

		// A null list is sent as "0,0" so the parameter is always present. The same applies to
		// uids below.
		if (gsns != null) {
			params.put("sns", gsns);
		} else {
			params.put("sns", "0,0");
		}

		if (guids != null) {
			params.put("uids", guids);
		} else {
			params.put("uids", "0,0");
		}
		getServer(InterfaceConfig.GET_TRACK_USER_POSITION, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int statusCode, String message, JSONArray entity) {
				ArrayList<TrackModeUserInfo> userInfos = null;
				if (statusCode == 0 && entity != null) {
					// TrackModeUserInfoResp receives the original gsns and guids, which may be
					// null, rather than the "0,0" values that were sent.
					TrackModeUserInfoResp resp = new TrackModeUserInfoResp(gsns, guids);
					try {
						resp.decode(entity);
						userInfos = resp.getTrackModeUserInfos();
					} catch (JSONException e) {
						e.printStackTrace();
						userInfos = null;
					}
				}
				callBack.onResponse(statusCode, message, userInfos);
			}
		});
	}

	/**
	 * Serial numbers split from the latest getCarGroupUserPosiData argument. Only that method's
	 * reply handler reads it.
	 */
	String[] usersns = null;

	/**
	 * 车队车辆的位置同步
	 * 
	 * @param entrySNsList
	 * @param callBack
	 */
	public void getCarGroupUserPosiData(String entrySNsList,
			final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callBack) {

		Map<String, String> params = new ArrayMap<>();
		if (entrySNsList != null) {
			// "A,B" splits into ["A","B"]. Each element is then looked up as a key in the reply
			// object.
			usersns = entrySNsList.split(",");
		}
		if (entrySNsList != null) {
			params.put("sns", entrySNsList);
		} else {
			params.put("sns", "0,0");
		}
		postServer(InterfaceConfig.GET_CARGROUP_GTRACK_USER_POSITION, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				ArrayList<TrackModeUserInfo> infos = new ArrayList<>();
				if (statusCode == 0 && usersns != null) {
					String strlat = null;
					String strlon = null;
					for (int i = 0; i < usersns.length; i++) {
						String sn = usersns[i];
						// Skips null entries, the text "null", empty entries such as the middle
						// one in "A,,B", and serials that the reply does not contain.
						if (sn == null || entity == null || sn.equals("null") || sn.equals("") || !entity.has(sn)) {
							continue;
						}
						JSONObject jsonObject = entity.optJSONObject(sn);
						TrackModeUserInfo info = new TrackModeUserInfo();
						info.setSn(sn);
						LcLatlng point = null;
						// When a serial's value is not a JSON object, optJSONObject returns null
						// and the entry is still added with only its serial and no point.
						if (jsonObject != null) {
							if (jsonObject.has("lat")) {
								strlat = jsonObject.optString("lat");
								// Coordinates sent as null or as a boolean arrive as the text
								// "null", "true" or "false", and are treated as missing.
								if (strlat == null || strlat.equals("null") || strlat.equals("true") || strlat.equals("false")) {
									strlat = null;
								}
							}
							if (jsonObject.has("lon")) {
								strlon = jsonObject.optString("lon");
								if (strlon == null || strlon.equals("null") || strlon.equals("true") || strlon.equals("false")) {
									strlon = null;
								}
							}
							info.setSn(sn);
							// A point is built only when both coordinates are present, in lat, lon
							// order. For example, lat "22.5" and lon "114.0" give LcLatlng(22.5,
							// 114.0).
							if (strlat != null && strlon != null) {
								point = new LcLatlng(Double.valueOf(strlat), Double.valueOf(strlon));
								info.setUserPoint(point);
							} else {
								info.setUserPoint(null);
							}
						}
						infos.add(info);
					}
				}
				// On a failed request the caller gets an empty list, not null. getUserPosiData
				// hands over null in that case.
				callBack.onResponse(statusCode, message, infos);
			}
		});
	}

	/**
	 * 获取车辆阈值
	 * 
	 * @param mineCarId
	 * @param callBack
	 */
	public void getDataThreshold(String mineCarId, final BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("mine_car_id", mineCarId);
		getServer(InterfaceConfig.DATASTREAM_GET_DATA_STREAM_THRESHOLD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				TrackDataThresholdInfo trackDataThresholdInfo = null;
				if (statusCode == 0 && entity != null) {
					// Each threshold is copied as text from a fixed data-stream key. A key missing
					// from the reply becomes "" through optString.
					trackDataThresholdInfo = new TrackDataThresholdInfo();
					trackDataThresholdInfo.setMaxSpeed(entity.optString("0000030B"));
					trackDataThresholdInfo.setMaxTemperature(entity.optString("00000305"));
					String voltageStr = entity.optString("000001F0");
					// The voltage is stored as "min|max". For example, "11.5|14.8" sets min "11.5"
					// and max "14.8". Text without "|", or with nothing split out, leaves both
					// voltages unset.
					if (!StringUtils.isEmpty(voltageStr) && voltageStr.contains("|")) {
						// The bar is escaped because split takes a regex, and a bare "|" would
						// split between every character.
						String[] voltageList = voltageStr.split("\\|");
						if (voltageList != null && voltageList.length > 1) {
							trackDataThresholdInfo.setMinVoltage(voltageList[0]);
							trackDataThresholdInfo.setMaxVoltage(voltageList[1]);
						}
					}
					trackDataThresholdInfo.setRemainOil(entity.optString("0000040C"));
					trackDataThresholdInfo.setRemainOilPercent(entity.optString("0000040D"));
					trackDataThresholdInfo.setOilLife(entity.optString("00000404"));
				}
				callBack.onResponse(statusCode, message, trackDataThresholdInfo);
			}
		});
	}


	/** The server's state of the box (data "online" or "status" is "1" while it is online). */
	public void queryDeviceState(String serialNo, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> params = new ArrayMap<>();
		params.put("serial_no", serialNo);
		// Hands the raw JSONObject through. Reading the online flag is left to the caller.
		getServer(InterfaceConfig.GET_DEVICE_STATUS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				callBack.onResponse(statusCode, message, entity);
			}
		});
	}

	/** The action that starts or stops the server following a car's track. */
	public static final String SET_TRACK_STATE = "track.set_track_state";

	/**
	 * Asks the server to start (start true) or stop following the car's track, with the caller's
	 * further params (may be null); the answer is handed on as 4 (answered) or 8 (no answer).
	 */
	public void startTrack(String serialNo, boolean start, Map<String, String> params,
			final com.renvenix.golo3.message.HttpResponseEntityCallBack<JSONObject> callBack) {
		// The caller's params are copied first so that serial_no and state, put afterwards,
		// overwrite any keys of the same name.
		Map<String, String> p = new ArrayMap<>();
		if (params != null) {
			p.putAll(params);
		}
		p.put("serial_no", serialNo);
		p.put("state", start ? "1" : "0");
		postServer(SET_TRACK_STATE, p, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String message, JSONObject entity) {
				// A null callback is allowed; the request is still sent.
				if (callBack != null) {
					// Any negative statusCode, such as -1, maps to 8, and 0 or any positive code
					// maps to 4. The raw statusCode, message and entity are still passed along.
					callBack.onResponse(statusCode < 0 ? 8 : 4, 0, statusCode, message, entity);
				}
			}
		});
	}
}
