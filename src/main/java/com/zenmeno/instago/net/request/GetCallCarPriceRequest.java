/*
 * Carries destination and origin as single Strings, plus a vehicle type id, token and login user
 * id.
 */
package com.zenmeno.instago.net.request;

/**
 * 网约车预估价格（经度,纬度）
 */
public class GetCallCarPriceRequest {
    private String destination;
    private String origin;
    private String companyVehicleTypeId;
    private String token;
    private String loginUserId;

    /**
     * Destination comes before origin in the argument list, the reverse of the order of travel.
     */
    public GetCallCarPriceRequest(String destination, String origin, String companyVehicleTypeId, String token, String loginUserId) {
        this.destination = destination;
        this.origin = origin;
        this.companyVehicleTypeId = companyVehicleTypeId;
        this.token = token;
        this.loginUserId = loginUserId;
    }
}
