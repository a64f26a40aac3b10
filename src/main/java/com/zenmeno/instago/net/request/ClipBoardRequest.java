/*
 * Holds a spread secret code with a position; the constructor takes latitude before longitude, and
 * both are Strings.
 */
package com.zenmeno.instago.net.request;

public class ClipBoardRequest {
    private String spreadSecretCode;
    private String latitude;
    private String longitude;

    public ClipBoardRequest(String spreadSecretCode, String latitude, String longitude) {
        this.spreadSecretCode = spreadSecretCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
