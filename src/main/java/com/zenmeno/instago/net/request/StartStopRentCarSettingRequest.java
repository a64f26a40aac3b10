package com.zenmeno.instago.net.request;

/**
 * Starts or pauses renting out one car. value is the setting as a decimal string ("1" pauses,
 * "2" starts renting again).
 */
public class StartStopRentCarSettingRequest {
    private String userId;
    private String vehId;
    private String token;
    private String value;

    public StartStopRentCarSettingRequest(String userId, String vehId, String token, String value) {
        this.userId = userId;
        this.vehId = vehId;
        this.token = token;
        this.value = value;
    }
}
