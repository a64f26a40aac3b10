/*
 * Pairs a renter amount, kept as an unparsed string, with a goloUserId.
 */
package com.zenmeno.instago.net.request;

public class GetMyEnabledCouponsRequest {

    private String renterAmount;
    private String goloUserId;

    public GetMyEnabledCouponsRequest(String renterAmount, String goloUserId) {
        this.renterAmount = renterAmount;
        this.goloUserId = goloUserId;
    }
}
