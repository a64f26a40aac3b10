/*
 * Wraps a single authentication id string, set once by the constructor and not exposed through any
 * accessor.
 */
package com.zenmeno.instago.net.request;

public class AuthenticationVideoUploadRequest {
    private String authenticationId;

    public AuthenticationVideoUploadRequest(String authenticationId) {
        this.authenticationId = authenticationId;
    }
}
