/*
 * Groups a report's fault-code total with its list of items; each item holds a sub system, fault
 * code, occurrence count and description, all as strings. Both levels expose getters and setters,
 * so a JSON mapper or a caller can fill them.
 */
package com.renvenix.golo3.interfaces.car.statistication.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fault-code statistics of one report: the number of fault codes (count) and the codes themselves
 * (sublist), each with its sub system, code, occurrence count (item) and description.
 */
public class ReportCountFaultCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * count arrives as text, not a number, and sublist is null when the reply has none.
     */
    private String count;
    private List<ReportCountFaultCodeItem> sublist;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ReportCountFaultCodeItem> getSublist() {
        return sublist;
    }

    public void setSublist(List<ReportCountFaultCodeItem> sublist) {
        this.sublist = sublist;
    }

    /**
     * One fault code.
     */
    public class ReportCountFaultCodeItem implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Being an inner class, not a static one, each item needs an enclosing
         * ReportCountFaultCode instance when it is created in code.
         */
        private String sub_sys;
        private String fcode;
        private String item;
        private String desc;

        public String getSub_sys() {
            return sub_sys;
        }

        public void setSub_sys(String sub_sys) {
            this.sub_sys = sub_sys;
        }

        public String getFcode() {
            return fcode;
        }

        public void setFcode(String fcode) {
            this.fcode = fcode;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
