package com.zenmeno.instago.net.request;

/**
 * Asks for the guide entry stored under a fixed key.
 */
public class GuideURLRequest {
    private String key;

    public GuideURLRequest(String key) {
        this.key = key;
    }
}
