package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency operation result as the server sends it.
 */
public class EmergencyOperationResult implements Serializable {

    private static final long serialVersionUID = 1L;
}
