/*
 * Holds the user id, picture type, order number and vehicle id that accompany a file upload, each
 * readable and replaceable through a getter and setter.
 */
package com.zenmeno.instago.net.request;

public class MultupleFileUploadRequest {
    private String userId;
    private String picType;
    private String orderNo;
    private String vehId;

    /**
     * Arguments map onto the fields in the same order, and none of them is checked, so any may be
     * null.
     */
    public MultupleFileUploadRequest(String userId, String picType, String orderNo, String vehId) {
        this.userId = userId;
        this.picType = picType;
        this.orderNo = orderNo;
        this.vehId = vehId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
