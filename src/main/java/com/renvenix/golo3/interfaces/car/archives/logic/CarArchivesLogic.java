package com.renvenix.golo3.interfaces.car.archives.logic;

import java.io.Serializable;

/**
 * TODO
 */
public class CarArchivesLogic implements Serializable {

    private static final long serialVersionUID = 1L;
}
