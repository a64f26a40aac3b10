/*
 * Carries a ride order: phone, token, start and end addresses, use time, user and vehicle-type
 * ids, the coordinates of both endpoints and a pay type, each a String set once by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 网约车下单
 */
public class CallCarRequest {
    private String phone;
    private String token;
    private String startAddress;
    private String endAddress;
    private String useTime;
    private String loginUserId;
    private String companyVehicleTypeId;
    private String startLat;
    private String startLng;
    private String endLat;
    private String endLng;
    private String payType;

    /**
     * All twelve arguments are Strings, so the compiler cannot catch swapped ones; for each
     * endpoint, latitude comes before longitude.
     */
    public CallCarRequest(String phone, String token, String startAddress, String endAddress, String useTime, String loginUserId, String companyVehicleTypeId, String startLat, String startLng, String endLat, String endLng, String payType) {
        this.phone = phone;
        this.token = token;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.useTime = useTime;
        this.loginUserId = loginUserId;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.payType = payType;
    }
}
