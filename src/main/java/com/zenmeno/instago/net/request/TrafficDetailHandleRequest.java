/*
 * Wraps one violationSole value, set in the constructor and replaceable through its setter.
 */
package com.zenmeno.instago.net.request;

public class TrafficDetailHandleRequest {
    private String violationSole;

    public TrafficDetailHandleRequest(String violationSole) {
        this.violationSole = violationSole;
    }

    public String getViolationSole() {
        return violationSole;
    }

    public void setViolationSole(String violationSole) {
        this.violationSole = violationSole;
    }
}
