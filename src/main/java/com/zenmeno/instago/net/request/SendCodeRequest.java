package com.zenmeno.instago.net.request;

/**
 * Asks the server to send a verification code to a phone number. codeType tells what the code is
 * for (callers pass e.g. "4" to bind a phone number).
 */
public class SendCodeRequest {
    private String userId;
    private String mobile;
    private String token;
    private String codeType;

    public SendCodeRequest(String userId, String mobile, String token, String codeType) {
        this.userId = userId;
        this.mobile = mobile;
        this.token = token;
        this.codeType = codeType;
    }
}
