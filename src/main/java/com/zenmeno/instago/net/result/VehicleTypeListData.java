/*
 * Holds a list of vehicle types, each DataBean pairing a type id string with a type name string,
 * with no logic beyond accessors.
 */
package com.zenmeno.instago.net.result;

import java.util.List;
import java.io.Serializable;

/**
 * 车型列表
 */
public class VehicleTypeListData implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable as well, because serializing the outer object writes each element of data.
     */
    public static class DataBean implements Serializable {
        private String carTypeId;
        private String carType;

        public DataBean() {
        }

        /**
         * Builds an entry with only carType; carTypeId stays null, so any code that sends or
         * compares ids must allow for null on such entries.
         */
        public DataBean(String carType) {
            this.carType = carType;
        }

        public String getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(String carTypeId) {
            this.carTypeId = carTypeId;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }
    }
}
