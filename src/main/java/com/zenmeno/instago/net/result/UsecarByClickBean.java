/*
 * Mutable holder for a response made of a status part (retcode, errcode, message) and a list of
 * DataBean records, each record carrying one vehicle's ids, branch ids, labels, tiered rent
 * prices, position and remarks. No method computes anything: every getter returns the field as
 * last set and every setter overwrites it without checks, so whatever fills the object decides
 * what callers see. Read it only after it has been filled, since until then numbers read as zero
 * and references as null.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class UsecarByClickBean {
    /**
     * retcode and errcode are primitive ints, so a value never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int retcode;
    private int errcode;
    private String message;
    /**
     * Null until setData is called, so code that iterates it must handle null as well as an empty
     * list.
     */
    private List<DataBean> data;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created and filled without an enclosing
     * UsecarByClickBean instance.
     */
    public static class DataBean {
        /**
         * Branch and vehicle ids are primitive ints: an id left unset reads as 0, so 0 cannot
         * serve as a real id if callers need to detect absence.
         */
        private int pickupBranchId;
        private int returnBranchId;
        private int publishVehId;
        private int vehId;
        private String vehNo;
        private int companyId;
        private String companyName;
        private String vehBrandName;
        private String vehSeriesName;
        private String vehTypeName;
        private String vehType;
        private String gearBoxName;
        /**
         * Rent tiers are ints, so each holds only whole numbers, and a missing tier reads as 0,
         * the same as a tier priced at zero.
         */
        private int hourRent;
        private int dayRent;
        private int monthRent;
        private int quarRent;
        private int halfYearRent;
        private int yearRent;
        /**
         * The short tiers (half hour through six hours) are separate fields, and none is derived
         * from another here, so a two-hour price is not hourRent times 2 unless whatever fills the
         * bean makes it so.
         */
        private int halfHourRent;
        private int sixHourRent;
        private int twoHourRent;
        private int threeHourRent;
        private int fourHourRent;
        private int fiveHourRent;
        private String picUrl;
        /**
         * Typed as Object, so the getter returns whatever was stored, such as a String, a number
         * or a map; callers must check the runtime type before casting or get a
         * ClassCastException.
         */
        private Object companyTypeId;
        private String electric;
        /**
         * Coordinates are kept as text, so numeric use needs parsing: Double.parseDouble("31.5")
         * gives 31.5, while a null value makes parseDouble throw NullPointerException.
         */
        private String latitude;
        private String longitude;
        /**
         * Mileage charges and distance are text too, unlike minuteMoney below, so they must be
         * parsed before they are compared or summed.
         */
        private String hourMileageMoney;
        private String dayMileageMoney;
        private String distance;
        /**
         * The only fractional price field; as a double it reads 0.0 when unset and holds binary
         * approximations, so 0.1 is stored inexactly.
         */
        private double minuteMoney;
        /**
         * A plain int with no constants defined here, so the meaning of each value is set by
         * whatever reads it.
         */
        private int templateType;
        private String userRemark;
        /**
         * Seat count is a String here, so a value such as "5" needs Integer.parseInt before any
         * arithmetic.
         */
        private String seatNum;
        private String address;

        public int getPickupBranchId() {
            return pickupBranchId;
        }

        public void setPickupBranchId(int pickupBranchId) {
            this.pickupBranchId = pickupBranchId;
        }

        public int getReturnBranchId() {
            return returnBranchId;
        }

        public void setReturnBranchId(int returnBranchId) {
            this.returnBranchId = returnBranchId;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public int getVehId() {
            return vehId;
        }

        public void setVehId(int vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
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

        public String getVehType() {
            return vehType;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public String getGearBoxName() {
            return gearBoxName;
        }

        public void setGearBoxName(String gearBoxName) {
            this.gearBoxName = gearBoxName;
        }

        public int getHourRent() {
            return hourRent;
        }

        public void setHourRent(int hourRent) {
            this.hourRent = hourRent;
        }

        public int getDayRent() {
            return dayRent;
        }

        public void setDayRent(int dayRent) {
            this.dayRent = dayRent;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public int getQuarRent() {
            return quarRent;
        }

        public void setQuarRent(int quarRent) {
            this.quarRent = quarRent;
        }

        public int getHalfYearRent() {
            return halfYearRent;
        }

        public void setHalfYearRent(int halfYearRent) {
            this.halfYearRent = halfYearRent;
        }

        public int getYearRent() {
            return yearRent;
        }

        public void setYearRent(int yearRent) {
            this.yearRent = yearRent;
        }

        public int getHalfHourRent() {
            return halfHourRent;
        }

        public void setHalfHourRent(int halfHourRent) {
            this.halfHourRent = halfHourRent;
        }

        public int getSixHourRent() {
            return sixHourRent;
        }

        public void setSixHourRent(int sixHourRent) {
            this.sixHourRent = sixHourRent;
        }

        public int getTwoHourRent() {
            return twoHourRent;
        }

        public void setTwoHourRent(int twoHourRent) {
            this.twoHourRent = twoHourRent;
        }

        public int getThreeHourRent() {
            return threeHourRent;
        }

        public void setThreeHourRent(int threeHourRent) {
            this.threeHourRent = threeHourRent;
        }

        public int getFourHourRent() {
            return fourHourRent;
        }

        public void setFourHourRent(int fourHourRent) {
            this.fourHourRent = fourHourRent;
        }

        public int getFiveHourRent() {
            return fiveHourRent;
        }

        public void setFiveHourRent(int fiveHourRent) {
            this.fiveHourRent = fiveHourRent;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Returns the stored object unchanged; the field comment gives the casting rule.
         */
        public Object getCompanyTypeId() {
            return companyTypeId;
        }

        public void setCompanyTypeId(Object companyTypeId) {
            this.companyTypeId = companyTypeId;
        }

        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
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

        public String getHourMileageMoney() {
            return hourMileageMoney;
        }

        public void setHourMileageMoney(String hourMileageMoney) {
            this.hourMileageMoney = hourMileageMoney;
        }

        public String getDayMileageMoney() {
            return dayMileageMoney;
        }

        public void setDayMileageMoney(String dayMileageMoney) {
            this.dayMileageMoney = dayMileageMoney;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public double getMinuteMoney() {
            return minuteMoney;
        }

        public void setMinuteMoney(double minuteMoney) {
            this.minuteMoney = minuteMoney;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
