package com.renvenix.golo3.interfaces.car.connector.model;

import java.io.Serializable;

/**
 * Replace connector result as the server sends it.
 */
public class ReplaceConnectorResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
