/*
 * Wraps a single UserCarListResponse so it travels as one object, built either empty or around a
 * given response.
 */
package com.zenmeno.instago.net.result;

public class UserCarList {

    private UserCarListResponse response;

    public UserCarList(UserCarListResponse response) {
        this.response = response;
    }

    public UserCarList() {
    }

    public UserCarListResponse getResponse() {
        return response;
    }

    public void setResponse(UserCarListResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Concatenation prints null when response is unset, and otherwise the nested toString
        // output.
        return "UserCarList{" +
                "response=" + response +
                '}';
    }
}
