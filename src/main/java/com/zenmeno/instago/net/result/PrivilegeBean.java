package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 优惠活动列表（type "0" 为无可用优惠时的提示项，提示在 noCoupon）
 */
public class PrivilegeBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String type;
        private String noCoupon;
        private String eventTitle;
        private String eventDesc;
        private String eventRealpay;
        private String eventVirtualGet;
        private String couponPrice;
        private String firstRentFee;
        private String firstRentHour;
        private String fullRentFee;
        private String fullRentDisc;
        private String picUrl;
        private String startTime;
        private String endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoCoupon() {
            return noCoupon;
        }

        public void setNoCoupon(String noCoupon) {
            this.noCoupon = noCoupon;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventRealpay() {
            return eventRealpay;
        }

        public void setEventRealpay(String eventRealpay) {
            this.eventRealpay = eventRealpay;
        }

        public String getEventVirtualGet() {
            return eventVirtualGet;
        }

        public void setEventVirtualGet(String eventVirtualGet) {
            this.eventVirtualGet = eventVirtualGet;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getFirstRentFee() {
            return firstRentFee;
        }

        public void setFirstRentFee(String firstRentFee) {
            this.firstRentFee = firstRentFee;
        }

        public String getFirstRentHour() {
            return firstRentHour;
        }

        public void setFirstRentHour(String firstRentHour) {
            this.firstRentHour = firstRentHour;
        }

        public String getFullRentFee() {
            return fullRentFee;
        }

        public void setFullRentFee(String fullRentFee) {
            this.fullRentFee = fullRentFee;
        }

        public String getFullRentDisc() {
            return fullRentDisc;
        }

        public void setFullRentDisc(String fullRentDisc) {
            this.fullRentDisc = fullRentDisc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
