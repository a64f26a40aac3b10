/*
 * Holds nine strings used to ask for a service fee: user id and token, a home type, company and
 * shop ids, a latitude and longitude, and two mileage prices. The values arrive together through
 * the constructor. Each has a getter and setter that return or store it unchanged, and toString
 * prints all nine in declaration order.
 */
package com.zenmeno.instago.net.request;

public class GetServiceFee {

    private String userId;
    private String token;
    private String homeType;
    private String companyId;
    private String shopId;
    private String lat;
    private String lng;
    private String scsmMileagePrice;
    private String smqcMileagePrice;

    /**
     * Parameters are positional Strings, and lat comes before lng, so passing the two the other
     * way round compiles and swaps them. The two mileage prices are likewise interchangeable at
     * compile time and are never parsed or compared here.
     */
    public GetServiceFee(String userId, String token, String homeType, String companyId, String shopId, String lat, String lng, String scsmMileagePrice, String smqcMileagePrice) {
        this.userId = userId;
        this.token = token;
        this.homeType = homeType;
        this.companyId = companyId;
        this.shopId = shopId;
        this.lat = lat;
        this.lng = lng;
        this.scsmMileagePrice = scsmMileagePrice;
        this.smqcMileagePrice = smqcMileagePrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getScsmMileagePrice() {
        return scsmMileagePrice;
    }

    public void setScsmMileagePrice(String scsmMileagePrice) {
        this.scsmMileagePrice = scsmMileagePrice;
    }

    public String getSmqcMileagePrice() {
        return smqcMileagePrice;
    }

    public void setSmqcMileagePrice(String smqcMileagePrice) {
        this.smqcMileagePrice = smqcMileagePrice;
    }

    /**
     * A null field prints as null within the quotes, so the output always carries the same nine
     * labels whatever is set.
     */
    @Override
    public String toString() {
        return "GetServiceFee{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", homeType='" + homeType + '\'' +
                ", companyId='" + companyId + '\'' +
                ", shopId='" + shopId + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", scsmMileagePrice='" + scsmMileagePrice + '\'' +
                ", smqcMileagePrice='" + smqcMileagePrice + '\'' +
                '}';
    }
}
