/*
 * Holds a golo user id, a people role id and a vehicle id, taken by the constructor in that order.
 */
package com.zenmeno.instago.net.request;

/**
 * 获取车辆管家
 */
public class CarManageServicePersonnelDetailRequest {
    private String goloUserId;
    private String peopleRoleId;
    private String vehId;

    public CarManageServicePersonnelDetailRequest(String goloUserId, String peopleRoleId, String vehId) {
        this.goloUserId = goloUserId;
        this.peopleRoleId = peopleRoleId;
        this.vehId = vehId;
    }
}
