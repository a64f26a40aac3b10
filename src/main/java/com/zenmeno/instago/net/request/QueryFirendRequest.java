/*
 * Bundles the login user id, token and search keyword; the constructor sets all three, and the
 * class offers no getters or setters.
 */
package com.zenmeno.instago.net.request;

/**
 * 搜索好友
 */
public class QueryFirendRequest {
    private String loginUserId;
    private String token;
    private String keyWord;

    public QueryFirendRequest(String loginUserId, String token, String keyWord) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.keyWord = keyWord;
    }
}
