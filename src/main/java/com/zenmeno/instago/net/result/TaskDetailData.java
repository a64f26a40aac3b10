/*
 * Holds the detail of one task as a flat set of strings: the vehicle, the steward role and the
 * person serving it, evaluation scores, status code and status text, area, times, description,
 * earnings proportion, extra notes and a task number. There are no constructors, checks or
 * conversions. Each field is null until its setter runs, and every number or time arrives as text
 * for the caller to parse. Fields are declared at the top, in the middle and at the end of the
 * class; Java resolves them regardless of position, so moving them changes nothing.
 */
package com.zenmeno.instago.net.result;

public class TaskDetailData {

    private String vehicleModel;

    private String stewardRoleDesc;
    private String missionTypeName;

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    private String stewardRoleNo;
    private String stewardServicerImg;
    private String stewardServicerNickName;
    private String stewardServicerName;
    /**
     * Both scores are text, so any comparison or numeric display has to parse them first, with a
     * null checked before parsing.
     */
    private String evaluateTotalScore;
    private String evaluateAverageScore;
    /**
     * missionStatus and missionStatusDes are set independently, and nothing here keeps the text in
     * step with the code, so set both when one changes.
     */
    private String missionStatus;
    private String missionStatusDes;
    private String stewardRoleName;
    private String areaName;
    /**
     * startTime and endTime are separate from missionStartTime, declared further down, and no code
     * here derives one from the other.
     */
    private String startTime;
    private String endTime;
    private String missionDescContent;
    /**
     * vehNo, vehicleBrand and vehicleModel are three separate texts, and nothing here joins them
     * into one label.
     */
    private String vehNo;
    private String vehicleBrand;

    public String getStewardRoleDesc() {
        return stewardRoleDesc;
    }

    public void setStewardRoleDesc(String stewardRoleDesc) {
        this.stewardRoleDesc = stewardRoleDesc;
    }

    public String getMissionTypeName() {
        return missionTypeName;
    }

    public void setMissionTypeName(String missionTypeName) {
        this.missionTypeName = missionTypeName;
    }

    public String getStewardRoleNo() {
        return stewardRoleNo;
    }

    public void setStewardRoleNo(String stewardRoleNo) {
        this.stewardRoleNo = stewardRoleNo;
    }

    public String getStewardServicerImg() {
        return stewardServicerImg;
    }

    public void setStewardServicerImg(String stewardServicerImg) {
        this.stewardServicerImg = stewardServicerImg;
    }

    public String getStewardServicerNickName() {
        return stewardServicerNickName;
    }

    public void setStewardServicerNickName(String stewardServicerNickName) {
        this.stewardServicerNickName = stewardServicerNickName;
    }

    public String getStewardServicerName() {
        return stewardServicerName;
    }

    public void setStewardServicerName(String stewardServicerName) {
        this.stewardServicerName = stewardServicerName;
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

    public String getMissionStatus() {
        return missionStatus;
    }

    public void setMissionStatus(String missionStatus) {
        this.missionStatus = missionStatus;
    }

    public String getMissionStatusDes() {
        return missionStatusDes;
    }

    public void setMissionStatusDes(String missionStatusDes) {
        this.missionStatusDes = missionStatusDes;
    }

    public String getStewardRoleName() {
        return stewardRoleName;
    }

    public void setStewardRoleName(String stewardRoleName) {
        this.stewardRoleName = stewardRoleName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getMissionDescContent() {
        return missionDescContent;
    }

    public void setMissionDescContent(String missionDescContent) {
        this.missionDescContent = missionDescContent;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getEarningsProportion() {
        return earningsProportion;
    }

    public void setEarningsProportion(String earningsProportion) {
        this.earningsProportion = earningsProportion;
    }

    public String getAddedDesc() {
        return addedDesc;
    }

    public void setAddedDesc(String addedDesc) {
        this.addedDesc = addedDesc;
    }

    public String getMissionNumber() {
        return missionNumber;
    }

    public void setMissionNumber(String missionNumber) {
        this.missionNumber = missionNumber;
    }

    public String getMissionStartTime() {
        return missionStartTime;
    }

    public void setMissionStartTime(String missionStartTime) {
        this.missionStartTime = missionStartTime;
    }

    /**
     * These four fields are read by accessors written above them, which Java allows because
     * instance fields are visible throughout the class body.
     */
    private String earningsProportion;
    private String addedDesc;
    private String missionNumber;
    private String missionStartTime;

}
