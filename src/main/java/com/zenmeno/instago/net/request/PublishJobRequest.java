/*
 * Carries every field of a job posting, from user and mission type through time window, area and
 * vehicle to earnings share and a free-text description. All values are fixed at construction.
 */
package com.zenmeno.instago.net.request;

public class PublishJobRequest {
    //用户Id
    private String goloUserId;
    //任务类型Code
    private String missionTypeId;
    private String missionTypeName;
    //明细的Id
    private String missionDescId;
    //明细名称
    private String missionDescName;
    /**
     * startTime and endTime are plain strings, and nothing here checks their format or that the
     * start precedes the end.
     */
    private String startTime;
    private String endTime;
    private String areaName;
    //车的一些信息
    private String goloVehId;
    private String vehicleBrand;
    //分润比例
    private String earningsProportion;
    //详情描述
    private String addedDesc;


    /**
     * Takes twelve string arguments in exactly the field order, so swapping two neighbouring
     * arguments still compiles.
     */
    public PublishJobRequest(String goloUserId, String missionTypeId, String missionTypeName, String missionDescId, String missionDescName, String startTime, String endTime, String areaName, String goloVehId, String vehicleBrand, String earningsProportion, String addedDesc) {
        this.goloUserId = goloUserId;
        this.missionTypeId = missionTypeId;
        this.missionTypeName = missionTypeName;
        this.missionDescId = missionDescId;
        this.missionDescName = missionDescName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.areaName = areaName;
        this.goloVehId = goloVehId;
        this.vehicleBrand = vehicleBrand;
        this.earningsProportion = earningsProportion;
        this.addedDesc = addedDesc;
    }
}
