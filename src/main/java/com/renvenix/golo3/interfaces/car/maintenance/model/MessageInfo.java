package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * TODO
 */
public class MessageInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
