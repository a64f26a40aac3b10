/*
 * Pairs a golo user id with a user phone number, both set once in the constructor.
 */
package com.zenmeno.instago.net.request;

public class BindGoloUserToShareRequset {
    private String  goloUserId;
    private String userPhone;

    public BindGoloUserToShareRequset(String goloUserId, String userPhone) {
        this.goloUserId = goloUserId;
        this.userPhone = userPhone;
    }
}
