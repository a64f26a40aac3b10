/*
 * Holds the rent status returned for a vehicle, which VehicInfoPresenter checks before allowing
 * deletion.
 */
package com.velneria.presenter.vehicle;

public class VehicleStatusResponse {

    @Override
    public String toString() {
        return "VehicleStatusResponse{" +
                "vehRentStatus='" + vehRentStatus + '\'' +
                '}';
    }

    public VehicleStatusResponse(String vehRentStatus) {

        this.vehRentStatus = vehRentStatus;
    }

    /**
     * Compared by exact text; any value other than RENT, null included, counts as not rented.
     */
    private String vehRentStatus;

    public String getVehRentStatus() {
        return vehRentStatus;
    }

    public void setVehRentStatus(String vehRentStatus) {
        this.vehRentStatus = vehRentStatus;
    }
}
