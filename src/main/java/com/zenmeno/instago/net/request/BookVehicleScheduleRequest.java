/*
 * Holds sixteen strings for a scheduled booking: tenant and vehicle ids, the user's credit and
 * driving values, begin and end times, a pick-up address with its coordinates, a return address
 * with its own, and four option fields. Nothing is exposed after construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 预约用车
 */
public class BookVehicleScheduleRequest {
    private String vehTenantId;
    private String userCredit;
    private String userDriving;
    private String vehId;
    /**
     * The begin and end times are Strings with no parsing here, so their format and order are the
     * caller's responsibility.
     */
    private String orderZkydycBeginTime;
    private String orderZkydycEndTime;
    private String getCarEndAddress;
    private String getCarEndLng;
    private String getCarEndLat;
    private String returnCarStartAddress;
    private String returnCarStartLng;
    private String returnCarStartLat;
    private String isDesignatedSelect;//是否选择代驾
    private String spreadCode;//传播码
    private String couponMineId;//优惠券Id
    private String isGuaranteeServiceSelect;//保障服务是否选择

    /**
     * Parameter order differs from field order: vehId comes second, before userCredit and
     * userDriving, and each coordinate pair is longitude then latitude; all are Strings, so a
     * swapped argument compiles.
     */
    public BookVehicleScheduleRequest(String vehTenantId, String vehId, String userCredit, String userDriving, String orderZkydycBeginTime, String orderZkydycEndTime, String getCarEndAddress, String getCarEndLng, String getCarEndLat, String returnCarStartAddress, String returnCarStartLng, String returnCarStartLat, String isDesignatedSelect, String spreadCode, String couponMineId, String isGuaranteeServiceSelect) {
        this.vehTenantId = vehTenantId;
        this.userCredit = userCredit;
        this.userDriving = userDriving;
        this.vehId = vehId;
        this.orderZkydycBeginTime = orderZkydycBeginTime;
        this.orderZkydycEndTime = orderZkydycEndTime;
        this.getCarEndAddress = getCarEndAddress;
        this.getCarEndLng = getCarEndLng;
        this.getCarEndLat = getCarEndLat;
        this.returnCarStartAddress = returnCarStartAddress;
        this.returnCarStartLng = returnCarStartLng;
        this.returnCarStartLat = returnCarStartLat;
        this.isDesignatedSelect = isDesignatedSelect;
        this.spreadCode = spreadCode;
        this.couponMineId = couponMineId;
        this.isGuaranteeServiceSelect = isGuaranteeServiceSelect;
    }
}
