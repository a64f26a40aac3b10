/*
 * Wraps three data-stream requests: each public method hands an ApiPaths action and a callback
 * object built from its arguments to the inherited execute, and the callback reports to the
 * caller's listener. parseDataStreamEntities is package-private and turns a JSON array of flows
 * into DataStreamEntity objects.
 */
package com.renvenix.golo3.interfaces.datastream.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStreamInterface extends BaseInterface {

	/**
	 * Set in the constructor next to the superclass's own copy, so this class keeps a direct
	 * reference to the Context.
	 */
	Context context;
	
	public DataStreamInterface(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 获取数据流信息
	 * @param serial_no 序列号
	 * @param system 系统ID
	 * @param streamId 数据流ID
	 * @param listener
	 */
	public void getDataStream(String serial_no, String system, String streamId, 
			HttpResponseEntityCallBack<JSONObject> listener) {
		execute(ApiPaths.DATA_STREAM, new DataStreamCallback(this,serial_no,system,streamId, listener));
	}
	
	/**
	 * 获取数据流列表数据
	 * @param params
	 * @param listener
	 */
	public void getDataStreamList(HashMap<String, String> params,
			HttpResponseEntityCallBack<List<DataStreamEntity>> listener) {
		execute(ApiPaths.DATA_STREAM_LIST, new DataStreamListCallback(this,params,listener));
	}
	
	/**
	 * 获取数据流json字符串
	 * @param serial_no 序列号
	 * @param system 系统ID
	 * @param streamId 数据流ID 
	 * @param listener
	 */
	public void getDataStreamJson(String serial_no, String system, String streamId, 
			HttpResponseEntityCallBack<JSONObject> listener) {
		execute(ApiPaths.DATA_STREAM_JSON, new DataStreamJsonCallback( this, serial_no, system, streamId, listener));
	}

	
	/**
	 * 解析从服务器获取的数据流列表数据
	 * @param dsArray
	 * @return 数据流实体对象的集合
	 */
	List<DataStreamEntity> parseDataStreamEntities(JSONArray dsArray){
		// Stays null for a null or empty array, so callers must test for null rather than for an
		// empty list.
		List<DataStreamEntity> list = null;
		if(dsArray != null && dsArray.length() > 0){
			list = new ArrayList<DataStreamEntity>();
			DataStreamEntity dataStreamEntity;
			int length = dsArray.length();
			
			for(int i=0;i<length;i++){
				// Each element is read as an object; a field is copied only when its key is
				// present, so absent keys leave the entity's defaults.
				JSONObject ds = dsArray.optJSONObject(i);
				dataStreamEntity = new DataStreamEntity();
				// optString gives text for any stored type, e.g. a numeric flow_val of 12.5
				// becomes "12.5".
				if(ds.has("flow_id")){
					dataStreamEntity.setId(ds.optString("flow_id"));
				}
				if(ds.has("flow_name")){
					dataStreamEntity.setDataStreamName(ds.optString("flow_name"));
				}
				if(ds.has("flow_val")){
					dataStreamEntity.setDataStreamValue(ds.optString("flow_val"));
				}
				if(ds.has("flow_unit")){
					dataStreamEntity.setUnit(ds.optString("flow_unit"));
				}
				if(ds.has("flow_status")){
					dataStreamEntity.setDataStreamStatue(ds.optString("flow_status"));
				}
				if(ds.has("is_colorful")){
					dataStreamEntity.setIsColorful(ds.optString("is_colorful"));
				}
				list.add(dataStreamEntity);
			}
		}
		// Holds one entity per array element, in array order.
		return list;
	}

}
