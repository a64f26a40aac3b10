package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Archives response as the server sends it.
 */
public class ArchivesResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
