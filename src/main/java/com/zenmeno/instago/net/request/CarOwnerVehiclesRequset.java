/*
 * Wraps one golo user id, set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class CarOwnerVehiclesRequset {
    private String goloUserId;

    public CarOwnerVehiclesRequset(String goloUserId) {
        this.goloUserId = goloUserId;
    }
}
