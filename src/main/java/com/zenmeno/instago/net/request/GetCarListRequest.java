/*
 * Carries a car list query: login user id, a price range, token, map center, city, gearbox,
 * vehicle type, page index and rent type, all as Strings.
 */
package com.zenmeno.instago.net.request;

/**
 * 租车车辆列表
 */
public class GetCarListRequest {
    private String loginUserId;
    private String priceStart;
    private String token;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    private String pageIndex;
    private String rentType;

    /**
     * token sits between priceStart and priceEnd, so the positional String arguments are easy to
     * misplace.
     */
    public GetCarListRequest(String loginUserId, String priceStart, String token, String priceEnd, String center, String city, String gearBox, String vehType, String pageIndex, String rentType) {
        this.loginUserId = loginUserId;
        this.priceStart = priceStart;
        this.token = token;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.pageIndex = pageIndex;
        this.rentType = rentType;
    }
}
