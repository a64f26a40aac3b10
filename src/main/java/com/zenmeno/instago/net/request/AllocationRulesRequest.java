/*
 * Bundles a golo user id, a token and a user id, taken in that constructor order; because all
 * three are Strings, a swap still compiles.
 */
package com.zenmeno.instago.net.request;

public class AllocationRulesRequest {
    private String goloUserId;
    private String token;
    private String userId;

    public AllocationRulesRequest(String goloUserId, String token, String userId) {
        this.goloUserId = goloUserId;
        this.token = token;
        this.userId = userId;
    }
}
