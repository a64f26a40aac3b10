/*
 * Paging-only request: page index and size as strings, with no user id or token.
 */
package com.zenmeno.instago.net.request;

/**
 * 车管家列表
 */
public class StewardResquest {
    private String pageIndex;
    private String pageSize;

    public StewardResquest(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
