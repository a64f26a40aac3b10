/*
 * Lists the cities of one province, each with the name to show and the code a query takes, so a
 * caller can pick a province and then a city. The province is a plain string, and the list and its
 * entries can be changed through setters.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;
import java.io.Serializable;

/**
 * Illeage record city as the server sends it.
 */
public class IlleageRecordCity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so a caller must check for null before iterating; an empty list yields no
     * city to choose.
     */
    private List<City> citylist;
    private String province;

    public List<City> getCitylist() {
        return citylist;
    }

    public String getProvince() {
        return province;
    }

    public void setCitylist(List<City> citylist) {
        this.citylist = citylist;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /** A city of the province: its name and the code the violation query takes. */
    public static class City implements Serializable {

        private static final long serialVersionUID = 1L;

        private String city_name;
        /**
         * Kept as a string, so leading zeros or letters in a code come through unchanged.
         */
        private String city_code;

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }
    }
}
