/*
 * Holds the filters for a car search, together with user id and token. The filters are rental
 * type, pickup and return branches, a two-value price range, gearbox, vehicle type and brand.
 * Every field has a getter and setter, and toString prints all ten.
 */
package com.zenmeno.instago.net.request;

/**
 * 用车条件筛选请求参数
 */

public class UseCarRequest {
    //租车类型
    private String rentType;
    //还车网点
    private String returnBranchId;
    //取车网点
    private String pickBranchId;
    //用户的ID
    private String userId;
    //Token
    private String token;
    //价格1范围
    private String littlePrice;
    //价格2范围
    private String bigPrice;
    //变速器高级筛选
    private String gearBoxType;
    //车型高级筛选
    private String vehicleType;
    //车品牌高级筛选
    private String center;

    /**
     * Takes ten string arguments in field order: rentType, returnBranchId, pickBranchId, userId,
     * token, littlePrice, bigPrice, gearBoxType, vehicleType, center. The return branch comes
     * before the pickup branch, so passing them the other way round still compiles.
     */
    public UseCarRequest(String rentType, String returnBranchId, String pickBranchId, String userId, String token, String littlePrice, String bigPrice, String gearBoxType, String vehicleType, String center) {
        this.rentType = rentType;
        this.returnBranchId = returnBranchId;
        this.pickBranchId = pickBranchId;
        this.userId = userId;
        this.token = token;
        // Both price bounds are stored as strings, and nothing here checks that littlePrice is
        // below bigPrice.
        this.littlePrice = littlePrice;
        this.bigPrice = bigPrice;
        this.gearBoxType = gearBoxType;
        this.vehicleType = vehicleType;
        this.center = center;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getReturnBranchId() {
        return returnBranchId;
    }

    public void setReturnBranchId(String returnBranchId) {
        this.returnBranchId = returnBranchId;
    }

    public String getPickBranchId() {
        return pickBranchId;
    }

    public void setPickBranchId(String pickBranchId) {
        this.pickBranchId = pickBranchId;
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

    /**
     * Returns the lower price bound exactly as passed in, without parsing it.
     */
    public String getLittlePrice() {
        return littlePrice;
    }

    public void setLittlePrice(String littlePrice) {
        this.littlePrice = littlePrice;
    }

    public String getBigPrice() {
        return bigPrice;
    }

    public void setBigPrice(String bigPrice) {
        this.bigPrice = bigPrice;
    }

    public String getGearBoxType() {
        return gearBoxType;
    }

    public void setGearBoxType(String gearBoxType) {
        this.gearBoxType = gearBoxType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getCenter() {
        return center;
    }

    /**
     * Any value, including null, replaces the brand filter, and no validation happens here.
     */
    public void setCenter(String center) {
        this.center = center;
    }

    @Override
    public String toString() {
        // Prints every field, token included, as name='value' pairs in declaration order, and a
        // null field prints as 'null'.
        return "UseCarRequest{" +
                "rentType='" + rentType + '\'' +
                ", returnBranchId='" + returnBranchId + '\'' +
                ", pickBranchId='" + pickBranchId + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", littlePrice='" + littlePrice + '\'' +
                ", bigPrice='" + bigPrice + '\'' +
                ", gearBoxType='" + gearBoxType + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", center='" + center + '\'' +
                '}';
    }
}
