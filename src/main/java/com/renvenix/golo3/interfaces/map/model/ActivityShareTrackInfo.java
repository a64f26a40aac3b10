package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * Activity share track info as the server sends it.
 */
public class ActivityShareTrackInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
