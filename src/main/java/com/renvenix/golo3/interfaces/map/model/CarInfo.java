package com.renvenix.golo3.interfaces.map.model;

/**
 * Car brand and series as parsed from a help request's car_info.
 */
public class CarInfo extends EmergencyCarInfo {

    private static final long serialVersionUID = 1L;
}
