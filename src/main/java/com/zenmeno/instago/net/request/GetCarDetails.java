/*
 * Holds a vehicle id, a published vehicle id, a rent type, a user id and a token as strings. Each
 * is set by the constructor and exposed through a getter and setter, and toString lists all five
 * in order.
 */
package com.zenmeno.instago.net.request;

public class GetCarDetails {

    private String vehId;
    private String publishVehId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * All five parameters are Strings taken by position, so vehId and publishVehId can be swapped
     * without a compile error.
     */
    public GetCarDetails(String vehId, String publishVehId, String rentType, String userId, String token) {
        this.vehId = vehId;
        this.publishVehId = publishVehId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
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
     * A null field prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "GetCarDetails{" +
                "vehId='" + vehId + '\'' +
                ", publishVehId='" + publishVehId + '\'' +
                ", rentType='" + rentType + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
