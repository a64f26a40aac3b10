/*
 * Addresses a command to a car by vehId rather than by order number, together with the login id
 * and token. Values are set only in the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 车主车辆控制指令
 */
public class SendCommandOwerRequest {
    private String loginUserId;
    private String token;
    private String vehId;
    private String command;

    public SendCommandOwerRequest(String loginUserId, String token, String vehId, String command) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehId = vehId;
        this.command = command;
    }
}
