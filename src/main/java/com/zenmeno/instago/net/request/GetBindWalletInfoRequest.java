/*
 * Holds an int user id, which can be read and reassigned, and a token, which has no accessor.
 */
package com.zenmeno.instago.net.request;

public class GetBindWalletInfoRequest {

    private int     userId;
    private String  token;
    public GetBindWalletInfoRequest(int userId, String token) {

        this.userId = userId;
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Assigns userId in the same way as setUserId.
     */
    public void seUserId(int cmsUserId) {
        this.userId= cmsUserId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Prints only userId, wrapped in quotes although it is an int; the token is left out.
     */
    @Override
    public String toString() {
        return "GetBindWalletInfoRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }

}
