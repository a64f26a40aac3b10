/*
 * Holds ten string criteria for a branch query: rent type, return and pickup branch ids, user id
 * and token, a low and a high price, two type filters and a center value. The constructor takes
 * all ten by position. Every field has a getter and setter that return or store it unchanged. No
 * value is parsed or validated, and toString lists all ten in declaration order.
 */
package com.zenmeno.instago.net.request;

public class GetBranchRequest {

    private String rentType;
    private String returnBranchId;
    private String pickBranchId;
    private String userId;
    private String token;
    private String littlePrice;
    private String bigPrice;
    private String rentTygearBoxTypepe;
    private String vehicleType;
    private String center;

    /**
     * Arguments are matched by position only. returnBranchId comes before pickBranchId and
     * littlePrice before bigPrice, so swapping either pair compiles and silently stores the values
     * in the wrong fields. Nothing checks that littlePrice is at most bigPrice, or that any value
     * is non-null.
     */
    public GetBranchRequest(String rentType, String returnBranchId, String pickBranchId, String userId, String token, String littlePrice, String bigPrice, String rentTygearBoxTypepe, String vehicleType, String center) {
        this.rentType = rentType;
        this.returnBranchId = returnBranchId;
        this.pickBranchId = pickBranchId;
        this.userId = userId;
        this.token = token;
        this.littlePrice = littlePrice;
        this.bigPrice = bigPrice;
        this.rentTygearBoxTypepe = rentTygearBoxTypepe;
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

    public String getRentTygearBoxTypepe() {
        return rentTygearBoxTypepe;
    }

    public void setRentTygearBoxTypepe(String rentTygearBoxTypepe) {
        this.rentTygearBoxTypepe = rentTygearBoxTypepe;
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

    public void setCenter(String center) {
        this.center = center;
    }

    /**
     * Each value appears in single quotes, and a null field shows as null between them.
     */
    @Override
    public String toString() {
        return "GetBranchRequest{" +
                "rentType='" + rentType + '\'' +
                ", returnBranchId='" + returnBranchId + '\'' +
                ", pickBranchId='" + pickBranchId + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", littlePrice='" + littlePrice + '\'' +
                ", bigPrice='" + bigPrice + '\'' +
                ", rentTygearBoxTypepe='" + rentTygearBoxTypepe + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", center='" + center + '\'' +
                '}';
    }
}
