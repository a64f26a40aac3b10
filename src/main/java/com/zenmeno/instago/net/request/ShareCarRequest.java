/*
 * Pairs a share code with a vehicle id. The share code has a getter and setter, while vehicleId is
 * set only by the constructor.
 */
package com.zenmeno.instago.net.request;

public class ShareCarRequest {

    private String shareCode;
    private String vehicleId;


    public ShareCarRequest(String shareCode, String vehicleId) {
        this.shareCode = shareCode;
        this.vehicleId = vehicleId;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
