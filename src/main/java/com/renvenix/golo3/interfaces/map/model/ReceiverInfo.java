package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * TODO
 */
public class ReceiverInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
