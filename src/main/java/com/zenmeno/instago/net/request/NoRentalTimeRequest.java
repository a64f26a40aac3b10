/*
 * Holds a login user id, vehicle id and token for a non-rentable-time request, fixed at
 * construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 不可租时间
 */

public class NoRentalTimeRequest {
    private String token;
    private String loginUserId;
    private String vehId;

    /**
     * Token comes last among the arguments, although it is the first field.
     */
    public NoRentalTimeRequest(String loginUserId, String vehId, String token) {
        this.loginUserId = loginUserId;
        this.vehId = vehId;
        this.token = token;
    }
}
