/*
 * Wraps a user id; the empty constructor leaves it null.
 */
package com.zenmeno.instago.net.request;

public class GetUserCarsRequest {
    private String userId;

    public GetUserCarsRequest(String userId) {
        this.userId = userId;
    }

    public GetUserCarsRequest() {
    }
}
