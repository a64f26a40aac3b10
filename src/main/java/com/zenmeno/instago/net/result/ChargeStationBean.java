/*
 * Carries one charging station's details, from location and contact fields to per-type connector
 * counts and fee strings, and lets them cross Android component boundaries as a Parcelable. Data
 * goes in through the no-arg constructor plus setters, or through the Parcel constructor that
 * CREATOR calls, and writeToParcel flattens it back out. The Parcel format is purely positional.
 * writeToParcel and the Parcel constructor must handle the same 32 fields in the same order, each
 * with the same int or String call, or every value after the first mismatch is read into the wrong
 * field.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeStationBean implements Parcelable {

    /**
     * Int fields such as this one default to 0 when never set and are parcelled as 0, so an unset
     * value cannot be told apart from a real 0.
     */
    private int id;
    private String name;
    private String stationcode;
    private String province;
    private String city;
    private String county;
    private String road;
    private int reserve;
    /**
     * Coordinates are kept as strings, so a caller that needs numbers must parse them and handle
     * null or unparsable text; the parcel carries them unchanged as text.
     */
    private String latitude;
    private String longitude;
    private int free;
    private String parking;
    private int open;
    private int eletype;
    private String power;
    private String telphone;
    private int stationType;
    /**
     * The four fast counts and the four slow counts below are independent ints. Nothing in the
     * class sums them or compares them with fastTotal or slowTotal, so each keeps whatever value
     * it was given.
     */
    private int fastNotAvailableNum;
    private int fastFreeNum;
    private int fastChargeNum;
    private int fastBookingNum;
    private int slowNotAvailableNum;
    private int slowFreeNum;
    private int slowChargeNum;
    private int slowBookingNum;
    /**
     * distance and openTime are strings parcelled between the slow counts and the totals; their
     * position must stay the same in both parcel methods.
     */
    private String distance;
    private String openTime;
    private int fastTotal;
    private int slowTotal;
    /**
     * The three money fields are strings and pass through writeToParcel and the Parcel constructor
     * as text, with no numeric conversion.
     */
    private String parkMoney;
    private String seviceMoney;
    private String chargeMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStationcode() {
        return stationcode;
    }

    public void setStationcode(String stationcode) {
        this.stationcode = stationcode;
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

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getEletype() {
        return eletype;
    }

    public void setEletype(int eletype) {
        this.eletype = eletype;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public int getFastNotAvailableNum() {
        return fastNotAvailableNum;
    }

    public void setFastNotAvailableNum(int fastNotAvailableNum) {
        this.fastNotAvailableNum = fastNotAvailableNum;
    }

    public int getFastFreeNum() {
        return fastFreeNum;
    }

    public void setFastFreeNum(int fastFreeNum) {
        this.fastFreeNum = fastFreeNum;
    }

    public int getFastChargeNum() {
        return fastChargeNum;
    }

    public void setFastChargeNum(int fastChargeNum) {
        this.fastChargeNum = fastChargeNum;
    }

    public int getFastBookingNum() {
        return fastBookingNum;
    }

    public void setFastBookingNum(int fastBookingNum) {
        this.fastBookingNum = fastBookingNum;
    }

    public int getSlowNotAvailableNum() {
        return slowNotAvailableNum;
    }

    public void setSlowNotAvailableNum(int slowNotAvailableNum) {
        this.slowNotAvailableNum = slowNotAvailableNum;
    }

    public int getSlowFreeNum() {
        return slowFreeNum;
    }

    public void setSlowFreeNum(int slowFreeNum) {
        this.slowFreeNum = slowFreeNum;
    }

    public int getSlowChargeNum() {
        return slowChargeNum;
    }

    public void setSlowChargeNum(int slowChargeNum) {
        this.slowChargeNum = slowChargeNum;
    }

    public int getSlowBookingNum() {
        return slowBookingNum;
    }

    public void setSlowBookingNum(int slowBookingNum) {
        this.slowBookingNum = slowBookingNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getFastTotal() {
        return fastTotal;
    }

    public void setFastTotal(int fastTotal) {
        this.fastTotal = fastTotal;
    }

    public int getSlowTotal() {
        return slowTotal;
    }

    public void setSlowTotal(int slowTotal) {
        this.slowTotal = slowTotal;
    }

    public String getParkMoney() {
        return parkMoney;
    }

    public void setParkMoney(String parkMoney) {
        this.parkMoney = parkMoney;
    }

    public String getSeviceMoney() {
        return seviceMoney;
    }

    public void setSeviceMoney(String seviceMoney) {
        this.seviceMoney = seviceMoney;
    }

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors, which matches writeToParcel
     * writing only ints and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 ints and 16 strings in field order. Parcel.writeString accepts null and readString
     * later returns null, so unset string fields come back as null. flags is not used because no
     * nested Parcelable is written. A new field must be added here and at the matching position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.stationcode);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.road);
        dest.writeInt(this.reserve);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeInt(this.free);
        dest.writeString(this.parking);
        dest.writeInt(this.open);
        dest.writeInt(this.eletype);
        dest.writeString(this.power);
        dest.writeString(this.telphone);
        dest.writeInt(this.stationType);
        dest.writeInt(this.fastNotAvailableNum);
        dest.writeInt(this.fastFreeNum);
        dest.writeInt(this.fastChargeNum);
        dest.writeInt(this.fastBookingNum);
        dest.writeInt(this.slowNotAvailableNum);
        dest.writeInt(this.slowFreeNum);
        dest.writeInt(this.slowChargeNum);
        dest.writeInt(this.slowBookingNum);
        dest.writeString(this.distance);
        dest.writeString(this.openTime);
        dest.writeInt(this.fastTotal);
        dest.writeInt(this.slowTotal);
        dest.writeString(this.parkMoney);
        dest.writeString(this.seviceMoney);
        dest.writeString(this.chargeMoney);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
     * keeps new ChargeStationBean() available for building an instance field by field through
     * setters.
     */
    public ChargeStationBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, for example id first as
     * an int and then name as a string. It is protected and is reached through CREATOR.
     */
    protected ChargeStationBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.stationcode = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.road = in.readString();
        this.reserve = in.readInt();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.free = in.readInt();
        this.parking = in.readString();
        this.open = in.readInt();
        this.eletype = in.readInt();
        this.power = in.readString();
        this.telphone = in.readString();
        this.stationType = in.readInt();
        this.fastNotAvailableNum = in.readInt();
        this.fastFreeNum = in.readInt();
        this.fastChargeNum = in.readInt();
        this.fastBookingNum = in.readInt();
        this.slowNotAvailableNum = in.readInt();
        this.slowFreeNum = in.readInt();
        this.slowChargeNum = in.readInt();
        this.slowBookingNum = in.readInt();
        this.distance = in.readString();
        this.openTime = in.readString();
        this.fastTotal = in.readInt();
        this.slowTotal = in.readInt();
        this.parkMoney = in.readString();
        this.seviceMoney = in.readString();
        this.chargeMoney = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling.
     * createFromParcel rebuilds one instance from the positional format, and newArray supplies a
     * typed array of null slots for parcelled arrays.
     */
    public static final Creator<ChargeStationBean> CREATOR = new Creator<ChargeStationBean>() {
        @Override
        public ChargeStationBean createFromParcel(Parcel source) {
            return new ChargeStationBean(source);
        }

        @Override
        public ChargeStationBean[] newArray(int size) {
            return new ChargeStationBean[size];
        }
    };
}
