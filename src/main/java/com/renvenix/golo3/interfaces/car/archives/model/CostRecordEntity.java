/*
 * Read-only carrier of one car cost entry: its date_time, the fuel values (oil_time, oil_number,
 * oil_price, total_price, oil_id), the fees car_stop_fee, car_bridge_fee, car_cross_fee and
 * car_repare_fee, and a remark and id. Every value is a string, so nothing here checks or adds
 * amounts. A caller that sums fees must parse each one and handle null or non-numeric text.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Cost record entity as the server sends it: date_time, oil_time, car_stop_fee, car_bridge_fee, car_cross_fee, car_repare_fee ....
 */
public class CostRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date_time;
    private String oil_time;
    private String car_stop_fee;
    private String car_bridge_fee;
    private String car_cross_fee;
    private String car_repare_fee;
    /**
     * The record's own id, a string kept apart from oil_id.
     */
    private String id;
    private String remark;
    private String oil_number;
    private String oil_price;
    /**
     * Stored as sent and not computed from oil_number and oil_price, so nothing here makes the
     * three agree.
     */
    private String total_price;
    private String oil_id;

    public String getDate_time() {
        return date_time;
    }

    public String getOil_time() {
        return oil_time;
    }

    public String getCar_stop_fee() {
        return car_stop_fee;
    }

    public String getCar_bridge_fee() {
        return car_bridge_fee;
    }

    public String getCar_cross_fee() {
        return car_cross_fee;
    }

    public String getCar_repare_fee() {
        return car_repare_fee;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getOil_number() {
        return oil_number;
    }

    public String getOil_price() {
        return oil_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getOil_id() {
        return oil_id;
    }
}
