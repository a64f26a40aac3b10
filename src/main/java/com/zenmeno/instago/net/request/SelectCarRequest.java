/*
 * Carries the user id, token and city area id for a car selection query, each with a getter and
 * setter.
 */
package com.zenmeno.instago.net.request;

/**
 * 选车请求参数
 */

public class SelectCarRequest {

    //用户的ID
    private String userId;
    //Token
    private String token;
    //城市区域ID
    private String branchCityAreaId;

    /**
     * Arguments follow the field order, and none is checked for null.
     */
    public SelectCarRequest(String userId, String token, String branchCityAreaId) {
        this.userId = userId;
        this.token = token;
        this.branchCityAreaId = branchCityAreaId;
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

    public String getBranchCityAreaId() {
        return branchCityAreaId;
    }

    public void setBranchCityAreaId(String branchCityAreaId) {
        this.branchCityAreaId = branchCityAreaId;
    }

    @Override
    public String toString() {
        // Prints all three fields, token included, e.g. SelectCarRequest{userId='u', token='t',
        // branchCityAreaId='a'}.
        return "SelectCarRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", branchCityAreaId='" + branchCityAreaId + '\'' +
                '}';
    }
}
