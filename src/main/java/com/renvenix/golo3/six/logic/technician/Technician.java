/*
 * Holds one technician as returned by the nearby and search lists, with helpers for the display
 * name, face image and certification. TechnicianLogic fills the basic fields from list JSON. It
 * later writes city, car_name and is_auth in place from the detail response.
 */
package com.renvenix.golo3.six.logic.technician;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;

import java.io.Serializable;

public class Technician implements Serializable {
    public String user_id;
    public String face_ver;
    public String reg_zone;
    public String nick_name;
    public String user_name;
    public String signature;
    public String sex;
    public String roles;
    public String moblie;
    public String status;
    public String lon;
    public String lat;
    public String dis;
    public String country;
    public String province;
    public String city;
    public String is_friend;
    public String car_name;//用于详情
    public int is_auth;//用于详情，是否已认证 0-否，1-是


    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * Unlike DynamicEntity.User this skips user_name: an empty nick_name goes straight to user_id,
     * which may itself be null.
     */
    public String getShowName() {
        if (StringUtils.isEmpty(nick_name)) {
            return user_id;
        } else {
            return nick_name;
        }

    }

    /**
     * Passes face_ver, so the URL follows the stored face version rather than a fixed one.
     */
    public String getFaceUrl() {
        return UserFaceUtils.getFaceHDUrl(user_id, face_ver, "1");
    }

    /**
     * Only 1 counts as certified. 0, any other value and the default of 0 when the field was never
     * set all give false.
     */
    public boolean isAuthentication() {
        return is_auth == 1;
    }
}
