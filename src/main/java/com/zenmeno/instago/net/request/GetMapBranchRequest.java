/*
 * Carries a branch query: login user id, rent type, token, price range, map center, city, gearbox,
 * vehicle type and a keyword, all Strings.
 */
package com.zenmeno.instago.net.request;

/**
 * 网点/门店列表
 */
public class GetMapBranchRequest {
    private String loginUserId;
    private String rentType;
    private String token;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    private String keyWord;

    /**
     * Takes the same filters as HourRentRequest in the same order, plus a trailing keyword.
     */
    public GetMapBranchRequest(String loginUserId, String rentType, String token, String priceStart, String priceEnd, String center, String city, String gearBox, String vehType, String keyWord) {
        this.loginUserId = loginUserId;
        this.rentType = rentType;
        this.token = token;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.keyWord = keyWord;
    }
}
