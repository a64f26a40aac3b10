/*
 * Holds one club feed item whose plain fields come from setters and whose richer details are
 * extracted on demand from the JSON text in content. getContentJsonObject parses that text once
 * and caches the object, and the user, trip and report sub-objects are cached on top of it. Each
 * lazy getter also caches its own value, so content must be set before the first lazy read, and
 * later changes to content do not reach anything already cached. Publisher fields fall back to the
 * logged-in user's profile from UserInfoManager when the JSON lacks them and user_id matches the
 * current user. compareTo orders items newest first by create_time.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;

import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础动态实体类
 */
public class CarGroupShareEntity  implements Serializable, Comparable<CarGroupShareEntity> {
	private static final long serialVersionUID = 1L;
	// 动态id(唯一关键字)
	private Long id;
	// 俱乐部id
	private String car_group_id;
	// 动态类型(4:动态，5公告,6分享)
	private int type = 0;
	// 用户id
	private String user_id;

	//-----------------------------------------------------------------------------------------
	private String face_url;
	private String phone;
	/**
	 * -1 marks sex and role as unresolved; their getters turn a still-unresolved -1 into 0 before
	 * returning.
	 */
	private int sex = -1;
	private int role = -1;
	private String nick_name;
	private String data_id;
	/** 动态内容*/
	private String content;
	/** 创建时间 */
	private Long create_time;
	private String group_name;

	private String attitudes;
	//-----以下几个属性用于小助手推文json数据格式---------------------------------------------------
	//地址
	private String location;
	//方向
	private String direction;
	//标签
	private String label;

	private String reportName;
	//报警提醒
	private String remind;
	//报告类型
	private String report_type;

	//-----以下几个属性用于游记推文json数据格式---------------------------------------------------
	//车牌号
	private String car_no;
	/** 语音地址*/
	protected String voiceUrl;
	/** 语音秒长*/
	protected String voiceLong;
	/** 平均速度*/
	private double speed;
	/** 驾驶总里程*/
	private double amount = -1;
	/** 任务报警*/
	private String alarmRemark;
	//---- trip_info

	public String getData_id() {
		return data_id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	/** 动态内容*/
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** 创建时间 */
	public Long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}

	/** 俱乐部id */
	public String getCar_group_id() {
		return car_group_id;
	}

	public void setCar_group_id(String car_group_id) {
		this.car_group_id = car_group_id;
	}

	/** 动态类型(4:动态，5公告,6分享) */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	/** 动态id(唯一关键字) */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/** 用户id */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getAttitudes() {
		return attitudes;
	}

	public void setAttitudes(String attitudes) {
		this.attitudes = attitudes;
	}

	/** 手机号 */
	public String getPhone() {
		// Null means unresolved. The publish user's phone_number is used when present. Otherwise
		// the logged-in user's mobile is taken, but only when user_id matches the current id. If
		// neither applies, the value stays null and the lookup repeats on the next call.
		if(phone == null){
			JSONObject publishUserJson = getPublishUserJson();
			if(publishUserJson != null && publishUserJson.has("phone_number")){
				phone = publishUserJson.optString("phone_number");
			}else{
				// equals is called on the id returned by UserInfoManager, so that id must not be
				// null; a null user_id simply fails the match.
				if(UserInfoManager.getInstance().getUserId().equals(user_id)){
					phone = UserInfoManager.getInstance().getMobile();
				}
			}
		}
		return phone;
	}

