package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.io.Serializable;

/**
 * TODO
 */
public class TechnicianInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
    private String user_id;
    private boolean nick_name;
    private boolean user_name;
    private boolean memoname;
    private String sex;
    private boolean role;
    private boolean province;
    private boolean city;
    private boolean country;
    private boolean signature;
    private String face_ver;
    private String reg_zone;
    private boolean mobile;
    private boolean age;
    private boolean hobby;
    private boolean work_time;
    private boolean repair_level;
    private boolean repair_type;
    private List<Object> photo_album;
    private boolean repair_car_type;
    private boolean repair_factory;
    private boolean total_evaluate;
    private boolean month_evaluate;
    private boolean remote_diagnose;
    private boolean local_diagnose;
    private boolean drive_lable;
    private boolean often_apper;
    private boolean logintime;
    private boolean register_time;
    private boolean total_grade;
    private boolean month_grade;
    private boolean honor;
    private List<Object> cargroup;
    private List<Object> activitygroup;
    private List<Object> drive_tag;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean getNick_name() {
        return nick_name;
    }

    public boolean getUser_name() {
        return user_name;
    }

    public boolean getMemoname() {
        return memoname;
    }

    public String getSex() {
        return sex;
    }

    public boolean getRole() {
        return role;
    }

    public boolean getProvince() {
        return province;
    }

    public boolean getCity() {
        return city;
    }

    public boolean getCountry() {
        return country;
    }

    public boolean getSignature() {
        return signature;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public boolean getMobile() {
        return mobile;
    }

    public boolean getAge() {
        return age;
    }

    public boolean getHobby() {
        return hobby;
    }

    public boolean getWork_time() {
        return work_time;
    }

    public boolean getRepair_level() {
        return repair_level;
    }

    public boolean getRepair_type() {
        return repair_type;
    }

    public List<Object> getPhoto_album() {
        return photo_album;
    }

    public boolean getRepair_car_type() {
        return repair_car_type;
    }

    public boolean getRepair_factory() {
        return repair_factory;
    }

    public boolean getTotal_evaluate() {
        return total_evaluate;
    }

    public boolean getMonth_evaluate() {
        return month_evaluate;
    }

    public boolean getRemote_diagnose() {
        return remote_diagnose;
    }

    public boolean getLocal_diagnose() {
        return local_diagnose;
    }

    public boolean getDrive_lable() {
        return drive_lable;
    }

    public boolean getOften_apper() {
        return often_apper;
    }

    public boolean getLogintime() {
        return logintime;
    }

    public boolean getRegister_time() {
        return register_time;
    }

    public boolean getTotal_grade() {
        return total_grade;
    }

    public boolean getMonth_grade() {
        return month_grade;
    }

    public boolean getHonor() {
        return honor;
    }

    public List<Object> getCargroup() {
        return cargroup;
    }

    public List<Object> getActivitygroup() {
        return activitygroup;
    }

    public List<Object> getDrive_tag() {
        return drive_tag;
    }

    private String apply_state;
    private String pub_name;
    private UserFace userFace;
    private String is_bind_mobile;

    public void setRole(boolean role) {
        this.role = role;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public void setNick_name(boolean nick_name) {
        this.nick_name = nick_name;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }
}
