/*
 * Carries the login user id, token, order number and the id of the new return branch, each fixed
 * by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 更换还车网点
 */
public class ChangeReturnRequest {
    private String loginUserId;
    private String token;
    private String orderNo;
    private String returnBranchId;

    public ChangeReturnRequest(String loginUserId, String token, String orderNo, String returnBranchId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderNo = orderNo;
        this.returnBranchId = returnBranchId;
    }
}
