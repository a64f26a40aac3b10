package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Vehicle control key as the server sends it.
 */
public class VehicleControlKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pubkey;

    public String getPubkey() {
        return pubkey;
    }
}
