/*
 * Serializable holder of a mileage reading, total mileage and time, both kept as strings;
 * ClientInterface.getMileage fills them from the reply's optString values.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

public class MileageEntity implements Serializable {
    private String total_mileage;
    private String time;

    public String getTotal_mileage() {
        return total_mileage;
    }

    public void setTotal_mileage(String total_mileage) {
        this.total_mileage = total_mileage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
