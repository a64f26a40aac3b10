/*
 * Holds a technician's profile as mostly String fields, plus three Lists of Object, one Map and a
 * nested UserFace, with no logic. Most fields have only a getter and so cannot be changed through
 * this class. A second group of fields declared after the getters is mostly write-only, and only a
 * few fields, such as role, nick_name, mobile and pub_name, can be both set and read.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * Technician info as the server sends it: latitude, longitude, user_id, nick_name, user_name, memoname ....
 */
public class TechnicianInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Coordinates are Strings, so turning them into numbers is left to the reader, and
     * Double.parseDouble would throw on empty or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * Field names keep their underscores, and each getter repeats the name exactly, as in
     * getUser_id, so a rename must change both together.
     */
    private String user_id;
    private String nick_name;
    private String user_name;
    private String memoname;
    private String sex;
    private String role;
    private String province;
    private String city;
    private String country;
    private String signature;
    private String face_ver;
    private String reg_zone;
    private String mobile;
    private String age;
    private String hobby;
    private String work_time;
    private String repair_level;
    private String repair_type;
    /**
     * The element type is Object, so callers must check and cast each entry; the getter returns
     * this same list, so changes made through it show in this object.
     */
    private List<Object> photo_album;
    private String repair_car_type;
    private String repair_factory;
    private String total_evaluate;
    private String month_evaluate;
    private String remote_diagnose;
    private String local_diagnose;
    private String drive_lable;
    private String often_apper;
    private String logintime;
    private String register_time;
    private String total_grade;
    private String month_grade;
    private String honor;
    private List<Object> cargroup;
    private List<Object> activitygroup;
    /**
     * The getter hands back this same map rather than a copy, and it returns null while the field
     * has never been filled.
     */
    private Map<String, String> drive_tag;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMemoname() {
        return memoname;
    }

    public String getSex() {
        return sex;
    }

    public String getRole() {
        return role;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getSignature() {
        return signature;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAge() {
        return age;
    }

    public String getHobby() {
        return hobby;
    }

    public String getWork_time() {
        return work_time;
    }

    public String getRepair_level() {
        return repair_level;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public List<Object> getPhoto_album() {
        return photo_album;
    }

    public String getRepair_car_type() {
        return repair_car_type;
    }

    public String getRepair_factory() {
        return repair_factory;
    }

    public String getTotal_evaluate() {
        return total_evaluate;
    }

    public String getMonth_evaluate() {
        return month_evaluate;
    }

    public String getRemote_diagnose() {
        return remote_diagnose;
    }

    public String getLocal_diagnose() {
        return local_diagnose;
    }

    public String getDrive_lable() {
        return drive_lable;
    }

    public String getOften_apper() {
        return often_apper;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getTotal_grade() {
        return total_grade;
    }

    public String getMonth_grade() {
        return month_grade;
    }

    public String getHonor() {
        return honor;
    }

    public List<Object> getCargroup() {
        return cargroup;
    }

    public List<Object> getActivitygroup() {
        return activitygroup;
    }

    public Map<String, String> getDrive_tag() {
        return drive_tag;
    }

    /**
     * Of these four, only pub_name has a getter; apply_state and is_bind_mobile can be written
     * here but never read back through this class.
     */
    private String apply_state;
    private String pub_name;
    /**
     * The setter stores the given UserFace object itself, so later changes to that object show
     * through this field.
     */
    private UserFace userFace;
    private String is_bind_mobile;

    /**
     * Setters store the argument as given with no checks, so null or empty text is kept as it is.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public void setApply_state(String apply_state) {
        this.apply_state = apply_state;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUserFace(UserFace userFace) {
        this.userFace = userFace;
    }

    public void setIs_bind_mobile(String is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    /**
     * Replaces the value returned by getMobile; mobile is one of the few fields of the first group
     * that can also be written.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }



    /**
     * The only getter for the fields declared after the first group.
     */
    public String getPub_name() {
        return pub_name;
    }
}
