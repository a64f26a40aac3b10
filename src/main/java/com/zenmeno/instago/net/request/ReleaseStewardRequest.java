/*
 * Holds a vehicle id, the person to bind, their car-person role and a steward role id, set once at
 * construction.
 */
package com.zenmeno.instago.net.request;

public class ReleaseStewardRequest {
   private String vehId;
    //车人关系ID，车主Or亲友
    private String peopleRoleId;
    //待绑定人的IID
    private String  goloUserId;
    //管家Id
    private String  stewardRoleId;

    /**
     * goloUserId is the second argument, ahead of peopleRoleId, which differs from the field
     * order.
     */
    public ReleaseStewardRequest(String vehId, String goloUserId, String peopleRoleId, String stewardRoleId) {
        this.vehId = vehId;
        this.goloUserId = goloUserId;
        this.peopleRoleId = peopleRoleId;
        this.stewardRoleId = stewardRoleId;
    }
}
