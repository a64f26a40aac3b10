/*
 * Mutable per-user record for the track view: identity (sn, room, user id), position as an
 * LcLatlng, sharing, online and alarm status strings, car details and a marker resource id.
 * TrackModeUserInfoResp.decode fills only sn or userId plus userPoint. Every other field keeps its
 * initial value until a setter changes it. The string fields start null, the ints 0 except
 * markerRes, and the boolean false.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import com.renvenix.golo3.tools.StringUtils;

/**
 * 轨迹模式方式——轨迹树种的用户结构体信息
 
 */
public class TrackModeUserInfo {
	/**
	 * Primitive int, so it reads 0 until setChatType is called.
	 */
	private int chatType;//用户单聊 群聊的状态类型有： GCTL，IM，MP，
	/**
	 * Capitalized field name; it is also 0 until set.
	 */
	private int TrackType; //轨迹状态类型有： 未知1 进入的第一个人 2 被邀请的人 3 组队中的人 4 未组队的人 5 路救后回来的人 6 正常的运动轨迹
	private String sn = null;
	private String roomId = null;
	private String userId = null;
	private String userRoles = null;
	private String username = null;
	private String userIconPath = null;
	/**
	 * Null means no usable coordinates. decode leaves it null when lat or lon is missing or holds
	 * the text "null", "true" or "false".
	 */
	private LcLatlng userPoint = null;
	private String shareState = null;//  1 or 0 分享 或不分享
	private String tripId = null;
	private String startTime = null;
	private String carId = null;
	private String carPlate = null;
	private String shareTrackType = null; //0：正常发布经纬度 1：禁止发布经纬度(设置的隐私)
	/**
	 * Defaults to false. The accessors isOpen/setOpen follow the bean pattern for a boolean
	 * property named open.
	 */
	private boolean isOpen;
	private String onLineStatus = null; //1 在线 0 离线
	private String carSpeed = null;
	/**
	 * Starts at -1 rather than Java's default 0.
	 */
	private int markerRes = -1;
	private String needcorrectFlag = null;
	private String needShowNaviBtn = null;//页面上是否显示开启导航的按钮 0是显示 1是不显示
	private String address = null; //定位地址 或 报警地址
	private String alarmType = null;//危险报警告警类型 0 正常 1 陡加速 2 陡减速 3 急左转 4 急右转 5 碰撞报警 6顺拐 7 逆拐 8 取消碰撞
	private String carTypeName = null;//获取的车形名称
	private String carTypeId = null;
	private String distance = null; //周边搜索后返回的用户距离当前目的地的距离 保留2位小数 单位 km

	private String gps_model;//gps情况

	/**
	 * Same rule as the other gps_model getters: an empty stored value reads back as "0", while the
	 * setter keeps what it is given.
	 */
	public String getGps_model() {
		if (StringUtils.isEmpty(gps_model))
			return "0";
		return gps_model;
	}

	public void setGps_model(String gps_model) {
		this.gps_model = gps_model;
	}

	public int getChatType() {
		return chatType;
	}
	public void setChatType(int chatType) {
		this.chatType = chatType;
	}
	public int getTrackType() {
		return TrackType;
	}
	/**
	 * The assignment reaches the field without "this." because the parameter name differs from the
	 * field only in letter case.
	 */
	public void setTrackType(int trackType) {
		TrackType = trackType;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserRoles() {
		return userRoles;
	}
	public void setUserRoles(String userRoles) {
		this.userRoles = userRoles;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserIconPath() {
		return userIconPath;
	}
	public void setUserIconPath(String userIconPath) {
		this.userIconPath = userIconPath;
	}
	public LcLatlng getUserPoint() {
		return userPoint;
	}
	public void setUserPoint(LcLatlng userPoint) {
		this.userPoint = userPoint;
	}
	public String getShareState() {
		return shareState;
	}
	public void setShareState(String shareState) {
		this.shareState = shareState;
	}
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getCarId() {
		return carId;
	}
	public void setCarId(String carId) {
		this.carId = carId;
	}
	public String getCarPlate() {
		return carPlate;
	}
	public void setCarPlate(String carPlate) {
		this.carPlate = carPlate;
	}
	public String getShareTrackType() {
		return shareTrackType;
	}
	public void setShareTrackType(String shareTrackType) {
		this.shareTrackType = shareTrackType;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getOnLineStatus() {
		return onLineStatus;
	}

	public void setOnLineStatus(String onLineStatus) {
		this.onLineStatus = onLineStatus;
	}
	public String getCarSpeed() {
		return carSpeed;
	}

	public void setCarSpeed(String carSpeed) {
		this.carSpeed = carSpeed;
	}
	public int getMarkerRes() {
		return markerRes;
	}

	public void setMarkerRes(int markerRes) {
		this.markerRes = markerRes;
	}

	public String getNeedcorrectFlag() {
		return needcorrectFlag;
	}

	public void setNeedcorrectFlag(String needcorrectFlag) {
		this.needcorrectFlag = needcorrectFlag;
	}

	public String getNeedShowNaviBtn() {
		return needShowNaviBtn;
	}

	public void setNeedShowNaviBtn(String needShowNaviBtn) {
		this.needShowNaviBtn = needShowNaviBtn;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}


	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Used for logging or debugging text.
	 */
	@Override
	public String toString() {
		// Lists fields from chatType through carSpeed in declaration order, with string values in
		// single quotes; a null prints as 'null'. userPoint is printed through LcLatlng's own
		// toString. markerRes, needcorrectFlag, needShowNaviBtn, address, alarmType, carTypeName,
		// carTypeId, distance and gps_model do not appear.
		return "TrackModeUserInfo{" +
				"chatType=" + chatType +
				", TrackType=" + TrackType +
				", sn='" + sn + '\'' +
				", roomId='" + roomId + '\'' +
				", userId='" + userId + '\'' +
				", userRoles='" + userRoles + '\'' +
				", username='" + username + '\'' +
				", userIconPath='" + userIconPath + '\'' +
				", userPoint=" + userPoint +
				", shareState='" + shareState + '\'' +
				", tripId='" + tripId + '\'' +
				", startTime='" + startTime + '\'' +
				", carId='" + carId + '\'' +
				", carPlate='" + carPlate + '\'' +
				", shareTrackType='" + shareTrackType + '\'' +
				", isOpen=" + isOpen +
				", onLineStatus='" + onLineStatus + '\'' +
				", carSpeed='" + carSpeed + '\'' +
				'}';
	}
}
