/*
 * Bundles login id, token, page index and record type, all as strings. They are set only through
 * the constructor, and there are no accessors.
 */
package com.zenmeno.instago.net.request;

/**
 * 充值/发票记录（type 1 充值，2 发票）
 */
public class RechargeDetailsRequest {
    private String loginUserId;
    private String token;
    /**
     * The page index is text rather than a number, so callers format it themselves.
     */
    private String pageIndex;
    private String type;

    public RechargeDetailsRequest(String loginUserId, String token, String pageIndex, String type) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.pageIndex = pageIndex;
        this.type = type;
    }
}
