/*
 * Carries only a user id String, with no token field.
 */
package com.zenmeno.instago.net.request;

/**
 * 信用分和驾驶分
 */
public class GetCreditAndDriveLevelRequest {
    private String userId;

    public GetCreditAndDriveLevelRequest(String userId) {
        this.userId = userId;
    }
}
