/*
 * Wraps a single goloUserId, which is set only through the constructor.
 */
package com.zenmeno.instago.net.request;

public class OcrIdCardRequest {
    private String goloUserId;

    public OcrIdCardRequest(String goloUserId) {
        this.goloUserId = goloUserId;
    }
}
