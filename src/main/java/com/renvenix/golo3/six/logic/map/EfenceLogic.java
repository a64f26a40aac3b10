/*
 * Sends electronic-fence requests to the server: list, add, delete, rename and change bounds. Each
 * method builds a string parameter map and passes it to the inherited goloInterface with a
 * callback. When the reply arrives, the callback reports it through fireEvent, using one of the
 * int event codes declared next to the method and the server errorCode turned into a string. The
 * list call parses the returned JSON array into EFence objects. The bounds edit builds an updated
 * EFence locally on success rather than reading one from the reply.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: EfenceLogic
 * @Description: 电子围栏业务类
 */
public class EfenceLogic extends BaseLogic {

	public EfenceLogic(Context context) {
		super(context);
	}

	
	/**查询电子围栏列表接口**/
	public static final int EFENCE_LIST = 1;

	/**
	 * Listeners get EFENCE_LIST with the error code plus either the parsed list or null; null is
	 * sent for a non-zero code, an absent or empty array, or any JSONException.
	 */
	public void getEfenceList(String serial_no) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("is_wgs", "1");
		goloInterface.getServer(InterfaceConfig.GET_EFNCE_INFO, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

					@Override
					public void onResponse(int errorCode, String errorMessage,
							JSONArray data) {
						if (errorCode == 0) {
							List<EFence> fenceList = new ArrayList<EFence>();
							try {
								// An empty array yields null rather than an empty list, so
								// listeners must handle null.
								if (null != data && data.length() > 0) {
									for (int i = 0; i < data.length(); i++) {
										JSONObject obj = (JSONObject) data.opt(i);
										EFence efence = new EFence();
										// bounds_id, name and desc are required: getString throws
										// JSONException when a key is missing, which abandons the
										// whole list.
										efence.setBounds_id(obj.getString("bounds_id"));
										efence.setName(obj.getString("name"));
										efence.setDescribe(obj.getString("desc"));
										if (obj.has("if_on")) {
											efence.setIf_on(obj.getInt("if_on"));
										}
										// serial_no and group_id are only copied when present and
										// non-empty, otherwise the EFence keeps its default.
										if (obj.has("serial_no")
												&& !StringUtils.isEmpty(obj
														.getString("serial_no"))) {
											efence.setSerial_no(obj
													.getString("serial_no"));
										}
										if (obj.has("group_id")
												&& !StringUtils.isEmpty(obj
														.getString("group_id"))) {
											efence.setGroup_id(obj
													.getString("group_id"));
										}
										// The bounds and center arrive as strings and are parsed
										// to double here.
										efence.setMin_latitude(Double.parseDouble(obj
												.getString("min_latitude")));
										efence.setMin_longitude(Double.parseDouble(obj
												.getString("min_longitude")));
										efence.setMax_latitude(Double.parseDouble(obj
												.getString("max_latitude")));
										efence.setMax_longitude(Double.parseDouble(obj
												.getString("max_longitude")));
										efence.setCenter_latitude(Double.parseDouble(obj
												.getString("center_latitude")));
										efence.setCenter_longitude(Double.parseDouble(obj
												.getString("center_longitude")));
										// optString returns an empty string for a missing key, so
										// if_sms never aborts parsing.
										efence.setIf_sms(obj.optString("if_sms"));
										fenceList.add(efence);
									}
									fireEvent(EFENCE_LIST, String.valueOf(errorCode),
											fenceList);
								} else {
									fireEvent(EFENCE_LIST, String.valueOf(errorCode),
											null);
								}
							} catch (JSONException e) {
								// One malformed entry discards every entry parsed before it;
								// listeners only see null.
								fireEvent(EFENCE_LIST, String.valueOf(errorCode),
										null);
								e.printStackTrace();
							}
						} else {
							fireEvent(EFENCE_LIST, String.valueOf(errorCode),
									null);
						}
					}
				});
	}
	
	/**添加电子围栏*/
	public static final int EFENCE_ADD = 2;

	/**
	 * type is sent as if_on and the doubles are turned into text by concatenation, e.g. 22.5
	 * becomes "22.5"; if_sms is fixed at "0". The reply body is ignored and EFENCE_ADD carries
	 * only the error code.
	 */
	public void addEfence(String type, String name, String serial_no,
			double min_latitude, double min_longitude, double max_latitude,
			double max_longitude) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("serial_no", serial_no);
		params.put("min_latitude", min_latitude + "");
		params.put("max_latitude", max_latitude + "");
		params.put("min_longitude", min_longitude + "");
		params.put("max_longitude", max_longitude + "");
		params.put("is_wgs", "1");
		params.put("if_sms", "0");
		params.put("if_on", type);
		goloInterface.postServer(InterfaceConfig.SAVE_EFENCE,
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String errorMessage,
							JSONObject data) {
						fireEvent(EFENCE_ADD, String.valueOf(errorCode));
					}
				});
	}
	
	/**删除电子围栏**/
	public static final int EFENCE_DELETE = 3;

	public void deleteEFence(String serial_no,String bounds_id) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		// The fence id is sent under the key "id", not "bounds_id".
		params.put("id", bounds_id);
		goloInterface.postServer(InterfaceConfig.DELETE_EFENCE,
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String errorMessage,
							JSONObject data) {
						fireEvent(EFENCE_DELETE, String.valueOf(errorCode));
					}
				});
	}
	
	/**修改电子围栏名称*/
	public static final int EFENCE_EDIT_NAME = 4;

	/**
	 * Uses the same endpoint as setEfenceLat but sends only name, serial_no and id.
	 */
	public void modifyName(String name,String serial_no,String bounds_id) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("serial_no", serial_no);
		params.put("id", bounds_id);
		goloInterface.postServer(InterfaceConfig.EDITE_EFENCE,
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String errorMessage,
							JSONObject data) {
						fireEvent(EFENCE_EDIT_NAME, String.valueOf(errorCode));
					}
				});
	}
	
	/**修改电子围栏经纬**/
	public static final int EFENCE_MODIFY = 5;
	/**
	 * efence must be non-null: its id, name and if_on are resent along with the new bounds, and
	 * serial_no only when non-empty. The parameters are final so the callback can build the result
	 * from them.
	 */
	public void setEfenceLat(final EFence efence,final double min_latitude,final double min_longitude,
			final double max_latitude,final double max_longitude) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("min_latitude", min_latitude+"");
		params.put("max_latitude", max_latitude+"");
		params.put("min_longitude", min_longitude+"");
		params.put("max_longitude", max_longitude+"");
		if(!StringUtils.isEmpty(efence.getSerial_no())){
			params.put("serial_no", efence.getSerial_no());
		}
		params.put("id",efence.getBounds_id());
		params.put("name",efence.getName());
		params.put("if_on",efence.getIf_on()+"");
		params.put("is_wgs", "1");
		goloInterface.postServer(InterfaceConfig.EDITE_EFENCE,
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int errorCode, String errorMessage,
							JSONObject data) {
						// On success a new EFence is built with the new bounds while the passed-in
						// efence is left unchanged; on failure listeners get null.
						EFence ef = null;
						if(errorCode == 0){
							ef = new EFence();
							ef.setBounds_id(efence.getBounds_id());
							// The center is the midpoint of the bounds, e.g. min 22.0 and max 23.0
							// give 22.5.
							ef.setCenter_latitude((min_latitude+max_latitude)/2);
							ef.setCenter_longitude((min_longitude + max_longitude)/2);
							ef.setCheck(efence.isCheck);
							ef.setDescribe(efence.getDescribe());
							ef.setIf_on(efence.getIf_on());
							ef.setIf_sms(efence.getIf_sms());
							ef.setGroup_id(efence.getGroup_id());
							ef.setName(efence.getName());
							ef.setSerial_no(efence.getSerial_no());
							ef.setMin_latitude(min_latitude);
							ef.setMin_longitude(min_longitude);
							ef.setMax_latitude(max_latitude);
							ef.setMax_longitude(max_longitude);
						}
						fireEvent(EFENCE_MODIFY, String.valueOf(errorCode), ef);
					}
				});
	}
	
	public static final int GET_CAR_LOCATION = 6;
}
