/*
 * Describes a user's profile with names, location, car and driving details, groups, photos and
 * tags, mostly as Strings with a few int fields. Its members are plain getters and setters, but
 * not every field has both: many can only be read, and roles and drive_car_name can only be
 * written.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.List;
import java.util.Map;

import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import java.io.Serializable;

/**
 * Friend info as the server sends it: user_name, memoname, sex, mobile, age, country ....
 */
public class FriendInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * user_name, memoname and the other String fields hold text exactly as given; values such as
     * age, driving_age and logintime are not parsed into numbers or times.
     */
    private String user_name;
    /**
     * nick_name and signature are public, so code can change them without the setters, unlike
     * every other field.
     */
    public String nick_name;
    private String memoname;
    /**
     * sex, roles and reg_zone are ints, so an unset value reads as 0 rather than null and cannot
     * be told apart from a real 0.
     */
    private int sex;
    public String signature;
    private String mobile;
    private String age;
    private String country;
    private String province;
    private String city;
    private String driving_age;
    /**
     * roles (int) and role (String) are separate fields: the setter exists only for roles and the
     * getter only for role.
     */
    private int roles;
    private String user_id;
    private int reg_zone;
    private String drive_car_name;
    private String manage;
    private String role;
    private String face_ver;
    private String is_bind_mobile;
    private String hobby;
    private String profession;
    /**
     * The collection getters return the held List or Map itself, not a copy, so changes made
     * through them alter this object. Each may be null when never filled.
     */
    private List<String> carsLogoUrl;
    private List<UserFace> photo_album;
    private String drive_lable;
    private String often_apper;
    private String logintime;
    private String register_time;
    private String honor;
    /**
     * cargroup and activitygroup both hold GroupInfo from the group model package, kept as two
     * separate lists.
     */
    private List<GroupInfo> cargroup;
    private List<GroupInfo> activitygroup;
    private Map<String, String> drive_tag;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMemoname() {
        return memoname;
    }

    public void setMemoname(String memoname) {
        this.memoname = memoname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDriving_age() {
        return driving_age;
    }

    public void setDriving_age(String driving_age) {
        this.driving_age = driving_age;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(int reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setDrive_car_name(String drive_car_name) {
        this.drive_car_name = drive_car_name;
    }

    public String getManage() {
        return manage;
    }

    public String getRole() {
        return role;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public String getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }

    public List<String> getCarsLogoUrl() {
        return carsLogoUrl;
    }

    public List<UserFace> getPhoto_album() {
        return photo_album;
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

    public String getHonor() {
        return honor;
    }

    public List<GroupInfo> getCargroup() {
        return cargroup;
    }

    public List<GroupInfo> getActivitygroup() {
        return activitygroup;
    }

    public Map<String, String> getDrive_tag() {
        return drive_tag;
    }

    /**
     * diag_count has a getter but no setter, like manage, role and the other read-only fields
     * above.
     */
    private String diag_count;

    public String getDiag_count() {
        return diag_count;
    }
}
