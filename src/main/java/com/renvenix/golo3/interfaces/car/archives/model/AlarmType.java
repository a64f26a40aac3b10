package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Alarm type as the server sends it.
 */
public class AlarmType implements Serializable {

    private static final long serialVersionUID = 1L;
}
