package com.renvenix.golo3.interfaces.map.interfaces;

import java.io.Serializable;

/**
 * TODO
 */
public class NearbyUsersCallback implements Serializable {

    private static final long serialVersionUID = 1L;
}
