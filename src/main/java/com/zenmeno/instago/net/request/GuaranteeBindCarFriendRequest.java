/*
 * Holds the user id, token and two mobile numbers for a guarantor-to-car-person binding call.
 * Values are set through the constructor or setters and read back through getters.
 */
package com.zenmeno.instago.net.request;

/**
 * 担保车人绑定
 */
public class GuaranteeBindCarFriendRequest {

    private String userId;
    private String token;
    private String   gMobile;
    private String   wMobile;


    /**
     * Argument order is userId, gMobile, token, cMobile, and the cMobile argument is stored in the
     * wMobile field.
     */
    public GuaranteeBindCarFriendRequest(String userId,String gMobile, String token, String cMobile) {
        this.gMobile = gMobile;
        this.wMobile = cMobile;
        this.token = token;
        this.userId=userId;
    }

    public void setwMobile(String wMobile) {
        this.wMobile = wMobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getgMobile() {
        return gMobile;
    }

    public String getwMobile() {
        return wMobile;
    }

    public void setgMobile(String gMobile) {
        this.gMobile = gMobile;
    }

    /**
     * Writes the same wMobile field as setwMobile, so either setter replaces the value the other
     * one set.
     */
    public void setcMobile(String cMobile) {
        this.wMobile = cMobile;
    }

    @Override
    public String toString() {
        // Prints only the two mobile numbers, with wMobile shown under the label cMobile; userId
        // and token are left out.
        return "GuaranteeBindCarFriend{" +
                "gMobile='" + gMobile + '\'' +
                ", cMobile='" + wMobile + '\'' +
                '}';
    }
}
