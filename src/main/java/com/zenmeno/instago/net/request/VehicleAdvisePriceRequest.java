/*
 * Bundles a vehicle id with its brand and model for a suggested-price query.
 */
package com.zenmeno.instago.net.request;

public class VehicleAdvisePriceRequest {
    private String brand;
    private String model;
    private String vehId;

    /**
     * vehId is the first argument but the last field.
     */
    public VehicleAdvisePriceRequest(String vehId, String brand, String model) {
        this.brand = brand;
        this.model = model;
        this.vehId = vehId;
    }
}
