/*
 * Paging request for a goloUserId, with page index and size as strings. Unlike most requests here,
 * it carries no token.
 */
package com.zenmeno.instago.net.request;

/**
 * 收入流水
 */
public class RevenueStreamRequest {
    private String goloUserId;
    private String pageIndex;
    private String pageSize;

    public RevenueStreamRequest(String goloUserId, String pageIndex, String pageSize) {
        this.goloUserId = goloUserId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
