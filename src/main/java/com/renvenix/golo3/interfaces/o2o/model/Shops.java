/*
 * Holds one shop record as eleven read-only strings, including the money amounts balanceMoney and
 * industryProductAmt, which are kept as text. With no setters, the fields hold what
 * deserialization or reflection stored, and null otherwise.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Shops as the server sends it: balanceMoney, placeName, userId, address, carBrand, carBrandId ....
 */
public class Shops implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Text, not a number, so arithmetic needs parsing first, and the caller must handle a null or
     * non-numeric value.
     */
    private String balanceMoney;
    private String placeName;
    private String userId;
    private String address;
    private String carBrand;
    private String carBrandId;
    private String carCode;
    private String carModelId;
    private String carName;
    private String adId;
    private String industryProductAmt;

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAddress() {
        return address;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public String getCarCode() {
        return carCode;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getCarName() {
        return carName;
    }

    public String getAdId() {
        return adId;
    }

    public String getIndustryProductAmt() {
        return industryProductAmt;
    }
}
