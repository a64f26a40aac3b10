package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * Client no group enty as the server sends it: updated, serial_no.
 */
public class ClientNoGroupEnty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String updated;
    private String serial_no;

    public String getUpdated() {
        return updated;
    }

    public String getSerial_no() {
        return serial_no;
    }
}
