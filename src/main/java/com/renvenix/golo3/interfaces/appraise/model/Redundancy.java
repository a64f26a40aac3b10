/*
 * Holds extra order details attached to a NewSetAppraise or an EvaluateContent. Callers fill it
 * through setters, and only public_name can be read back here.
 */
package com.renvenix.golo3.interfaces.appraise.model;

import java.io.Serializable;

/**
 * Redundancy as the server sends it: emergency, order_id, address, public_name, serve, public_id.
 */
public class Redundancy implements Serializable {

    /**
     * Kept constant for serialization compatibility as the class changes.
     */
    private static final long serialVersionUID = 1L;

    private String emergency;
    private String order_id;
    private String address;
    private String public_name;
    /**
     * A string here, unlike the int serve of NewSetAppraise.
     */
    private String serve;
    private String public_id;

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublic_name() {
        return public_name;
    }

    public void setServe(String serve) {
        this.serve = serve;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }
}
