/*
 * Carries the login user id, token, city and event ids, a latitude and longitude, and a page
 * index, all Strings set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 特权租车列表
 */
public class GetPrivilegListRequest {
    private String loginUserId;
    private String token;
    private String cityId;
    private String eventId;
    private String lat;
    private String lng;
    private String pageIndex;

    /**
     * The page index is a String, so the caller formats the number.
     */
    public GetPrivilegListRequest(String loginUserId, String token, String cityId, String eventId, String lat, String lng, String pageIndex) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.cityId = cityId;
        this.eventId = eventId;
        this.lat = lat;
        this.lng = lng;
        this.pageIndex = pageIndex;
    }
}
