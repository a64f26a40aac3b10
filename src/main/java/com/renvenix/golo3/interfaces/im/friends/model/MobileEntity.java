/*
 * Holds one phone-contact record: the number, nick name, sort key, local id, roster id, type,
 * update stamp, role, key and a check flag. Each field is read and written directly, with no
 * checks, so any of them may be null.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Mobile entity as the server sends it: mobile, nick_name, sort_key, id, roster_id, type ....
 */
public class MobileEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String nick_name;
    /**
     * A String, so any ordering by this key follows String comparison, not numbers.
     */
    private String sort_key;
    /**
     * Boxed Long: null until setId is called, so it cannot be unboxed safely before then.
     */
    private Long id;
    private String roster_id;
    private String type;
    private String updateStamp;
    private String role;
    private String key;
    /**
     * A Boolean with three states (null, true, false). It stays null until set, so unboxing
     * getIs_check() in a condition throws NullPointerException.
     */
    private Boolean is_check;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSort_key() {
        return sort_key;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoster_id() {
        return roster_id;
    }

    public void setRoster_id(String roster_id) {
        this.roster_id = roster_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getKey() {
        return key;
    }

    public Boolean getIs_check() {
        return is_check;
    }

    public void setIs_check(Boolean is_check) {
        this.is_check = is_check;
    }
}
