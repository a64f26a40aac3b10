/*
 * Holds the result of a return-area check: whether returning elsewhere is allowed, one branch's
 * id, name, address and coordinates, an extra-fee string, and whether the vehicle is inside the
 * fence. All flags are ints rather than booleans, so callers compare them with numbers.
 */
package com.zenmeno.instago.net.result;

public class CheckInReturnAreaBean {

    private int allowOutReturn;//是否允许异地还车
    private int vehBranchId;
    private String branchName;
    private String branchAddress;
    /**
     * Branch coordinates are doubles that default to 0.0 when unset, so a 0.0 pair may mean no
     * coordinates were given.
     */
    private double branchLat;
    private double branchLng;
    private int isHave;
    private String addedPay;//超额费用
    /**
     * An int that is never set stays 0, which under the rule above reads as outside the fence. The
     * same 0 default applies to allowOutReturn and isHave.
     */
    private int isInArea;//车辆是否在电子围栏内（1：在，0：不在）

    public int getAllowOutReturn() {
        return allowOutReturn;
    }

    public void setAllowOutReturn(int allowOutReturn) {
        this.allowOutReturn = allowOutReturn;
    }

    public int getVehBranchId() {
        return vehBranchId;
    }

    public void setVehBranchId(int vehBranchId) {
        this.vehBranchId = vehBranchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public double getBranchLat() {
        return branchLat;
    }

    public void setBranchLat(double branchLat) {
        this.branchLat = branchLat;
    }

    public double getBranchLng() {
        return branchLng;
    }

    public void setBranchLng(double branchLng) {
        this.branchLng = branchLng;
    }

    public int getIsHave() {
        return isHave;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public String getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(String addedPay) {
        this.addedPay = addedPay;
    }

    public int getIsInArea() {
        return isInArea;
    }

    public void setIsInArea(int isInArea) {
        this.isInArea = isInArea;
    }
}
