/*
 * Carries a goloUserId and stewardRoleId, optionally with paging bounds, as strings that have no
 * accessors.
 */
package com.zenmeno.instago.net.request;

public class GetAllSteWardProvidersRequest {

    private String goloUserId;
    private String stewardRoleId;
    private String pageStart;
    private String pageLength;

    public GetAllSteWardProvidersRequest(String goloUserId, String stewardRoleId, String pageStart, String pageLength) {
        this.goloUserId = goloUserId;
        this.stewardRoleId = stewardRoleId;
        this.pageStart = pageStart;
        this.pageLength = pageLength;
    }

    /**
     * This form leaves pageStart and pageLength null.
     */
    public GetAllSteWardProvidersRequest(String goloUserId, String stewardRoleId) {
        this.goloUserId = goloUserId;
        this.stewardRoleId = stewardRoleId;
    }
}
