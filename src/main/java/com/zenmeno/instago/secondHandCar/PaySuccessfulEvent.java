package com.zenmeno.instago.secondHandCar;

/**
 * Posted when the second-hand car report fee is paid; url is the page of the user's reports.
 */
public class PaySuccessfulEvent {
    private final String url;

    public PaySuccessfulEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
