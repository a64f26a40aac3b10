/*
 * Holds one task category (id, name, description and steward role id) as a plain bean with a
 * getter and setter for each field. It has only the default constructor, so every field stays null
 * until its setter is called.
 */
package com.zenmeno.instago.net.request;

public class TaskTypeData {

    //任务类别ID
    private String missionTypeId;
    //任务类别名称
    private String missionTypeName;
    //任务类别描述
    private String missionTypeDesc;
    private String stewardRoleId;


    public String getMissionTypeId() {
        return missionTypeId;
    }

    public void setMissionTypeId(String missionTypeId) {
        this.missionTypeId = missionTypeId;
    }

    public String getMissionTypeName() {
        return missionTypeName;
    }

    public void setMissionTypeName(String missionTypeName) {
        this.missionTypeName = missionTypeName;
    }

    public String getMissionTypeDesc() {
        return missionTypeDesc;
    }

    public void setMissionTypeDesc(String missionTypeDesc) {
        this.missionTypeDesc = missionTypeDesc;
    }

    public String getStewardRoleId() {
        return stewardRoleId;
    }

    public void setStewardRoleId(String stewardRoleId) {
        this.stewardRoleId = stewardRoleId;
    }
}
