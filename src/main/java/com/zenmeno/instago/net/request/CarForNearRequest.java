/*
 * Holds fifteen strings for a paged nearby-car search: identity and token, page index and size,
 * the user's position, and eight option filters covering rent dates, brand, model, daily rent
 * range, gearbox and seat count. Everything is set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class CarForNearRequest {
    private String token;
    private String userId;
    private String goloUserId; //golo租客ID
    /**
     * pageIndex and pageSize are Strings; nothing here checks that they are numeric or positive.
     */
    private String pageIndex;
    private String pageSize;
    private String userCurrentLon; //经度
    private String userCurrentLat; //纬度

    //选项参数
    private String rentStartDate;
    private String rentEndDate;
    private String vehicleBrand;
    private String vehicleModel;
    /**
     * dailyRentMin and dailyRentMax are stored as given; nothing here checks that the minimum is
     * not above the maximum.
     */
    private String dailyRentMin;
    private String dailyRentMax;
    private String vehicleGearboxModel;
    private String vehicleSeatNum;

    /**
     * The order is userId, goloUserId, token, then paging, then longitude before latitude, then
     * the options; token's position differs from field order, and since every parameter is a
     * String a swap compiles.
     */
    public CarForNearRequest(String userId, String goloUserId, String token, String pageIndex, String pageSize, String userCurrentLon, String userCurrentLat, String rentStartDate, String rentEndDate, String vehicleBrand, String vehicleModel, String dailyRentMin, String dailyRentMax, String vehicleGearboxModel, String vehicleSeatNum) {
        this.token = token;
        this.userId = userId;
        this.goloUserId = goloUserId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userCurrentLon = userCurrentLon;
        this.userCurrentLat = userCurrentLat;
        this.rentStartDate = rentStartDate;
        this.rentEndDate = rentEndDate;
        this.vehicleBrand = vehicleBrand;
        this.vehicleModel = vehicleModel;
        this.dailyRentMin = dailyRentMin;
        this.dailyRentMax = dailyRentMax;
        this.vehicleGearboxModel = vehicleGearboxModel;
        this.vehicleSeatNum = vehicleSeatNum;
    }


}
