/*
 * Keeps the current user's message and notification settings in two places: an in-memory
 * CommonInfo and a private SharedPreferences file named from the user id. setCommonInfos must run
 * first, because it caches the object and writes every field to the file. The single-field setters
 * then update both copies, but they do nothing while no object is cached. The getters read only
 * the file, each with its own default, so they work before any object is set; getNotDisturbTimes
 * alone reads the cached object.
 */
package com.renvenix.golo3.business.im.mine.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;

/**
  * @Description 存储用户信息的manager类
  */
public class CommonInfoManager extends PropertyObservable implements DestoryAble {

	private CommonInfo commonInfo = null;
	

	/**
	 * The file name is the user id plus "setting", so switching users switches files, while the
	 * cached commonInfo field stays as it is.
	 */
	public SharedPreferences getCommonInfoPreferences(){
		return ApplicationConfig.context.getSharedPreferences(ApplicationConfig.getUserId()+ "setting", Context.MODE_PRIVATE);
	}
	
	public void setCommonInfos(CommonInfo commonInfo){
		// A null argument leaves both the cache and the stored values untouched.
		if(commonInfo == null){
			return;
		}
		this.commonInfo = commonInfo;
		SharedPreferences.Editor editor = getCommonInfoPreferences().edit();
		editor.putString("fontsize", commonInfo.getFontsize());
		editor.putString("sound", commonInfo.getSound());
		editor.putString("isShock", commonInfo.getIsShock());
		editor.putString("gsound", commonInfo.getGsound());
		editor.putString("isAccept", commonInfo.getIsAccept());
		editor.putString("earpiece", commonInfo.getEarpiece());
		editor.putString("currency", commonInfo.getCurrency());
		editor.putString("not_disturb_time", commonInfo.getNotDisturbTimeString());
		editor.putString("help", commonInfo.getHelp());
		editor.putString("auto_recharge", commonInfo.getAutoRecharge());
		// commit writes synchronously, so the getters see the new values as soon as this returns.
		editor.commit();
	}
	
	public void setIsShock(String isShock) {
		// The same guard is in each setter below: without a cached object, the new value is
		// dropped and not stored.
		if (commonInfo != null) {
			commonInfo.setIsShock(isShock);
			getCommonInfoPreferences().edit().putString("isShock", isShock).commit();
		}
	}
	
	public void setSound(String sound) {
		if (commonInfo != null) {
			commonInfo.setSound(sound);
			getCommonInfoPreferences().edit().putString("sound", sound).commit();
		}
	}
	
	public void setIsAccept(String isAccept) {
		if (commonInfo != null) {
			commonInfo.setIsAccept(isAccept);
			getCommonInfoPreferences().edit().putString("isAccept", isAccept).commit();
		}
	}
	
	public void setEarpiece(String earpiece) {
		if (commonInfo != null) {
			commonInfo.setEarpiece(earpiece);
			getCommonInfoPreferences().edit().putString("earpiece", earpiece).commit();
		}
	}
	public String getFontsize(){
		// Reads with the default "13"; only a stored empty string yields null.
		if(!StringUtils.isEmpty(getCommonInfoPreferences().getString("fontsize", "13"))){
			return getCommonInfoPreferences().getString("fontsize", "13");
		}
		return null;
	}
	/**
	 * @return 获取是否开启震动--isShock为1位开启震动，为0则不开启
	 */
	public String getIsShock(){
		return getCommonInfoPreferences().getString("isShock", "0");
	}
	/**
	 * @return 获取是否开启声音--sound为1位开启声音，为0则不开启
	 */
	public String getSound(){
		return getCommonInfoPreferences().getString("sound", "1");
	}
	/**
	 * @return 获取是否开启分组声音--gsound为1位开启分组声音，为0则不开启
	 */
	public String getGsound(){
		return getCommonInfoPreferences().getString("gsound", "1");
	}
	
	/**
	 * @return 如果isAccept值为1，表示开启消息提醒；为0，表示关闭消息提醒
	 */
	public String getIsAccept() {
		return getCommonInfoPreferences().getString("isAccept", "1");
	}
	/**
	 * @return 支持听筒功能--earpiece为1位开启听筒，为0则不开启
	 */
	public String getEarpiece(){
		// A missing key gives "0"; a stored empty string gives null.
		if(!StringUtils.isEmpty(getCommonInfoPreferences().getString("earpiece", "0"))){
			return getCommonInfoPreferences().getString("earpiece", "0");
		}
		return null;
	}
	
	public void saveNotDisturbTime(String disturbTime){
		if (commonInfo != null) {
			commonInfo.setDisturb_time(disturbTime);
			getCommonInfoPreferences().edit().putString("not_disturb_time", disturbTime).commit();
		}
	}
	
	public String getNotDisturbTime(){
		// Returns the raw stored string, or null if it was never saved.
		return getCommonInfoPreferences().getString("not_disturb_time",null);
	}
	
	public ArrayList<NotDisturbTime> getNotDisturbTimes() {
		// This comes from the cached object, so it is null before setCommonInfos even if the file
		// holds a time.
		if (commonInfo != null) {
			return commonInfo.getNotDisturbTimes();
		}
		return null;
	}
	
	@Override
	public void destory() {
		
	}
}
