/*
 * Lists violation records under data, each a DataBean of six strings: vehNo, date, area, act,
 * money and handled, with no logic beyond accessors.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 车主违章列表
 */
public class TrafficOwnerBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * TrafficBean shares vehNo, date, area and handled, but has no act or money and is Parcelable
     * rather than Serializable; code moving a record from one type to the other must handle those
     * fields itself.
     */
    public static class DataBean implements Serializable {
        private String vehNo;
        private String date;
        private String area;
        private String act;
        /**
         * money is text, so any total of fines needs each value parsed first; an entry with money
         * never set holds null.
         */
        private String money;
        private String handled;

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getHandled() {
            return handled;
        }

        public void setHandled(String handled) {
            this.handled = handled;
        }
    }
}
