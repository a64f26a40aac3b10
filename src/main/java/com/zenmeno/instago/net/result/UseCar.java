/*
 * Holds a list of rentable vehicles, each a DataBean carrying identifiers, descriptive text,
 * location, pricing and a list of Fences. The nested types implement both Serializable and
 * Parcelable, so an entry can go into an Intent either way, while the outer UseCar is only
 * Serializable. Parcelling works by DataBean.writeToParcel emitting every field in a fixed order
 * and the DataBean(Parcel) constructor reading them back in that same order, with the fences list
 * passing through Fences' own writeToParcel and CREATOR. A field that is added or retyped must be
 * changed in the declaration, the writer and the reader together.
 */
package com.zenmeno.instago.net.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.io.Serializable;

/**
 * 可用车辆列表
 */
public class UseCar implements Serializable {
    /**
     * Null until set; callers should test for null before calling size() or iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable as well as Parcelable; Java serialization works from the fields
     * directly and ignores the Parcel methods, so the two paths stay independent of each other.
     */
    public static class DataBean implements Parcelable, Serializable {
        /**
         * Identifier fields held as int default to 0 when never set, which cannot be told apart
         * from a real id of 0.
         */
        private int vehId;
        private int publishVehId;
        private int companyId;
        private String companyName;
        private int companyTypeId;
        private int pickupBranchId;
        /**
         * returnBranchId is a String while pickupBranchId is an int, so the parcel code uses
         * writeString and readString for one and writeInt and readInt for the other; changing
         * either type means changing the matching write and read call too.
         */
        private String returnBranchId;
        private String vehNo;
        private String vehBrandName;
        private String vehSeriesName;
        private String vehTypeName;
        private String gearBoxName;
        /**
         * seatNum is text, so any numeric use needs parsing.
         */
        private String seatNum;
        private String picUrl;
        private String address;
        private String smallAddress;
        /**
         * latitude and longitude are text; turning them into numbers needs Double.parseDouble or
         * similar, which throws NullPointerException on null and NumberFormatException on
         * non-numeric text.
         */
        private String latitude;
        private String longitude;
        /**
         * distance and electric are also text and are passed through as received; nothing here
         * formats or converts them.
         */
        private String distance;
        private String electric;
        /**
         * isLimit is a String, so tests against it must compare exact text with equals rather than
         * relying on a boolean.
         */
        private String isLimit;
        private String limitDescribe;
        private String reminder;
        private String userRemark;
        private String requiredCredit;
        private String requiredDriveLevel;
        private String insuranceMoney;
        /**
         * templateType is an int written with writeInt between insuranceMoney and minuteMoney; it
         * must keep that slot in both parcel methods.
         */
        private int templateType;
        /**
         * The short-term prices from minuteMoney through sixHourRent are strings, while the
         * longer-term ones from dayRent to yearRent are doubles; code that compares them must
         * convert the strings first, e.g. parse hourRent "30" to 30.0 before comparing it with a
         * dayRent of 200.0.
         */
        private String minuteMoney;
        private String hourMileageMoney;
        private String halfHourRent;
        private String hourRent;
        private String twoHourRent;
        private String threeHourRent;
        private String fourHourRent;
        private String fiveHourRent;
        private String sixHourRent;
        /**
         * Doubles default to 0.0, so a day or month price that was never set reads as zero rather
         * than absent.
         */
        private double dayRent;
        private double monthRent;
        private double quarRent;
        private double halfYearRent;
        private double yearRent;
        /**
         * Each Fences element is itself Parcelable and Serializable, which both the typed-list
         * parcel calls and Java serialization of this DataBean require.
         */
        private List<Fences> fences;

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getCompanyTypeId() {
            return companyTypeId;
        }

        public void setCompanyTypeId(int companyTypeId) {
            this.companyTypeId = companyTypeId;
        }

        public int getPickupBranchId() {
            return pickupBranchId;
        }

        public void setPickupBranchId(int pickupBranchId) {
            this.pickupBranchId = pickupBranchId;
        }

        public String getReturnBranchId() {
            return returnBranchId;
        }

