/*
 * Holds the login user, command, order number and user id. It has no token field, and the command
 * string is stored as given without any check.
 */
package com.zenmeno.instago.net.request;

/**
 * 租客车辆控制指令
 */
public class SendCarCommandRequest {
    private String loginUserId;
    private String command;
    private String orderNo;
    private String userId;

    public SendCarCommandRequest(String loginUserId, String command, String orderNo, String userId) {
        this.loginUserId = loginUserId;
        this.command = command;
        this.orderNo = orderNo;
        this.userId = userId;
    }
}
