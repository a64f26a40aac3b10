package com.renvenix.golo3.interfaces.refuel.model;

import java.io.Serializable;

/**
 * TODO
 */
public class OilStationInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
