/*
 * Holds a user's account and document fields and lets Android carry them between components as a
 * Parcelable. writeToParcel flattens fifteen fields into a Parcel in a fixed order. CREATOR
 * rebuilds an object through the Parcel constructor, which reads the fields back in that same
 * order. That order is the whole wire format, so the two lists must always change together.
 * Getters and setters store or return single fields with no checks, so any value, null included,
 * is accepted.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String drive_license_file_id;
    private String mobile_account;
    private String avatar_file_id;
    private String user_id;
    private String sex;
    /**
     * Stored as an int and moved with writeInt and readInt. When it is never set it stays 0, which
     * a reader cannot tell apart from an explicit 0.
     */
    private int is_verfied;
    private String identity_positive_file_id;
    private String identity_other_file_id;
    private String nick_name;
    private String user_name;
    private String rental_discount;
    private String free_margin_other_file_id;
    /**
     * Same int handling as is_verfied: written with writeInt, read with readInt, and 0 by default.
     */
    private int free_margin_status;
    private String deposit_discount;
    private String free_margin_file_id;


    private String bondMessage;

    public String getBondMessage() {
        return bondMessage;
    }

    public void setBondMessage(String bondMessage) {
        this.bondMessage = bondMessage;
    }
    @Override
    public String toString() {
        return "UserInfo{" +
                "bondMessage='" + bondMessage + '\'' +
                '}';
    }


    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public void setDrive_license_file_id(String drive_license_file_id) {
        this.drive_license_file_id = drive_license_file_id;
    }

    public String getMobile_account() {
        return mobile_account;
    }

    public void setMobile_account(String mobile_account) {
        this.mobile_account = mobile_account;
    }

    public String getAvatar_file_id() {
        return avatar_file_id;
    }

    public void setAvatar_file_id(String avatar_file_id) {
        this.avatar_file_id = avatar_file_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIs_verfied() {
        return is_verfied;
    }

    public void setIs_verfied(int is_verfied) {
        this.is_verfied = is_verfied;
    }

    public String getIdentity_positive_file_id() {
        return identity_positive_file_id;
    }

    public void setIdentity_positive_file_id(String identity_positive_file_id) {
        this.identity_positive_file_id = identity_positive_file_id;
    }

    public String getIdentity_other_file_id() {
        return identity_other_file_id;
    }

    public void setIdentity_other_file_id(String identity_other_file_id) {
        this.identity_other_file_id = identity_other_file_id;
    }

    public String getRental_discount() {
        return rental_discount;
    }

    public void setRental_discount(String rental_discount) {
        this.rental_discount = rental_discount;
    }

    public String getFree_margin_other_file_id() {
        return free_margin_other_file_id;
    }

    public void setFree_margin_other_file_id(String free_margin_other_file_id) {
        this.free_margin_other_file_id = free_margin_other_file_id;
    }

    public int getFree_margin_status() {
        return free_margin_status;
    }

    public void setFree_margin_status(int free_margin_status) {
        this.free_margin_status = free_margin_status;
    }

    public String getDeposit_discount() {
        return deposit_discount;
    }

    public void setDeposit_discount(String deposit_discount) {
        this.deposit_discount = deposit_discount;
    }

    public String getFree_margin_file_id() {
        return free_margin_file_id;
    }

    public void setFree_margin_file_id(String free_margin_file_id) {
        this.free_margin_file_id = free_margin_file_id;
    }



    /**
     * Returns 0, declaring that the flattened form holds no file descriptors. The parcel carries
     * only strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write must line up with a read at the same position in UserInfo(Parcel), because a
     * Parcel stores no field names. For example, a new string written before sex would be read
     * back as sex, and every value after it would land one slot late.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drive_license_file_id);
        dest.writeString(this.mobile_account);
        dest.writeString(this.avatar_file_id);
        dest.writeString(this.user_id);
        dest.writeString(this.sex);
        // Ints and strings use different calls, so the constructor must call readInt at exactly
        // this sixth position, and again at the thirteenth for free_margin_status.
        dest.writeInt(this.is_verfied);
        dest.writeString(this.identity_positive_file_id);
        dest.writeString(this.identity_other_file_id);
        dest.writeString(this.nick_name);
        dest.writeString(this.user_name);
        dest.writeString(this.rental_discount);
        dest.writeString(this.free_margin_other_file_id);
        dest.writeInt(this.free_margin_status);
        dest.writeString(this.deposit_discount);
        dest.writeString(this.free_margin_file_id);

    }

    /**
     * Leaves every string null and both ints 0, for code that fills the object through setters.
     */
    public UserInfo() {
    }

    /**
     * Reached through CREATOR.createFromParcel. It consumes values strictly in the sequence
     * writeToParcel produced them.
     */
    protected UserInfo(Parcel in) {
        this.drive_license_file_id = in.readString();
        this.mobile_account = in.readString();
        this.avatar_file_id = in.readString();
        this.user_id = in.readString();
        this.sex = in.readString();
        this.is_verfied = in.readInt();
        this.identity_positive_file_id = in.readString();
        this.identity_other_file_id = in.readString();
        this.nick_name = in.readString();
        this.user_name = in.readString();
        this.rental_discount = in.readString();
        this.free_margin_other_file_id = in.readString();
        this.free_margin_status = in.readInt();
        this.deposit_discount = in.readString();
        this.free_margin_file_id = in.readString();


    }

    /**
     * Parcelable requires this public static CREATOR field. Android uses it to rebuild single
     * UserInfo objects and arrays when unparcelling.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
