/*
 * Describes one marker on the nearby map: its kind, icon ids, tag, serial number, face URL, car
 * state and plate, nickname, position, and text flags for selected, expanded, navigation and
 * detail. setType and setSelected each have two overloads, and all of them store text. setLatlng
 * writes one LcLatlng into both latlng and latLng, so getLatLng returns what setLatlng was given.
 * The latitude and longitude strings are separate fields that no setter keeps in step with latLng.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.io.Serializable;

/**
 * Nearby user as the server sends it: type, iconType, markerTag, serialNo, checked, faceUrl ....
 */
public class NearbyUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as text; setType(int) writes its decimal form, so both overloads feed the same field
     * that getType returns.
     */
    private String type;
    private int iconType;
    private String markerTag;
    private String serialNo;
    /**
     * Defaults to false, and this class has no getter for it.
     */
    private boolean checked;
    private String faceUrl;
    /**
     * carState, carStatus and drivingState are three separate fields, so setCarStatus never
     * changes what getCarState returns.
     */
    private String carState;
    private String carPlate;
    private String nickName;
    /**
     * Written only by setLatlng; there is no setter with this exact name.
     */
    private LcLatlng latLng;
    private int state;
    private String userName;
    /**
     * Stored as text: setSelected(boolean) writes "true" or "false", while setSelected(String)
     * stores whatever text it is given.
     */
    private String selected;
    private String expanded;
    private String userId;
    private String markerType;
    private int iconRes;
    private String showNavi;
    private String showDetail;
    private String title;
    private String snippet;
    private int iconId;
    private String carStatus;

    public void setType(String type) {
        this.type = type;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setMarkerTag(String markerTag) {
        this.markerTag = markerTag;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getCarState() {
        return carState;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public LcLatlng getLatLng() {
        return latLng;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setExpanded(String expanded) {
        this.expanded = expanded;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setShowNavi(String showNavi) {
        this.showNavi = showNavi;
    }

    public void setShowDetail(String showDetail) {
        this.showDetail = showDetail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * After each setLatlng call this holds the same reference as latLng.
     */
    private LcLatlng latlng;

    /**
     * Assigning both fields keeps them pointing at one object; passing null clears both.
     */
    public void setLatlng(LcLatlng latlng) {
        this.latlng = latlng;
        this.latLng = latlng;
    }

    private String drivingState;
    private String roles;
    private String remark;
    /**
     * Position as text, independent of latLng; changing one leaves the other as it was.
     */
    private String latitude;
    private String longitude;

    public String getDrivingState() {
        return drivingState;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoles() {
        return roles;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setDrivingState(String drivingState) {
        this.drivingState = drivingState;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }

    public String getMarkerType() {
        return markerType;
    }

    /** The kind as a number (the track maps mark their extra cells so). */
    public void setType(int type) {
        // Example: setType(3) stores "3", so getType returns "3" and any comparison must use
        // string equality.
        this.type = String.valueOf(type);
    }

    /**
     * Example: setSelected(true) stores "true", the same text that setSelected("true") would
     * store.
     */
    public void setSelected(boolean selected) {
        this.selected = String.valueOf(selected);
    }
}
