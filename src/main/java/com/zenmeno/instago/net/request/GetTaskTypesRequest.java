/*
 * Wraps a loginUserId that is set by the constructor and has no accessor.
 */
package com.zenmeno.instago.net.request;

public class GetTaskTypesRequest {
    private String loginUserId;

    public GetTaskTypesRequest(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
