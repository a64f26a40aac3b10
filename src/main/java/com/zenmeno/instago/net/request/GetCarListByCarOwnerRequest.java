/*
 * Holds a loginUserId, a userId and a token; only userId and token can be read back.
 */
package com.zenmeno.instago.net.request;

public class GetCarListByCarOwnerRequest {


    private String     userId;
    private String     token;
    private String     loginUserId;

    /**
     * loginUserId is the first argument but has no getter or setter, so it cannot change after
     * construction.
     */
    public GetCarListByCarOwnerRequest(String loginUserId, String userId, String token) {

        this.userId = userId;
        this.token = token;
        this.loginUserId = loginUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getUid and setUid work on the userId field, and toString labels that field uid.
     */
    public String getUid() {
        return userId;
    }

    public void setUid(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetCarListByCarOwnerRequest{" +
                "uid='" + userId + '\'' +
                '}';
    }
}
