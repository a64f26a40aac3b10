/*
 * Carries the six string inputs of the vehicle schedule pre-check, fixed once by the constructor;
 * with no getters or setters, its private fields are reachable only through reflection.
 */
package com.zenmeno.instago.net.request;

public class VerifyForVehicleScheduleRequest {

    //私家车订单预检接口请求参数类
    private String vehTenantId;
    private String userCredit;
    private String userDriving;
    private String vehId;
    private String orderZkydycBeginTime;
    private String orderZkydycEndTime;


    /**
     * Argument order differs from field order, because vehId comes second.
     */
    public VerifyForVehicleScheduleRequest(String vehTenantId, String vehId, String userCredit, String userDriving, String orderZkydycBeginTime, String orderZkydycEndTime) {
        this.vehTenantId = vehTenantId;
        this.userCredit = userCredit;
        this.userDriving = userDriving;
        this.vehId = vehId;
        this.orderZkydycBeginTime = orderZkydycBeginTime;
        this.orderZkydycEndTime = orderZkydycEndTime;
    }
}
