/*
 * Holds a user profile: a numeric user ID, names, sex, a verification flag, a mobile account, and
 * file IDs for an avatar, a driving licence and two identity images. It is Parcelable, so it can
 * travel between Android components. writeToParcel and the Parcel constructor move all ten fields
 * in one order, and CREATOR calls that constructor. A public no-argument constructor lets an
 * instance start empty and be filled through setters.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuUserInfoBean implements Parcelable {
    /**
     * An int, unlike most fields here, so it is 0 until set and goes through writeInt and readInt.
     */
    private int is_verfied;
    private String avatar_file_id;
    private String nick_name;
    /**
     * An int rather than a string like the file IDs, so it cannot hold a value above 2147483647.
     */
    private int user_id;
    private String sex;
    private String drive_license_file_id;
    private String identity_other_file_id;
    private String user_name;
    private String identity_positive_file_id;
    private String mobile_account;

    public int getIs_verfied() {
        return is_verfied;
    }

    public void setIs_verfied(int is_verfied) {
        this.is_verfied = is_verfied;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public void setDrive_license_file_id(String drive_license_file_id) {
        this.drive_license_file_id = drive_license_file_id;
    }

    public String getIdentity_other_file_id() {
        return identity_other_file_id;
    }

    public void setIdentity_other_file_id(String identity_other_file_id) {
        this.identity_other_file_id = identity_other_file_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIdentity_positive_file_id() {
        return identity_positive_file_id;
    }

    public void setIdentity_positive_file_id(String identity_positive_file_id) {
        this.identity_positive_file_id = identity_positive_file_id;
    }

    public String getMobile_account() {
        return mobile_account;
    }

    public void setMobile_account(String mobile_account) {
        this.mobile_account = mobile_account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes is_verfied, avatar_file_id, nick_name, user_id and sex, then the five remaining
        // strings. The Parcel constructor must read in exactly this sequence because a Parcel
        // stores no field names.
        dest.writeInt(this.is_verfied);
        dest.writeString(this.avatar_file_id);
        dest.writeString(this.nick_name);
        dest.writeInt(this.user_id);
        dest.writeString(this.sex);
        dest.writeString(this.drive_license_file_id);
        dest.writeString(this.identity_other_file_id);
        dest.writeString(this.user_name);
        dest.writeString(this.identity_positive_file_id);
        dest.writeString(this.mobile_account);
    }

    /**
     * Builds an empty instance: every String starts null and both ints start at 0.
     */
    public MenuUserInfoBean() {
    }

    /**
     * Mirrors writeToParcel step by step. Inserting an extra read, for example a new field before
     * user_id, would make user_id take data from the wrong slot and misalign every field after it.
     */
    protected MenuUserInfoBean(Parcel in) {
        this.is_verfied = in.readInt();
        this.avatar_file_id = in.readString();
        this.nick_name = in.readString();
        this.user_id = in.readInt();
        this.sex = in.readString();
        this.drive_license_file_id = in.readString();
        this.identity_other_file_id = in.readString();
        this.user_name = in.readString();
        this.identity_positive_file_id = in.readString();
        this.mobile_account = in.readString();
    }

    /**
     * The framework finds this public static CREATOR by name when unparcelling, and newArray
     * returns a typed array whose slots all start null.
     */
    public static final Creator<MenuUserInfoBean> CREATOR = new Creator<MenuUserInfoBean>() {
        @Override
        public MenuUserInfoBean createFromParcel(Parcel source) {
            return new MenuUserInfoBean(source);
        }

        @Override
        public MenuUserInfoBean[] newArray(int size) {
            return new MenuUserInfoBean[size];
        }
    };
}
