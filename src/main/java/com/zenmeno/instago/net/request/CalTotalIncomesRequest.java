/*
 * Wraps one golo user id, set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class CalTotalIncomesRequest {
    private String goloUserId;

    public CalTotalIncomesRequest(String goloUserId) {
        this.goloUserId = goloUserId;
    }
}
