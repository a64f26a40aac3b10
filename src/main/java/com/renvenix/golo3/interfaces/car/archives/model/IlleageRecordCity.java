package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * Illeage record city as the server sends it.
 */
public class IlleageRecordCity implements Serializable {

    private static final long serialVersionUID = 1L;
}
