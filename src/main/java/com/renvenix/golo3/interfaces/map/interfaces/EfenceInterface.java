package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EfenceInterface extends GoloInterface {

	public static final String GET_EFENCES = "efence.get_efences";
	public static final String GET_FENCE_LIST = "efence.get_fence_list";
	public static final String QUERY_FENCE = "efence.query_fence";

	public EfenceInterface(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取地图电子围栏信息
	 * 
	 * @param serialNo
	 * @param groupId
	 * @param callBack
	 */
	public void geEFenceListFromServer(String serialNo, String groupId, final BaseInterface.HttpResponseEntityCallBack<List<EFence>> callBack) {
		// Empty serial number or group id is left out of the request entirely, so the server may
		// receive neither key.
		HashMap<String, String> map = new HashMap<String, String>();
		if (!StringUtils.isEmpty(serialNo)) {
			map.put("serial_no", serialNo);
		}
		if (!StringUtils.isEmpty(groupId)) {
			map.put("group_id", groupId);
		}
		//wgs坐标系
		map.put("is_wgs", "1");
		getServer(InterfaceConfig.GET_EFNCE_INFO, map, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {

			@Override
			public void onResponse(int statusCode, String message, List<EFence> entityList) {
				// A successful reply with a null or empty list is reported as -9996 instead of 0.
				// Callers must treat that code as "no fences", and it still receives the same
				// list.
				if (statusCode == 0) {
					if (entityList != null && !entityList.isEmpty()) {
						callBack.onResponse(statusCode, message, entityList);
					}else{
						// 列表为空
						callBack.onResponse(-9996, message, entityList);
					}
				}else{
					callBack.onResponse(statusCode, message, entityList);
				}
			}
		});
	}
	
	/**
	 * 设置电子栅栏信息
	 * @param setting 电子栅栏格式的字符串
	 * @param callBack
	 */
	public void setMutiEfenceAlarm(String setting, final BaseInterface.HttpResponseEntityCallBack callBack){
		// The setting string is sent as given; neither its format nor null is checked here.
		Map<String, String> map = new ArrayMap<>();
 		map.put("setting", setting);
		postServer(InterfaceConfig.GOLO_HELP_EFENCE_SET, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String message, JSONObject entity) {
				callBack.onResponse(code, message, entity);
			}
		});
	}
	

	/**
	 * getEFences: sends the caller's values to the GET_EFENCES action and hands the reply to the callback.
	 */
	public void getEFences(String serialNo, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (serialNo != null) {
			reqParams.put("serial_no", serialNo);
		}
		getServer(GET_EFENCES, reqParams, callBack);
}

	/**
	 * getFenceList: sends the caller's values to the GET_FENCE_LIST action and hands the reply to the callback.
	 */
	public void getFenceList(String serialNo, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (serialNo != null) {
			reqParams.put("serial_no", serialNo);
		}
		getServer(GET_FENCE_LIST, reqParams, callBack);
	}

	/**
	 * queryFence: sends the caller's values to the QUERY_FENCE action and hands the reply to the callback.
	 */
	public void queryFence(String efenceId, String arg1, final HttpResponseEntityCallBack<Object> callBack) {
		Map<String, String> reqParams = new ArrayMap<String, String>();
		if (efenceId != null) {
			reqParams.put("efence_id", efenceId);
		}
		getServer(QUERY_FENCE, reqParams, callBack);
	}

	/**
	 * Cancels the requests this object still has in flight.
	 */
	public void destroy() {
		cancelRequest();
	}
}
