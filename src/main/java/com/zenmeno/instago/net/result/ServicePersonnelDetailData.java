/*
 * Holds twenty-one values, twenty as Strings and one as a list of Strings, each with a plain
 * getter and setter that keep it unchanged. The getters and setters come in a different order from
 * the fields, so look up a member by name rather than by position.
 */
package com.zenmeno.instago.net.result;

import java.util.List;

public class ServicePersonnelDetailData {

    /**
     * The three evaluate fields are text, not numbers, and are set independently: an average such
     * as total "45" over times "10" giving "4.5" is not worked out here, so changing one leaves
     * the others as they were.
     */
    private String evaluateAverageScore;
    /**
     * A String, so any status text is accepted; no set of allowed values is checked.
     */
    private String bindingStatus;
    private String stewardServicerName;
    /**
     * Kept as text, so any arithmetic on it needs parsing first, and null is possible while it is
     * unset.
     */
    private String stewardRoleDividedPer;
    private String stewardRoleNo;
    private String stewardRoleDesc;
    private String stewardServicerId;
    private String stewardRoleName;
    private String evaluateTimes;
    private String stewardServicerNickName;
    private String stewardServicerArea;
    private String stewardRoleDutyDesc;
    /**
     * Stored exactly as given; this class neither loads nor validates it.
     */
    private String stewardServicerImg;
    /**
     * Stored as a String with no format check; any parsing is up to the reader.
     */
    private String stewardServicerTime;
    private String evaluateTotalScore;
    private String stewardRoleId;
    /**
     * vehId and vehNo are separate Strings, and nothing here links one to the other.
     */
    private String vehId;
    private String vehicleBrand;
    private String vehicleModel;
    private String vehNo;
    /**
     * The setter keeps the caller's list itself and the getter returns that same list, so adding
     * to it from outside changes what this object holds; it stays null until set, so readers must
     * check before iterating.
     */
    private List<String> labelName;

    public String getStewardRoleNo() {
        return stewardRoleNo;
    }

    public void setStewardRoleNo(String stewardRoleNo) {
        this.stewardRoleNo = stewardRoleNo;
    }

    public String getStewardRoleDesc() {
        return stewardRoleDesc;
    }

    public void setStewardRoleDesc(String stewardRoleDesc) {
        this.stewardRoleDesc = stewardRoleDesc;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getStewardRoleId() {
        return stewardRoleId;
    }

    public void setStewardRoleId(String stewardRoleId) {
        this.stewardRoleId = stewardRoleId;
    }

    public String getStewardServicerId() {
        return stewardServicerId;
    }

    public void setStewardServicerId(String stewardServicerId) {
        this.stewardServicerId = stewardServicerId;
    }

    public String getStewardServicerName() {
        return stewardServicerName;
    }

    public void setStewardServicerName(String stewardServicerName) {
        this.stewardServicerName = stewardServicerName;
    }

    public String getStewardServicerNickName() {
        return stewardServicerNickName;
    }

    public void setStewardServicerNickName(String stewardServicerNickName) {
        this.stewardServicerNickName = stewardServicerNickName;
    }

    public String getStewardServicerImg() {
        return stewardServicerImg;
    }

    public void setStewardServicerImg(String stewardServicerImg) {
        this.stewardServicerImg = stewardServicerImg;
    }

    public String getStewardRoleName() {
        return stewardRoleName;
    }

    public void setStewardRoleName(String stewardRoleName) {
        this.stewardRoleName = stewardRoleName;
    }

    public String getStewardServicerArea() {
        return stewardServicerArea;
    }

    public void setStewardServicerArea(String stewardServicerArea) {
        this.stewardServicerArea = stewardServicerArea;
    }

    public String getStewardServicerTime() {
        return stewardServicerTime;
    }

    public void setStewardServicerTime(String stewardServicerTime) {
        this.stewardServicerTime = stewardServicerTime;
    }

    public List<String> getLabelName() {
        return labelName;
    }

    public void setLabelName(List<String> labelName) {
        this.labelName = labelName;
    }

    public String getStewardRoleDutyDesc() {
        return stewardRoleDutyDesc;
    }

    public void setStewardRoleDutyDesc(String stewardRoleDutyDesc) {
        this.stewardRoleDutyDesc = stewardRoleDutyDesc;
    }

    public String getEvaluateTimes() {
        return evaluateTimes;
    }

    public void setEvaluateTimes(String evaluateTimes) {
        this.evaluateTimes = evaluateTimes;
    }

    public String getEvaluateTotalScore() {
        return evaluateTotalScore;
    }

    public void setEvaluateTotalScore(String evaluateTotalScore) {
        this.evaluateTotalScore = evaluateTotalScore;
    }

    public String getEvaluateAverageScore() {
        return evaluateAverageScore;
    }

    public void setEvaluateAverageScore(String evaluateAverageScore) {
        this.evaluateAverageScore = evaluateAverageScore;
    }

    public String getStewardRoleDividedPer() {
        return stewardRoleDividedPer;
    }

    public void setStewardRoleDividedPer(String stewardRoleDividedPer) {
        this.stewardRoleDividedPer = stewardRoleDividedPer;
    }

    public String getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(String bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }
}
