/*
 * Wraps a goloVehId; the no-argument constructor leaves it null.
 */
package com.zenmeno.instago.net.request;

public class GetVehicleRequest {
    private String goloVehId;

    public GetVehicleRequest(String goloVehId) {
        this.goloVehId = goloVehId;
    }

    public GetVehicleRequest() {
    }
}