	/** 头像 */
	public String getFaceUrl() {
		if(face_url == null){
			JSONObject publishUserJson = getPublishUserJson();
			if(publishUserJson != null && publishUserJson.has("face_thumb")){
				face_url = publishUserJson.optString("face_thumb");
			}else{
				if(UserInfoManager.getInstance().getUserId().equals(user_id)){
					face_url = UserInfoManager.getInstance().getUserInfo().face_url;
				}
			}
		}
		return face_url;
	}
	/** 昵称 */
	public String getNickName() {
		if(nick_name == null){
			JSONObject publishUserJson = getPublishUserJson();
			if(publishUserJson != null && publishUserJson.has("nick_name")){
				nick_name = publishUserJson.optString("nick_name");
			}else{
				UserInfoManager manager = UserInfoManager.getInstance();
				if(manager.getUserId().equals(user_id)){
					nick_name = manager.getUserInfo().nick_name;
				}
			}
		}
		return nick_name;
	}
	/** 1:男;2:女 */
	public int getSex() {
		// Resolution order is the publish user's "sex" key, then the logged-in profile when
		// user_id matches. An unresolved -1 becomes 0, so the value is fixed after the first call:
		// a post from another user with no sex key returns 0 and is never looked up again.
		if(sex == -1){
			JSONObject publishUserJson = getPublishUserJson();
			if(publishUserJson != null && publishUserJson.has("sex")){
				sex = publishUserJson.optInt("sex");
			}else{
				UserInfoManager instance = UserInfoManager.getInstance();
				if(instance.getUserId().equals(user_id)){
					sex = instance.getUserInfo().sex;
				}
			}
		}
		if(sex == -1){
			sex = 0;
		}
		return sex;
	}
	/** 1为俱乐部管理员，2为普通成员。 */
	public int getRole() {
		// Same scheme as getSex, but read from the key "roles". A value that cannot be resolved
		// ends as 0, which is neither of the two documented codes.
		if(role == -1){
			JSONObject publishUserJson = getPublishUserJson();
			if(publishUserJson != null && publishUserJson.has("roles")){
				role = publishUserJson.optInt("roles");
			}else{
				UserInfoManager instance = UserInfoManager.getInstance();
				if(instance.getUserId().equals(user_id)){
					role = instance.getUserInfo().roles;
				}
			}
		}
		if(role == -1){
			role = 0;
		}
		return role;
	}

