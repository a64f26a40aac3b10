/*
 * Holds process-wide static state: the application context, its resources, a main-thread Handler,
 * package version data and an AppConfigInfo read from the app_six.properties asset. setAppInfo
 * must run before the accessors that use appInfo, since getAppId, isUpLoadLog,
 * getCurConfigUrlPath, setCurConfigUrlPath, setUserId, getUserId, getToken and getDBVersion
 * dereference it without a check. Only isDebug, setDebug and isOfficial tolerate a null appInfo,
 * which release brings back.
 */
package com.renvenix.golo3.six.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class ApplicationConfig {
	public static String app_version = "";
	public static int app_version_code = 0;
	public static String packageName;
	public static String r_packageName = "com.renvenix.golo3";
	public static boolean isOkStartApp;
	public static Handler handler;
	public static boolean isLICENSE;
	public static final String WALLET_ID = "100693";
	/**应用配置信息*/
	public static AppConfigInfo appInfo;
	public static Resources resouce;
	public static Context context;
	
	public static void setAppInfo(Context paramContext) throws NullPointerException{
		if(paramContext == null){
			throw new NullPointerException("context is not null and config info is not null");
		}
		ApplicationConfig.context = paramContext;
		resouce = paramContext.getResources();
		packageName = paramContext.getPackageName();
		// Bound to the main looper, so code on any thread can post work for the main thread
		// through it.
		handler = new Handler(Looper.getMainLooper());
		// A failed package lookup or asset read is only printed; setValue is then skipped and
		// appInfo keeps whatever it held before.
		try {
			PackageInfo pkInfo = paramContext.getPackageManager().getPackageInfo(packageName, 0);
			app_version = pkInfo.versionName;
			app_version_code = pkInfo.versionCode;
			Properties p = new Properties();
			InputStream stream = paramContext.getAssets().open("app_six.properties");
			p.load(stream);
			stream.close();
			setValue(p);
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	

	/**
	 * Fills appInfo by reflection: each declared field, private ones included, whose name is a key
	 * in the properties takes that value when it is non-empty. String fields take it as is,
	 * boolean fields are true only for "1" (so "true" gives false), and int fields are parsed. Any
	 * exception, such as a non-numeric int, ends the loop silently and leaves the remaining fields
	 * unchanged.
	 */
	private static void setValue(Properties p){
		if(appInfo == null){
			appInfo = new AppConfigInfo();
		}
		Field[] field = appInfo.getClass().getDeclaredFields();
		try {
			for(Field fe : field){
				fe.setAccessible(true);
				Class<?> clazz = fe.getType();
				String name = fe.getName();
				if(!StringUtils.isEmpty(name) && p.containsKey(name)){
					String value = p.getProperty(name);
					if(!StringUtils.isEmpty(value)){
						if(clazz.equals(String.class)){
							fe.set(appInfo, value);
						}else if(clazz.equals(Boolean.class) || clazz.equals(boolean.class)){
							fe.set(appInfo, value.equals("1")?true:false);
						}else if(clazz.equals(Integer.class) || clazz.equals(int.class)){
							fe.set(appInfo, Integer.parseInt(value));
						}
					}
				}
			}
		} catch (Exception e) {
		}
		
	}
	/**
	 * 是否是debug模式
	 * @return
	 */
	public static boolean isDebug(){
		return appInfo !=null && appInfo.debug;
	}
	
	public static void setDebug(boolean isDebug){
		if(appInfo  != null){
			appInfo.debug = isDebug;
		}
	}
	
	public static String getAppId(){
		return appInfo.app_id;
	}
	
	
	/**
	 * crash是否需要上传至服务器
	 * @return
	 */
	public static boolean isUpLoadLog(){
		return appInfo.log_upload;
	}
	
	/**
	 * 获取当前用的接口的路径
	 * @return
	 */
	public static String getCurConfigUrlPath(){
		return appInfo.curPath;
	}
	/**
	 * 设置当前得接口路径
	 * @param path
	 */
	public static void setCurConfigUrlPath(String path){
		appInfo.curPath = path;
	}
	
	/**
	 * 设置当前用户信息
	 * @param uid
	 * @param token
	 */
	public static void setUserId(String uid,String token){
		appInfo.user_id = uid;
		appInfo.token = token;
	}
	/**
	 * 获取当前登录用户的userId
	 * @return
	 */
	public static String getUserId(){
		return appInfo.user_id;
	}
	
	/**
	 * 获取当前登录用户的token
	 * @return
	 */
	public static String getToken(){
		return appInfo.token;
	}
	
	/**
	 * Description:判断当前是否是正式地址
	 */
	public static boolean isOfficial()
	{
		if(appInfo != null){
			return appInfo.isOfficial();
		}
		return false;
	}
	/**
	 * 获取数据库的版本号
	 * @return
	 */
	public static int getDBVersion(){
		return appInfo.db_version;
	}
	
	/**
	 * 释放资源
	 */
	public static void release(){
		appInfo = null;
		if(handler != null){
			// Drops every pending post, including callbacks that ConfigLogic queued, before the
			// handler reference is cleared.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		resouce = null;
		context = null;
	}
		
	
	
}
