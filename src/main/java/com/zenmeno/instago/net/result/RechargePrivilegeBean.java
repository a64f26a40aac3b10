/*
 * Carries a list of recharge offer entries, each a DataBean of four text fields read and written
 * only through plain accessors.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 充值优惠活动
 */
public class RechargePrivilegeBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Entry type for one offer; it is Serializable too, since serializing the outer object also
     * writes each element of data.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String eventTitle;
        /**
         * Both amounts are kept as String, so any arithmetic or comparison on eventRealpay or
         * eventVirtualGet needs parsing first, and a value never set is null.
         */
        private String eventRealpay;
        private String eventVirtualGet;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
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
    }
}
