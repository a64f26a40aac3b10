/*
 * Holds nine strings for a branch search: branch id, coordinates, branch type, city id, keyword,
 * published vehicle id, token and user id. Each field gets its value from the constructor and has
 * its own getter and setter. toString covers the seven search fields in declaration order and
 * leaves out token and userId.
 */
package com.zenmeno.instago.net.request;

public class GetSearchBrandRequest {

    private String vehBranchId;
    /**
     * Latitude and longitude are kept as raw strings with no range check.
     */
    private String branchLat;
    private String branchLng;
    private String branchType;
    private String branchCityId;
    private String branchKeyWord;
    private String publishVehId;
    private String token;
    private String userId;

    /**
     * The parameter order differs from the field order: userId comes first and token third,
     * between vehBranchId and branchLat. Because all nine parameters are Strings, a call written
     * in field order still compiles and puts values into the wrong fields.
     */
    public GetSearchBrandRequest(String userId,String vehBranchId, String token, String branchLat, String branchLng, String branchType, String branchCityId, String branchKeyWord, String publishVehId) {
        this.vehBranchId = vehBranchId;
        this.branchLat = branchLat;
        this.branchLng = branchLng;
        this.branchType = branchType;
        this.branchCityId = branchCityId;
        this.branchKeyWord = branchKeyWord;
        this.publishVehId = publishVehId;
        this.token = token;
        this.userId = userId;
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

    public String getVehBranchId() {
        return vehBranchId;
    }

    public void setVehBranchId(String vehBranchId) {
        this.vehBranchId = vehBranchId;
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

    public String getBranchType() {
        return branchType;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public String getBranchCityId() {
        return branchCityId;
    }

    public void setBranchCityId(String branchCityId) {
        this.branchCityId = branchCityId;
    }

    public String getBranchKeyWord() {
        return branchKeyWord;
    }

    public void setBranchKeyWord(String branchKeyWord) {
        this.branchKeyWord = branchKeyWord;
    }

    @Override
    public String toString() {
        return "GetSearchBrandRequest{" +
                "vehBranchId='" + vehBranchId + '\'' +
                ", branchLat='" + branchLat + '\'' +
                ", branchLng='" + branchLng + '\'' +
                ", branchType='" + branchType + '\'' +
                ", branchCityId='" + branchCityId + '\'' +
                ", branchKeyWord='" + branchKeyWord + '\'' +
                ", publishVehId='" + publishVehId + '\'' +
                '}';
    }

    /**
     * These accessors sit after toString but behave like the other getters and setters.
     */
    public String getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }
}
