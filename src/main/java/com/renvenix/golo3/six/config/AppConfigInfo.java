/*
 * Plain holder for app settings that ApplicationConfig fills by matching property names to these
 * field names, plus the signed-in user's id and token.
 */
package com.renvenix.golo3.six.config;

public class AppConfigInfo {
	/**app_id**/
	public String app_id;
	//上传文件，日志的地址
	public String logo_url;
	/**
	 * 接口地址官方
	 */
	public String official_path;
	/**当前正在用的接口地址*/
	public String curPath;
	/**
	 * 接口地址测试
	 */
	public String test_path;
	/**
	 * 接口地址mvot
	 */
	public String dev_path;
	/**
	 * 官方网址
	 */
	public String official_website;
	/**是否开启log日志 调试*/
	public boolean debug;
	/**
	 * 当前登录用户的userId
	 */
	public String user_id;
	/***
	 * 当前登录用户的token
	 */
	public String token;
	/**
	 * 上传文件崩溃信息
	 */
	public boolean log_upload;
	public int db_version = 108;
	
	public AppConfigInfo(){
		// No field has a value yet, so curPath starts null, which isOfficial counts as official.
		curPath = official_path;
	}
	/**
	 * 是否使用了正式服务器地址
	 * @return
	 */
	public boolean isOfficial(){
		return curPath == null || curPath.equals(official_path);
	}
}
