/*
 * Describes one maintenance item by name with its last, interval and next mileages, all kept as
 * text; only getters are present here, and no arithmetic in this class relates the three mileage
 * values to one another.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Mileage record list entity as the server sends it: maintain_name, last_maintain_mileage, maintain_interval, next_maintain_mileage.
 */
public class MileageRecordListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String maintain_name;
    private String last_maintain_mileage;
    private String maintain_interval;
    private String next_maintain_mileage;

    public String getMaintain_name() {
        return maintain_name;
    }

    public String getLast_maintain_mileage() {
        return last_maintain_mileage;
    }

    public String getMaintain_interval() {
        return maintain_interval;
    }

    public String getNext_maintain_mileage() {
        return next_maintain_mileage;
    }
}
