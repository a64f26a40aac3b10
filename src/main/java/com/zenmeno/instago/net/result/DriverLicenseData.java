/*
 * Holds a driver licence record as five Strings: a status with its message, the licence number,
 * yxqs and an expiry date.
 */
package com.zenmeno.instago.net.result;

public class DriverLicenseData {


    private String status;
    private String licenseNo;
    private String yxqs;
    /**
     * expiryDate is plain text, so comparing it with a date means parsing it in whatever format
     * the value arrives in.
     */
    private String expiryDate;
    private String statusMsg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getYxqs() {
        return yxqs;
    }

    public void setYxqs(String yxqs) {
        this.yxqs = yxqs;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