	/**
	 * 俱乐部名称(入群申请推文专属，json属性)
	 */
	public String getGroup_name() {
		if(group_name == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("group_name")){
				group_name = contentJsonObject.optString("group_name");
			}
		}
		return group_name;
	}

	//----------
	/**
	 * 地址
	 */
	public String getLocation() {
		// Read from the content key "addr", not "location".
		if(location == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("addr")){
				location = contentJsonObject.optString("addr");
			}
		}
		return location;
	}
	/**
	 * 方向
	 */
	public String getDirection() {
		if(direction == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("direction")){
				direction = contentJsonObject.optString("direction");
			}
		}
		return direction;
	}
	/**
	 * 标签
	 */
	public String getLabel() {
		if(label == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("label")){
				label = contentJsonObject.optString("label");
			}
		}
		return label;
	}
	/** 报告名称*/
	public String getReportName() {
		if(reportName == null){
			// Read from the report_info sub-object under "title", not from the top level of the
			// content.
			JSONObject reportJson = getReportJson();
			if(reportJson != null && reportJson.has("title")){
				reportName = reportJson.optString("title");
			}
		}
		return reportName;
	}
	/** 报警提醒 */
	public String getRemind() {
		if(remind == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("alarm_msg")){
				remind = contentJsonObject.optString("alarm_msg");
			}
		}
		return remind;
	}
	/** 1->任务报警，2->里程报告，3->年度报告，4>生日关怀 */
	public String getReport_type() {
		if(report_type == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("report_type")){
				report_type = contentJsonObject.optString("report_type");
			}
		}
		return report_type;
	}
	/**
	 * 车牌号
	 */
	public String getCarNo() {
		if(car_no == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("car_no")){
				car_no = contentJsonObject.optString("car_no");
			}
		}
		return car_no;
	}
	/**
	 * 报警，去掉其中的换行符
	 */
	public String getAlarmRemark() {
		if(alarmRemark == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("remark")){
				// Removes every carriage return and line feed one character at a time, so "a\r\nb"
				// becomes "ab".
				alarmRemark = contentJsonObject.optString("remark").replaceAll("\r|\n", "");
			}
		}
		return alarmRemark;
	}
	/**
	 * 平均速度
	 */
	public double getSpeed() {
		// Zero is the unset marker, so a trip with no avg_speed, or an average of 0, is read again
		// on each call. optDouble yields NaN for a non-numeric value, and since NaN is not equal
		// to 0 that result is kept.
		if(speed == 0){
			JSONObject tripJson = getTripJson();
			if(tripJson != null && tripJson.has("avg_speed")){
				speed = tripJson.optDouble("avg_speed");
			}
		}
		return speed;
	}
	/**
	 * 驾驶总里程
	 */
	public double getAmount() {
		// -1 is the unset marker. Unlike speed, a missing trip_info or AM key stores 0, so the
		// lookup runs only once; an AM value of exactly -1 would be read again on each call.
		if(amount == -1){
			JSONObject tripJson = getTripJson();
			if(tripJson != null && tripJson.has("AM")){
				amount = tripJson.optDouble("AM");
			}else{
				amount = 0;
			}
		}
		return amount;
	}
	//-----------------------------以下用于游记推文content的json数据封装，提取------------------------------
	private JSONObject userJson;
	private JSONObject tripJson;
	private JSONObject reportJson;// 行车报告json数据对象
	private JSONObject contentJson;// 解析后的动态内容json对象
	
	/**
	 * 获取发表内容里封装的用户信息json数据对象
	 */
	private JSONObject getPublishUserJson() {
		// optJSONObject returns null when "user" is not an object, which leaves the cache empty so
		// later calls repeat the lookup.
		if(userJson == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("user")){
				userJson = contentJsonObject.optJSONObject("user");
			}
		}
		return userJson;
	}
	
	/**
	 * 获取发表内容里封装的行程信息json数据对象
	 */
	public JSONObject getTripJson() {
		if(tripJson == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("trip_info")){
				tripJson = contentJsonObject.optJSONObject("trip_info");
			}
		}
		return tripJson;
	}

	/** 行车报告*/
	private JSONObject getReportJson(){
		if(reportJson == null){
			JSONObject contentJsonObject = getContentJsonObject();
			if(contentJsonObject != null && contentJsonObject.has("report_info")){
				reportJson = contentJsonObject.optJSONObject("report_info");
			}
		}
		return reportJson;
	}
	/**
	 * 获取动态对象
	 */
	protected JSONObject getContentJsonObject(){
		// Null or empty content yields null without parsing. A parse failure is printed, also
		// yields null, and is attempted again on the next call because the cache stays empty.
		if(contentJson == null && !TextUtils.isEmpty(content)){
			try {
				contentJson = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return contentJson;
	}
	/**
	 * 按时间降序排序
	 */
	@Override
	public int compareTo(CarGroupShareEntity info) {
		// Sorts in descending time order: with this at 100 and the other at 200 it returns 1,
		// placing the other first. Both create_time values are unboxed, so neither may be null.
		if(info.getCreate_time() > getCreate_time()){
			return 1;
		}else if(info.getCreate_time().longValue() == getCreate_time().longValue()){
			return 0;
		}else{
			return -1;
		}
	}
	
	public String getLittleHelpJsonValue(String key){
		if(content == null){
			return null;
		}
		try {
			// Parses content afresh on every call without using the cache. A missing key gives ""
			// and null content or a parse failure gives null.
			JSONObject jsonObject = new JSONObject(content);
			return jsonObject.optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Unlike the other lookups, this returns "" rather than null when content or the key is
	 * missing, and it caches nothing.
	 */
	public String getSerialNo(){
		JSONObject contentJsonObject = getContentJsonObject();
		if(contentJsonObject != null && contentJsonObject.has("serial_no")){
			return contentJsonObject.optString("serial_no");
		}
		return "";
	}

    private List<JSONObject> attitudesList;
    private ArrayList<CommentInfo> commentEntities;

    public List<JSONObject> getAttitudesList() {
        return attitudesList;
    }

    public ArrayList<CommentInfo> getCommentEntities() {
        return commentEntities;
    }

    public void setCommentEntities(ArrayList<CommentInfo> commentEntities) {
        this.commentEntities = commentEntities;
    }

	/**
	 * Whether other is the same share record (same id).
	 */
	public boolean isEqualsTo(CarGroupShareEntity other) {
		if (other == null) {
			return false;
		}
		// Compares id values with equals, so two distinct Long objects holding the same number
		// match, and two null ids count as the same record.
		return getId() == null ? other.getId() == null : getId().equals(other.getId());
	}
}
