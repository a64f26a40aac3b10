/*
 * Holds eight strings for a binding: a vehicle id and number, a user id and a golo user id, two
 * role ids, and the vehicle's brand and model.
 */
package com.zenmeno.instago.net.request;

/**
 * 绑定
 */
public class BindStewardRequest {
    private String vehId;
    private String vehNo;
    private String userId;
    private String goloUserId;
    private String peopleRoleId;
    private String stewardRoleId;
    private String vehicleBrand;
    private String vehicleModel;

    /**
     * Parameters follow the field order exactly; all are Strings, so a misordered argument
     * compiles and only shows up in the stored values.
     */
    public BindStewardRequest(String vehId, String vehNo, String userId, String goloUserId, String peopleRoleId, String stewardRoleId, String vehicleBrand, String vehicleModel) {
        this.vehId = vehId;
        this.vehNo = vehNo;
        this.userId = userId;
        this.goloUserId = goloUserId;
        this.peopleRoleId = peopleRoleId;
        this.stewardRoleId = stewardRoleId;
        this.vehicleBrand = vehicleBrand;
        this.vehicleModel = vehicleModel;
    }
}
