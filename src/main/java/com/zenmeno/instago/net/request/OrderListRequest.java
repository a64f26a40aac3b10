/*
 * Carries the login user id and a separate user id, the token, a status filter, and a page index
 * and size, all Strings set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 订单列表（status 为空时全部）
 */
public class OrderListRequest {
    private String loginUserId;
    private String userId;
    private String token;
    private String status;
    private String pageIndex;
    private String pageSize;

    /**
     * The paging values are Strings, so the caller supplies their text.
     */
    public OrderListRequest(String loginUserId, String userId, String token, String status, String pageIndex, String pageSize) {
        this.loginUserId = loginUserId;
        this.userId = userId;
        this.token = token;
        this.status = status;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
