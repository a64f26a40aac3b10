/*
 * Serializable record of one on-road user: id, nickname, coordinates, car status, avatar address,
 * device sn and the current trip's sn and start time. The string constants hold key names. Those
 * names are snake_case even where the matching field is camelCase, as with trip_sn versus tripSn.
 * gps_model has no constant, and its getter substitutes a default when the stored value is empty.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

/**
 * <p>Title:LBSOnroadUserInfo</p>
 */
public class LBSOnroadUserInfo implements Serializable {


    public final static String USER_ID_ = "user_id"; //用户id
    public final static String NICK_NAME_ = "nick_name"; //昵称
    public final static String LON_ = "lon"; //经度
    public final static String LAT_ = "lat"; //纬度
    public final static String CAR_STATUS_ = "car_status"; //用户车辆状态，0：熄火  1：启动  2：故障状态
    public final static String FACE_URL_ = "face_url"; //用户头像地址
    public final static String SN = "sn"; //用户车辆sn
    public final static String TRIP_SN = "trip_sn"; //用户车辆单次行程sn
    public final static String TRIP_START_TIME = "trip_start_time"; //用户车辆单次行程启动时间

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;

    private String gps_model;//gps情况
    private String user_id;//用户id
    private String nick_name;//昵称
    /**
     * Boxed Double, so it may be null, and unboxing a null into a double throws
     * NullPointerException.
     */
    private Double lon;//经度
    private Double lat;//纬度
    private String car_status;//用户车辆状态，0：熄火  1：启动  2：故障状态
    private String face_url;//用户头像地址
    private String sn;//用户车辆sn
    private String tripSn;//用户车辆单次行程sn
    private String tripStartTime;//用户车辆单次行程启动时间



    /**
     * Returns "0" whenever StringUtils.isEmpty reports the stored value empty. setGps_model stores
     * its argument unchanged, so the field and this getter can differ.
     */
    public String getGps_model() {
        if (StringUtils.isEmpty(gps_model))
            return "0";
        return gps_model;
    }


    public void setGps_model(String gps_model) {
        this.gps_model = gps_model;
    }

    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getNick_name() {
        return nick_name;
    }
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
    public Double getLon() {
        return lon;
    }
    public void setLon(Double lon) {
        this.lon = lon;
    }
    public Double getLat() {
        return lat;
    }
    public void setLat(Double lat) {
        this.lat = lat;
    }
    public String getCar_status() {
        return car_status;
    }
    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }
    public String getFace_url() {
        return face_url;
    }
    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }


    public String getSn() {
        return sn;
    }


    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTripSn() {
        return tripSn;
    }


    public void setTripSn(String tripSn) {
        this.tripSn = tripSn;
    }


    public String getTripStartTime() {
        return tripStartTime;
    }


    public void setTripStartTime(String tripStartTime) {
        this.tripStartTime = tripStartTime;
    }
}
