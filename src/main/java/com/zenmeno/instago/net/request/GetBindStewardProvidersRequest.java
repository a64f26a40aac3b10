/*
 * Carries a goloUserId, a stewardRoleId and two paging values, all strings set by the constructor
 * and each exposed through a getter and setter.
 */
package com.zenmeno.instago.net.request;

public class GetBindStewardProvidersRequest {

    private String goloUserId;
    private String stewardRoleId;
    private String pageSize;
    private String pageIndex;

    /**
     * The paging arguments come pageSize first, then pageIndex. Because all four parameters are
     * Strings, swapping them compiles without complaint and stores the values in the wrong fields.
     */
    public GetBindStewardProvidersRequest(String goloUserId, String stewardRoleId, String pageSize, String pageIndex) {
        this.goloUserId = goloUserId;
        this.stewardRoleId = stewardRoleId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    public String getGoloUserId() {
        return goloUserId;
    }

    public void setGoloUserId(String goloUserId) {
        this.goloUserId = goloUserId;
    }

    public String getStewardRoleId() {
        return stewardRoleId;
    }

    public void setStewardRoleId(String stewardRoleId) {
        this.stewardRoleId = stewardRoleId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
