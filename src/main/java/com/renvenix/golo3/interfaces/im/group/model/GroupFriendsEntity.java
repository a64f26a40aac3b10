/*
 * Flat serializable record of one person in a group context: who they are (user_id, sex, role,
 * nick_name, face_ver, face_url, reg_zone), which group and car (group_id, group_url, group_name,
 * car_name, car_url), and a request's words, time and flags. All nineteen fields have a getter and
 * a setter that store and return the value unchanged. GroupFriendNotice extends it and its copying
 * constructor reads every field but id and un_read through these getters and writes them through
 * these setters, so a field added here is not copied there unless that constructor is changed as
 * well.
 */
package com.renvenix.golo3.interfaces.im.group.model;

import java.io.Serializable;

/**
 * Group friends entity as the server sends it: user_id, sex, role, nick_name, face_ver, reg_zone ....
 */
public class GroupFriendsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it is null until set; GroupFriendNotice's copying constructor leaves it null.
     */
    private Long id;
    private String user_id;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int sex;
    private String role;
    private String nick_name;
    private String face_ver;
    private String reg_zone;
    private String group_id;
    private String group_url;
    private String group_name;
    private String car_name;
    private String car_url;
    private String content;
    /**
     * Primitive long, so it reads 0 until set; the copying constructor in GroupFriendNotice
     * carries it over as is.
     */
    private long create_time;
    /**
     * in_group, type and is_valid are Strings, not booleans, so callers compare their text.
     */
    private String in_group;
    private String type;
    private String is_valid;
    /**
     * Not copied by GroupFriendNotice's constructor, so a copied notice starts with it null.
     */
    private String un_read;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUn_read() {
        return un_read;
    }

    public void setUn_read(String un_read) {
        this.un_read = un_read;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_url(String group_url) {
        this.group_url = group_url;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setIn_group(String in_group) {
        this.in_group = in_group;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    /**
     * An ordinary instance field like the others despite sitting among the methods; declaration
     * order has no effect on its value.
     */
    private String face_url;

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public int getSex() {
        return sex;
    }

    public String getRole() {
        return role;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_url() {
        return group_url;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_url() {
        return car_url;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getIn_group() {
        return in_group;
    }

    public String getType() {
        return type;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public String getFace_url() {
        return face_url;
    }
}
