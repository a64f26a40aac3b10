package com.renvenix.golo3.interfaces.car.connector.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class ConnectorInterface implements Serializable {

    private static final long serialVersionUID = 1L;
}
