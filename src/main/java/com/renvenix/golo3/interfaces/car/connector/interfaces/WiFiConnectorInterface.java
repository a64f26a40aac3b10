package com.renvenix.golo3.interfaces.car.connector.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class WiFiConnectorInterface implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serialNo;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
