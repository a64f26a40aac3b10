/*
 * Holds one contact's fields as a plain serializable bean. Bean-based mappers such as fastjson can
 * fill it through the no-argument constructor and the setters. Several fields have setters but no
 * getters, so they can be written but not read back through this class. Its only logic is
 * getSortKey, which derives an index letter from the remark or nick name when no key was stored.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import java.io.Serializable;

/**
 * Contact entity as the server sends it: roles, updateStamp, roster, contactId, user_name, id ....
 */
public class ContactEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized contacts readable after changes to the class that
     * keep its fields compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Needed for reflection-based creation. Every field starts as null, false or 0.
     */
    public ContactEntity() {
    }

    /**
     * Sets only contactId. Everything else stays at its default, so getSortKey gives "#" until a
     * name is set.
     */
    public ContactEntity(String contactId) {
        this.contactId = contactId;
    }

    private String roles;
    private String updateStamp;
    /**
     * A nested bean that is null unless set.
     */
    private RosterEntity roster;
    private String contactId;
    private String user_name;
    /**
     * The boxed Long is null when unset. Unboxing it into a long would then throw a
     * NullPointerException.
     */
    private Long id;
    private String logo;
    private String country;
    private String province;
    private String city;
    private String nick_name;
    private String signature;
    private String rename;
    private String face_url;
    private String face_large;
    private String face_path;
    private String top;
    private String refuse;
    private String notify;
    private String email;
    private String mobile;
    private String series;
    private String series_name;
    private String car_logo_url;
    private String face_drive;
    /**
     * A primitive that defaults to 0 when the source has no value. It has a setter only.
     */
    private int roster_roles;
    private String sex;
    private String public_id;
    private String public_name;
    private String r_type;
    private String reg_zone;
    private String face_ver;
    /**
     * Defaults to false. It is exposed through getChecked and setChecked.
     */
    private boolean checked;
    /**
     * Null until set. getSortKey derives a letter while it is null or empty.
     */
    private String sortKey;

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(String updateStamp) {
        this.updateStamp = updateStamp;
    }

    public RosterEntity getRoster() {
        return roster;
    }

    public void setRoster(RosterEntity roster) {
        this.roster = roster;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_large(String face_large) {
        this.face_large = face_large;
    }

    public void setFace_path(String face_path) {
        this.face_path = face_path;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public void setFace_drive(String face_drive) {
        this.face_drive = face_drive;
    }

    public void setRoster_roles(int roster_roles) {
        this.roster_roles = roster_roles;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }

    public void setPublic_name(String public_name) {
        this.public_name = public_name;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The index letter of the contact: the stored key, or else the upper-case first letter of its
     * shown name (remark, then nick name), "#" for a name that starts with no letter.
     */
    public String getSortKey() {
        // An empty stored key is treated the same as a missing one.
        if (sortKey == null || sortKey.length() == 0) {
            // A remark is used only when it is non-blank, and then trimmed. Otherwise the nick
            // name is used as is, untrimmed.
            String name = getRename() != null && getRename().trim().length() > 0 ? getRename().trim() : getNick_name();
            // For example, remark "  alice " gives "A". With a blank remark, nick name "3bob"
            // gives "#". A nick name with a leading space also gives "#", because a space is not a
            // letter.
            if (name == null || name.length() == 0 || !Character.isLetter(name.charAt(0))) {
                return "#";
            }
            // Letters of any script pass isLetter, and toUpperCase leaves a letter with no case
            // unchanged.
            return name.substring(0, 1).toUpperCase();
        }
        // A stored key is returned exactly as set, neither upper-cased nor checked.
        return sortKey;
    }

    /**
     * Setting null or "" brings back the derived key.
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
