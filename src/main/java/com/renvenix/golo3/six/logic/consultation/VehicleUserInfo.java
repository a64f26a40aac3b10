/*
 * Serializable profile of a user, attached to posts and replies, filled through setters or public
 * fields. showName chooses the displayed name, and equality goes by user_id.
 */
package com.renvenix.golo3.six.logic.consultation;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;

public class VehicleUserInfo implements Serializable {

    public String user_id;
    public String mobile;
    public String face_url;
    public String face_thumb; // 头像缩略图
    public String nick_name;
    public String user_name;
    /**
     * Treated as bit flags elsewhere: Comment.getRole reads only the lowest bit.
     */
    public int roles; // 角色
    public int sex; // 性别
    public String signature; // 签名
    public int is_tech; // 是否技师
    public int is_public; // 是否公共用户
    public int is_expert; // 是否专家

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_thumb(String face_thumb) {
        this.face_thumb = face_thumb;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setIs_tech(int is_tech) {
        this.is_tech = is_tech;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public void setIs_expert(int is_expert) {
        this.is_expert = is_expert;
    }

    /**
     * Falls back from nick_name to user_name to user_id, skipping null or empty values. With
     * nick_name "" and user_name "lee" it returns "lee". user_id is returned even when null.
     */
    public String showName() {
        if (!StringUtils.isEmpty(nick_name))
            return nick_name;
        else if (!StringUtils.isEmpty(user_name)) {
            return user_name;
        } else {
            return user_id;
        }
    }


    @Override
    public boolean equals(Object o) {
        // The other object's user_id must be non-null; a mismatch or a different type falls back
        // to identity.
        if ((o instanceof VehicleUserInfo) && ((VehicleUserInfo) o).user_id.equals(user_id)) {
            return true;
        } else {
            return super.equals(o);
        }
    }
}
