/*
 * Wraps a list of branch entries under data. Each DataBean holds a branch's ids, name, address,
 * two pairs of coordinates and two distance fields. All are reached through plain getters and
 * setters with no computation.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 网点列表
 */
public class FindBranchData implements Serializable {
    /**
     * Returned by reference and null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested entry type, so list elements can be created without a FindBranchData instance.
     */
    public static class DataBean implements Serializable {
        private String branchId;
        /**
         * vehBranchId is an int beside the string branchId. Left unset it reads as 0, and the
         * class does not keep the two in step.
         */
        private int vehBranchId;
        private String branchName;
        private String branchAddress;
        /**
         * Two coordinate pairs are kept, branchLat/branchLng and lat/lng, all as strings. This
         * class does not relate them, so callers choose which pair to use and parse it themselves.
         */
        private String branchLat;
        private String branchLng;
        private String lat;
        private String lng;
        /**
         * dis and distance are separate strings, and neither is computed here from the
         * coordinates.
         */
        private String dis;
        private String distance;

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public int getVehBranchId() {
            return vehBranchId;
        }

        public void setVehBranchId(int vehBranchId) {
            this.vehBranchId = vehBranchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public String getBranchLat() {
            return branchLat;
        }

        public void setBranchLat(String branchLat) {
            this.branchLat = branchLat;
        }

        public String getBranchLng() {
            return branchLng;
        }

        public void setBranchLng(String branchLng) {
            this.branchLng = branchLng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
