/*
 * Fetches a friend's profile and wraps several related requests. getFriendInfo posts the target id
 * to FRIEND_DETAIL and copies selected fields from the JSON reply into a FriendInfo; the overload
 * that takes a Volley Response.Listener adapts that result to a single value. The memo-name and
 * query methods put their non-null arguments in a map and pass the caller's callback straight to
 * postServer or getServer. destroy cancels pending requests through the inherited cancelRequest.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.android.volley.Response;
import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.util.ArrayMap;

public class FriendInformationInterface extends GoloInterface {

	/**
	 * Action keys handed to postServer and getServer as the request target.
	 */
	public static final String MODIFY_MEMO_NAME = "friend_information.modify_memo_name";
	public static final String QUERY_BY_CODE = "friend_information.query_by_code";
	public static final String UPDATE_MEMO_NAME = "friend_information.update_memo_name";

	public FriendInformationInterface(Context context) {
		super(context);
	}
	
	/**
	 * 查看好友资料
	 * @param target_id
	 * @param back
	 */
	public void getFriendInfo(String target_id , final BaseInterface.HttpResponseEntityCallBack<FriendInfo>back, String... params){
		// Only target_id goes into the request; the varargs params are not added.
		Map<String, String>param = new HashMap<String, String>();
		param.put("target_id", target_id);
		postServer(InterfaceConfig.FRIEND_DETAIL, param, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			
			@Override
			public void onResponse(int rst, String error, JSONObject response) {
				// A non-zero code hands null to the callback. Code zero always produces a
				// FriendInfo, even when the reply was empty or only partly parsed.
				if(rst == 0){					
					FriendInfo info = new FriendInfo();
					if(null != response){
						try {
							// Every field is guarded by has() and a non-empty check because
							// getString throws JSONException for a missing key. The catch below
							// would turn that exception into a failed result.
							if(response.has("user_name") && !StringUtils.isEmpty(response.getString("user_name"))){
								info.setUser_name(response.getString("user_name"));
							}
							if(response.has("nick_name") && !StringUtils.isEmpty(response.getString("nick_name"))){
							// Line breaks are removed from the nickname, so "Tom\nLee" is stored
							// as "TomLee".
							if(response.getString("nick_name") .contains("\n")){
								info.setNick_name(response.getString("nick_name") .replace("\n", ""));

							}
                                else {info.setNick_name(response.getString("nick_name"));
                                }
							}
							if(response.has("rename") && !StringUtils.isEmpty(response.getString("rename"))){
								info.setMemoname(response.getString("rename"));
							}
							// sex is read with getInt. Non-numeric text throws JSONException,
							// which stops the parse and turns the result into rst -1.
							if (response.has("sex") && !StringUtils.isEmpty(response.getString("sex"))) {  
								info.setSex(response.getInt("sex")); 
							}
							if (response.has("signature") && !StringUtils.isEmpty(response.getString("signature"))) {  
								info.setSignature(response.getString("signature")); 
							}
							if (response.has("mobile") && !StringUtils.isEmpty(response.getString("mobile"))) {  
								info.setMobile(response.getString("mobile")); 
							}
							if (response.has("age") && !StringUtils.isEmpty(response.getString("age"))) {      
								info.setAge(response.getString("age"));
							}
							
							// country is copied only when profession is also present and
							// non-empty.
							if(response.has("profession") && !StringUtils.isEmpty(response.getString("profession")) && response.has("country") && !StringUtils.isEmpty(response.getString("country"))){
								info.setCountry(response.getString("country"));
							}
							
							if(response.has("province") && !StringUtils.isEmpty(response.getString("province"))){
								info.setProvince(response.getString("province"));
							}
							if(response.has("city") && !StringUtils.isEmpty(response.getString("city"))){
								info.setCity(response.getString("city"));
							}
							// drive_years is stored as the driving age only when hobby is also
							// present and non-empty.
							if(response.has("hobby") && !StringUtils.isEmpty(response.getString("hobby")) && response.has("drive_years") && !StringUtils.isEmpty(response.getString("drive_years"))){
								info.setDriving_age(response.getString("drive_years"));
							}
							if(response.has("car_logo") && !StringUtils.isEmpty(response.getString("car_logo"))){
								ArrayList<String> car_logo = new ArrayList<String>();
								// getJSONArray throws if car_logo is not an array, and that makes
								// the whole reply a failure.
								JSONArray jsonArray = response.getJSONArray("car_logo");
								for(int j = 0; j < jsonArray.length();j++){
									car_logo.add(j, jsonArray.getString(j));
								}
							}
							if(response.has("drive_lable") && !StringUtils.isEmpty(response.getString("drive_lable"))){
								// drive_lable must be a JSON object, or getJSONObject throws and
								// the parse ends as a failure.
								JSONObject drive_lable = response.getJSONObject("drive_lable");
								Map<String, String> driver = new HashMap<String, String>();
								if(drive_lable.has("tag_time_avg") && !StringUtils.isEmpty(drive_lable.getString("tag_time_avg"))){
									driver.put("tag_time_avg", drive_lable.getString("tag_time_avg"));
								}
								if(drive_lable.has("time_tag") && !StringUtils.isEmpty(drive_lable.getString("time_tag"))){
									driver.put("time_tag", drive_lable.getString("time_tag"));
								}
								if(drive_lable.has("tag_mileage") && !StringUtils.isEmpty(drive_lable.getString("tag_mileage"))){
									driver.put("tag_mileage", drive_lable.getString("tag_mileage"));
								}
								if(drive_lable.has("tag_speed") && !StringUtils.isEmpty(drive_lable.getString("tag_speed"))){
									driver.put("tag_speed", drive_lable.getString("tag_speed"));
								}
								if(drive_lable.has("tag_range") && !StringUtils.isEmpty(drive_lable.getString("tag_range"))){
									driver.put("tag_range", drive_lable.getString("tag_range"));
								}
								if(drive_lable.has("tag_oil") && !StringUtils.isEmpty(drive_lable.getString("tag_oil"))){
									driver.put("tag_oil", drive_lable.getString("tag_oil"));
								}
								if(drive_lable.has("tag_behavior") && !StringUtils.isEmpty(drive_lable.getString("tag_behavior"))){
									driver.put("tag_behavior", drive_lable.getString("tag_behavior"));
								}
							}
							
							// All five keys must be non-empty before emergency is read, and
							// emergency must then be a JSON object.
							if(response.has("often_appear") && !StringUtils.isEmpty(response.getString("often_appear")) && response.has("last_login_time") && !StringUtils.isEmpty(response.getString("last_login_time")) &&
									response.has("register_time") && !StringUtils.isEmpty(response.getString("register_time")) && response.has("honor") && !StringUtils.isEmpty(response.getString("honor")) &&
									response.has("emergency") && !StringUtils.isEmpty(response.getString("emergency"))){
								JSONObject emergency = response.getJSONObject("emergency");
								if(emergency.has("sum") && !StringUtils.isEmpty(emergency.getString("sum"))){
									String sums = emergency.getString("sum");
								}
								if(emergency.has("m_num") && !StringUtils.isEmpty(emergency.getString("m_num"))){
									String m_num = emergency.getString("m_num");
								}
							}
							
							if (response.has("roles") && !StringUtils.isEmpty(response.getString("roles"))) {  
								// roles is read as an int, with the same non-numeric risk as sex.
								info.setRoles(response.getInt("roles"));
							}
							if (response.has("user_id") && !StringUtils.isEmpty(response.getString("user_id"))) {  
								info.setUser_id(response.getString("user_id"));
							}
	
							if (response.has("reg_zone") && !StringUtils.isEmpty(response.getString("reg_zone"))) {  
								// reg_zone is also read with getInt.
								info.setReg_zone(response.getInt("reg_zone"));
							}
	
							// drive_car_name is stored only when car_logo_url and face_ver are
							// also non-empty.
							if(response.has("car_logo_url") && !StringUtils.isEmpty(response.getString("car_logo_url")) 
									&& response.has("face_ver") && !StringUtils.isEmpty(response.getString("face_ver"))
									&& response.has("drive_car_name") && !StringUtils.isEmpty(response.getString("drive_car_name"))) {  
								info.setDrive_car_name(response.getString("drive_car_name"));
							}
							ArrayList<UserFace> photo_album = new ArrayList<UserFace>();
							if(response.has("photo_album") && !StringUtils.isEmpty(response.getString("photo_album")) && (null != response.getJSONArray("photo_album"))){
								JSONArray jsonArray = response.getJSONArray("photo_album");
								for(int j = 0; j < jsonArray.length();j++){
									UserFace user_face = new UserFace();
									// Each album entry must be an object that carries thumb and
									// url. getString throws JSONException for either missing key,
									// and the whole parse then fails.
									JSONObject photo =  (JSONObject) jsonArray.get(j);
									user_face.setThumb_url(photo.getString("thumb"));
									user_face.setFace_url(photo.getString("url"));
									photo_album.add(user_face);
								}
							}
							//群组首页- 加入车组
							ArrayList<GroupInfo> join_car_group = new ArrayList<GroupInfo>();
							if(response.has("join_car_group") && !StringUtils.isEmpty(response.getString("join_car_group")) && (null != response.getJSONArray("join_car_group"))){
								JSONArray jsonArray = response.getJSONArray("join_car_group");
								for(int j = 0; j < jsonArray.length();j++){
									GroupInfo group_info = new GroupInfo();
									JSONObject group_info_JSONObject =  (JSONObject) jsonArray.get(j);
									// Car-group entries use group_id, avatar_thumb and group_name
									// directly.
									if(group_info_JSONObject.has("group_id") && !StringUtils.isEmpty(group_info_JSONObject.getString("group_id"))){
										group_info.setGroup_id(group_info_JSONObject.getString("group_id"));
									}
									if(group_info_JSONObject.has("avatar_thumb") && !StringUtils.isEmpty(group_info_JSONObject.getString("avatar_thumb"))){
										group_info.setAvatar_thumb(group_info_JSONObject.getString("avatar_thumb"));;
									}
									if(group_info_JSONObject.has("group_name") && !StringUtils.isEmpty(group_info_JSONObject.getString("group_name"))){
										group_info.setGroup_name(group_info_JSONObject.getString("group_name"));
									}
									join_car_group.add(group_info);
								}
							}
							
							//群组首页- 加入活动
							ArrayList<GroupInfo> join_activity = new ArrayList<GroupInfo>();
							if(response.has("join_activity") && !StringUtils.isEmpty(response.getString("join_activity")) && (null != response.getJSONArray("join_activity"))){
								JSONArray jsonArray = response.getJSONArray("join_activity");
								for(int j = 0; j < jsonArray.length();j++){
									GroupInfo group_info = new GroupInfo();
									JSONObject group_info_JSONObject =  (JSONObject) jsonArray.get(j);
									// Activity entries reuse GroupInfo. The activity's id, name
									// and img fill group_id, group_name and avatar_thumb.
									if(group_info_JSONObject.has("id") && !StringUtils.isEmpty(group_info_JSONObject.getString("id"))){
										group_info.setGroup_id(group_info_JSONObject.getString("id"));
									}
									if(group_info_JSONObject.has("name") && !StringUtils.isEmpty(group_info_JSONObject.getString("name"))){
										group_info.setGroup_name(group_info_JSONObject.getString("name"));
									}
									if(group_info_JSONObject.has("img") && !StringUtils.isEmpty(group_info_JSONObject.getString("img"))){
										group_info.setAvatar_thumb(group_info_JSONObject.getString("img"));;
									}
									join_activity.add(group_info);
								}
							}
						}catch (JSONException e) {
							e.printStackTrace();
							// A JSON error turns a success into rst -1 with the exception message
							// as the error text. The partly filled info is still handed over in
							// finally.
							rst = -1;
							error = e.getMessage();
						}finally{
							back.onResponse(rst, error, info);
						}
					}else{
						// A success with a null body passes an empty FriendInfo along with the
						// original code and error.
						back.onResponse(rst, error, info);
					}
				}else{
					back.onResponse(rst, error, null);
				}
			}
		});
		
	}
	

	/**
	 * modifyMemoName: sends the caller's values to the MODIFY_MEMO_NAME action and hands the reply to the callback.
	 */
	public void modifyMemoName(String targetId, String memoText, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		// Null arguments are left out of the request instead of being sent as null values.
		if (targetId != null) {
			reqParams.put("target_id", targetId);
		}
		if (memoText != null) {
			reqParams.put("memo_text", memoText);
		}
		postServer(MODIFY_MEMO_NAME, reqParams, callBack);
	}

	/**
	 * queryByCode: sends the caller's values to the QUERY_BY_CODE action and hands the reply to the callback.
	 */
	public void queryByCode(String handleResult, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (handleResult != null) {
			reqParams.put("handle_result", handleResult);
		}
		// Sent as a GET with only handle_result, and the JSON reply is passed through.
		getServer(QUERY_BY_CODE, reqParams, callBack);
	}

	/**
	 * queryById: the user's info (ApiPaths.FRIEND_INFO) of the scanned user id, handed to the callback.
	 */
	public void queryById(String handleResult, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (handleResult != null) {
			// The scanned value is sent under the key user_id, not handle_result.
			reqParams.put("user_id", handleResult);
		}
		// This request goes to the FRIEND_INFO path from ApiPaths, not to one of this class's
		// action keys.
		getServer(com.renvenix.golo3.config.ApiPaths.FRIEND_INFO, reqParams, callBack);
	}

	/**
	 * updateMemoName: sends the caller's values to the UPDATE_MEMO_NAME action and hands the reply to the callback.
	 */
	public void updateMemoName(String targetId, String memo, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (targetId != null) {
			reqParams.put("target_id", targetId);
		}
		if (memo != null) {
			reqParams.put("memo", memo);
		}
		postServer(UPDATE_MEMO_NAME, reqParams, callBack);
	}

	/**
	 * Cancels the requests this object still has in flight.
	 */
	public void destroy() {
		// Call this when the owner is torn down so that no reply arrives after it is gone.
		cancelRequest();
	}

	/**
	 * 好友资料（Volley Response.Listener 形式）：成功时交出 FriendInfo，失败时交出 null
	 */
	public void getFriendInfo(String target_id, final Response.Listener<FriendInfo> listener) {
		getFriendInfo(target_id, new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
			@Override
			public void onResponse(int code, String msg, FriendInfo data) {
				// getFriendInfo always passes a FriendInfo on code 0, so a null at the listener
				// means the request failed. The error code and message are dropped here.
				listener.onResponse(code == 0 ? data : null);
			}
		});
	}
}
