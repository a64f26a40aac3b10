/*
 * Holds one vehicle's device data: two ids (vehId and goloVehId), the plate vehNo, a numeric
 * status, and mileage, remaining oil and use start time as strings. Every accessor is a plain read
 * or write of its field.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 车辆设备信息
 */
public class CarDeviceInfo implements Serializable {
    private String vehId;
    private String goloVehId;
    private String vehNo;
    /**
     * status is the only int field. Unset, it reads as 0, the int default, so a real 0 cannot be
     * told apart from a missing value.
     */
    private int status;
    private String mileage;
    private String remainingOil;
    /**
     * useBeginTime stays as text, and no date parsing happens here.
     */
    private String useBeginTime;

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getGoloVehId() {
        return goloVehId;
    }

    public void setGoloVehId(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getRemainingOil() {
        return remainingOil;
    }

    public void setRemainingOil(String remainingOil) {
        this.remainingOil = remainingOil;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }
}