        public void setReturnBranchId(String returnBranchId) {
            this.returnBranchId = returnBranchId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehBrandName() {
            return vehBrandName;
        }

        public void setVehBrandName(String vehBrandName) {
            this.vehBrandName = vehBrandName;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public String getVehTypeName() {
            return vehTypeName;
        }

        public void setVehTypeName(String vehTypeName) {
            this.vehTypeName = vehTypeName;
        }

        public String getGearBoxName() {
            return gearBoxName;
        }

        public void setGearBoxName(String gearBoxName) {
            this.gearBoxName = gearBoxName;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSmallAddress() {
            return smallAddress;
        }

        public void setSmallAddress(String smallAddress) {
            this.smallAddress = smallAddress;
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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }

        public String getIsLimit() {
            return isLimit;
        }

        public void setIsLimit(String isLimit) {
            this.isLimit = isLimit;
        }

        public String getLimitDescribe() {
            return limitDescribe;
        }

        public void setLimitDescribe(String limitDescribe) {
            this.limitDescribe = limitDescribe;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getRequiredCredit() {
            return requiredCredit;
        }

        public void setRequiredCredit(String requiredCredit) {
            this.requiredCredit = requiredCredit;
        }

        public String getRequiredDriveLevel() {
            return requiredDriveLevel;
        }

        public void setRequiredDriveLevel(String requiredDriveLevel) {
            this.requiredDriveLevel = requiredDriveLevel;
        }

        public String getInsuranceMoney() {
            return insuranceMoney;
        }

        public void setInsuranceMoney(String insuranceMoney) {
            this.insuranceMoney = insuranceMoney;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public String getMinuteMoney() {
            return minuteMoney;
        }

        public void setMinuteMoney(String minuteMoney) {
            this.minuteMoney = minuteMoney;
        }

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public void setHourMileageMoney(String hourMileageMoney) {
            this.hourMileageMoney = hourMileageMoney;
        }

        public String getHalfHourRent() {
            return halfHourRent;
        }

        public void setHalfHourRent(String halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public String getHourRent() {
            return hourRent;
        }

        public void setHourRent(String hourRent) {
            this.hourRent = hourRent;
        }

        public String getTwoHourRent() {
            return twoHourRent;
        }

        public void setTwoHourRent(String twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public String getThreeHourRent() {
            return threeHourRent;
        }

        public void setThreeHourRent(String threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public String getFourHourRent() {
            return fourHourRent;
        }

        public void setFourHourRent(String fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public String getFiveHourRent() {
            return fiveHourRent;
        }

        public void setFiveHourRent(String fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public String getSixHourRent() {
            return sixHourRent;
        }

        public void setSixHourRent(String sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public double getDayRent() {
            return dayRent;
        }

        public void setDayRent(double dayRent) {
            this.dayRent = dayRent;
        }

        public double getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(double monthRent) {
            this.monthRent = monthRent;
        }

        public double getQuarRent() {
            return quarRent;
        }

        public void setQuarRent(double quarRent) {
            this.quarRent = quarRent;
        }

        public double getHalfYearRent() {
            return halfYearRent;
        }

        public void setHalfYearRent(double halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public double getYearRent() {
            return yearRent;
        }

        public void setYearRent(double yearRent) {
            this.yearRent = yearRent;
        }

        public List<Fences> getFences() {
            return fences;
        }

        public void setFences(List<Fences> fences) {
            this.fences = fences;
        }

        /**
         * Builds an empty entry to be filled by setters; the Parcel constructor is the only other
         * constructor.
         */
        public DataBean() {
        }

        /**
         * No field is a file descriptor, so the content flag is 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 43 values; the order here is the parcel format. If a new String were written
         * right after companyName here but not read there, the reader would call readInt for
         * companyTypeId on the start of that string and every later field would come out shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ints, strings and doubles each use their own writer; the reader must use the same
            // kind at the same position, since a Parcel stores no field names or types.
            dest.writeInt(this.vehId);
            dest.writeInt(this.publishVehId);
            dest.writeInt(this.companyId);
            dest.writeString(this.companyName);
            dest.writeInt(this.companyTypeId);
            dest.writeInt(this.pickupBranchId);
            dest.writeString(this.returnBranchId);
            dest.writeString(this.vehNo);
            dest.writeString(this.vehBrandName);
            dest.writeString(this.vehSeriesName);
            dest.writeString(this.vehTypeName);
            dest.writeString(this.gearBoxName);
            dest.writeString(this.seatNum);
            dest.writeString(this.picUrl);
            dest.writeString(this.address);
            dest.writeString(this.smallAddress);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.distance);
            dest.writeString(this.electric);
            dest.writeString(this.isLimit);
            dest.writeString(this.limitDescribe);
            dest.writeString(this.reminder);
            dest.writeString(this.userRemark);
            dest.writeString(this.requiredCredit);
            dest.writeString(this.requiredDriveLevel);
            dest.writeString(this.insuranceMoney);
            dest.writeInt(this.templateType);
            dest.writeString(this.minuteMoney);
            dest.writeString(this.hourMileageMoney);
            dest.writeString(this.halfHourRent);
            dest.writeString(this.hourRent);
            dest.writeString(this.twoHourRent);
            dest.writeString(this.threeHourRent);
            dest.writeString(this.fourHourRent);
            dest.writeString(this.fiveHourRent);
            dest.writeString(this.sixHourRent);
            // The five long-term prices go out as raw doubles in day, month, quar, halfYear, year
            // order, matching the readDouble calls below.
            dest.writeDouble(this.dayRent);
            dest.writeDouble(this.monthRent);
            dest.writeDouble(this.quarRent);
            dest.writeDouble(this.halfYearRent);
            dest.writeDouble(this.yearRent);
            // writeTypedList writes the element count followed by each Fences through its own
            // writeToParcel; a null list is written as count -1.
            dest.writeTypedList(this.fences);
        }

        /**
         * Mirrors writeToParcel line for line; within this file only the CREATOR below calls it.
         */
        protected DataBean(Parcel in) {
            this.vehId = in.readInt();
            this.publishVehId = in.readInt();
            this.companyId = in.readInt();
            this.companyName = in.readString();
            this.companyTypeId = in.readInt();
            this.pickupBranchId = in.readInt();
            this.returnBranchId = in.readString();
            this.vehNo = in.readString();
            this.vehBrandName = in.readString();
            this.vehSeriesName = in.readString();
            this.vehTypeName = in.readString();
            this.gearBoxName = in.readString();
            this.seatNum = in.readString();
            this.picUrl = in.readString();
            this.address = in.readString();
            this.smallAddress = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.distance = in.readString();
            this.electric = in.readString();
            this.isLimit = in.readString();
            this.limitDescribe = in.readString();
            this.reminder = in.readString();
            this.userRemark = in.readString();
            this.requiredCredit = in.readString();
            this.requiredDriveLevel = in.readString();
            this.insuranceMoney = in.readString();
            this.templateType = in.readInt();
            this.minuteMoney = in.readString();
            this.hourMileageMoney = in.readString();
            this.halfHourRent = in.readString();
            this.hourRent = in.readString();
            this.twoHourRent = in.readString();
            this.threeHourRent = in.readString();
            this.fourHourRent = in.readString();
            this.fiveHourRent = in.readString();
            this.sixHourRent = in.readString();
            this.dayRent = in.readDouble();
            this.monthRent = in.readDouble();
            this.quarRent = in.readDouble();
            this.halfYearRent = in.readDouble();
            this.yearRent = in.readDouble();
            // createTypedArrayList rebuilds the fences as a new ArrayList through Fences.CREATOR,
            // or returns null when -1 was written, so a null list stays null and an empty one
            // stays empty after a round trip.
            this.fences = in.createTypedArrayList(Fences.CREATOR);
        }

        /**
         * The Android framework finds this static field by the exact name CREATOR when
         * unparcelling a DataBean, including elements of lists and arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            // Returns a typed array of the requested size with every slot null, for the framework
            // to fill.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * One fence: an integer areaType and an area string, with the same Parcelable and Serializable
     * support as DataBean so it can travel inside one either way.
     */
    public static class Fences implements Parcelable, Serializable {
        private int areaType;
        private String area;

        public int getAreaType() {
            return areaType;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public Fences() {
        }

        /**
         * Returns 0 because neither field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes areaType then area; the Parcel constructor reads them in that order, and
         * DataBean's writeTypedList and createTypedArrayList call these once per element.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.areaType);
            dest.writeString(this.area);
        }

        protected Fences(Parcel in) {
            this.areaType = in.readInt();
            this.area = in.readString();
        }

        /**
         * Used by DataBean's createTypedArrayList as well as by the framework, so it must keep the
         * name CREATOR and build one Fences per parcelled element.
         */
        public static final Creator<Fences> CREATOR = new Creator<Fences>() {
            @Override
            public Fences createFromParcel(Parcel source) {
                return new Fences(source);
            }

            @Override
            public Fences[] newArray(int size) {
                return new Fences[size];
            }
        };
    }
}
