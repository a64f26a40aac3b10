/*
 * Carries the user id, token, vehicle id and per-minute price for a rent price change, all exposed
 * through getters and setters.
 */
package com.zenmeno.instago.net.request;

public class ModifyRentPriceRequest {
    private String userId;
    private String token;
    /**
     * vehId and pricePerMinute have package access, so classes in this package can also reach them
     * directly, bypassing the accessors.
     */
    int vehId;
    float pricePerMinute;

    /**
     * Argument order is userId, vehId, token, pricePerMinute, which differs from the field order.
     */
    public ModifyRentPriceRequest(String userId,int vehId, String token, float pricePerMinute) {
        this.vehId = vehId;
        this.pricePerMinute = pricePerMinute;
        this.token = token;
        this.userId=userId;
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

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public float getPricePerMinute() {
        return pricePerMinute;
    }

    public void setPricePerMinute(float pricePerMinute) {
        this.pricePerMinute = pricePerMinute;
    }

    @Override
    public String toString() {
        // Prints only vehId and pricePerMinute and leaves out userId and token; e.g. vehId 7 and
        // 0.5f give ModifyRentPriceRequest{vehId=7, pricePerMinute=0.5}.
        return "ModifyRentPriceRequest{" +
                "vehId=" + vehId +
                ", pricePerMinute=" + pricePerMinute +
                '}';
    }
}
