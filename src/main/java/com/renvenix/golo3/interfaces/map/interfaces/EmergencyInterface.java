/*
 * Wraps the emergency rescue service calls. Each public method gives the inherited execute either
 * an ApiPaths entry or an action key, along with a callback, and results reach the caller through
 * HttpResponseEntityCallBack or OnResultListener. A help request that has images or voice first
 * uploads the media through the ActivityInterfaces instance made in the constructor; without media
 * it is posted at once with an empty JSONObject. The package-level and private parse methods turn
 * server JSON objects into EmergencyMy, EmergencyUserInfo, NearbyEmergencyResult and
 * LBSNearByUserInfo models, and most keys are read only when present and non-empty. The action-key
 * methods build their parameter maps inside searchActionSuccess, forward data only when status is
 * 4 and code is 0, and answer searchActionFaile with status 8 and code -1.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.BaseResult;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.event.interfaces.ActivityInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.map.model.CarInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyAppraisal;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyOperationResult;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingBean;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.interfaces.map.model.ReceiverInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;

/**
 * 紧急求援
 *
 */
public class EmergencyInterface extends BaseInterface {

	/**
	 * Action keys for the request methods further down. Each one goes to execute, and the
	 * RequestCallback given with it receives the url used for the actual call.
	 * sendEmergencyRequest uses B.
	 */
	public static final String B = "emergency.b";
	public static final String GET_ORDER_DETAIL = "emergency.get_order_detail";
	public static final String GRAB_ORDER = "emergency.grab_order";
	public static final String QUERY_NEAREST_SERVER = "emergency.query_nearest_server";
	public static final String RESEND_EMERGENCY = "emergency.resend_emergency";
	public static final String SEND_SIMPLE_EMERGENCY = "emergency.send_simple_emergency";
	/**
	 * Made once per instance with the same Context. sendEmergency and sendVoiceEmergency use it to
	 * upload media before their post step.
	 */
	private ActivityInterfaces activityInterfaces;

	public EmergencyInterface(Context context) {
		super(context);
		// Must be assigned here, before any send method runs, because both media branches call it
		// directly without a null check.
		activityInterfaces = new ActivityInterfaces(context);
	}

	/**
	 * 附近求救分类数接口
	 * 
	 * @param lat
	 *            参数格式 纬度
	 * @param lon
	 *            参数格式 经度
	 * @param callback
	 */
	public void queryNearbyCounts(String lat, String lon,
			final HttpResponseEntityCallBack<Map<String, NearbyEmergencyResult>> callback) {
		// Latitude and longitude are passed on as the caller's strings without checks. The
		// callback's map holds NearbyEmergencyResult values, the same type parseNearbyEmergencies
		// builds one category key at a time.
		execute(ApiPaths.EMERGENCY_NEARBY_COUNT, new NearbyCountsCallback(this, lat, lon, callback));
	}

	/**
	 * 获取附近经纬度
	 * 
	 * @param pamars
	 *            经度、纬度
	 * @param httpResponseEntityCallBack
	 */
	public void getNearbyUsers(Map<String, String> pamars, final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> httpResponseEntityCallBack) {
		// The map is passed through unchanged. parseNearbyUsers builds the LBSNearByUserInfo list
		// type this callback expects.
		execute(ApiPaths.EMERGENCY_NEARBY_USERS, new NearbyUsersCallback(this, pamars, httpResponseEntityCallBack));
	}

	/**
	 * 发送求助信息 先上传图片再发送求助信息
	 * 
	 * @param inputs
	 * @param callback
	 */
	public void sendEmergency(EmergencyInputParams inputs, final HttpResponseEntityCallBack<EmergencyInfo> callback) {
		// inputs must be non-null because its getters are called at once. Media counts when the
		// image list has at least one entry or a voice file is set. For example, no images plus a
		// voice file still takes the upload path, and the image list is then handed on as it is,
		// possibly null.
		if ((inputs.getImgList() != null && inputs.getImgList().size() > 0) || inputs.getVoiceFile() != null) {// 说明有内容图片或语音,先上传图片
			// UploadEmergencyCallback receives this instance, the caller's callback and the
			// inputs, which are the same values postEmergency takes.
			activityInterfaces.uploadImages(inputs.getImgList(), inputs.getVoiceFile(), inputs.getVoiceLong(),
							new UploadEmergencyCallback(EmergencyInterface.this, callback, inputs));
		} else {// 无图片，直接发送求救信息
			// With no media the request is posted at once, and an empty JSONObject fills the third
			// argument.
			postEmergency(inputs, callback, new JSONObject());
		}
	}

	/**
	 * 发送图片求助信息
	 * 
	 * @param inputs
	 * @param callback
	 * @param companyJsonObject
	 */
	void postEmergency(EmergencyInputParams inputs, final HttpResponseEntityCallBack<EmergencyInfo> callback, JSONObject companyJsonObject) {

		// companyJsonObject goes to PostEmergencyCallback together with the inputs, and the
		// no-media path of sendEmergency supplies an empty object. Package-private access lets
		// other classes in this package call it.
		execute(ApiPaths.EMERGENCY_SEND, new PostEmergencyCallback(EmergencyInterface.this, inputs, companyJsonObject, callback));
	}

	/**
	 * 获取救援项接口
	 * 
	 * @param callback
	 */
	public void getRescueItems(final HttpResponseEntityCallBack<List<EmergencyLabel>> callback) {
		// No request values are taken from the caller. RescueItemsCallback receives only this
		// instance and the callback.
		execute(ApiPaths.EMERGENCY_RESCUE_ITEMS, new RescueItemsCallback(this, callback));
	}

	/**
	 * 根据类型获取救援项
	 * 
	 * @param type
	 * @param callback
	 */
	public void getRescueItemsByType(int type, final HttpResponseEntityCallBack<List<EmergencyLabel>> callback) {
		// type is an int passed through unchecked, so any value, including zero or a negative one,
		// reaches RescueItemsByTypeCallback.
		execute(ApiPaths.EMERGENCY_RESCUE_ITEMS_BY_TYPE, new RescueItemsByTypeCallback(this, type, callback));
	}

	/**
	 * 获取我的救援列表接口
	 * 
	 * @param params
	 * @param callback
	 */
	public void getEmergencyList(Map<String, String> params,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// params is passed through as given, null included. Unlike getEmergencyPage, this method
		// has no null guard.
		execute(ApiPaths.EMERGENCY_MY_LIST, new EmergencyListCallback(this, params, callback));

	}

	/**
	 * 我的求助主页搜索接口
	 * 
	 * @param params
	 * @param type
	 * @param page
	 * @param callback
	 */
	public void getEmergencyPage(Map<String, String> params, Integer type, Integer page,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// A null params map returns at once without ever calling callback, so a caller waiting on
		// the callback gets nothing. type and page are boxed and may still be null here.
		if (params == null) {
			return;
		}
		execute(ApiPaths.EMERGENCY_PAGE_SEARCH, new EmergencyPageCallback(this, type, params, page, callback));

	}

