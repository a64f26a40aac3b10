/*
 * Carries a login user id, a token and a separate user id; since all three are Strings, a swap in
 * the constructor call is not caught by the compiler.
 */
package com.zenmeno.instago.net.request;

public class BeforeCheckReleaseRequest {
    private String loginUserId;
    private String token;
    private String userId;

    public BeforeCheckReleaseRequest(String loginUserId, String token, String userId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.userId = userId;
    }
}
