/*
 * Wraps server actions for the user's common settings, adverts and several "common." actions on
 * top of GoloInterface, reading with getServer and writing with postServer. getCommonInfo turns
 * the settings reply into a CommonInfo: it maps font size codes to point sizes and parses the
 * do-not-disturb periods from an embedded JSON string. The setters put optional values into the
 * request only when they are non-null, then post them. The methods after getAdvert copy the
 * caller's values into a fresh ArrayMap and pass the caller's callback straight to the server
 * call.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterface extends GoloInterface {

	/**
	 * Action names passed as the first argument of getServer or postServer, in place of the
	 * InterfaceConfig constants used by the older methods.
	 */
	public static final String GET_AREA_OPEN = "common.get_area_open";
	public static final String GET_CAR_RECORD = "common.get_car_record";
	public static final String GET_CAR_STATE_RED_PACKET = "common.get_car_state_red_packet";
	public static final String GET_SETTINGS = "common.get_settings";
	public static final String GET_WEATHER = "common.get_weather";
	public static final String SAVE_SETTINGS = "common.save_settings";
	public static final String SET_MONETARY_UNIT = "common.set_monetary_unit";
	public static final String SUBMIT_GOODS_CHANGE = "common.submit_goods_change";

	public CommonInterface(Context context) {
		super(context);

	}

	/**
	 * On errorCode 0 the callback always receives a CommonInfo, even when jsonObject is null; keys
	 * that are missing or empty leave the CommonInfo fields at their defaults. Any other code
	 * yields a null entity.
	 */
	public void getCommonInfo(final BaseInterface.HttpResponseEntityCallBack<CommonInfo> callBack) {

		Map<String, String> params = new HashMap<String, String>();
		getServer(InterfaceConfig.USER_GET_COMMON, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String message, JSONObject jsonObject) {

						if (errorCode == 0) {
							CommonInfo info = new CommonInfo();
							try {
								if(jsonObject!=null){
								String fontsize = jsonObject.optString("fontsize");
								if (!StringUtils.isEmpty(fontsize)) {
									// Converts a code to a point size: "1" becomes "13", "2"
									// becomes "15" and "3" becomes "20"; any other value leaves
									// the font size unset.
									if("1".equals(fontsize)){
										info.setFontsize("13");
									}else if("2".equals(fontsize)){
										info.setFontsize("15");
									}else if("3".equals(fontsize)){
										info.setFontsize("20");
									}
								}

								String background = jsonObject.optString("background");
								if (!StringUtils.isEmpty(background)) {
									info.setBackground(background);
								}

								String earpiece = jsonObject.optString("earpiece");
								if (!StringUtils.isEmpty(earpiece)) {
									info.setEarpiece(earpiece);
								}

								String is_shock = jsonObject.optString("is_shock");
								if (!StringUtils.isEmpty(is_shock)) {
									info.setIsShock(is_shock);
								}

								String sound = jsonObject.optString("sound");
								if (!StringUtils.isEmpty(sound)) {
									info.setSound(sound);
								}
								String gsound = jsonObject.optString("gsound");
								if (!StringUtils.isEmpty(gsound)) {
									info.setGsound(gsound);
								}
								String is_accept = jsonObject.optString("is_accept");
								if (!StringUtils.isEmpty(is_accept)) {
									info.setIsAccept(is_accept);
								}
								String currency = jsonObject.optString("currency");
								if (!StringUtils.isEmpty(currency)) {
									info.setCurrency(currency);
								}
								String help = jsonObject.optString("help");
								if (!StringUtils.isEmpty(help)) {
									info.setHelp(help);
								}
								String disturbString = jsonObject.optString("disturb_time");
								if (!StringUtils.isEmpty(disturbString)) {
									// The value arrives as JSON text inside a string, so every
									// backslash is removed to unescape quotes before it is parsed
									// as an array.
									disturbString = disturbString.replace("\\", "");
									JSONArray mArray = new JSONArray(disturbString);
									ArrayList<NotDisturbTime> list = new ArrayList<NotDisturbTime>();
									// Each element becomes one NotDisturbTime; for example,
									// {"isOn":"1","time":"22:00-07:00"} gives isOn "1", from
									// "22:00" and to "07:00".
									for (int i = 0; i < mArray.length(); i++) {
										JSONObject jobj = mArray.optJSONObject(i);
										NotDisturbTime mNotDisturbTime = new NotDisturbTime();
										String isOn = jobj.optString("isOn");
										if (!StringUtils.isEmpty(isOn)) {
											mNotDisturbTime.setIsOn(isOn);
										}
										String period = jobj.optString("time");
										if (!StringUtils.isEmpty(period)) {
											String[] periodEnds = period.split("-");
											mNotDisturbTime.setFromTime(periodEnds[0]);
											mNotDisturbTime.setToTime(periodEnds[1]);
										}
										list.add(mNotDisturbTime);
									}
									info.setNotDisturbTimes(list);
								}
								// auto_recharge is stored only when it is present, non-empty and
								// not the empty-array text "[]".
								if(jsonObject.has("auto_recharge") && !StringUtils.isEmpty(jsonObject.getString("auto_recharge")) && !"[]".equals(jsonObject.getString("auto_recharge"))){
									info.setAutoRecharge(jsonObject.getString("auto_recharge"));
								}
							}} catch (JSONException e) {
								// A JSONException stops parsing but keeps the fields already set
								// on info.
								e.printStackTrace();
							} finally {
								// Runs after success or a JSONException, so a partly filled info
								// still reaches the caller.
								callBack.onResponse(errorCode, message, info);
							}
						} else {
							callBack.onResponse(errorCode, message, null);
						}
					}

				});

	}

	/**
	 * 设置通用信息
	 */
	public void setCommonSet(String help, String is_accept, String sound, String is_shock,
			String earpiece, String fontsize, String currency,
			final BaseInterface.HttpResponseEntityCallBack callBack) {
		// help, fontsize and currency are left out when null, while is_accept, is_shock, sound and
		// earpiece are always put, null or not; everything is posted to USER_SET_CONF.
		Map<String, String> params = new ArrayMap<String, String>();
		if (help != null) {
			params.put("help", help);
		}
		params.put("is_accept", is_accept);
		params.put("is_shock", is_shock);
		params.put("sound", sound);
		params.put("earpiece", earpiece);
		if (fontsize != null) {
			params.put("fontsize", fontsize);
		}
		if (currency != null) {
			params.put("currency", currency);
		}
		postServer(InterfaceConfig.USER_SET_CONF, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String message, JSONObject jsonObject) {
						callBack.onResponse(errorCode, message, jsonObject);
					}

				});
	}
	
	/**
	 * Posts only disturb_time to the same USER_SET_CONF action that setCommonSet uses, so the
	 * other settings are not part of this request.
	 */
	public void setNotDisturbTime(String disturb_time,final BaseInterface.HttpResponseEntityCallBack callBack) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("disturb_time", disturb_time);
		postServer(InterfaceConfig.USER_SET_CONF, params,callBack);
	}

	/**
	 * 获取广告数据
	 */
	public void getAdvert(Map<String, String> map, final BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
	    // The map is sent as given, and the JSON array reply is forwarded unchanged.
	    getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, map, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray jsonArray) {
                callBack.onResponse(code, msg, jsonArray);
            }
        });
	}

	/**
	 * getAreaOpen: sends the caller's values to the GET_AREA_OPEN action and hands the reply to the callback.
	 */
	public void getAreaOpen(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		// A null params gives an empty request; otherwise every entry is copied, so the request
		// map is a different object from the caller's map.
		if (params != null) {
			reqParams.putAll(params);
		}
		getServer(GET_AREA_OPEN, reqParams, callBack);
	}

	/**
	 * getCarRecord: sends the caller's values to the GET_CAR_RECORD action and hands the reply to the callback.
	 */
	public void getCarRecord(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		getServer(GET_CAR_RECORD, reqParams, callBack);
	}

	/**
	 * getCarStateRedPacket: sends the caller's values to the GET_CAR_STATE_RED_PACKET action and hands the reply to the callback.
	 */
	public void getCarStateRedPacket(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		getServer(GET_CAR_STATE_RED_PACKET, reqParams, callBack);
	}

	/**
	 * getSettings: sends the caller's values to the GET_SETTINGS action and hands the reply to the callback.
	 */
	public void getSettings(final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		// Always sends an empty parameter map.
		getServer(GET_SETTINGS, reqParams, callBack);
	}

	/**
	 * getWeather: sends the caller's values to the GET_WEATHER action and hands the reply to the callback.
	 */
	public void getWeather(Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		getServer(GET_WEATHER, reqParams, callBack);
	}

	/**
	 * saveSettings: sends the caller's values to the SAVE_SETTINGS action and hands the reply to the callback.
	 */
	public void saveSettings(String help, String notify, String sound, String shock, String earpiece, String fontSizeParameter, String monetaryUnit, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Only non-null arguments are sent, under key names that differ from those in
		// setCommonSet; for example, passing only sound "1" posts just sound=1.
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (help != null) {
			reqParams.put("help", help);
		}
		if (notify != null) {
			reqParams.put("notify", notify);
		}
		if (sound != null) {
			reqParams.put("sound", sound);
		}
		if (shock != null) {
			reqParams.put("shock", shock);
		}
		if (earpiece != null) {
			reqParams.put("earpiece", earpiece);
		}
		if (fontSizeParameter != null) {
			reqParams.put("font_size_parameter", fontSizeParameter);
		}
		if (monetaryUnit != null) {
			reqParams.put("monetary_unit", monetaryUnit);
		}
		postServer(SAVE_SETTINGS, reqParams, callBack);
	}

	/**
	 * setMonetaryUnit: sends the caller's values to the SET_MONETARY_UNIT action and hands the reply to the callback.
	 */
	public void setMonetaryUnit(String currency, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		// A null currency posts an empty map.
		if (currency != null) {
			reqParams.put("currency", currency);
		}
		postServer(SET_MONETARY_UNIT, reqParams, callBack);
	}

	/**
	 * submitGoodsChange: sends the caller's values to the SUBMIT_GOODS_CHANGE action and hands the reply to the callback.
	 */
	public void submitGoodsChange(String autoRecharge, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		// A null autoRecharge posts an empty map.
		if (autoRecharge != null) {
			reqParams.put("auto_recharge", autoRecharge);
		}
		postServer(SUBMIT_GOODS_CHANGE, reqParams, callBack);
	}
}