	/**
	 * 更新位置信息
	 * 
	 * @param emergencyId
	 * @param lat
	 * @param lon
	 * @param callback
	 */

	public void updateEmergencyLocation(String emergencyId, Double lat, String lon,
			final HttpResponseEntityCallBack<EmergencyInfo> callback) {
		// lat is a Double while lon is a String. Both reach UpdateLocationCallback unchanged, so
		// callers convert each coordinate to its own type before calling.
		execute(ApiPaths.EMERGENCY_UPDATE_LOCATION, new UpdateLocationCallback(this, emergencyId, lat, lon, callback));
	}

	/**
	 * 提交救援信息
	 * 
	 * @param emergencyId
	 * @param userId
	 * @param type
	 * @param callback
	 */
	public void submitEmergencyInfo(String emergencyId, String userId, String type,
			final HttpResponseEntityCallBack<EmergencyOperationResult> callback) {
		// The three identifiers are all strings and go to SubmitEmergencyInfoCallback in parameter
		// order.
		execute(ApiPaths.EMERGENCY_SUBMIT_INFO, new SubmitEmergencyInfoCallback(this, emergencyId, userId, type, callback));
	}

	/**
	 * 查询救援状态接口
	 * 
	 * @param emergencyId
	 * @param callback
	 */
	public void queryEmergencyState(String emergencyId, final HttpResponseEntityCallBack<String> callback) {
		// The callback receives the state as a plain String, not a parsed model.
		execute(ApiPaths.EMERGENCY_QUERY_STATE, new EmergencyStateCallback(this, emergencyId, callback));
	}

	/**
	 * 创建车信息
	 * 
	 * @param catInfoJsonOb
	 * @return 车信息，参数为空时返回null
	 * @throws JSONException
	 */
	private CarInfo parseCarInfo(JSONObject catInfoJsonOb) throws JSONException {
		// Returns null only for a null object. Any other object yields a CarInfo, left empty if
		// neither key holds text.
		CarInfo carInfo = null;
		if (catInfoJsonOb == null) {
			return carInfo;
		}

		carInfo = new CarInfo();
		// A key is copied only when it is present, not JSON null, and non-empty. For example,
		// {"car_brand":"","car_series":"X"} sets only the series.
		if (catInfoJsonOb.has("car_brand") && !catInfoJsonOb.isNull("car_brand") && !TextUtils.isEmpty(catInfoJsonOb.getString("car_brand"))) {
			carInfo.setCarBrand(catInfoJsonOb.getString("car_brand"));
		}
		if (catInfoJsonOb.has("car_series") && !catInfoJsonOb.isNull("car_series") && !TextUtils.isEmpty(catInfoJsonOb.getString("car_series"))) {
			carInfo.setCarSeries(catInfoJsonOb.getString("car_series"));
		}
		return carInfo;
	}

	/**
	 * 填充紧急求助的图片和语音的相关信息
	 * 
	 * @param extendsJsonOb
	 * @param emergencyMy
	 * @throws JSONException
	 */
	private void fillMediaInfo(JSONObject extendsJsonOb, EmergencyMy emergencyMy) throws JSONException {
		// A null object leaves emergencyMy unchanged.
		if (extendsJsonOb == null) {
			return;
		}
		if (extendsJsonOb.has("img")) {
			// img is read as an array of arrays, and each inner array becomes one list of URL
			// strings. For example, [["a","b"],["c"]] gives two lists of sizes 2 and 1. An element
			// that is not an array makes getJSONArray throw JSONException.
			JSONArray imgjs = extendsJsonOb.getJSONArray("img");
			if (imgjs != null) {
				List<List<String>> imgList = new ArrayList<List<String>>();
				for (int i = 0; i < imgjs.length(); i++) {
					JSONArray urls = imgjs.getJSONArray(i);
					if (urls != null) {
						List<String> sublist = new ArrayList<String>();
						for (int j = 0; j < urls.length(); j++) {
							String imgUrl = urls.getString(j);
							sublist.add(imgUrl);
						}
						imgList.add(sublist);
					}
				}

				emergencyMy.setPictures(imgList);
			}
		}
		if (extendsJsonOb.has("voice")) {
			// Each voice object overwrites the time and url fields, so with several entries the
			// last one that has a given key wins. For example,
			// [{"time":"3","url":"u1"},{"url":"u2"}] ends with voiceLong 3 and voice u2.
			JSONArray voicejs = extendsJsonOb.getJSONArray("voice");
			if (voicejs != null) {
				for (int i = 0; i < voicejs.length(); i++) {
					JSONObject voiceJsonOb = voicejs.getJSONObject(i);
					if (voiceJsonOb != null) {
						if (voiceJsonOb.has("time"))
							emergencyMy.setVoiceLong(voiceJsonOb.getString("time"));
						if (voiceJsonOb.has("url"))
							emergencyMy.setVoice(voiceJsonOb.getString("url"));
					}
				}
			}
		}

	}

