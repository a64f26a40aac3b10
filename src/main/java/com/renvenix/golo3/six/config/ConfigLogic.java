/*
 * Resolves an action name to its interface URL by looking first in a static in-memory map, then in
 * the InterfaceTable database, and, when neither has a value, by asking the server for the full
 * URL list and storing it in both. requestConfigUrls does this on a pooled thread under a
 * class-wide lock, so lookups run one at a time and a waiting request sees the map filled by the
 * one before it. Results are delivered on the main thread through ApplicationConfig.handler, so
 * ApplicationConfig.setAppInfo must have run first.
 */
package com.renvenix.golo3.six.config;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.db.InterfaceTable;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLogic {
	
	private InterfaceTable mHelper;
	private static byte[] sync = new byte[0];
	/**
	 * Static, so every instance shares one cache; the first constructor call creates it and
	 * lookups fill it lazily.
	 */
	private static Map<String, String> configsMap;
	public ConfigLogic(){
		mHelper = new InterfaceTable();
		if(configsMap == null){
			configsMap = new ArrayMap<String, String>();
		}
	}
	
	/**
	 * Returns the cached value whenever the key is present, even a cached null. CONFIG_URLS is
	 * never stored: its address is curPath plus "/?action=" plus the action. Any other key is read
	 * from the table and cached, so a key the table lacks is remembered as null until
	 * handlerConfigUrls or clearTable changes the map.
	 */
	public String getInterfaceNoThread(String action){
		if(configsMap.containsKey(action))
			return configsMap.get(action);
		if (action.equals(InterfaceConfig.CONFIG_URLS)){
			return new StringBuffer(ApplicationConfig.appInfo.curPath)
			.append("/?action=")
			.append(InterfaceConfig.CONFIG_URLS).toString();
		}
		configsMap.put(action, mHelper.searchValue4Key(action));
		return configsMap.get(action);
	}
	/**
	 * 根据action获取到相应的action的接口地址
	 */
	public void requestConfigUrls(final String action,final BaseInterface.HttpResponseEntityCallBack<String> callBack){
		// An empty action fails at once on the caller's thread, without starting a task.
		if(StringUtils.isEmpty(action)){
			callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
			return ;
		}
		ThreadPoolManager.getInstance(ConfigLogic.class.getSimpleName()).startTaskThread(new Runnable() {
			@Override
			public void run() {
				synchronized (sync) {
					final String value = getInterfaceNoThread(action);
					// A value found in the map or table is posted back as SUCCESSFUL without any
					// server call.
					if(!StringUtils.isEmpty(value)){
						ApplicationConfig.handler.post(new Runnable() {
							public void run() {
								callBack.onResponse(ServerReturnCode.SUCCESSFUL, "", value);
							}
						});
						return;
					}
					
					final String config_no = getInterfaceNoThread(InterfaceConfig.CONFIG_NO);
					final String config_area = getInterfaceNoThread(InterfaceConfig.CONFIG_AREA);
					// With no stored version or area the request sends "0.0.0" and "1".
					String version = config_no == null?"0.0.0" : config_no;
					String area = config_area == null? "1" : config_area;
					Map<String, String> map = new ArrayMap<String, String>();
					map.put(InterfaceConfig.CONFIG_NO, version);
					map.put(InterfaceConfig.CONFIG_AREA, area);
					map.put("app_id", ApplicationConfig.appInfo.app_id);
					GoloInterface interfaces = new GoloInterface(ApplicationConfig.context);
					interfaces.getSyncServer(InterfaceConfig.CONFIG_URLS,map,
							new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
								
								@Override
								public void onResponse(int statusCode, String message, JSONObject entityResult) {
									// A null result counts as a failed request. Otherwise the map
									// and table are updated, the action is looked up again, and an
									// action still missing from the new list is reported as
									// REQUEST_EXCEPTION.
									if (entityResult != null) {
										handlerConfigUrls(entityResult);
										final String latestUrl = getInterfaceNoThread(action);
										ApplicationConfig.handler.post(new Runnable() {
											public void run() {
												if (StringUtils.isEmpty(latestUrl)) {
													callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
												}else{
													callBack.onResponse(ServerReturnCode.SUCCESSFUL, "", latestUrl);
												}
											}
										});
									}else{
										ApplicationConfig.handler.post(new Runnable() {
											public void run() {
												callBack.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.request_exception), null);
											}
										});
									}
								}
							});
							
				}
			}
		});
		
	}
	
	
   /**
    * Applies a server response: each key and value in the "urls" array goes into the map, the
    * response's area and version are added as two extra rows, and the table is rewritten with all
    * rows. An absent or empty array changes nothing.
    */
   private void handlerConfigUrls(JSONObject urls){
	   if(urls == null)
		   return ;
	   JSONArray jsonArray = null;
	   List<JSONObject> sqlList = new ArrayList<JSONObject>();
	   jsonArray = urls.optJSONArray("urls");
	   if(jsonArray != null){
		   JSONObject jo = null;
		   int count = jsonArray.length();
		   if(count > 0){
			   for (int i = 0; i < count; i++) {
				   jo = jsonArray.optJSONObject(i);
				   sqlList.add(jsonArray.optJSONObject(i));
				   configsMap.put(jo.optString("key"), jo.optString("value"));
			   }
			   try {
				   sqlList.add(new JSONObject().put("key", InterfaceConfig.CONFIG_AREA).put("value", urls.optString("area")));
				   sqlList.add(new JSONObject().put("key", InterfaceConfig.CONFIG_NO).put("value", urls.optString("version")));
				   configsMap.put(InterfaceConfig.CONFIG_AREA, urls.optString("area"));
				   configsMap.put(InterfaceConfig.CONFIG_NO, urls.optString("version"));
				   // Deleting first replaces the stored list as a whole rather than merging it
				   // with old rows.
				   mHelper.deleteTable();
				   mHelper.insertArray(sqlList);
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
		   }
	   }
   }
   

	/**
	 * Empties both the table and the shared map, so the next requestConfigUrls for any action goes
	 * back to the server.
	 */
	public void clearTable(){
		mHelper.deleteTable();
		configsMap.clear();
	}
}
