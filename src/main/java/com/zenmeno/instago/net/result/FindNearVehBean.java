/*
 * Describes a result made of a return code, an error code, a message and a list of vehicles, each
 * vehicle being a nested DataBean with identity, description and rent figures. Every member is a
 * plain field with a getter and setter and no logic, so any meaning given to the codes or the
 * rents lives in the callers. Int fields that were never set read as 0, and reference fields read
 * as null.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class FindNearVehBean {

    /**
     * Both codes are primitive ints, so a code that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int retcode;
    private int errcode;
    private String message;
    /**
     * Null until set, so callers of getData() must guard against null as well as against an empty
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
     * Returns the held list itself, so adding or removing items through the result changes this
     * object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so an instance can be created without an outer FindNearVehBean; each
     * element of data is one of these.
     */
    public static class DataBean {

        private String companyName;
        private int vehId;
        private String vehNo;
        private String vehBrandName;
        private String vehSeriesName;
        private String vehTypeName;
        /**
         * vehType and vehTypeName are separate fields, and no code here keeps them in step.
         */
        private String vehType;
        private String gearBoxName;
        /**
         * All six rent fields are ints, so they hold whole numbers only and read 0 when never set.
         */
        private int hourRent;
        private int dayRent;
        private int monthRent;
        private int publishVehId;
        private int quarRent;
        private int halfYearRent;
        private int yearRent;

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
    }
}
