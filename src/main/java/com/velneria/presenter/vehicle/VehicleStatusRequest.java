/*
 * Request body carrying only the vehicle id for both vehicle endpoints.
 */
package com.velneria.presenter.vehicle;

public class VehicleStatusRequest {

    private String goloVehId;

    public VehicleStatusRequest(String goloVehId) {
        this.goloVehId = goloVehId;
    }

}
