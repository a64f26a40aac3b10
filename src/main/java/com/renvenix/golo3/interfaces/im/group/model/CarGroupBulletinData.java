/*
 * Reads a club bulletin's details lazily out of the JSON content held by the parent share entity.
 * Each getter checks its own cached field, and only while that field still holds its unset value
 * does it fetch the parent's parsed content object, read one key and store the result. Nothing is
 * parsed until a getter runs, so the parent's content must be set before the first read. A value
 * cached before content changes is not refreshed. JSON errors are printed and leave the field at
 * its unset value, so the next call tries again.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部推文
 */
public class CarGroupBulletinData extends CarGroupShareEntity{
	private static final long serialVersionUID = -472972985536977214L;
	private String url_path;//晒车路径
	private String avatar_thumb;//俱乐部头像
	/**
	 * Filled from the JSON array under the key "lable"; it stays null when that key is absent.
	 */
	private List<String> groupLabel;//群标签
	private String classify;//分类
	private int count_member;//群成员人数
	private int count_car_share;//晒车总数
	private String avatar_drive;//驾驶证头像
	private String level;//俱乐部级别
	
	/** 晒车路径 **/
	public String getUrl_path() {
		// Null marks the value as not yet read. When the key is missing it stays null, so every
		// call repeats the lookup against the parent's cached JSON object.
		if(url_path == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("url_path")){
				try {
					url_path = contentJsonObject.getString("url_path");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return url_path;
	}
	/** 俱乐部头像 **/
	public String getAvatar_thumb() {
		if(avatar_thumb == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("avatar_thumb")){
				try {
					avatar_thumb = contentJsonObject.getString("avatar_thumb");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return avatar_thumb;
	}
	/** 群标签 **/
	public List<String> getGroupLabel() {
		if(groupLabel == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("lable")){
				try {
					JSONArray jsonArray = contentJsonObject.getJSONArray("lable");
					int length = jsonArray.length();
					// The list is presized to the array length. If one element fails to read, the
					// exception leaves a partly filled, non-null list, and later calls return that
					// list without retrying.
					groupLabel = new ArrayList<String>(length);
					for (int i = 0; i < length; i++) {
						groupLabel.add(jsonArray.getString(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return groupLabel;
	}
	
	/** 分类:1・普通俱乐部　2・晒车俱乐部 **/
	public String getClassify() {
		if(classify == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("classify")){
				try {
					classify = contentJsonObject.getString("classify");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return classify;
	}
	/** 俱乐部人数 **/
	public int getCount_member() {
		// Zero doubles as the unset marker, so a club whose stored count really is 0 is looked up
		// again on every call; the same holds for the car share count below.
		if(count_member == 0){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("count_member")){
				try {
					// getInt also converts a numeric string such as "25" to 25. Any other value
					// throws, is printed, and leaves the count at 0.
					count_member = contentJsonObject.getInt("count_member");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return count_member;
	}
	/** 晒车总数 **/
	public int getCount_car_share() {
		if(count_car_share == 0){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("count_car_share")){
				try {
					count_car_share = contentJsonObject.getInt("count_car_share");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return count_car_share;
	}
	/** 驾驶证头像 **/
	public String getAvatar_drive() {
		if(avatar_drive == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("avatar_drive")){
				try {
					avatar_drive = contentJsonObject.getString("avatar_drive");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return avatar_drive;
	}
	/** 俱乐部级别 **/
	public String getLevel() {
		if(level == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("level")){
				try {
					level = contentJsonObject.getString("level");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return level;
	}
}
