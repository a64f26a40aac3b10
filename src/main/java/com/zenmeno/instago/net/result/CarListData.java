/*
 * Response bean for a list of rentable cars. The top-level object only wraps data, a list of
 * DataBean entries, and each DataBean carries one car's identity, its company, shop and branch,
 * display names, photo address, price, distance and electric value. Getters and setters contain no
 * logic; they only read and write fields, so all parsing and formatting of the string values is
 * done by callers.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 租车车辆列表
 */
public class CarListData implements Serializable {
    /**
     * Stored and returned by reference; it is null until set, so a caller should check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One car entry; static so entries can be built without an outer CarListData object.
     */
    public static class DataBean implements Serializable {
        private String vehId;
        /**
         * publishVehId, shopId and templateType are ints while the other ids are strings. An int
         * left unset reads as 0, which cannot be told apart from a real 0.
         */
        private int publishVehId;
        private String companyId;
        private String companyName;
        /**
         * This field is named companyVehTypeId, while CallMessage.TypeNameBean uses
         * companyVehicleTypeId for its type id; they are separate fields in separate classes.
         */
        private String companyVehTypeId;
        private int shopId;
        private String shopName;
        /**
         * branchId is a string here, as it is in FindBranchData.DataBean, so the two can be
         * compared with equals.
         */
        private String branchId;
        private String branchName;
        private String carName;
        /**
         * carPhotoUrl is plain text; nothing here checks that it forms a valid address.
         */
        private String carPhotoUrl;
        private String vehNo;
        private String vehSeriesName;
        private String vehType;
        private int templateType;
        /**
         * price, distance and electric are strings, so this class fixes no unit or number format.
         * A caller needing arithmetic must parse them and handle values that fail to parse.
         */
        private String price;
        private String distance;
        private String electric;

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public int getPublishVehId() {
            return publishVehId;
        }

        public void setPublishVehId(int publishVehId) {
            this.publishVehId = publishVehId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyVehTypeId() {
            return companyVehTypeId;
        }

        public void setCompanyVehTypeId(String companyVehTypeId) {
            this.companyVehTypeId = companyVehTypeId;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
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

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCarPhotoUrl() {
            return carPhotoUrl;
        }

        public void setCarPhotoUrl(String carPhotoUrl) {
            this.carPhotoUrl = carPhotoUrl;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehSeriesName() {
            return vehSeriesName;
        }

        public void setVehSeriesName(String vehSeriesName) {
            this.vehSeriesName = vehSeriesName;
        }

        public String getVehType() {
            return vehType;
        }

        public void setVehType(String vehType) {
            this.vehType = vehType;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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
    }
}
