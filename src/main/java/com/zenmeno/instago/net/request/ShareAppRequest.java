/*
 * Packs a share code with the login id and token. The share code is the constructor's first
 * argument, unlike most requests here, which start with loginUserId.
 */
package com.zenmeno.instago.net.request;

/**
 * 应用分享信息
 */
public class ShareAppRequest {
    private String shareCode;
    private String loginUserId;
    private String token;

    public ShareAppRequest(String shareCode, String loginUserId, String token) {
        this.shareCode = shareCode;
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
