/*
 * Pairs a goloUserId with a flag string, both set only by the constructor.
 */
package com.zenmeno.instago.net.request;

public class GoloAuthUserRequest {

    private String goloUserId;
    private String flag;

    public GoloAuthUserRequest(String goloUserId, String flag) {
        this.goloUserId = goloUserId;
        this.flag = flag;
    }
}
