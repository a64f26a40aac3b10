/*
 * Carries the login user id, token and a page index as a String, fixed by the constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 分页查询
 */
public class PageRequest {
    private String loginUserId;
    private String token;
    private String pageIndex;

    public PageRequest(String loginUserId, String token, String pageIndex) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.pageIndex = pageIndex;
    }
}