	/**
	 * 解析附近某一分类的求救信息，只保留经纬度齐全的条目
	 * 
	 * @param js
	 * @param key
	 *            分类名
	 * @throws JSONException
	 */
	NearbyEmergencyResult parseNearbyEmergencies(JSONObject js, String key) throws JSONException {
		// The result always carries the key. count is copied only when present, and the entry and
		// coordinate lists are set only when the key holds an array; for an absent key neither
		// setter is called.
		NearbyEmergencyResult result = new NearbyEmergencyResult();
		result.setKey(key);
		if (js.has("count")) {
			result.setCount(js.getInt("count"));
		}
		List<LcLatlng> listLatlng = new ArrayList<LcLatlng>();
		if (js.has(key)) {
			JSONArray jsonArray = js.getJSONArray(key);
			if (jsonArray != null) {
				List<EmergencyInfo> emergencyInfos = new ArrayList<EmergencyInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					EmergencyInfo emergencyInfo = new EmergencyInfo();
					if (jsonObject.has("face")) {
						emergencyInfo.setFace(jsonObject.getString("face"));
					}
					if (jsonObject.has("rescue")) {
						// rescue holds a JSON array written as text. It is parsed and joined with
						// commas and no trailing comma, so the text ["tow","tyre"] becomes
						// tow,tyre. An empty array leaves an empty string.
						if (!StringUtils.isEmpty(jsonObject.getString("rescue"))) {
							StringBuffer sb = new StringBuffer();
							JSONArray array = NBSJSONArrayInstrumentation.init(jsonObject.getString("rescue"));
							for (int count = 0; count < array.length(); count++) {
								if (count == array.length() - 1) {
									sb.append(array.getString(count));
								} else {
									sb.append(array.getString(count) + ",");
								}

							}
							emergencyInfo.setRescue(sb.toString());
						}
					}
					if (jsonObject.has("dis")) {
						emergencyInfo.setDis(jsonObject.getString("dis"));
					}
					if (jsonObject.has("user_id")) {
						if (!StringUtils.isEmpty(jsonObject.getString("user_id"))) {
							emergencyInfo.setUserId(jsonObject.getString("user_id"));
						}
					}
					// An entry is kept only when both lat and lon are present and non-empty. For
					// example, one with lat but no lon is dropped. This keeps emergencyInfos and
					// latlngs the same length, with matching index order.
					if (jsonObject.has("lat") && !StringUtils.isEmpty(jsonObject.getString("lat"))) {
						emergencyInfo.setLat(Double.valueOf(jsonObject.getDouble("lat")));
						if (jsonObject.has("lon") && !StringUtils.isEmpty(jsonObject.getString("lon"))) {
							emergencyInfo.setLon(Double.valueOf(jsonObject.getDouble("lon")));
							LcLatlng latlng = new LcLatlng(emergencyInfo.getLat(), emergencyInfo.getLon());
							// name is read only for entries that passed the coordinate check.
							// face, rescue, dis and user_id are filled earlier, even on entries
							// that are later dropped.
							if (jsonObject.has("name")) {
								emergencyInfo.setName(jsonObject.getString("name"));
							}
							emergencyInfos.add(emergencyInfo);
							if (latlng != null)
								listLatlng.add(latlng);
						}
					}
				}
				result.setEmergencyInfos(emergencyInfos);
				result.setLatlngs(listLatlng);
			}
		}
		return result;
	}

	/**
	 * 解析附近用户列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	List<LBSNearByUserInfo> parseNearbyUsers(JSONArray jsonArray) throws JSONException {
		// Returns an empty list for a null array. Otherwise each element, in order, yields one
		// entry.
		List<LBSNearByUserInfo> locationNearUserInfos_List = new ArrayList<LBSNearByUserInfo>();

		if (jsonArray == null) {
			return locationNearUserInfos_List;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			LBSNearByUserInfo locationNearUserInfo = new LBSNearByUserInfo();

			if (json.has("face")) {
				locationNearUserInfo.setFace(json.getString("face"));
			}
			if (json.has("user_id")) {
				if (!StringUtils.isEmpty(json.getString("user_id"))) {
					locationNearUserInfo.setUser_id(json.getString("user_id"));
				}
			}

			if (json.has("name")) {
				locationNearUserInfo.setNick_name(json.getString("name"));
			}
			// mobile, dis, address, signature and sex are read without a has check, so a missing
			// key throws JSONException and aborts the whole list. dis must parse as a double and
			// sex as an int (for example "1.5" and "1"), or a NumberFormatException escapes.
			locationNearUserInfo.setPhone(json.getString("mobile"));
			locationNearUserInfo.setDis(Double.parseDouble(json.getString("dis")));
			locationNearUserInfo.setAddress(json.getString("address"));

			locationNearUserInfo.setSignature(json.getString("signature"));
			locationNearUserInfo.setSex(Integer.parseInt(json.getString("sex")));
			locationNearUserInfos_List.add(locationNearUserInfo);
		}
		return locationNearUserInfos_List;
	}

	/**
	 * 复用我接需要解析的部分接口
	 * 
	 * @param jsonOb
	 * @param emergencyMy
	 * @throws JSONException
	 */
	private void fillEmergencyMy(JSONObject jsonOb, EmergencyMy emergencyMy) throws JSONException {
		// A null object leaves emergencyMy unchanged. Fields are filled top to bottom, and later
		// steps can overwrite earlier ones, so reordering blocks changes the result.
		if (jsonOb == null)
			return;
		if (jsonOb.has("created") && !jsonOb.isNull("created")) {
			// The time is set here from parsed text when created is not JSON null, and set again
			// further down through getLong.
			emergencyMy.setTime(Long.parseLong(jsonOb.getString("created")));
		}
		if (jsonOb.has("id")) {
			if (!TextUtils.isEmpty(jsonOb.getString("id"))) {
				emergencyMy.setId(jsonOb.getString("id"));
			}

		}
		if (jsonOb.has("user_id")) {
			if (!TextUtils.isEmpty(jsonOb.getString("user_id")))
				emergencyMy.setUser_id(jsonOb.getString("user_id"));
		}
		if (jsonOb.has("nick_name")) {
			if (!TextUtils.isEmpty(jsonOb.getString("nick_name")))
				emergencyMy.setNick_name(jsonOb.getString("nick_name"));
		}
		if (jsonOb.has("sex")) {
			if (!TextUtils.isEmpty(jsonOb.getString("sex")))
				emergencyMy.setSex(jsonOb.getString("sex"));
		}
		if (jsonOb.has("face_param")) {
			// face_param must be an object when present, or getJSONObject throws. Its
			// set_face_time decides below whether user_face is used.
			JSONObject faceJsonob = jsonOb.getJSONObject("face_param");
			if (faceJsonob.has("set_face_time")) {
				if (!StringUtils.isEmpty(faceJsonob.getString("set_face_time")))
					emergencyMy.setSet_face_time(faceJsonob.getString("set_face_time"));
			}
			if (faceJsonob.has("reg_zone")) {
				if (!StringUtils.isEmpty(faceJsonob.getString("reg_zone")))
					emergencyMy.setReg_zone(faceJsonob.getString("reg_zone"));
			}
		}
		if (jsonOb.has("mobile")) {
			if (!TextUtils.isEmpty(jsonOb.getString("mobile")))
				emergencyMy.setMoblie(jsonOb.getString("mobile"));
		}
		if (jsonOb.has("money")) {
			if (!TextUtils.isEmpty(jsonOb.getString("money")))
				emergencyMy.setMoney(jsonOb.getString("money"));
		}
		if (jsonOb.has("created")) {
			// Skips a created value whose text reads as the word null. Numeric text such as
			// "12345" passes and is read with getLong.
			if (jsonOb.getString("created") != null && !"null".equals(jsonOb.getString("created"))) {
				emergencyMy.setTime(jsonOb.getLong("created"));
			}
		}
		if (jsonOb.has("content")) {
			if (!TextUtils.isEmpty(jsonOb.getString("content")))
				emergencyMy.setContent(jsonOb.getString("content"));
		}
		if (jsonOb.has("car_info")) {
			// car_info must be an object. parseCarInfo returns null only for a null argument.
			CarInfo carInfo = parseCarInfo(jsonOb.getJSONObject("car_info"));
			if (carInfo != null) {
				emergencyMy.setCar_info(carInfo);
			}
		}
		if (jsonOb.has("car_logo")) {
			if (!TextUtils.isEmpty(jsonOb.getString("car_logo")))
				emergencyMy.setCar_logo(jsonOb.getString("car_logo"));
		}
		if (jsonOb.has("addr")) {
			if (!TextUtils.isEmpty(jsonOb.getString("addr")))
				emergencyMy.setAddr(jsonOb.getString("addr"));

		}
		if (jsonOb.has("status")) {
			// status and is_grabed must read as ints once non-empty. For example, "2" works and
			// "x" throws JSONException.
			if (!StringUtils.isEmpty(jsonOb.getString("status")))
				emergencyMy.setStatus(jsonOb.getInt("status"));
		}
		if (jsonOb.has("grab_count")) {
			if (!StringUtils.isEmpty(jsonOb.getString("grab_count")))
				emergencyMy.setGrab_num(jsonOb.getString("grab_count"));
		}
		if (jsonOb.has("is_grabed")) {
			if (!StringUtils.isEmpty(jsonOb.getString("is_grabed")))
				emergencyMy.setIs_grab(jsonOb.getInt("is_grabed"));
		}
		// user_face becomes the face URL only when face_param gave no set_face_time, so this step
		// must stay after the face_param block.
		if (StringUtils.isEmpty(emergencyMy.getSet_face_time())) {
			if (jsonOb.has("user_face")) {
				if (!StringUtils.isEmpty(jsonOb.getString("user_face")))
					emergencyMy.setFaceUrl(jsonOb.getString("user_face"));
			}
		}

		if (jsonOb.has("roles")) {
			if (!StringUtils.isEmpty(jsonOb.getString("roles"))) {
				emergencyMy.setRolse(jsonOb.getString("roles"));
			}
		}
		JSONObject extendJson;
		if (jsonOb.has("extend")) {
			// extend is taken as text and parsed into a new object. Text that is not valid JSON
			// throws JSONException and stops the rest of the fill.
			extendJson = NBSJSONObjectInstrumentation.init(jsonOb.getString("extend"));

			if (extendJson.has("contact")) {
				// contact must be an object. r_address overwrites any addr set above, and nav_dis
				// sets the distance.
				JSONObject contactjs = extendJson.getJSONObject("contact");
				if (contactjs.has("r_address")) {
					emergencyMy.setAddr(contactjs.getString("r_address"));
				}

				if (contactjs.has("nav_dis")) {
					emergencyMy.setDis(contactjs.getString("nav_dis"));
				}
			}
			
			if (extendJson.has("configuration")) {
				// configuration is stored twice: as its JSON text in confString, and as a list
				// with one label per non-null element. Each label gets only the keys that element
				// has.
				JSONArray confJson = extendJson.getJSONArray("configuration");
				if (confJson != null) {
					emergencyMy.setConfString(!(confJson instanceof JSONArray) ? confJson.toString()
							: NBSJSONArrayInstrumentation.toString(confJson));
					List<EmergencyLabel> configList = new ArrayList<EmergencyLabel>();
					for (int i = 0; i < confJson.length(); i++) {
						JSONObject jsonObject = confJson.getJSONObject(i);
						if (jsonObject != null) {
							EmergencyLabel label = new EmergencyLabel();
							if (jsonObject.has("id")) {
								label.setId(jsonObject.getString("id"));
							}
							if (jsonObject.has("help_name")) {
								label.setHelpName(jsonObject.getString("help_name"));
							}
							if (jsonObject.has("price")) {
								label.setPrice(jsonObject.getString("price"));
							}
							if (jsonObject.has("info")) {
								label.setInfo(jsonObject.getString("info"));
							}
							if (jsonObject.has("pic")) {
								label.setPic(jsonObject.getString("pic"));
							}
							configList.add(label);
						}
					}
					emergencyMy.setConfiguration(configList);
				}

			}
		}
		if (jsonOb.has("receiver")) {
			JSONObject receiverOb = jsonOb.getJSONObject("receiver");
			if (receiverOb != null) {
				// Each receiver field is copied only when non-empty, and the ReceiverInfo is
				// attached even if none were.
				ReceiverInfo receiverInfo = new ReceiverInfo();
				if (receiverOb.has("id")) {
					if (!StringUtils.isEmpty(receiverOb.getString("id")))
						receiverInfo.setId(receiverOb.getString("id"));
				}
				if (receiverOb.has("name")) {
					if (!StringUtils.isEmpty(receiverOb.getString("name")))
						receiverInfo.setName(receiverOb.getString("name"));
				}
				if (receiverOb.has("mobile")) {
					if (!StringUtils.isEmpty(receiverOb.getString("mobile")))
						receiverInfo.setMobile(receiverOb.getString("mobile"));
				}
				if (receiverOb.has("roles")) {
					if (!StringUtils.isEmpty(receiverOb.getString("roles")))
						receiverInfo.setRoles(receiverOb.getString("roles"));
				}
				emergencyMy.setReceiver(receiverInfo);
			}
		}
		if (jsonOb.has("reviews")) {
			JSONObject reviewOb = jsonOb.getJSONObject("reviews");
			if (reviewOb != null) {
				// An appraisal is built only when user_id is non-empty. total, serve, attitude and
				// skill must then read as ints when present; "4" works and "four" throws
				// JSONException.
				if (reviewOb.has("user_id")) {
					if (!StringUtils.isEmpty(reviewOb.getString("user_id"))) {
						NewSetAppraise appraise = new NewSetAppraise();
						appraise.setHolder_id(reviewOb.getString("user_id"));
						if (reviewOb.has("content")) {
							if (!StringUtils.isEmpty(reviewOb.getString("content")))
								appraise.setContent(reviewOb.getString("content"));
						}

						if (reviewOb.has("total")) {
							if (!StringUtils.isEmpty(reviewOb.getString("total")))
								appraise.setTotal(reviewOb.getInt("total"));
						}
						if (reviewOb.has("serve")) {
							if (!StringUtils.isEmpty(reviewOb.getString("serve")))
								appraise.setServe(reviewOb.getInt("serve"));
						}
						if (reviewOb.has("attitude")) {
							if (!StringUtils.isEmpty(reviewOb.getString("attitude")))
								appraise.setAttitude(reviewOb.getInt("attitude"));
						}
						if (reviewOb.has("skill")) {
							if (!StringUtils.isEmpty(reviewOb.getString("skill")))
								appraise.setSkill(reviewOb.getInt("skill"));
						}
						emergencyMy.setReviews(appraise);
					}
				}
			}
		}
		if (jsonOb.has("position")) {
			// position is taken as text and parsed. lon and lat are each set only when present and
			// must read as doubles.
			JSONObject position = NBSJSONObjectInstrumentation.init(jsonOb.getString("position"));
			if (position != null) {
				if (position.has("lon"))
					emergencyMy.setLon(position.getDouble("lon"));
				if (position.has("lat"))
					emergencyMy.setLat(position.getDouble("lat"));
			}
		}
		if (jsonOb.has("can_rob")) {
			if (!StringUtils.isEmpty(jsonOb.getString("can_rob")))
				emergencyMy.setCan_rob(jsonOb.getString("can_rob"));
		}

	}

	/**
	 * 解析求救用户信息
	 * 
	 * @param otherUserJsonOb
	 */
	EmergencyUserInfo parseEmergencyUserInfo(JSONObject otherUserJsonOb) throws JSONException {
		// otherUserJsonOb must be non-null. Every field is copied only when its key is present and
		// its text is non-empty.
		EmergencyUserInfo emergencyUserInfo = new EmergencyUserInfo();
		if (otherUserJsonOb.has("emergency_id")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("emergency_id"))) {
				emergencyUserInfo.setEmergency_id(otherUserJsonOb.getString("emergency_id"));
			}
		}
		if (otherUserJsonOb.has("receiver_id")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("receiver_id"))) {
				// receiver_id sets the user id, but send_id further down overwrites it when both
				// are non-empty. For example, receiver_id 7 and send_id 9 leave 9.
				emergencyUserInfo.setUser_id(otherUserJsonOb.getString("receiver_id"));
			}
		}
		if (otherUserJsonOb.has("user_name")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("user_name"))) {
				emergencyUserInfo.setNick_name(otherUserJsonOb.getString("user_name"));
			}
		}

		if (otherUserJsonOb.has("sex")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("sex"))) {
				emergencyUserInfo.setSex(otherUserJsonOb.getString("sex"));
			}
		}

		if (otherUserJsonOb.has("mobile")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("mobile"))) {
				emergencyUserInfo.setMobile(otherUserJsonOb.getString("mobile"));
			}
		}

		if (otherUserJsonOb.has("signature")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("signature")))
				emergencyUserInfo.setSignature(otherUserJsonOb.getString("signature"));
		}

		if (otherUserJsonOb.has("grab_count")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("grab_count")))
				emergencyUserInfo.setGrab_count(otherUserJsonOb.getString("grab_count"));
		}

		if (otherUserJsonOb.has("appraise")) {
			// appraise is read with getInt and created with getLong, so non-numeric text in either
			// throws JSONException.
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("appraise")))
				emergencyUserInfo.setAppraise(otherUserJsonOb.getInt("appraise"));
		}

		if (otherUserJsonOb.has("order_id")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("order_id")))
				emergencyUserInfo.setOrder_id(otherUserJsonOb.getString("order_id"));
		}

		if (otherUserJsonOb.has("user_face")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("user_face"))) {
				// The face URL is wrapped in a new UserFace instead of being stored as a string.
				UserFace user_face = new UserFace();
				user_face.setFace_url(otherUserJsonOb.getString("user_face"));
				emergencyUserInfo.setUserFace(user_face);
			}

		}

		if (otherUserJsonOb.has("dis")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("dis")))
				emergencyUserInfo.setDis(otherUserJsonOb.getString("dis"));
		}
		if (otherUserJsonOb.has("addr")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("addr")))
				emergencyUserInfo.setAddress(otherUserJsonOb.getString("addr"));
		}
		if (otherUserJsonOb.has("grab_status")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("grab_status")))
				emergencyUserInfo.setGrab_status(otherUserJsonOb.getString("grab_status"));
		}

		if (otherUserJsonOb.has("send_id")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("send_id")))
				emergencyUserInfo.setUser_id(otherUserJsonOb.getString("send_id"));
		}
		if (otherUserJsonOb.has("type_name")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("type_name")))
				emergencyUserInfo.setTag(otherUserJsonOb.getString("type_name"));
		}
		if (otherUserJsonOb.has("created")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("created")))
				emergencyUserInfo.setCreated(otherUserJsonOb.getLong("created"));
		}
		if (otherUserJsonOb.has("money")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("money")))
				emergencyUserInfo.setMoney(otherUserJsonOb.getString("money"));
		}

		if (otherUserJsonOb.has("roles")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("roles"))) {
				emergencyUserInfo.setRole(otherUserJsonOb.getString("roles"));
			}
		}
		if (otherUserJsonOb.has("car_logo")) {
			if (!StringUtils.isEmpty(otherUserJsonOb.getString("car_logo"))) {
				emergencyUserInfo.setCarLogo(otherUserJsonOb.getString("car_logo"));
			}
		}
		return emergencyUserInfo;
	}

	/**
	 * 解析我得救援信息
	 * 
	 * @param jsonOb
	 */
	EmergencyMy parseEmergencyMy(JSONObject jsonOb) throws JSONException {
		// Starts from a fresh EmergencyMy. The key names differ from fillEmergencyMy:
		// emergency_id, send_id, user_name, address, distance, and media under extends.
		EmergencyMy emergencyMy = new EmergencyMy();
		if (jsonOb.has("car_info")) {
			CarInfo carInfo = parseCarInfo(jsonOb.getJSONObject("car_info"));
			if (carInfo != null) {
				emergencyMy.setCar_info(carInfo);
			}
		}
		// This review parsing matches the block in fillEmergencyMy, so a change to the review
		// format needs both copies updated.
		if (jsonOb.has("reviews")) {
			JSONObject reviewOb = jsonOb.getJSONObject("reviews");
			if (reviewOb != null) {
				if (reviewOb.has("user_id")) {
					if (!StringUtils.isEmpty(reviewOb.getString("user_id"))) {
						NewSetAppraise appraise = new NewSetAppraise();
						appraise.setHolder_id(reviewOb.getString("user_id"));
						if (reviewOb.has("content")) {
							if (!StringUtils.isEmpty(reviewOb.getString("content")))
								appraise.setContent(reviewOb.getString("content"));
						}

						if (reviewOb.has("total")) {
							if (!StringUtils.isEmpty(reviewOb.getString("total")))
								appraise.setTotal(reviewOb.getInt("total"));
						}
						if (reviewOb.has("serve")) {
							if (!StringUtils.isEmpty(reviewOb.getString("serve")))
								appraise.setServe(reviewOb.getInt("serve"));
						}
						if (reviewOb.has("attitude")) {
							if (!StringUtils.isEmpty(reviewOb.getString("attitude")))
								appraise.setAttitude(reviewOb.getInt("attitude"));
						}
						if (reviewOb.has("skill")) {
							if (!StringUtils.isEmpty(reviewOb.getString("skill")))
								appraise.setSkill(reviewOb.getInt("skill"));
						}
						emergencyMy.setReviews(appraise);
					}
				}
			}
		}

		JSONObject extendsJsonOb;

		if (jsonOb.has("extends")) {
			// extends must be an object here. fillMediaInfo then fills pictures and voice from it.
			extendsJsonOb = jsonOb.getJSONObject("extends");
			fillMediaInfo(extendsJsonOb,emergencyMy);
		}


		if (jsonOb.has("emergency_id")) {
			if (!StringUtils.isEmpty(jsonOb.getString("emergency_id")))
				emergencyMy.setId(jsonOb.getString("emergency_id"));
		}
		if (jsonOb.has("send_id")) {
			if (!StringUtils.isEmpty(jsonOb.getString("send_id")))
				emergencyMy.setUser_id(jsonOb.getString("send_id"));
		}
		if (jsonOb.has("user_name")) {
			if (!StringUtils.isEmpty(jsonOb.getString("user_name")))
				emergencyMy.setNick_name(jsonOb.getString("user_name"));
		}
		if (jsonOb.has("sex")) {
			if (!StringUtils.isEmpty(jsonOb.getString("sex")))
				emergencyMy.setSex(jsonOb.getString("sex"));
		}
		if (jsonOb.has("mobile")) {
			if (!StringUtils.isEmpty(jsonOb.getString("mobile")))
				emergencyMy.setMoblie(jsonOb.getString("mobile"));
		}
		if (jsonOb.has("status")) {
			// status is parsed with Integer.parseInt, so "2" works but "2.0" throws
			// NumberFormatException, which is not a JSONException.
			if (!StringUtils.isEmpty(jsonOb.getString("status")))
				emergencyMy.setStatus(Integer.parseInt(jsonOb.getString("status")));
		}
		if (jsonOb.has("type_name")) {
			if (!StringUtils.isEmpty(jsonOb.getString("type_name"))) {
				emergencyMy.setTag(jsonOb.getString("type_name"));
			}
		}
		if (jsonOb.has("order_id")) {
			if (!StringUtils.isEmpty(jsonOb.getString("order_id"))) {
				emergencyMy.setOrderId(jsonOb.getString("order_id"));
			}
		}
		if (jsonOb.has("created")) {
			// created must read as a long once non-empty.
			if (!StringUtils.isEmpty(jsonOb.getString("created")))
				emergencyMy.setTime(jsonOb.getLong("created"));
		}
		if (jsonOb.has("user_face")) {
			if (!StringUtils.isEmpty(jsonOb.getString("user_face")))
				emergencyMy.setFaceUrl(jsonOb.getString("user_face"));
		}
		if (jsonOb.has("money")) {
			if (!StringUtils.isEmpty(jsonOb.getString("money")))
				emergencyMy.setMoney(jsonOb.getString("money"));
		}
		if (jsonOb.has("rolse")) {
			if (!StringUtils.isEmpty(jsonOb.getString("rolse"))) {
				emergencyMy.setRolse(jsonOb.getString("rolse"));
			}
		}
		if (jsonOb.has("end_status")) {
			if (!StringUtils.isEmpty(jsonOb.getString("end_status"))) {
				// end_status must read as an int once non-empty.
				emergencyMy.setEnd_status(jsonOb.getInt("end_status"));
			}
		}
		if (jsonOb.has("address")) {
			if (!StringUtils.isEmpty(jsonOb.getString("address"))) {
				emergencyMy.setAddr(jsonOb.getString("address"));
			}
		}
		if (jsonOb.has("distance")) {
			if (!StringUtils.isEmpty(jsonOb.getString("distance"))) {
				emergencyMy.setDis(jsonOb.getString("distance"));
			}
		}
		if (jsonOb.has("car_logo")) {
			if (!StringUtils.isEmpty(jsonOb.getString("car_logo"))) {
				emergencyMy.setCar_logo(jsonOb.getString("car_logo"));
			}
		}
		if (jsonOb.has("emergency_status")) {
			if (!StringUtils.isEmpty(jsonOb.getString("emergency_status"))) {
				emergencyMy.setEmergency_status(jsonOb.getString("emergency_status"));
			}
		}
		if (jsonOb.has("price")) {
			if (!StringUtils.isEmpty(jsonOb.getString("price"))) {
				emergencyMy.setPrice(jsonOb.getString("price"));
			}
		}
		if (jsonOb.has("type_name")) {
			if (!StringUtils.isEmpty(jsonOb.getString("type_name"))) {
				emergencyMy.setTag(jsonOb.getString("type_name"));
			}
		}
		if (jsonOb.has("receiver_user_name")) {
			if (!StringUtils.isEmpty(jsonOb.getString("receiver_user_name"))) {
				// receiver_user_name is stored through setGrab_gay.
				emergencyMy.setGrab_gay(jsonOb.getString("receiver_user_name"));
			}
		}

		if (jsonOb.has("history_data")) {
			if (!StringUtils.isEmpty(jsonOb.getString("history_data"))) {
				// history_data is kept as raw text and not parsed here.
				emergencyMy.setHistory_data(jsonOb.getString("history_data"));
			}
		}
		return emergencyMy;
	}

	/**
	 * 救援主页,我的发布/接受切换接口
	 * 
	 * @param userId
	 * @param type
	 * @param callback
	 */
	public void getEmergencyHistory(String userId, String type,

			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {

		// userId and type are passed as strings, in parameter order.
		execute(ApiPaths.EMERGENCY_HISTORY, new EmergencyHistoryCallback(EmergencyInterface.this, userId, type, callback));
	}

	/**
	 * 撤销发布的救援
	 * 
	 * @param id
	 * @param user_id
	 * @param callback
	 */

	public void cancelEmergency(final String id, String user_id, final HttpResponseEntityCallBack<String> callback) {
		// id and user_id are handed on unchanged. The callback's result type is a plain String.
		execute(ApiPaths.EMERGENCY_CANCEL, new CancelEmergencyCallback(this, id, user_id, callback));
	}

	/**
	 * 获取当前位置的相关救援信息
	 * 
	 * @param params
	 * @param callback
	 */
	public void getEmergencyMap(final Map<String, String> params,
			final HttpResponseEntityCallBack<LinkedHashMap<String, EmergencyMy>> callback) {
		// The callback expects a LinkedHashMap, which keeps its entries in insertion order.
		execute(ApiPaths.EMERGENCY_MAP, new EmergencyMapCallback(this, params, callback));
	}

	/**
	 * 我接的救援
	 * 
	 * @param params
	 * @param callback
	 */
	public void getGrabbedEmergencies(Map<String, String> params,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// params is passed through as given.
		execute(ApiPaths.EMERGENCY_GRABBED, new GrabbedEmergenciesCallback(this, params, callback));
	}

	/**
	 * 所求用户的信息
	 * 
	 * @param emergencyId
	 * @param callback
	 */

	public void getEmergencyUsers(String emergencyId, final HttpResponseEntityCallBack<List<EmergencyUserInfo>> callback) {

		// Only the emergency id is sent. The callback's type is a list of EmergencyUserInfo, the
		// model parseEmergencyUserInfo builds.
		execute(ApiPaths.EMERGENCY_USERS, new EmergencyUsersCallback(this, emergencyId, callback));
	}

	/**
	 * 获取求救选项
	 * 
	 * @param auth
	 * @param lon
	 * @param lat
	 * @param callback
	 */

	public void getEmergencyOptions(String auth, String lon, String lat,
			final HttpResponseEntityCallBack<Map<String, String>> callback) {
		// The callback is built with lon, lat, then auth, not in this method's auth, lon, lat
		// order.
		execute(ApiPaths.EMERGENCY_OPTIONS, new EmergencyOptionsCallback(this, lon, lat, auth, callback));
	}

	/**
	 * 删除救援
	 * 
	 * @param sendId
	 * @param callback
	 */
	public void deleteEmergency(String sendId, final HttpResponseEntityCallBack<String> callback) {
		// sendId is the only value handed on.
		execute(ApiPaths.EMERGENCY_DELETE, new DeleteEmergencyCallback(this, sendId, callback));
	}

	/**
	 * 紧急求助配置接口
	 * 
	 * @param authorization
	 * @param lon
	 * @param lat
	 * @param callBack
	 */
	public void getEmergencyConfig(String authorization, String lon, String lat,
			final HttpResponseEntityCallBack<Map<String, String>> callBack) {
		// As in getEmergencyOptions, the callback receives lon, lat, then authorization.
		execute(ApiPaths.EMERGENCY_CONFIG, new EmergencyConfigCallback(this, lon, lat, authorization, callBack));
	}

	/**
	 * 发送语音救援
	 * 
	 * @param emergencyInfo
	 * @param callback
	 */
	public void sendVoiceEmergency(EmergencyInputParams emergencyInfo, final HttpResponseEntityCallBack<EmergencyInfo> callback) {
		// Only the voice file decides the path, so any images in emergencyInfo are not uploaded
		// here. Without a voice file the request is posted at once with an empty JSONObject.
		if (emergencyInfo.getVoiceFile() == null) {// 无语音，直接发送求救信息
			postVoiceEmergency(emergencyInfo, callback, new JSONObject());
		} else {
			// Uses the single-file upload with the voice length. The callback gets this instance,
			// the caller's callback and the inputs.
			activityInterfaces.uploadImage(emergencyInfo.getVoiceFile(), emergencyInfo.getVoiceLong(),
							new UploadVoiceEmergencyCallback(EmergencyInterface.this, callback, emergencyInfo));
		}
	}

	/**
	 * 发送语音求助信息
	 * 
	 * @param inputs
	 * @param callback
	 * @param jsonObject
	 */
	void postVoiceEmergency(EmergencyInputParams inputs, final HttpResponseEntityCallBack<EmergencyInfo> callback, JSONObject jsonObject) {
		// jsonObject goes to PostVoiceEmergencyCallback alongside the inputs, and the no-voice
		// path supplies an empty one.
		execute(ApiPaths.EMERGENCY_SEND_VOICE, new PostVoiceEmergencyCallback(EmergencyInterface.this, inputs, jsonObject, callback));
	}

	/**
	 * 我接的救援
	 * 
	 * @param emgencyId
	 * @param uId
	 * @param lat
	 *            参数格式 纬度
	 * @param callback
	 */

	public void acceptEmergency(String emgencyId, String uId, String lat, final HttpResponseEntityCallBack<EmergencyInfo> callback) {
		// Only a latitude is sent, with no longitude parameter.
		execute(ApiPaths.EMERGENCY_ACCEPT, new AcceptEmergencyCallback(this, emgencyId, uId, lat, callback));
	}

	/**
	 * 评价救援者
	 * 
	 * @param authorization
	 * @param user_id
	 * @param id
	 * @param score
	 * @param content
	 * @param catelogy
	 *            求助类型
	 * @param callback
	 */
	public void submitAppraisal(String authorization, String user_id, String id, String score, String content, String catelogy,
			final HttpResponseEntityCallBack<EmergencyAppraisal> callback) {
		// The six strings reach AppraisalCallback in parameter order.
		execute(ApiPaths.EMERGENCY_APPRAISE, new AppraisalCallback(this, authorization, user_id, id, score, content, catelogy, callback));
	}

	/**
	 * 响应评价救援者
	 * 
	 * @param user_id
	 * @param id
	 * @param callback
	 * */

	public void rateEmergency(String user_id, String id, final HttpResponseEntityCallBack<String> callback) {
		// user_id and id are handed on unchanged.
		execute(ApiPaths.EMERGENCY_RATE, new RateEmergencyCallback(this, user_id, id, callback));
	}

	/**
	 * 更新状态
	 * 
	 * @param sendId
	 * @param result
	 * @param callback
	 */
	public void updateLocation(String sendId, LocationResult result, final HttpResponseEntityCallBack<EmergencyMy> callback) {
		// The whole LocationResult object is passed, not separate coordinates.
		execute(ApiPaths.EMERGENCY_UPDATE_STATUS, new UpdateLocationResultCallback(this, sendId, result, callback));
	}

	/**
	 * 附近搜救
	 * 
	 * @param params
	 * @param callback
	 */
	public void getNearbyEmergencies(Map<String, String> params,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// params is passed through as given.
		execute(ApiPaths.EMERGENCY_NEARBY, new NearbyEmergenciesCallback(this, params, callback));
	}

	/**
	 * 求救记录
	 * 
	 * @param params
	 * @param callback
	 */

	public void getEmergencyRecords(Map<String, String> params,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// params is passed through as given.
		execute(ApiPaths.EMERGENCY_RECORDS, new EmergencyRecordsCallback(this, params, callback));
	}

	/**
	 * 当前救援
	 * 
	 * @param callback
	 */

	public void getCurrentEmergency(final HttpResponseEntityCallBack<EmergencyMy> callback) {
		// No request values are taken from the caller.
		execute(ApiPaths.EMERGENCY_CURRENT, new CurrentEmergencyCallback(this, callback));
	}

	/**
	 * 查询救援详情
	 * 
	 * @param emergencyId
	 * @param callback
	 * */
	public void getEmergencyDetail(String emergencyId, final HttpResponseEntityCallBack<EmergencyMy> callback) {
		// emergencyId is passed through unchecked.
		execute(ApiPaths.EMERGENCY_DETAIL, new EmergencyDetailCallback(this, emergencyId, callback));
	}
	
	/**
	 * 获取求救(救援)设置
	 * 
	 * @param callback
	 */
	public void getEmergencySetting(final HttpResponseEntityCallBack<EmergencySettingBean> callback) {
		// No request values are taken from the caller. The callback expects an
		// EmergencySettingBean.
		execute(ApiPaths.EMERGENCY_SETTING_GET, new EmergencySettingCallback(this, callback));
	}

	/**
	 * 保存求救(救援)设置
	 * 
	 * @param params
	 * @param callback
	 */
	public void saveEmergencySetting(HashMap<String, String> params,
			final HttpResponseEntityCallBack<String> callback) {
		// params is a HashMap and is passed through as given.
		execute(ApiPaths.EMERGENCY_SETTING_SAVE, new SaveEmergencySettingCallback(this, params, callback));
	}

	/**
	 * 地图上获取救援列表
	 * 
	 * @param params
	 * @param callback
	 */
	public void getEmergencyRecordsByMap(HashMap<String, String> params,
			final HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		// params is a HashMap and is passed through as given.
		execute(ApiPaths.EMERGENCY_RECORDS_BY_MAP, new EmergencyRecordsByMapCallback(this, params, callback));
	}

	/**
	 * sendEmergencyRequest: sends the caller's values to the B action and hands the reply to the callback.
	 */
	public void sendEmergencyRequest(final EmergencyInputParams inputParams, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(B, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// The map is built only after execute reaches searchActionSuccess, so it reads the
				// captured inputParams at that time.
				Map<String, String> reqParams = new HashMap<String, String>();
				if (inputParams != null) {
					// The whole input object is serialized with fastjson into a single
					// input_params value. A null input sends an empty map.
					reqParams.put("input_params", JSON.toJSONString(inputParams));
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						// data is forwarded only when status is 4, code is 0 and data is non-null.
						// Otherwise callBack still fires with the same status, codes and message
						// but null data, so callers must check for null.
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// No request is made on this path. callBack gets status 8, httpCode 0, code -1,
				// and null message and data.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * getOrderDetail: sends the caller's values to the GET_ORDER_DETAIL action and hands the reply to the callback.
	 */
	public void getOrderDetail(final String emergencyId, final LocationResult location, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(GET_ORDER_DETAIL, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				// Null arguments are left out of the map instead of being sent empty. location is
				// serialized whole with fastjson.
				if (emergencyId != null) {
					reqParams.put("emergency_id", emergencyId);
				}
				if (location != null) {
					reqParams.put("location", JSON.toJSONString(location));
				}
				// Sent with getJsonObject, while grabOrder, resendEmergency and
				// sendSimpleEmergency post.
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * grabOrder: sends the caller's values to the GRAB_ORDER action and hands the reply to the callback.
	 */
	public void grabOrder(final String id, final String user_id, final String location, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(GRAB_ORDER, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (id != null) {
					reqParams.put("id", id);
				}
				if (user_id != null) {
					reqParams.put("user_id", user_id);
				}
				// location is a plain string here and is not serialized.
				if (location != null) {
					reqParams.put("location", location);
				}
				// Posted with postJsonObject. The response is filtered with the same status 4 and
				// code 0 rule.
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * queryNearestServer: sends the caller's values to the QUERY_NEAREST_SERVER action and hands the reply to the callback.
	 */
	public void queryNearestServer(final String userId, final String subType, final String serverLat, final String serverLon, final String lat, final String lon, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(QUERY_NEAREST_SERVER, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// The six values go under snake_case keys; for example, userId goes under user_id
				// and serverLat under server_lat. Each null value is omitted.
				Map<String, String> reqParams = new HashMap<String, String>();
				if (userId != null) {
					reqParams.put("user_id", userId);
				}
				if (subType != null) {
					reqParams.put("sub_type", subType);
				}
				if (serverLat != null) {
					reqParams.put("server_lat", serverLat);
				}
				if (serverLon != null) {
					reqParams.put("server_lon", serverLon);
				}
				if (lat != null) {
					reqParams.put("lat", lat);
				}
				if (lon != null) {
					reqParams.put("lon", lon);
				}
				getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * resendEmergency: sends the caller's values to the RESEND_EMERGENCY action and hands the reply to the callback.
	 */
	public void resendEmergency(final String type, final String currentEmergencyId, final String dis, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(RESEND_EMERGENCY, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (type != null) {
					reqParams.put("type", type);
				}
				if (currentEmergencyId != null) {
					// currentEmergencyId goes under current_emergency_id. Null values are omitted.
					reqParams.put("current_emergency_id", currentEmergencyId);
				}
				if (dis != null) {
					reqParams.put("dis", dis);
				}
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * sendSimpleEmergency: sends the caller's values to the SEND_SIMPLE_EMERGENCY action and hands the reply to the callback.
	 */
	public void sendSimpleEmergency(final EmergencyInputParams searchParams, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(SEND_SIMPLE_EMERGENCY, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> reqParams = new HashMap<String, String>();
				if (searchParams != null) {
					// The whole object goes under search_params, not under input_params as in
					// sendEmergencyRequest.
					reqParams.put("search_params", JSON.toJSONString(searchParams));
				}
				postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/** 取消救援订单 */
	public static final String EMERGENCY_CANCEL_ORDER = "emergency.cancel_order";
	/** 投诉救援 */
	public static final String EMERGENCY_SUBMIT_COMPLAINT = "emergency.submit_complaint";

	/**
	 * Receives the outcome of a rescue order action (the server's code and message).
	 */
	public interface OnResultListener {
		/**
		 * Called once per request, on success or on failure.
		 */
		void onResult(BaseResult result);
	}

	/**
	 * 取消救援订单
	 */
	public void cancelOrder(String orderId, String emergencyId, String reason, final OnResultListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// All three values are put even when null, since HashMap accepts null values.
		params.put("order_id", orderId);
		params.put("emergency_id", emergencyId);
		params.put("reason", reason);
		postForResult(EMERGENCY_CANCEL_ORDER, params, listener);
	}

	/**
	 * 投诉救援
	 */
	public void submitComplaint(String uid, String emergencyId, String content, final OnResultListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// uid is sent under user_id.
		params.put("user_id", uid);
		params.put("emergency_id", emergencyId);
		params.put("content", content);
		postForResult(EMERGENCY_SUBMIT_COMPLAINT, params, listener);
	}

	/**
	 * Posts the values to the action and hands the server's code and message to the listener;
	 * a request that never reached the server gives code -1.
	 */
	private void postForResult(String action, final Map<String, String> params, final OnResultListener listener) {
		execute(action, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				// The params map is posted as given, without null filtering. listener must be
				// non-null because every path calls it.
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						// Only status 4 passes the server code through; any other status becomes
						// -1 and keeps the message. For example, status 4 with code 0 gives a
						// result code of 0.
						listener.onResult(new BaseResult(status == 4 ? code : -1, msg));
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// The message is null here, so listeners must allow a null message.
				listener.onResult(new BaseResult(-1, null));
			}
		});
	}
}
