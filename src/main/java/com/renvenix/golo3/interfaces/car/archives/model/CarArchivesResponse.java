package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Car archives response as the server sends it.
 */
public class CarArchivesResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
