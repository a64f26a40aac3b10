package com.renvenix.golo3.interfaces.event.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserFace;

import java.io.Serializable;

/**
 * Event user info as the server sends it: t_created, commentInfo, post_id, type, state, t_opera ....
 */
public class EventUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long t_created;
    private EventCommentInfo commentInfo;
    private String post_id;
    private String type;
    private int state;
    private long t_opera;
    private String distance;
    private String user_id;
    private UserFace userFace;
    private String sex;
    private String signature;
    private String carLogo;
    private String nick_name;
    private String role;
    private String mine_car_id;
    private String car_series_id;
    private String share_car_series_name;
    private String car_sub_type_name;
    private String mine_car_plate_num;
    private String user_name;

    public void setT_created(long t_created) {
        this.t_created = t_created;
    }

    public void setCommentInfo(EventCommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setT_opera(long t_opera) {
        this.t_opera = t_opera;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setMine_car_id(String mine_car_id) {
        this.mine_car_id = mine_car_id;
    }

    public void setCar_series_id(String car_series_id) {
        this.car_series_id = car_series_id;
    }

    public void setShare_car_series_name(String share_car_series_name) {
        this.share_car_series_name = share_car_series_name;
    }

    public void setCar_sub_type_name(String car_sub_type_name) {
        this.car_sub_type_name = car_sub_type_name;
    }

    public void setMine_car_plate_num(String mine_car_plate_num) {
        this.mine_car_plate_num = mine_car_plate_num;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
