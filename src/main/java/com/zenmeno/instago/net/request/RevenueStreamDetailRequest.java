/*
 * Holds an order number, login user id and token for a revenue detail lookup.
 */
package com.zenmeno.instago.net.request;

public class RevenueStreamDetailRequest {
   private String loginUserId;
   private String orderNo;
    private String token;


    /**
     * orderNo is the first argument although it is the second field.
     */
    public RevenueStreamDetailRequest(String orderNo, String loginUserId, String token ) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderNo =orderNo ;}
}
