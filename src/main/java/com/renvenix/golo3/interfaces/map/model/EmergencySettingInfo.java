package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Emergency setting info as the server sends it.
 */
public class EmergencySettingInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
