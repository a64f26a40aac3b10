package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 地图网点列表；electricType/returnArea 为电子围栏的类型（1 圆，0、2 多边形）和范围
 */
public class MapData implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String branchId;
        private String branchName;
        private String lat;
        private String lng;
        private int electricType;
        private String returnArea;
        private String branchAddress;
        private String branchType;
        private int isNear;
        private String vehCount;

        public DataBean() {
        }

        public DataBean(String branchId, String branchName, String lat, String lng, String branchType, String vehCount, String branchAddress) {
            this.branchId = branchId;
            this.branchName = branchName;
            this.lat = lat;
            this.lng = lng;
            this.branchType = branchType;
            this.vehCount = vehCount;
            this.branchAddress = branchAddress;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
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

        public int getElectricType() {
            return electricType;
        }

        public void setElectricType(int electricType) {
            this.electricType = electricType;
        }

        public String getReturnArea() {
            return returnArea;
        }

        public void setReturnArea(String returnArea) {
            this.returnArea = returnArea;
        }

        public String getBranchAddress() {
            return branchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.branchAddress = branchAddress;
        }

        public String getBranchType() {
            return branchType;
        }

        public void setBranchType(String branchType) {
            this.branchType = branchType;
        }

        public int getIsNear() {
            return isNear;
        }

        public void setIsNear(int isNear) {
            this.isNear = isNear;
        }

        public String getVehCount() {
            return vehCount;
        }

        public void setVehCount(String vehCount) {
            this.vehCount = vehCount;
        }
    }
}
